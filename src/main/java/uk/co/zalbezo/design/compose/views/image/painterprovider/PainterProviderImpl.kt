/*
 * Implements PainterProvider by passing each request to an existing helper: remote images go to
 * buildImagePainter with a drawable resource, and local drawables go to painterResource.
 */
package uk.co.zalbezo.design.compose.views.image.painterprovider

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import uk.co.zalbezo.design.compose.views.image.buildImagePainter

/**
 *
 * Provides the implementation for retrieving Painters
 *
 **/
internal class PainterProviderImpl : PainterProvider {
    @Composable
    override fun getAsyncImagePainter(
        imageUrl: String,
        @DrawableRes imageRes: Int,
    ): AsyncImagePainter = buildImagePainter(imageUrl, imageRes)

    /**
     * Must be called during composition, because painterResource is composable.
     */
    @Composable
    override fun getResourcePainter(resId: Int): Painter = painterResource(resId)
}
