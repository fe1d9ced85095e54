package uk.co.zalbezo.androidconsumersearch.util

/**
 * Represents a SharedPreferences interface for storing data under unique keys
 */
interface TraderPreferences {
    /**
     * @return boolean associated with given key
     */
    fun getBoolean(key: String): Boolean

    /**
     * @return boolean associated with given key, or default value if no entry exists
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean

    /**
     * @return string associated with given key
     */
    fun getString(key: String): String

    /**
     * @return string associated with given key, or default value if no entry exists
     */
    fun getString(key: String, defValue: String?): String?

    /**
     * @return int associated with given key, or default value if no entry exists
     */
    fun getInteger(key: String, defValue: Int): Int

    /**
     * @return long associated with given key
     */
    fun getLong(key: String): Long

    /**
     * @return long associated with given key, or default value if no entry exists
     */
    fun getLong(key: String, defValue: Long): Long

    /**
     * Save given boolean under given key
     */
    fun saveBoolean(key: String, value: Boolean)

    /**
     * Save given string under given key
     */
    fun saveString(key: String, value: String?)

    /**
     * Save given int under given key
     */
    fun saveInteger(key: String, value: Int)

    /**
     * Save given long under given key
     */
    fun saveLong(key: String, value: Long)

    /**
     * Remove preference associated with given key
     */
    fun remove(key: String)
}
