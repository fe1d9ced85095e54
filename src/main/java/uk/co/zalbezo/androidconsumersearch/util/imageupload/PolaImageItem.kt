/*
 * Pairs an image path with its upload reference; it counts as uploading until it has a non-blank
 * reference or an error.
 */
package uk.co.zalbezo.androidconsumersearch.util.imageupload

data class PolaImageItem(
    var filePath: String,
    var imageReference: String? = null,
    var hasError: Boolean = false,
) {
    val isUploading: Boolean
        get() = (imageReference.isNullOrBlank() && !hasError)
}
