/*
 * Null-tolerant emptiness check, exposed as a static method for Java callers.
 */
package uk.co.zalbezo.androidconsumersearch.util

object ATCollectionUtils {

    /**
     * False for a null collection as well as an empty one.
     */
    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}
