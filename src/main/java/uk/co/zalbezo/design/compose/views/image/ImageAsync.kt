/*
 * Renders an image from a Coil AsyncImagePainter inside a background-coloured box, and builds
 * those painters. buildImagePainter gets an ImageLoader from Koin, or a new one if that lookup
 * fails. It then remembers a painter that requests the original-size image with crossfade, an
 * error drawable and the placeholder chosen by previewPlaceHolder. ImageAsync reads the painter's
 * state on every composition. It shows a centred spinner while loading and, once loaded with
 * fillBounds set, lets the longer side of the image's intrinsic size fill the box.
 */
package uk.co.zalbezo.design.compose.views.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.uiTransparent
import uk.co.zalbezo.design.compose.views.loadingSpinner.ATLoadingSpinner

@Composable
fun ImageAsync(
    modifier: Modifier = Modifier,
    imagePainter: AsyncImagePainter,
    scale: ContentScale = ContentScale.Fit,
    backgroundColor: Color = MaterialTheme.colors.uiTransparent,
    fillBounds: Boolean = false,
    spinnerColor: Color = MaterialTheme.colors.onBackground,
    testTag: String = ""
) {
    val imageScale: ContentScale
    val relativeImageModifier: Modifier
    // The intrinsic size is only compared after the painter reports Success. Before that, or when
    // fillBounds is false, the caller's scale and modifier are used unchanged.
    if (imagePainter.state is AsyncImagePainter.State.Success && fillBounds) {
        // Example: an 800x600 image is wider, so it fills the width and wraps the height. A
        // 500x500 image fails the strict comparison and fills the height instead.
        if (imagePainter.intrinsicSize.width > imagePainter.intrinsicSize.height) {
            imageScale = ContentScale.FillWidth
            relativeImageModifier = Modifier.fillMaxWidth().wrapContentHeight()
        } else {
            imageScale = ContentScale.FillHeight
            relativeImageModifier = Modifier.fillMaxHeight().wrapContentWidth()
        }
    } else {
        imageScale = scale
        // In this branch the same caller modifier is applied to both the Box and the Image.
        relativeImageModifier = modifier
    }
    Box(
        modifier = modifier.background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner is drawn only in the Loading state, centred under the Image. The Image
        // itself is composed in every state.
        if (imagePainter.state is AsyncImagePainter.State.Loading) {
            ATLoadingSpinner(
                modifier = Modifier.align(Alignment.Center),
                color = spinnerColor
            )
        }
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = relativeImageModifier.testTag(testTag).align(Alignment.Center),
            contentScale = imageScale
        )
    }
}

@Composable
fun buildImagePainter(
    data: String?,
    @DrawableRes errorImage: Int = R.drawable.image_not_available
): AsyncImagePainter {
    // KoinJavaComponent.get throws when no ImageLoader is registered or Koin has not been started.
    // The warning is logged only when a Koin context exists, so running without Koin falls back
    // silently.
    val imageLoader = try {
        KoinJavaComponent.get(ImageLoader::class.java)
    } catch (e: Exception) {
        if (GlobalContext.getOrNull() != null) {
            LogFactory.w("Unable to provide an instance of ImageLoader. Returning default ImageLoader")
        }
        // This fallback loader is not remembered, so it is created again on each composition in
        // which the lookup fails.
        ImageLoader(LocalContext.current)
    }
    
    // Size.ORIGINAL loads the image at its source dimensions, which are the intrinsic sizes that
    // ImageAsync compares when fillBounds is set.
    return rememberAsyncImagePainter(
        model =
        ImageRequest.Builder(LocalContext.current)
            .data(data)
            .placeholder(previewPlaceHolder())
            .error(errorImage)
            .crossfade(true)
            .size(Size.ORIGINAL)
            .build(),
        imageLoader = imageLoader
    )
}

/**
 * Returns a sample drawable only when LocalInspectionMode is true, and 0 otherwise, so normal runs
 * pass 0 as the placeholder id.
 */
@DrawableRes
@Composable
fun previewPlaceHolder(): Int =
    if (LocalInspectionMode.current) {
        R.drawable.ic_cutting_edge_technology
    } else {
        0
    }
