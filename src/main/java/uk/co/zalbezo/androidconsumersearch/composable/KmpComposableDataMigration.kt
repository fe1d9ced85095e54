/*
 * Moves composable store data out of the composable-store-prefs SharedPreferences into the
 * multiplatform store, one entry at a time. Keys ending in -source-suffix hold JSON with an
 * identifier and a source, which are written to disk through the JavaScript preloader; other keys
 * become JsSetState snapshots in the store states repository. Keys of 32 lowercase letters or
 * digits, and js-store-names, are left untouched. An entry is removed only after its migration
 * succeeds.
 */
package uk.co.zalbezo.androidconsumersearch.composable

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsSetState
import uk.co.zalbezo.multiplatform.store.JavascriptPreloader
import uk.co.zalbezo.multiplatform.store.StoreStatesRepository

@StabilityInferred(parameters = 0)
class KmpComposableDataMigration(
    context: Context,
    private val storeStatesRepository: StoreStatesRepository,
    private val javascriptPreloader: JavascriptPreloader
) {

    private val preferences = context.getSharedPreferences(
        "composable-store-prefs",
        Context.MODE_PRIVATE
    )

    /**
     * True only for exactly 32 characters from a-z and 0-9, so a key with any uppercase letter
     * fails the check and is migrated.
     */
    private fun isHexKey(value: String): Boolean {
        return Regex("^[a-z0-9]{32}$").matches(value)
    }

    private fun migrateSetState(key: String, value: String) {
        // Blocks the calling thread until the write finishes, so the key is only removed after the
        // state is stored.
        runBlocking {
            this@KmpComposableDataMigration.storeStatesRepository.writeResponse(
                JsSetState(identifier = key, snapshot = value)
            )
        }
    }

    private fun migrateJsSource(value: String) {
        val json = Json.decodeFromString<JsonObject>(value)
        // A missing identifier or source makes requireNotNull throw, and a non-primitive value
        // makes jsonPrimitive throw; migrate catches either and logs it.
        val identifier = requireNotNull(json["identifier"]).jsonPrimitive.content
        val source = requireNotNull(json["source"]).jsonPrimitive.content

        javascriptPreloader.storeJsToDisk(
            fileName = identifier,
            source = source
        )
    }

    fun migrate() {
        val all = preferences.all
        all.forEach { (key, value) ->
            if (!isHexKey(key) && key != "js-store-names") {
                try {
                    if (key.endsWith("-source-suffix")) {
                        migrateJsSource(value.toString())
                    } else {
                        migrateSetState(key, value.toString())
                    }

                    // commit writes synchronously, so each removal is persisted before the next
                    // entry is handled.
                    preferences.edit()
                        .remove(key)
                        .commit()
                } catch (e: Exception) {
                    // Any failure skips the removal above, so the entry stays in preferences and a
                    // later migrate call tries it again.
                    val message =
                        "Migration for composable failed with $e for content: $key $value"
                    LogFactory.w(message)
                    LogFactory.crashlyticsLog(
                        tag = "composable-migration",
                        message = message
                    )
                    LogFactory.crashlyticsNonFatal(e)
                    // oopsie poopsie, ignore
                }

            }
        }
    }

    companion object
}
