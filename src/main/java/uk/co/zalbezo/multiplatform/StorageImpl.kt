/*
 * Stores string values by key in a private SharedPreferences file; a missing key reads back as
 * null.
 */
package uk.co.zalbezo.multiplatform

import android.content.SharedPreferences
import uk.co.zalbezo.Storage

internal class StorageImpl(
    private val preferences: SharedPreferences,
    ): Storage {
    override fun retrieve(key: String): String? = preferences.getString(key, null)

    override fun store(key: String, data: String) {
        // apply() writes to disk asynchronously, but the in-memory value is visible to retrieve at
        // once.
        preferences.edit()
            .putString(key, data)
            .apply()
    }
}
