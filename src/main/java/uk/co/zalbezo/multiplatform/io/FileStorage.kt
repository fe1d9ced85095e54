/*
 * Declares listing, reading, writing and existence checks on named files, plus clearing and
 * creating the storage root.
 */
package uk.co.zalbezo.multiplatform.io

interface FileStorage {
    fun lsFiles(dir: String): List<String>
    fun readText(name: String): String
    fun writeTextToFile(fileName: String, content: String)
    fun fileExists(name: String): Boolean

    fun clearContents()
    fun createRootDirectoryIfNotExists()
}
