/*
 * Draws the gallery's close control, a Material button tinted with the theme's translucent dark
 * grey background and static white content, holding a single close icon. A click is passed
 * straight to the caller's onCloseClick callback.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.darkGreyBackgroundWithAlpha
import uk.co.zalbezo.design.compose.theme.staticWhite

@Composable
fun GalleryCloseButton(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
) {
    // The caller's modifier comes first, so its settings, such as alignment, wrap the tag and the
    // margins. Because the test tag is set before the padding, the tagged node includes the padded
    // area.
    Button(
        onClick = { onCloseClick.invoke() },
        modifier = modifier
            .testTag(GalleryTags.CLOSE_BUTTON.tag)
            .padding(
                horizontal = dimensionResource(id = R.dimen.standard_margin),
                vertical = dimensionResource(id = R.dimen.small_margin)
            ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.darkGreyBackgroundWithAlpha,
            contentColor = MaterialTheme.colors.staticWhite
        )
    ) {
        // The icon is the button's only content, so its string-resource description is what screen
        // readers announce.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = R.string.gallery_close)
        )
    }
}
