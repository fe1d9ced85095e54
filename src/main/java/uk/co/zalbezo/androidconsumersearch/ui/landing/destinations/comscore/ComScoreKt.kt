/*
 * Shows the onboarding screen that asks the user to accept ComScore consent: a header image, title
 * and body text, and two buttons. ComScore gets a ComScoreViewModel from Koin and records a view
 * event. It then wraps the caller's two callbacks so that each button click reports to the view
 * model first and only then calls back out. ComScoreOnboarding and ComScoreText only lay out
 * content and keep no state of their own.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingButtons
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingContainer
import uk.co.zalbezo.androidconsumersearch.ui.landing.StandardHeader
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle

@Composable
fun ComScore(onAccept: () -> Unit, onMoreInfo: () -> Unit) {
    // The view model comes from the global Koin container rather than a parameter, so it must be
    // registered in Koin before this screen composes.
    val model: ComScoreViewModel = KoinJavaComponent.get(ComScoreViewModel::class.java)

    model.trackNavigateToComScore()
    ComScoreOnboarding(
        acceptComScoreConsent = { acceptComScoreAndNotify(model, onAccept) },
        onOpenPrivacySettings = { trackMoreInfoAndNotify(model, onMoreInfo) },
    )
}

@Composable
fun ComScoreOnboarding(
    acceptComScoreConsent: () -> Unit,
    onOpenPrivacySettings: () -> Unit,
) {
    OnboardingContainer(
        header = {
            StandardHeader {
                // A null contentDescription makes accessibility services treat the image as
                // decorative; UI tests find it by the test tag instead.
                Image(
                    painter = painterResource(id = R.drawable.onboarding_phone_cookie),
                    modifier = Modifier.testTag(OnboardingTags.COMSCORE_ICON.tags),
                    contentDescription = null,
                )
            }
        },
        body = {
            ComScoreText()
        },
        buttons = {
            OnboardingButtons(
                primaryButtonTextRes = R.string.accept,
                secondaryButtonTextRes = R.string.more_info,
                onPrimaryButtonClick = acceptComScoreConsent,
                onSecondaryButtonClick = onOpenPrivacySettings,
            )
        },
    )
}

@Composable
fun ComScoreText() {
    Column(
        modifier = Modifier.padding(
            top = dimensionResource(id = R.dimen.comscore_content_padding)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fontWeight and fontSize set here take precedence over the values in the
        // regularDiscovery style.
        Text(
            text = stringResource(id = R.string.comscore_title_text),
            color = MaterialTheme.colors.uiTitle,
            fontWeight = FontWeight.Medium,
            fontSize = 24.sp,
            style = MaterialTheme.typography.regularDiscovery,
        )
        Text(
            text = stringResource(id = R.string.comscore_body_text),
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.standard_margin)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.fiesta,
        )
    }
}

/**
 * The view model call comes first, so the accept event is tracked and HAS_CONSENT is stored before
 * onAccept runs.
 */
private fun acceptComScoreAndNotify(
    viewModel: ComScoreViewModel,
    onAccept: () -> Unit,
) {
    viewModel.acceptComScore()
    onAccept()
}

/**
 * Records the more-info event before onMoreInfo hands control back to the caller.
 */
private fun trackMoreInfoAndNotify(
    viewModel: ComScoreViewModel,
    onMoreInfo: () -> Unit
) {
    viewModel.trackMoreInfo()
    onMoreInfo()
}
