/*
 * Stores each store's values and type in one private SharedPreferences file. Values sit under the
 * raw store name, either as a plain string or as Gson JSON of a ClientValue map. Types sit under
 * the MD5 digest of the name. Every write uses apply, which commits asynchronously.
 */
package uk.co.zalbezo.composable.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue
import uk.co.zalbezo.androidconsumersearch.util.Digester

/**
 * Default SharePreference Store values cache.
 */
internal class SharedPrefStorePersistence(context: Context) : StorePersistenceManager {

    companion object {
        const val prefsName = "composable-store-prefs"
    }
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    val sharedPrefs: SharedPreferences
        get() = preferences

    /**
     * Clears the whole file, so saved types go too.
     */
    override fun clearStores() {
        sharedPrefs.edit().clear().apply()
    }

    /**
     * Reads the same key as getStoreValues but returns the unparsed string.
     */
    override fun getJsStoreValues(storeName: String): String? = sharedPrefs.getString(storeName, null)

    /**
     * A store with no saved type reads as "REGULAR".
     */
    override fun getStoreType(storeName: String): String =
        sharedPrefs.getString(Digester.MD5(storeName), "REGULAR")!!

    /**
     * Returns null both when the key is missing and when the JSON cannot be parsed. Parse errors
     * are logged.
     */
    override fun getStoreValues(storeName: String): Map<String, ClientValue>? {
        val storeValues = sharedPrefs.getString(storeName, null) ?: return null
        val type = object : TypeToken<Map<String, ClientValue?>?>() {}.type
        try {
            return ComponentGsonBuilder.create().fromJson(storeValues, type)
        } catch (e: Exception){
            LogFactory.logCrashlytics(e)
        }
        return null
    }

    override fun saveJsStoreValues(storeName: String, valueMap: String) =
        sharedPrefs.edit().putString(storeName,valueMap).apply()

    override fun saveStoreType(storeName: String, storeType: String) =
        sharedPrefs.edit().putString(Digester.MD5(storeName), storeType).apply()

    override fun saveStoreValues(storeName: String, valueMap: Map<String, ClientValue?>) =
        sharedPrefs.edit().putString(storeName, ComponentGsonBuilder.create().toJson(valueMap)).apply()
}
