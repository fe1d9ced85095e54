/*
 * Renders the screen shown once two-factor set-up is complete: a title, a two-item bullet list and
 * a full-width primary Continue button. TwoFactorSetUpCompleteContent is stateless and reports
 * events through its two callbacks. TwoFactorSetUpCompleteView connects those callbacks to a view
 * model provided by Koin, so a screen view and a Continue tap are tracked before the caller's
 * navigation runs. The two previews render the content in light and dark mode.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.bulletList.ATBulletList
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType

@Composable
fun TwoFactorSetUpCompleteContent(
    modifier: Modifier = Modifier,
    onScreenViewed: () -> Unit,
    onContinue: () -> Unit,
) {
    // Because the key is the constant null, this effect runs once when the content enters
    // composition and not on each recomposition, so the page view is reported once per entry.
    LaunchedEffect(null) {
        onScreenViewed()
    }

    // The column paints the theme background itself, so the screen stays opaque whatever its
    // container draws, and the standard margin pads all four sides.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background)
            .padding(dimensionResource(id = R.dimen.standard_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.two_factor_sign_up_complete_title),
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.standard_margin)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.regularDiscovery
        )

        ATBulletList(
            items = listOf(
                stringResource(id = R.string.two_factor_sign_up_complete_verify),
                stringResource(id = R.string.two_factor_sign_up_complete_devices_signed_out)
            )
        )

        ATButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.small_margin)
                ),
            title = stringResource(id = R.string.two_factor_continue),
            enabled = true,
            horizontalPadding = 1.dp,
            type = ButtonType.Primary,
        ) {
            onContinue()
        }
    }
}

@Composable
@Preview(showBackground = true)
fun TwoFactorSetUpCompletePreview() {
    ATAppTheme {
        // The callbacks are empty lambdas, so the preview renders without a view model or Koin.
        TwoFactorSetUpCompleteContent(
            onScreenViewed = {},
            onContinue = {}
        )
    }
}

@Composable
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
fun TwoFactorSetUpCompleteDarkModePreview() {
    ATAppTheme {
        TwoFactorSetUpCompleteContent(
            onScreenViewed = {},
            onContinue = {}
        )
    }
}

@Composable
fun TwoFactorSetUpCompleteView(
    model: TwoFactorSetUpCompleteViewModel = koinViewModel(),
    onContinue: () -> Unit,
) {
    // While this screen is composed, system back is intercepted and sent to onContinue. Back
    // leaves the screen the same way as the button does, but it skips model.onContinueTrack.
    BackHandler { onContinue() }

    // The tracking call comes before the caller's callback, so the continue event is recorded even
    // if onContinue removes this screen.
    TwoFactorSetUpCompleteContent(
        onScreenViewed = { model.onScreenViewedTrack() },
        onContinue = { model.onContinueTrack(); onContinue() }
    )
}
