/*
 * Shows a prompt asking the user to set up two-factor authentication, with two explanatory
 * sections and two buttons. TwoFactorSignUpScreenView gets its view model from Koin and passes
 * plain callbacks into TwoFactorSignUpScreenContent, which holds no state. The content only lays
 * out text and buttons and reports back through lambdas, so the previews can render it with no
 * view model. Each button click runs the caller's navigation callback first and then the model's
 * tracking call.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.discovery
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType

@Composable
fun TwoFactorSignUpScreenView(
    model: TwoFactorSignUpScreenViewModel = koinViewModel(),
    onSetUpTwoFactorAuthentication: () -> Unit,
    onSkipForNow: () -> Unit
) {
    // Each button lambda calls the caller's callback before the matching tracking method on the
    // model, so navigation starts before the click is tracked.
    TwoFactorSignUpScreenContent(
        onScreenViewed = model::onScreenViewed,
        onSetUpTwoFactorAuthentication = {
            onSetUpTwoFactorAuthentication()
            model.setUpTwoFactorAuthenticationButtonTrack()
        },
        onSkipForNow = {
            onSkipForNow()
            model.skipForNowButtonTrack()
        }
    )
}

@Composable
fun TwoFactorSignUpScreenContent(
    modifier: Modifier = Modifier,
    onScreenViewed: () -> Unit,
    onSetUpTwoFactorAuthentication: () -> Unit,
    onSkipForNow: () -> Unit,
) {
    // This call sits in the composable body rather than in an effect, so it runs every time this
    // function composes, including each recomposition.
    onScreenViewed()
    // The column fills the width and stacks its children from the top-left, inside a standard
    // margin on every side over the theme background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(dimensionResource(R.dimen.standard_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The screen title uses the larger regularDiscovery style, and its bottom padding
        // separates it from the first section.
        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_title),
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.standard_margin)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.regularDiscovery
        )
        // Each section is a heading in the discovery style followed by body text in the fiesta
        // style.
        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_why_set_up_2FA_title),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.discovery
        )
        // The body text has a small top gap under its heading and a standard gap below it, which
        // spaces out the next section or the buttons.
        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_why_set_up_2FA_text),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.x_small),
                bottom = dimensionResource(R.dimen.standard_margin)
            ),
            color = MaterialTheme.colors.uiCopy,
            style = MaterialTheme.typography.fiesta
        )
        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_what_will_happen_next_title),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.discovery
        )
        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_what_will_happen_next_text),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.x_small),
                bottom = dimensionResource(R.dimen.standard_margin)
            ),
            color = MaterialTheme.colors.uiCopy,
            style = MaterialTheme.typography.fiesta
        )
        // The primary action fills the width and is always enabled, and its horizontalPadding is
        // fixed at 1.dp.
        ATButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.two_factor_sign_up_screen_set_up_2FA_authentication),
            enabled = true,
            horizontalPadding = 1.dp,
            type = ButtonType.Primary,
            clickAction = onSetUpTwoFactorAuthentication
        )
        // The secondary "skip" button sits below the primary one, separated from it by
        // medium_margin top padding.
        ATButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.medium_margin)),
            title = stringResource(R.string.two_factor_sign_up_screen_skip_for_now),
            enabled = true,
            horizontalPadding = 1.dp,
            type = ButtonType.Secondary,
            clickAction = onSkipForNow
        )
    }
}

/**
 * Passing empty lambdas lets this preview render the layout without Koin or a view model.
 */
@Preview(showBackground = true)
@Composable
fun TwoFactorSignUpScreenPreview() {
    ATAppTheme {
        TwoFactorSignUpScreenContent(
            onScreenViewed = {},
            onSetUpTwoFactorAuthentication = {},
            onSkipForNow = {}
        )
    }
}

/**
 * Same as the light preview, but with night UI mode so ATAppTheme can show its dark colours.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TwoFactorSignUpScreenDarkModePreview() {
    ATAppTheme {
        TwoFactorSignUpScreenContent(
            onScreenViewed = {},
            onSetUpTwoFactorAuthentication = {},
            onSkipForNow = {}
        )
    }
}
