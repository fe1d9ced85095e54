/*
 * Turns null, empty and whitespace-only strings into null and returns any other string unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

fun String?.nullIfBlank(): String? {
    return if (isNullOrBlank()) {
        null
    } else this
}
