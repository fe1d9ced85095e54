package uk.co.zalbezo.androidconsumersearch.ui.image.task.model

interface ImageData {
    /**
     * Provides the target url to load
     */
    val url: String

    /**
     * Defaults to the url, so two models with the same url share a cache entry.
     */
    val cacheKey: String
        get() = url
}
