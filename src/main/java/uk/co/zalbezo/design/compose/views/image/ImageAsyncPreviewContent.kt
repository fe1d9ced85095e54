/*
 * Composable preview that renders ImageAsync with a painter built from a sample JPEG URL and
 * default arguments.
 */
package uk.co.zalbezo.design.compose.views.image

import androidx.compose.runtime.Composable

internal object ImageAsyncPreviewContent {

    @Composable
    fun renderPreview() {
        ImageAsync(
            imagePainter = buildImagePainter(
                data = "https://cdn.example/a/media/w1024/bb191d7264c94fb181644469d7d8f10b.jpg",
            )
        )
    }
}
