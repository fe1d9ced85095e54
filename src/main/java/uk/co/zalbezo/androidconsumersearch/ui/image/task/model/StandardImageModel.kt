/*
 * Holds one image url; two models are equal exactly when their urls match, and hashing uses only
 * the url.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task.model

/**
 * A standard [ImageData] implementation
 */
open class StandardImageModel(override val url: String) : ImageData {

    override fun equals(other: Any?): Boolean =
        when (other) {
            is StandardImageModel -> url == other.url
            else -> false
        }

    override fun hashCode(): Int = url.hashCode()
}
