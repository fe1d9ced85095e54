/*
 * Draws the full-screen viewer's top bar: a close button pinned to the top-end corner and a
 * caption centred on a rounded black pill. Both fade and slide in or out together whenever visible
 * changes.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryFullScreenImageViewer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.component.enterFadeAndSlide
import uk.co.zalbezo.design.compose.component.exitFadeAndSlide
import uk.co.zalbezo.design.compose.theme.staticBlack
import uk.co.zalbezo.design.compose.theme.staticWhite
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryCloseButton

/**
 * The caller owns the visibility state and the dismiss action. The text is shown as given, so an
 * empty string still draws the padded black pill.
 */
@Composable
internal fun GalleryFullScreenHeader(visible: Boolean, text: String, onDismiss: () -> Unit) {

    // The status and navigation bar insets are applied outside the animation, so the bar keeps
    // clear of the system bars while it slides.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        enter = enterFadeAndSlide(),
        exit = exitFadeAndSlide(),
    ) {
        // TopEnd is the box's default alignment and places the close button there. The caption
        // overrides it with Center, so the two overlap only when the text runs wide.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
            GalleryCloseButton(onCloseClick = onDismiss)
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(
                        color = MaterialTheme.colors.staticBlack,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.medium_margin),
                        vertical = dimensionResource(id = R.dimen.medium)
                    ),
                color = MaterialTheme.colors.staticWhite
            )
        }
    }
}
