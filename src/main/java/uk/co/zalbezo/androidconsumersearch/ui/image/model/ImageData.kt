/*
 * Image reference whose cache key is its URL unless overridden.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.model

interface ImageData {
    val url: String

    val cacheKey: String
        get() = url
}
