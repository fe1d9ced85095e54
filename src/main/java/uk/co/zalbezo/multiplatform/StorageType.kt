/*
 * Maps the cache and persistent roots to file storage: the given directory is resolved under the
 * chosen root, created if absent, then wrapped in FileStorageImpl.
 */
package uk.co.zalbezo.multiplatform

import okio.Path
import okio.Path.Companion.toPath
import uk.co.zalbezo.multiplatform.io.FileStorage
import uk.co.zalbezo.multiplatform.io.FileStorageImpl
import uk.co.zalbezo.multiplatform.io.cachePath
import uk.co.zalbezo.multiplatform.io.createDirIfNotExists
import uk.co.zalbezo.multiplatform.io.persistentPath

internal enum class StorageType(private val path: Path) {
    Cache(cachePath),
    Persistent(persistentPath);

    public fun fileStorageFor(directory: String): FileStorage =
        fileStorageFor(directory.toPath())

    /**
     * As in okio Path.resolve, an absolute directory replaces the root rather than nesting under
     * it.
     */
    public fun fileStorageFor(directory: Path): FileStorage =
        path.resolve(directory).let {
            it.createDirIfNotExists()
            FileStorageImpl(it)
        }
}
