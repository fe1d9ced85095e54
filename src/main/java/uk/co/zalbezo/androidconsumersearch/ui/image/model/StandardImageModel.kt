/*
 * Image model whose equality and hash rest on URL alone, subclasses included.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.model

open class StandardImageModel(override val url: String) : ImageData {
    override fun equals(other: Any?): Boolean = other is StandardImageModel && url == other.url

    override fun hashCode(): Int = url.hashCode()
}
