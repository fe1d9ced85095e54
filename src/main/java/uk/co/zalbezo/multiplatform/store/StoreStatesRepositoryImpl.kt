/*
 * Saves store state snapshots as text files named by store identifier, and sends every file
 * operation through the shared queue. Errors are logged as warnings and are not rethrown.
 */
package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import java.io.FileNotFoundException
import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsSetState
import uk.co.zalbezo.multiplatform.io.FileStorage

internal class StoreStatesRepositoryImpl(
    private val queue: Queue,
    private val fileStorage: FileStorage = storeStatesFileStorage,
): StoreStatesRepository {
    override suspend fun clearAll() {
        queue.addAndAwait {
            try {
                fileStorage.createRootDirectoryIfNotExists()
                fileStorage.clearContents()
                Napier.v { "removed all store states" }
            } catch (exception: Exception) {
                Napier.w("Error unable to remove all store states", exception)
            }
        }
    }

    override suspend fun readSnapshot(
        storeIdentifier: String,
    ): String? = queue.addAndAwait {
        var snapshot: String? = null
        try {
            val text = fileStorage.readText(storeIdentifier)
            Napier.v { "Read from disk: $storeIdentifier, $text <-" }
            snapshot = text
        } catch (e: FileNotFoundException) {
            // no need to log
        } catch (e: Exception) {
            Napier.w("Error reading data from disk", e)
        }
        snapshot
    }

    override suspend fun writeResponse(jsSetState: JsSetState) {
        // Enqueues the write with add rather than addAndAwait, which the other two methods use.
        queue.add {
            try {
                // The root directory is created before writing, as clearAll also does.
                fileStorage.createRootDirectoryIfNotExists()
                fileStorage.writeTextToFile(jsSetState.identifier, jsSetState.snapshot)
                Napier.v { "Write to disk: $jsSetState <-" }
            } catch (e: Exception) {
                Napier.w("Error writing to storage", e)
            }
        }
    }
}
