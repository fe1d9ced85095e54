/*
 * Builds the sign-in screen in Compose from one observed SignInState. It has two layouts: a normal
 * sign-in, and a "soft challenge" where the email is already known and only the password is asked
 * for. SignIn is the entry point and stacks, top to bottom, a title, social buttons, an "or"
 * divider, the email/password section, an optional skip link, a switch-account or sign-up prompt,
 * and a terms text. None of the composables writes to the state; each user action goes up through
 * a lambda, so fields only change when the caller supplies a new state after onEmailChanged or
 * onPasswordChanged. The previews hold a fixed state in remember so the screen renders without a
 * view model.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInTrackingUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.EmailTextField
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.PasswordTextField
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.blueLink
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiBlack
import uk.co.zalbezo.design.compose.theme.uiGreyDark
import uk.co.zalbezo.design.compose.theme.uiPlaceholder
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.button.ATPrimaryButton
import uk.co.zalbezo.design.compose.views.button.ATSecondaryButton
import uk.co.zalbezo.design.compose.views.button.ATSocialButton

/**
 * Shows a plain label followed by an underlined, link-coloured "register" text in a Row. The
 * trailing non-breaking space on the label gives the gap between the two texts without a space
 * that could collapse at a line break.
 */
@Composable
fun SignUpPrompt(createAccountAction: () -> Unit) {
  Row(modifier = Modifier.padding(top = dimensionResource(R.dimen.large_margin)),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top) {
    Text(text = stringResource(R.string.new_here) + "\u00A0",
        color = MaterialTheme.colors.onBackground,
        style = MaterialTheme.typography.phantom)
    val linksAnnotatedString = buildAnnotatedString {
      withStyle(SpanStyle(
          color = MaterialTheme.colors.blueLink,
          fontSize = MaterialTheme.typography.phantom.fontSize,
          fontStyle = MaterialTheme.typography.phantom.fontStyle,
          fontFamily = MaterialTheme.typography.phantom.fontFamily,
          textDecoration = TextDecoration.Underline)) {
        append(stringResource(R.string.register))
      }
    }
    // The annotated string is a single styled span, so the click offset is ignored and a tap
    // anywhere on the link calls createAccountAction.
    ClickableText(text = linksAnnotatedString, modifier = Modifier.testTag("sign_in.buttons.sign_up"), onClick = { createAccountAction.invoke() })
  }
}

/**
 * In a soft challenge, this shows a heading with the known email in bold and no editable field.
 * Otherwise it shows the email label, the input field and any error text. It is a ColumnScope
 * extension because AnimatedVisibility is used here in its column form, so it must be called
 * inside a Column.
 */
@Composable
private fun ColumnScope.EmailSection(
  state: State<SignInViewModel.SignInState>,
  onEmailChanged: (Email) -> Unit
) {
  // This branch and the one below test the same flag in opposite ways, so exactly one of them
  // renders on each composition.
  if (state.value.isSoftChallenge) {
    val title = buildAnnotatedString {
      append(stringResource(R.string.confirm_password))
      append(" ")
      withStyle(
        SpanStyle(
          color = MaterialTheme.colors.uiTitle,
          fontSize = MaterialTheme.typography.mediumPrius.fontSize,
          fontWeight = FontWeight.Bold,
          fontFamily = MaterialTheme.typography.mediumPrius.fontFamily
        )
      ) {
        // The email comes straight from state and is not editable in this layout, so the user can
        // only confirm it with a password or leave through the switch-account prompt.
        append(state.value.email.value)
      }
    }
    Text(
      text = title,
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(R.dimen.standard_margin))
        .testTag("sign_in.texts.soft_challenge_password_text"),
      color = MaterialTheme.colors.uiBlack,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.prius
    )
  }
  if (!state.value.isSoftChallenge) {
    Text(
      text = stringResource(R.string.email_address),
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(R.dimen.x_large)),
      color = MaterialTheme.colors.uiTitle,
      style = MaterialTheme.typography.mediumPrius
    )
    // A null error resource id means the email is currently valid. Any non-null id both marks the
    // field as errored and supplies the message shown below it.
    val isThereAnyEmailError = state.value.emailErrorStringId != null
    EmailTextField(
      onEmailChanged = onEmailChanged,
      email = state.value.email,
      isError = isThereAnyEmailError,
      identifier = "sign_in.text_fields.email"
    )
    // AnimatedVisibility keeps its content composed during the exit animation, when the id may
    // already be null. The let then renders nothing instead of calling stringResource with null.
    AnimatedVisibility(isThereAnyEmailError) {
      state.value.emailErrorStringId?.let {
        Text(
          text = stringResource(it),
          modifier = Modifier
            .padding(top = dimensionResource(R.dimen.standard_margin))
            .testTag("errorText"),
          color = MaterialTheme.colors.error,
          style = MaterialTheme.typography.smart
        )
      }
    }
  }
}

/**
 * Both dividers have weight 0.5f, so the Row measures the "or" text first and splits the remaining
 * width equally between the two lines. This keeps the text centred whatever its translated length.
 */
@Composable
fun OrDivider() {
  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Divider(
      modifier = Modifier.weight(0.5f),
      color = MaterialTheme.colors.uiGreyDark
    )
    Text(
      text = stringResource(R.string.or),
      modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.large)),
      color = MaterialTheme.colors.uiPlaceholder,
      style = MaterialTheme.typography.phantom
    )
    Divider(
      modifier = Modifier.weight(0.5f),
      color = MaterialTheme.colors.uiGreyDark
    )
  }
}

/**
 * Shows the password label, the password field and an animated error text, following the same
 * null-id-means-valid rule as the email section.
 */
@Composable
private fun ColumnScope.PasswordSection(
  state: State<SignInViewModel.SignInState>,
  onPasswordChanged: (String) -> Unit,
  continueAction: () -> Unit
) {
  Text(
    text = stringResource(R.string.signIn_password),
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = dimensionResource(R.dimen.large)),
    color = MaterialTheme.colors.uiTitle,
    style = MaterialTheme.typography.mediumPrius
  )
  val isThereAnyPasswordError = state.value.passwordErrorStringId != null
  // The controller can be null when no software keyboard controller is provided; the safe call
  // then skips hiding the keyboard but still continues.
  val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
  // continueAction is passed twice: directly as onEnterClicked, and inside keyboardAction after
  // hiding the soft keyboard. Submitting from the keyboard therefore dismisses it before the
  // sign-in attempt starts.
  PasswordTextField(
    state.value.password,
    isError = isThereAnyPasswordError,
    onUpdatePassword = onPasswordChanged,
    identifier = "sign_in.text_fields.password",
    onEnterClicked = continueAction,
    keyboardAction = {
      keyboardController?.hide()
      continueAction.invoke()
    }
  )
  AnimatedVisibility(isThereAnyPasswordError) {
    state.value.passwordErrorStringId?.let {
      Text(
        text = stringResource(it),
        modifier = Modifier
          .padding(top = dimensionResource(R.dimen.standard_margin))
          .testTag("passwordErrorText"),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.smart
      )
    }
  }
}

/**
 * Renders only the email/password section with an empty email and no errors. The trailing empty
 * lambda fills the onForgottenPassword parameter.
 */
@Composable
@Preview
fun PreviewEmailSection() {
  val state = remember { mutableStateOf(SignInViewModel.SignInState(
    loading = false,
    isConfirmed = false,
    email = Email(""),
    isSignInButtonEnabled = true,
    showEmail = false,
    passwordErrorStringId = null,
    emailErrorStringId = null,
    password = "",
    signInStatus = SignInViewModel.SignInStatus.NotSignedIn,
    dialog = SignInViewModel.DialogShowingState.None,
    couldSkip = true,
    isSoftChallenge = false
  )) }
  ATAppTheme {
    EmailPasswordSignInSection(
      state = state,
      onEmailChanged = {},
      onPasswordChanged = {},
      continueAction = {}) { }
  }
}

/**
 * Shows the normal flow. Because couldSkip is true the skip link appears, and because
 * isSoftChallenge is false the sign-up prompt appears instead of the switch-account one.
 */
@Composable
@Preview
fun PreviewSignIn() {
  val state = remember { mutableStateOf(SignInViewModel.SignInState(
    loading = false,
    isConfirmed = false,
    email = Email(""),
    isSignInButtonEnabled = true,
    showEmail = false,
    passwordErrorStringId = null,
    emailErrorStringId = null,
    password = "",
    signInStatus = SignInViewModel.SignInStatus.NotSignedIn,
    dialog = SignInViewModel.DialogShowingState.None,
    couldSkip = true,
    isSoftChallenge = false
  )) }
  ATAppTheme {
    SignIn(state = state)
  }
}

/**
 * Shows the soft-challenge flow with a sample email. couldSkip is false, so no skip link is drawn;
 * the "verify" title, the bold email message and the switch-account prompt are shown instead.
 */
@Composable
@Preview
fun PreviewVerify() {
  val state = remember { mutableStateOf(SignInViewModel.SignInState(
    loading = false,
    isConfirmed = false,
    email = Email("test@test.com"),
    isSignInButtonEnabled = true,
    showEmail = false,
    passwordErrorStringId = null,
    emailErrorStringId = null,
    password = "",
    signInStatus = SignInViewModel.SignInStatus.NotSignedIn,
    dialog = SignInViewModel.DialogShowingState.None,
    couldSkip = false,
    isSoftChallenge = true
  )) }
  ATAppTheme {
    SignIn(state = state)
  }
}

/**
 * Every callback defaults to a no-op, so callers such as the previews can pass only state. Padding
 * is applied before verticalScroll, so the content scrolls inside a fixed padded frame. The scroll
 * lets the whole stack fit on short screens or when the keyboard is open.
 */
@Composable
fun SignIn(
  state: State<SignInViewModel.SignInState>,
  onEmailChanged: (Email) -> Unit = {},
  onPasswordChanged: (String) -> Unit = {},
  onFacebookSignInClick: () -> Unit = {},
  onGoogleSignInClick: () -> Unit = {},
  continueAction: () -> Unit = {},
  onForgottenPassword: () -> Unit = {},
  onCreateAccount: () -> Unit = {},
  onSwitchAccount: () -> Unit = {},
  onSkip: () -> Unit = {},
  onClickEvent: (SignInTrackingUseCase.TrackingState) -> Unit = {}
) {
  Column(
    modifier = Modifier
      .background(color = MaterialTheme.colors.background)
      .padding(dimensionResource(R.dimen.large_margin))
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The title resource is chosen from the flag: for example, isSoftChallenge true gives
    // R.string.verify, and false gives R.string.sign_in.
    val title = if (state.value.isSoftChallenge) R.string.verify else R.string.sign_in
    Text(
      text = stringResource(title),
      color = MaterialTheme.colors.uiTitle,
      style = MaterialTheme.typography.regularDiscovery
    )
    if (state.value.isSoftChallenge) {
      // The non-breaking space keeps the bold email on the same line as the lead-in text, so it is
      // not wrapped away from it.
      val message = buildAnnotatedString {
        append(stringResource(R.string.verify_again))
        append("\u00A0")
        withStyle(
          SpanStyle(
            color = MaterialTheme.colors.uiTitle,
            fontSize = MaterialTheme.typography.mediumPrius.fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = MaterialTheme.typography.mediumPrius.fontFamily
          )
        ) {
          append(state.value.email.value)
        }
      }
      Text(
        text = message,
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.standard_margin))
          .testTag("sign_in.texts.soft_challenge_text"),
        color = MaterialTheme.colors.uiBlack,
        style = MaterialTheme.typography.prius
      )
    }
    // The social buttons come before the divider and the credential fields in both layouts. The
    // small Spacer sits between the Facebook button's bottom padding and the divider.
    SocialSignInSection(onGoogleSignInClick, onFacebookSignInClick)
    Spacer(Modifier.size(dimensionResource(R.dimen.x_small_margin)))
    OrDivider()
    EmailPasswordSignInSection(state, onEmailChanged, onPasswordChanged, continueAction, onForgottenPassword)
    // The skip link depends only on couldSkip and is independent of the soft-challenge flag. The
    // prompt below it is picked from isSoftChallenge alone.
    if (state.value.couldSkip) SkipButton(onSkip)
    if (state.value.isSoftChallenge) SwitchAccountPrompt(onSwitchAccount) else SignUpPrompt(onCreateAccount)
    TermsOfUseAndPrivacyPolicyTextSection(onClickEvent)
  }
}
/**
 * Wraps the two ColumnScope sections in their own Column so they can also be used outside SignIn,
 * as PreviewEmailSection does. The primary button's label switches to "continue" in a soft
 * challenge. Its enabled flag comes only from isSignInButtonEnabled, not from the error ids.
 */
@Composable
fun EmailPasswordSignInSection(
  state: State<SignInViewModel.SignInState>,
  onEmailChanged: (Email) -> Unit,
  onPasswordChanged: (String) -> Unit,
  continueAction: () -> Unit,
  onForgottenPassword: () -> Unit
) {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    EmailSection(state, onEmailChanged)
    PasswordSection(state, onPasswordChanged, continueAction)
    Spacer(Modifier.size(dimensionResource(R.dimen.medium)))
    // height is set before the top padding, so the padding is taken out of the fixed button height
    // rather than added to it. The test tag is attached last and covers the padded area.
    ATPrimaryButton(
      modifier = Modifier.height(dimensionResource(R.dimen.x_large_button_height))
        .fillMaxWidth().padding(top = dimensionResource(R.dimen.large)).testTag("sign_in.buttons.sign_in"),
      title = if (state.value.isSoftChallenge) stringResource(R.string.continueText) else stringResource(R.string.sign_in),
      enabled = state.value.isSignInButtonEnabled,
      values = PaddingValues(vertical = dimensionResource(R.dimen.small_padding)),
      onClick = { continueAction.invoke() })
    ATSecondaryButton(
      modifier = Modifier.height(dimensionResource(R.dimen.x_large_button_height))
        .fillMaxWidth().padding(top = dimensionResource(R.dimen.large)).testTag("sign_in.buttons.forgot_password"),
      title = stringResource(R.string.signIn_forgotPassword),
      contentPadding = PaddingValues(vertical = dimensionResource(R.dimen.small_padding)),
      onClick = { onForgottenPassword.invoke() })
  }
}

/**
 * A centred, clickable text used as a low-emphasis skip action. The clickable modifier is on the
 * Text, so only the text itself, not the full-width Box, responds to taps.
 */
@Composable
private fun SkipButton(onSkip: () -> Unit) {
  Box(
    modifier = Modifier
      .padding(dimensionResource(R.dimen.standard_margin))
      .fillMaxWidth(),
    contentAlignment = Alignment.Center
  ) {
    Text(
      text = stringResource(R.string.skip_register),
      modifier = Modifier.clickable { onSkip.invoke() }.testTag("sign_in.buttons.skip"),
      style = MaterialTheme.typography.button
    )
  }
}

/**
 * Stacks the Google and Facebook buttons. The first button has only top padding; the second has
 * vertical padding, so it also leaves space below before the divider that follows in SignIn.
 */
@Composable
fun SocialSignInSection(onGoogleSignInClick: () -> Unit, onFacebookSignInClick: () -> Unit) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    ATSocialButton(
      modifier = Modifier
        .padding(top = dimensionResource(R.dimen.large_margin))
        .height(dimensionResource(R.dimen.large_button_height))
        .testTag("sign_in.buttons.google_button"),
      title = stringResource(R.string.log_in_with_google),
      contentPadding = PaddingValues(
        horizontal = dimensionResource(R.dimen.standard_margin),
        vertical = dimensionResource(R.dimen.small_padding)
      ),
      painter = painterResource(R.drawable.ic_google),
      onClick = { onGoogleSignInClick.invoke() }
    )
    ATSocialButton(
      modifier = Modifier
        .padding(vertical = dimensionResource(R.dimen.large_margin))
        .height(dimensionResource(R.dimen.large_button_height))
        .testTag("sign_in.buttons.facebook_button"),
      title = stringResource(R.string.log_in_with_facebook),
      contentPadding = PaddingValues(
        horizontal = dimensionResource(R.dimen.standard_margin),
        vertical = dimensionResource(R.dimen.small_padding)
      ),
      painter = painterResource(R.drawable.ic_facebook),
      onClick = { onFacebookSignInClick.invoke() }
    )
  }
}

/**
 * Mirrors SignUpPrompt for the soft-challenge layout, but centres the label and link vertically.
 * The whole underlined span calls onSwitchAccount regardless of where it is tapped.
 */
@Composable
fun SwitchAccountPrompt(onSwitchAccount: () -> Unit) {
  Row(
    modifier = Modifier.padding(top = dimensionResource(R.dimen.large_margin)),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = stringResource(R.string.not_you) + "\u00A0",
      color = MaterialTheme.colors.onBackground,
      style = MaterialTheme.typography.phantom
    )
    val linksAnnotatedString = buildAnnotatedString {
      withStyle(
        SpanStyle(
          color = MaterialTheme.colors.blueLink,
          fontSize = MaterialTheme.typography.phantom.fontSize,
          fontStyle = MaterialTheme.typography.phantom.fontStyle,
          fontFamily = MaterialTheme.typography.phantom.fontFamily,
          textDecoration = TextDecoration.Underline
        )
      ) {
        append(stringResource(R.string.switch_account))
      }
    }
    ClickableText(
      text = linksAnnotatedString,
      modifier = Modifier.testTag("sign_in.buttons.switch_account"),
      onClick = { onSwitchAccount.invoke() })
  }
}

/**
 * Builds the legal sentence from a format resource with the two link words filled in. It then
 * finds each word with indexOf to style it and to hit-test taps. indexOf returns the first match,
 * so if a link word also appears earlier in the sentence, both the styling and the tap area land
 * on that earlier text.
 */
@Composable
fun TermsOfUseAndPrivacyPolicyTextSection(onClickEvent: (SignInTrackingUseCase.TrackingState) -> Unit) {
  val uriHandler = LocalUriHandler.current
  val terms = stringResource(R.string.terms_of_use)
  val privacyPolicy = stringResource(R.string.privacy_policy)
  val fullText =
    stringResource(
      R.string.sign_in_terms_of_use_and_privacy_policy_text,
      terms,
      privacyPolicy
    )
  val startIndexOfTerms = fullText.indexOf(terms)
  val startIndexOfPrivacyPolicy = fullText.indexOf(privacyPolicy)
  // For example, a 12-character terms text found at index 20 gives a styled range of 20 up to 32.
  val endIndexOfTerms = startIndexOfTerms + terms.length
  val endIndexOfPrivacyPolicy = startIndexOfPrivacyPolicy + privacyPolicy.length
  val linkColor = MaterialTheme.colors.blueLink

  val linksAnnotatedString = AnnotatedString(
    text = fullText,
    spanStyles = listOf(
      AnnotatedString.Range(
        item = SpanStyle(
          color = linkColor,
          fontFamily = MaterialTheme.typography.prius.fontFamily,
          textDecoration = TextDecoration.Underline,
        ),
        start = startIndexOfTerms,
        end = endIndexOfTerms
      ),
      AnnotatedString.Range(
        item = SpanStyle(
          color = linkColor,
          fontFamily = MaterialTheme.typography.prius.fontFamily,
          textDecoration = TextDecoration.Underline,
        ),
        start = startIndexOfPrivacyPolicy,
        end = endIndexOfPrivacyPolicy
      )
    )
  )
  // Tap offsets are matched with inclusive ranges, and the terms range is checked first, so an
  // offset inside both goes to terms; offsets outside both do nothing. Each branch reports a
  // tracking state through onClickEvent and then opens a fixed web page through the platform URI
  // handler.
  ClickableText(text = linksAnnotatedString,
    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.large_margin)).testTag("sign_in.texts.terms"),
    style = MaterialTheme.typography.prius.copy(color = MaterialTheme.colors.onBackground),
    onClick = { offset ->
      when (offset) {
        in startIndexOfTerms..endIndexOfTerms -> {
          onClickEvent(SignInTrackingUseCase.TrackingState.TermsClicked)
          uriHandler.openUri("https://www.carsales.example/terms-of-use?origin=android")
        }

        in startIndexOfPrivacyPolicy..endIndexOfPrivacyPolicy -> {
          onClickEvent(SignInTrackingUseCase.TrackingState.PrivacyClicked)
          uriHandler.openUri("https://www.carsales.example/mobile/privacypolicy.html?origin=android")
        }
      }
    })
}
