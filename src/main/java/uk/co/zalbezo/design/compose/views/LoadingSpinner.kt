/*
 * Shows an indeterminate circular spinner sized from dimension resources and tagged for UI tests,
 * with a themed preview.
 */
package uk.co.zalbezo.design.compose.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme

@Composable
fun LoadingSpinner() {
    // Padding comes before size, so the square is standard_button_height across and the large
    // inset is added outside it on every side.
    val modifier = Modifier
        .padding(dimensionResource(R.dimen.large))
        .size(dimensionResource(id = R.dimen.standard_button_height))
        .testTag("CircularProgressIndicator")

    // No progress value is passed, so the indicator spins indeterminately; the onBackground color
    // contrasts with the screen background.
    CircularProgressIndicator(
        modifier = modifier,
        color = MaterialTheme.colors.onBackground,
        strokeWidth = dimensionResource(id = R.dimen.loading_spinner_stroke_width)
    )
}

@Preview
@Composable
fun PreviewProgressIndicator() {
    ATAppTheme {
        LoadingSpinner()
    }
}
