/*
 * Renders the two-factor authentication set-up prompt and reports how it is used to a view model.
 * TwoFactorSetUpScreenView gets TwoFactorSetUpScreenViewModel from Koin and wraps each action the
 * caller passes in. The caller's callback runs first and the model's tracking call runs second.
 * TwoFactorSetUpScreenContent holds no state and only draws resource texts and buttons from the
 * callbacks and flag it receives. The previews drive the content with empty lambdas in light and
 * dark mode, with and without the skip button.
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

/**
 * The model defaults to koinViewModel(), so callers usually pass only the two actions and the skip
 * flag, while another host can supply its own model instance.
 */
@Composable
fun TwoFactorSetUpScreenView(
    model: TwoFactorSetUpScreenViewModel = koinViewModel(),
    onSetUpTwoFactorAuthentication: () -> Unit,
    onSkipForNow: () -> Unit,
    showSkipForNow: Boolean
) {
    // In each wrapped action the caller's navigation callback is invoked before the model's
    // tracking call, so tracking runs only after that handler returns.
    TwoFactorSetUpScreenContent(
        onScreenViewed = { model.onScreenViewed() },
        onSetUpTwoFactorAuthentication = {
            onSetUpTwoFactorAuthentication()
            model.setUpTwoFactorAuthenticationButtonTrack()
        },
        onSkipForNow = {
            onSkipForNow()
            model.skipForNowButtonTrack()
        },
        showSkipForNow = showSkipForNow
    )
}

@Composable
fun TwoFactorSetUpScreenContent(
    modifier: Modifier = Modifier,
    onScreenViewed: () -> Unit,
    onSetUpTwoFactorAuthentication: () -> Unit,
    onSkipForNow: () -> Unit,
    showSkipForNow: Boolean
) {
    // This call sits directly in the composable body rather than inside an effect, so it runs
    // every time this function is composed or recomposed, not once per visit.
    onScreenViewed()

    // The column fills the parent's width and stacks children from the top-left. It has
    // standard_margin padding on every side, over the theme background colour.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background)
            .padding(dimensionResource(R.dimen.standard_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Headings use the uiTitle colour and body paragraphs use uiCopy. Each body paragraph adds
        // x_small space above and standard_margin below to separate the sections.
        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_title),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.regularDiscovery,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.standard_margin))
        )

        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_why_set_up_2FA_title),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.discovery,
        )

        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_why_set_up_2FA_text),
            color = MaterialTheme.colors.uiCopy,
            style = MaterialTheme.typography.fiesta,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.x_small), bottom = dimensionResource(R.dimen.standard_margin))
        )

        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_what_will_happen_next_title),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.discovery
        )

        Text(
            text = stringResource(R.string.two_factor_sign_up_screen_what_will_happen_next_text),
            color = MaterialTheme.colors.uiCopy,
            style = MaterialTheme.typography.fiesta,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.x_small), bottom = dimensionResource(R.dimen.standard_margin))
        )

        // This is the primary action, and its click is wrapped in a lambda that calls
        // onSetUpTwoFactorAuthentication.
        ATButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.two_factor_sign_up_screen_set_up_2FA_authentication),
            true,
            1.dp,
            ButtonType.Primary,
            clickAction = { onSetUpTwoFactorAuthentication() }
        )

        // When showSkipForNow is false the secondary button is not composed at all, so
        // onSkipForNow cannot fire from this screen.
        if (showSkipForNow) {
            // The medium_margin top padding spaces this button from the primary one, and
            // clickAction receives onSkipForNow directly.
            ATButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.medium_margin)),
                title = stringResource(R.string.two_factor_sign_up_screen_skip_for_now),
                true,
                1.dp,
                ButtonType.Secondary,
                clickAction = onSkipForNow
            )
        }
    }
}

/**
 * The four previews cover night mode and light mode, each with showSkipForNow set to false and to
 * true. They pass empty callbacks so no model is needed.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TwoFactorSetUpScreenDarkModePreview() {
    ATAppTheme {
        TwoFactorSetUpScreenContent(
            onScreenViewed = {},
            onSetUpTwoFactorAuthentication = {},
            onSkipForNow = {},
            showSkipForNow = false
        )
    }
}

@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TwoFactorSetUpScreenDarkModeSkippablePreview() {
    ATAppTheme {
        TwoFactorSetUpScreenContent(
            onScreenViewed = {},
            onSetUpTwoFactorAuthentication = {},
            onSkipForNow = {},
            showSkipForNow = true
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TwoFactorSetUpScreenPreview() {
    ATAppTheme {
        TwoFactorSetUpScreenContent(
            onScreenViewed = {},
            onSetUpTwoFactorAuthentication = {},
            onSkipForNow = {},
            showSkipForNow = false
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TwoFactorSetUpScreenSkippablePreview() {
    ATAppTheme {
        TwoFactorSetUpScreenContent(
            onScreenViewed = {},
            onSetUpTwoFactorAuthentication = {},
            onSkipForNow = {},
            showSkipForNow = true
        )
    }
}
