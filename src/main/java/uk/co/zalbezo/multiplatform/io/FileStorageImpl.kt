/*
 * Implements FileStorage with okio by resolving every name against root on the shared fileSystem;
 * reads and writes are UTF-8 and close their streams through use.
 */
package uk.co.zalbezo.multiplatform.io

import okio.Path
import okio.buffer

const val STORES_DIRECTORY_NAME = "stores"

class FileStorageImpl(
    internal val root: Path,
) : FileStorage {

    /**
     * Returns bare entry names, not full paths, and okio's list throws if the directory is
     * missing.
     */
    override fun lsFiles(dir: String): List<String> = fileSystem
        .list(root.resolve(dir))
        .map { it.name }

    override fun readText(name: String): String = fileSystem
        .source(root.resolve(name))
        .buffer()
        .use { it.readUtf8() }

    override fun writeTextToFile(fileName: String, content: String) {
        // With mustCreate false, an existing file is overwritten rather than appended to, and a
        // missing one is created.
        val bufferedSink = fileSystem.sink(root.resolve(fileName), false).buffer()
        bufferedSink.use {
            it.writeUtf8(content)
        }
    }

    /**
     * Gives false both for a missing path and for a directory.
     */
    override fun fileExists(name: String): Boolean = fileSystem.metadataOrNull(root.resolve(name))?.isRegularFile == true

    override fun clearContents() {
        // Does nothing if root is missing, and deletes only root's children, so root itself
        // remains.
        val metadataOrNull = fileSystem.metadataOrNull(root) ?: return
        if (metadataOrNull.isDirectory) {
            fileSystem.list(root).forEach { fileSystem.deleteRecursively(it) }
        }
    }

    override fun createRootDirectoryIfNotExists() {
        root.createDirIfNotExists()
    }
}
