/*
 * Key-value string contract; retrieve returns a nullable String, so callers must handle an absent
 * value.
 */
package uk.co.zalbezo

interface Storage {
    fun store(key: String, data: String)
    fun retrieve(key: String): String?
}
