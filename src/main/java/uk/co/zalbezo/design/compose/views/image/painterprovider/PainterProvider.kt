package uk.co.zalbezo.design.compose.views.image.painterprovider

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImagePainter

/**
 *
 * Supplies the painters used to draw remote and resource images.
 *
 **/
interface PainterProvider {
    /**
     * Composable so the painter is tied to the calling composition. imageRes is passed with the
     * URL to the image painter builder.
     */
    @Composable
    fun getAsyncImagePainter(
        imageUrl: String,
        @DrawableRes imageRes: Int,
    ): AsyncImagePainter

    /**
     * Resolves a drawable resource into a painter within composition.
     */
    @Composable
    fun getResourcePainter(resId: Int): Painter
}
