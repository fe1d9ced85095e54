/*
 * Keeps values as JSON in one private shared preferences file, each under a provider's key and
 * converted by a caller's Gson lambda. set writes a value, get reads one only when the in-memory
 * value is missing, and clear removes one.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.Pair

class ViewModelPersistenceHelper(
    context: Context,
    key: LocalSharedPreferencesKey
) {
    companion object {
        /**
         * One Gson instance is shared by every helper and handed to each lambda.
         */
        val gson = Gson()
    }

    private val sharedPreferences =
        context.getSharedPreferences(key.name, Context.MODE_PRIVATE)

    fun set(
        viewModelPersistHandler: (() -> Unit)? = null,
        sharedPrefsPersistHandler: Pair<SharedPreferencesKeyProvider, ((gson: Gson) -> String)>
    ) {
        // The optional callback runs first, then apply() writes to disk asynchronously.
        viewModelPersistHandler?.invoke()
        val json = sharedPrefsPersistHandler.second(gson)
        sharedPreferences.edit().putString(sharedPrefsPersistHandler.first.storageKey, json).apply()
    }

    fun <E> get(
        value: E?,
        or: E? = null,
        sharedPrefsAccessor: Pair<SharedPreferencesKeyProvider, ((Gson, String) -> E?)>
    ): E? {
        // Stored JSON is consulted only when value is null; with value null and no stored string,
        // the result is or.
        return value ?: (
                sharedPreferences
                    .getString(sharedPrefsAccessor.first.storageKey, null)
                    ?.let { sharedPrefsAccessor.second(gson, it) }
                ).let { retrievedValue ->
                retrievedValue ?: or
            }
    }

    fun clear(provider: SharedPreferencesKeyProvider) {
        sharedPreferences.edit().remove(provider.storageKey).apply()
    }
}
