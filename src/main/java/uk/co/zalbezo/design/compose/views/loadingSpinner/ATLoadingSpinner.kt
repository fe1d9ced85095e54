/*
 * Draws an indeterminate Material circular progress indicator centred in a Box that takes the
 * caller's modifier. Placement and outer size come from the caller, while the spinner's own size,
 * padding and stroke width come from design dimension resources.
 */
package uk.co.zalbezo.design.compose.views.loadingSpinner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.R

@Composable
fun ATLoadingSpinner(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onBackground,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Padding comes before size, so the Box's content is the spinner plus large padding on
        // every side.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.large))
                .size(dimensionResource(R.dimen.standard_button_height)),
            color = color,
            strokeWidth = dimensionResource(R.dimen.loading_spinner_stroke_width),
        )
    }
}

/**
 * Renders the spinner with its default modifier and theme colour.
 */
@Preview
@Composable
fun ATLoadingSpinnerPreview() {
    ATLoadingSpinner()
}
