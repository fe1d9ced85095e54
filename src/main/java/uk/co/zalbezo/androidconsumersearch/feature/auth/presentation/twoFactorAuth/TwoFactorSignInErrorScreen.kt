/*
 * Shows the two-factor sign-in error page. The entry composable gets its view model from Koin,
 * collects its state and passes that state, along with a contact-us callback, to a stateless
 * content composable. The content composable draws a title, a fixed description, an alert banner
 * and a contact button from top to bottom. The two previews render the content alone with fixed
 * strings in dark and light mode.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.banner.ATBanner
import uk.co.zalbezo.design.compose.views.banner.Kind
import uk.co.zalbezo.design.compose.views.banner.Style
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType

@Composable
internal fun TwoFactorSignInErrorScreen(
    viewModel: TwoFactorSignInErrorScreenViewModel = koinViewModel(),
    onBack: (() -> Unit)? = null
) {
    // This intercepts the system back press. When onBack is null, back is still consumed and
    // nothing happens.
    BackHandler {
        onBack?.invoke()
    }

    // Each new value emitted by the view model's state triggers a recomposition with the fresh
    // title, message and link.
    val state by viewModel.state.collectAsState()
    viewModel.onScreenViewed()

    // A method reference is passed instead of the view model, so the content depends only on plain
    // data and a lambda, which lets the previews call it directly.
    TwoFactorSignInErrorScreenContent(
        state = state,
        onContactUsClicked = viewModel::onContactUsClicked
    )
}

/**
 * This is stateless and draws only what it is given: the title, banner message and banner link
 * come from state, while the description and button label come from string resources.
 */
@Composable
internal fun TwoFactorSignInErrorScreenContent(
    state: TwoFactorSignInErrorScreenViewModel.TwoFactorSignInErrorState,
    onContactUsClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(dimensionResource(R.dimen.large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.large))
                .testTag(TwoFactorSignInErrorScreenTestTags.ErrorPageTitle),
            color = MaterialTheme.colors.uiTitle,
            text = state.pageTitle,
            style = MaterialTheme.typography.regularDiscovery
        )

        // The description is always the same resource string whatever the state holds. The line
        // height overrides the theme style's own value.
        Text(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.large))
                .testTag(TwoFactorSignInErrorScreenTestTags.TopDescription),
            text = stringResource(R.string.two_factor_error_text),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.fiesta.copy(
                lineHeight = 20.sp
            ),
        )

        // The test tag is set through a semantics block rather than the testTag modifier; both
        // write the same semantics property. When helpLink is null, as in both previews, the
        // banner gets no item.
        ATBanner(
            modifier = Modifier.semantics {
                testTag = TwoFactorSignInErrorScreenTestTags.ErrorBanner
            },
            title = state.message,
            subtitle = null,
            style = Style.Alert,
            kind = Kind.InPanel,
            item = state.helpLink
        )

        // Here 0.dp is a positional argument placed among named ones. Kotlin only accepts this
        // when every argument before it sits in its declared slot, so reordering title or enabled
        // would break the call.
        ATButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.large))
                .testTag(TwoFactorSignInErrorScreenTestTags.ContactUsButton),
            title = stringResource(R.string.contact_us),
            enabled = true,
            0.dp,
            type = ButtonType.Primary,
            clickAction = { onContactUsClicked() }
        )
    }
}

/**
 * The dark-mode preview reuses the description text as the banner message and the app name as the
 * title.
 */
@Preview(
    showBackground = true,
    heightDp = 800,
    widthDp = 480,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun TwoFactorSignInScreenErrorDarkModePreview() {
    ATAppTheme {
        TwoFactorSignInErrorScreenContent(
            state = TwoFactorSignInErrorScreenViewModel.TwoFactorSignInErrorState(
                pageTitle = stringResource(R.string.app_name),
                message = stringResource(R.string.two_factor_error_text),
                helpLink = null
            ),
            onContactUsClicked = {}
        )
    }
}

/**
 * The light-mode preview uses the same fixture as the dark one, so the two differ only in uiMode.
 */
@Preview(
    showBackground = true,
    heightDp = 800,
    widthDp = 480,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
fun TwoFactorSignInScreenErrorPreview() {
    ATAppTheme {
        TwoFactorSignInErrorScreenContent(
            state = TwoFactorSignInErrorScreenViewModel.TwoFactorSignInErrorState(
                pageTitle = stringResource(R.string.app_name),
                message = stringResource(R.string.two_factor_error_text),
                helpLink = null
            ),
            onContactUsClicked = {}
        )
    }
}
