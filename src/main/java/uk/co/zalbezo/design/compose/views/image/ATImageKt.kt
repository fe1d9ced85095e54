/*
 * Renders an ImageModel in Compose and picks one of two paths by its type. URL images load
 * asynchronously through ImageAsync, with a drawable to show on error. Resource images draw
 * synchronously via painterResource, with an optional tint. Both paths share the optional
 * background colour and the caller's modifier, and each tags its node for UI tests.
 */
package uk.co.zalbezo.design.compose.views.image

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import uk.co.zalbezo.design.R

/**
 * imageRes is used only by the URL branch, as its error image; backgroundColorRes applies to both
 * branches.
 */
@Composable
fun ATImage(
    image: ImageModel,
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int = R.drawable.image_not_available,
    @ColorRes backgroundColorRes: Int? = null,
) {
    // colorResource is composable, so it runs inside let only when an id is given; otherwise
    // Color.Unspecified is used.
    val backgroundColor = backgroundColorRes?.let {
        colorResource(backgroundColorRes)
    } ?: Color.Unspecified

    when (image) {
        is ImageModel.URLImage -> {
            // Width is measured after layout; the URL is formatted once, on first composition
            var imageWidth by remember { mutableIntStateOf(0) }
            val url = remember { image.getFormattedUrl(imageWidth) }

            // The modifier stores the measured pixel width after each layout pass, and the painter
            // receives imageRes as its error image.
            ImageAsync(
                modifier = modifier.onGloballyPositioned { layoutCoord ->
                    imageWidth = layoutCoord.size.width
                },
                imagePainter = buildImagePainter(
                    data = url,
                    errorImage = imageRes
                ),
                scale = image.contentScale,
                backgroundColor = backgroundColor,
                testTag = "coil-url-image",
            )
        }

        is ImageModel.ImageResource -> {
            // LocalContext supplies the Resources that resourceOrDefault needs to resolve the
            // drawable id.
            val context = LocalContext.current
            Image(
                contentDescription = null,
                painter = painterResource(id = image.resourceOrDefault(context.resources)),
                modifier = modifier
                    .testTag("coil-named-image")
                    .background(backgroundColor),
                contentScale = image.contentScale,
                colorFilter = image.tint?.let {
                    // A filter is built only when the model carries a tint, which themedColor
                    // turns into a Compose colour.
                    ColorFilter.tint(it.themedColor())
                },
            )
        }
    }
}
