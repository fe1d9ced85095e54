/*
 * Shows a card that asks the user to verify their email, and mounts it inside a ComposeView. The
 * ComposeView extension collects a StateFlow of UserVerificationStatus. getSectionData turns each
 * status into an EmailVerificationSectionData, or null for HideSection, and
 * EmailVerificationSection draws that data. The same collected status also decides visibility, so
 * the card animates away when the status becomes HideSection. The main button runs whichever
 * action the data carries, while the "email not received" link always runs emailRequestAction.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.emailVerificationSection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.toledoMedium
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType

/**
 * Everything shown comes from sectionData and the composable keeps no state of its own, so any
 * change must arrive as a new data object. The modifier argument is applied to the inner Column,
 * not the Card, so any padding or size the caller passes ends up inside the card's background.
 */
@Composable
fun EmailVerificationSection(
    modifier: Modifier = Modifier,
    sectionData: EmailVerificationSectionData,
    emailRequestAction: () -> Unit
) {
    // The Card's outer padding is fixed here and cannot be changed through the modifier parameter.
    Card(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.small_margin),
            bottom = dimensionResource(R.dimen.standard_margin)
        ),
        shape = MaterialTheme.shapes.small,
        backgroundColor = MaterialTheme.colors.uiWhite,
        elevation = dimensionResource(R.dimen.card_elevation)
    ) {
        // Padding is applied twice around fillMaxWidth, so the top inset is large_margin plus
        // large while the bottom inset is only large. The test tag lets UI tests find this panel.
        Column(
            modifier = modifier
                .padding(top = dimensionResource(R.dimen.large_margin))
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.large))
                .testTag("emailVerificationPanel"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_email),
                contentDescription = stringResource(R.string.emailSectionIconDescription),
                modifier = Modifier.size(dimensionResource(R.dimen.standard_button_height)),
                tint = MaterialTheme.colors.uiTitle
            )
            Text(
                text = sectionData.title,
                modifier = Modifier.padding(dimensionResource(R.dimen.medium)),
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.toledoMedium
            )
            Text(
                text = sectionData.subtitle,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.large),
                    end = dimensionResource(R.dimen.large),
                    bottom = dimensionResource(R.dimen.large)
                ),
                color = MaterialTheme.colors.uiTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.smart
            )
            // The button and the spinner depend on the same loading flag in opposite ways, so only
            // one is visible at rest. When loading turns true, the button leaves with its default
            // exit transition while the spinner fades in.
            AnimatedVisibility(visible = !sectionData.loading, enter = fadeIn()) {
                ATButton(
                    Modifier.height(dimensionResource(R.dimen.narrow_button_height)),
                    sectionData.actionName,
                    true,
                    1.dp,
                    ButtonType.Secondary,
                    PaddingValues(horizontal = 32.dp)
                ) {
                    // This runs the data's action rather than a fixed callback, so the same button
                    // calls emailRequestAction in NotVerified and openEmailAction in EmailIsSent.
                    sectionData.buttonClickAction()
                }
            }
            AnimatedVisibility(visible = sectionData.loading, enter = fadeIn(), exit = fadeOut()) {
                CircularProgressIndicator()
            }
            // Both error lines appear and disappear with the flag without any animation, and they
            // sit below the button or spinner.
            if (sectionData.error) {
                Text(
                    text = stringResource(R.string.something_wrong),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.medium)),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.smart
                )
                Text(
                    text = stringResource(R.string.try_again),
                    modifier = Modifier,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.smart
                )
            }
            // An empty string means there is no countdown. Any other value, such as "30", is
            // inserted as-is into the another_email_in_seconds string without any formatting.
            if (sectionData.countDownTimerValue.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.another_email_in_seconds, sectionData.countDownTimerValue),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.large)),
                    color = MaterialTheme.colors.uiTitle,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.smart
                )
            }
            // Unlike the main button, this link always calls the emailRequestAction parameter. It
            // is shown only when resendEmailAllowed is true, and getSectionData can set that only
            // for EmailIsSent.
            AnimatedVisibility(visible = sectionData.resendEmailAllowed, enter = fadeIn()) {
                Text(
                    text = stringResource(R.string.email_not_received),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.large))
                        .clickable { emailRequestAction() },
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.smart
                )
            }
            // Only the font size is taken from the copied smart style, so this text gets 10 sp but
            // none of that style's other attributes.
            Text(
                text = stringResource(R.string.email_will_sent_to, sectionData.email),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.large)),
                color = MaterialTheme.colors.uiTitle,
                fontSize = MaterialTheme.typography.smart.copy(fontSize = 10.sp).fontSize
            )
        }
    }
}

/**
 * With error set to true, both error lines show in the preview. The countdown is empty and resend
 * is false, so neither of those parts appears.
 */
@Preview
@Composable
fun PreviewAccountSection() {
    val data = EmailVerificationSectionData(
        title = "Verify my email",
        email = "user@mail.example",
        loading = false,
        resendEmailAllowed = false,
        countDownTimerValue = "",
        subtitle = "Once verified, you’ll be able to order cars online and manage your email alerts.",
        actionName = "Verify your email address",
        error = true,
        buttonClickAction = {}
    )
    ATAppTheme {
        EmailVerificationSection(
            modifier = Modifier,
            sectionData = data,
            emailRequestAction = {}
        )
    }
}

/**
 * This sets the view's content once, and later updates come from the flow rather than from calling
 * it again. The flow is collected here for visibility and again inside getSectionData for the
 * content.
 */
fun ComposeView.emailVerificationSection(
    state: StateFlow<UserVerificationStatus>,
    openEmailAction: () -> Unit,
    emailRequestAction: () -> Unit
) {
    setContent {
        val sectionData = getSectionData(state, openEmailAction, emailRequestAction)
        ATAppTheme {
            // Visibility is decided by the raw status, while the content depends on the mapped
            // data. For HideSection, getSectionData returns null, so the let block draws nothing.
            AnimatedVisibility(visible = state.collectAsState().value != UserVerificationStatus.HideSection) {
                sectionData?.let {
                    EmailVerificationSection(
                        modifier = Modifier,
                        sectionData = it,
                        emailRequestAction = emailRequestAction
                    )
                }
            }
        }
    }
}

// Maps the current verification status to the data shown in the section; null hides it.
@Composable
fun getSectionData(
    verificationStatusStateFlow: StateFlow<UserVerificationStatus>,
    openEmailAction: () -> Unit,
    emailRequestAction: () -> Unit
): EmailVerificationSectionData? = when (val state = verificationStatusStateFlow.collectAsState().value) {
    is UserVerificationStatus.NotVerified -> {
        // In the NotVerified state resending is never allowed and no countdown is shown. The main
        // button here sends the verification email through emailRequestAction.
        EmailVerificationSectionData(
            title = stringResource(R.string.verify_my_account),
            email = state.email,
            loading = state.loading,
            resendEmailAllowed = false,
            countDownTimerValue = "",
            subtitle = stringResource(R.string.email_verification_subtitle),
            actionName = stringResource(R.string.verify_email),
            error = state.error,
            buttonClickAction = emailRequestAction
        )
    }
    is UserVerificationStatus.EmailIsSent -> {
        // In the EmailIsSent state, the resend permission and the countdown are copied from the
        // status, and the main button is wired to openEmailAction. The resend link still uses
        // emailRequestAction.
        EmailVerificationSectionData(
            title = stringResource(R.string.open_email),
            email = state.email,
            loading = state.loading,
            resendEmailAllowed = state.isEmailRequestAllowed,
            countDownTimerValue = state.countDown,
            subtitle = stringResource(R.string.open_email_subtitle),
            actionName = stringResource(R.string.verify_email),
            error = state.error,
            buttonClickAction = openEmailAction
        )
    }
    is UserVerificationStatus.HideSection -> null
}
