/*
 * Loads a JavaScript store's source, preferring a copy on disk and falling back to a download from
 * CWS, and returns it only once its checksum matches the one in the store description. preload
 * picks the source, then hands the text to verifyChecksumAndDownloadAgainIfNeeded, whose flag is
 * true only when the text came from disk. A mismatch on disk text triggers one fresh download and
 * a second check with the flag cleared. A mismatch on downloaded text logs a warning and throws
 * MismatchedChecksumException. Every download is written to disk through storeJsToDisk before it
 * is checked.
 */
package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.zalbezo.CWSClient
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.io.FileStorage

class JavascriptPreloaderImpl(
    val cwsClient: CWSClient,
    val checksumForString: ChecksumForString,
    val fileStorage: FileStorage
) : JavascriptPreloader {

    private fun checksumMismatchMessage(
        contentsChecksum: String,
        store: Schema12.Component.Form.JavaScriptStoreDescription
    ) = "Checksum of contents ($contentsChecksum) does not match (${store.checksum})"

    /**
     * Download the JavaScript at [path] from CWS and store it by [fileName].
     */
    suspend fun downloadAndCacheJs(path: String, fileName: String): String {
        // A null response fails with IllegalStateException; otherwise the text is cached under
        // fileName and returned unchanged.
        checkNotNull(cwsClient.getRequest("nas/$path")) { "No response for nas/$path" }.let { contents ->
            storeJsToDisk(fileName, contents)
            return contents
        }
    }

    suspend fun verifyChecksumAndDownloadAgainIfNeeded(
        fileName: String,
        contents: String,
        store: Schema12.Component.Form.JavaScriptStoreDescription,
        shouldAttemptDownload: Boolean
    ): String {
        val checksum = checksumForString.getChecksum(contents)

        return if (checksum == store.checksum) {
            contents
        } else {
            // The retry passes false, so recursion stops after one extra download and a second
            // mismatch reaches the throw.
            if (shouldAttemptDownload) {
                // It's possible we got the contents from disk that do not match the checksum.
                // Attempt downloading once more and if we still receive a mismatched checksum, give up.
                verifyChecksumAndDownloadAgainIfNeeded(
                    fileName,
                    downloadAndCacheJs(store.path, fileName),
                    store,
                    false
                )
            } else {
                Napier.w { checksumMismatchMessage(checksum, store) }
                throw MismatchedChecksumException(
                    expected = store.checksum,
                    actual = checksum
                )
            }
        }
    }

    override suspend fun preload(store: Schema12.Component.Form.JavaScriptStoreDescription) =
        withContext(Dispatchers.IO) {
            val fileName = store.executable

            val cached = fileStorage.fileExists(fileName)
            val contents = if (cached) {
                fileStorage.readText(fileName)
            } else {
                downloadAndCacheJs(store.path, fileName)
            }

            // cached doubles as the retry flag, so text that was just downloaded is not fetched a
            // second time on a mismatch.
            verifyChecksumAndDownloadAgainIfNeeded(fileName, contents, store, cached)
        }

    override fun storeJsToDisk(fileName: String, source: String) {
        fileStorage.createRootDirectoryIfNotExists()
        fileStorage.writeTextToFile(fileName, source)
    }
}
