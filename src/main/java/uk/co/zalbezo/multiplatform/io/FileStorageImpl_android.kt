/*
 * Supplies the Android pieces FileStorageImpl relies on: the system okio file system, cache and
 * persistent root paths, and directory creation. The paths come from cacheDir and filesDir, which
 * initFileStorage must set before either is read, or lateinit throws; inside the module folder a
 * random directory under build/ is used instead.
 */
package uk.co.zalbezo.multiplatform.io

import java.io.File
import java.util.UUID
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/**
 * Lazy, so the cache path is fixed at its first read.
 */
private val cachePathLazy = lazy { createCachePath() }
internal val cachePath get() = cachePathLazy.value

internal fun createCachePath(): Path {
    val currentDir = File("./").absolutePath

    // When run from the module directory, use a throwaway directory under build/
    val cacheDirString = if (currentDir.contains("/multiplatform-client-impl/")) {
        File("build/temp-cache-${UUID.randomUUID()}").absolutePath
    } else {
        cacheDir
    }

    return cacheDirString.toPath()
}

/**
 * Unlike cachePath, recomputed on every read, so each read gets a new random directory under
 * build/.
 */
internal val persistentPath: Path get() {
    val currentDir = File("./").absolutePath

    // When run from the module directory, use a throwaway directory under build/
    val filesDirString = if (currentDir.contains("/multiplatform-client-impl/")) {
        File("build/temp-persistent-${UUID.randomUUID()}").absolutePath
    } else {
        filesDir
    }

    return filesDirString.toPath()
}

internal val fileSystem: FileSystem get() = FileSystem.SYSTEM

internal lateinit var cacheDir: String
internal lateinit var filesDir: String

internal fun Path.createDirIfNotExists() {
    val di = fileSystem.metadataOrNull(this)
    // mkdirs also creates any missing parent directories.
    if (di == null || !di.isDirectory) toFile().mkdirs()
}
