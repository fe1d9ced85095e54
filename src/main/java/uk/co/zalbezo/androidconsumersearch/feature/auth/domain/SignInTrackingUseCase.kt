/*
 * Maps sign-in, registration and account events from the UI to analytics calls on a tracking
 * repository. A caller passes a TrackingState to execute, which reads the session's soft-challenge
 * flag to pick a flow label and then calls at most one repository method. Provider-carrying states
 * compare their string with each SignInType's trackingName. One-tap, forgot-password and
 * switch-account states instead carry a nested enum that selects the call. The flag is read on
 * every call, so the label follows the session as it changes.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInTrackingRepository
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType

class SignInTrackingUseCase(
  private val repository: SignInTrackingRepository,
  private val signInSession: SignInSession
) {

  /**
   * Both labels are built before dispatch, even for events that ignore them. For example, with
   * isSignInSoftChallenge true, PrivacyClicked records trackPrivacyClicked("re-auth"), while
   * RegisterFailed records trackRegisterFailed() with no label at all.
   */
  fun execute(state: TrackingState) {
    // Label passed to the regular sign-in, password and legal-link calls.
    val flow = if (signInSession.isSignInSoftChallenge) "re-auth" else "sign-in"
    // Used only by the one-tap branch below, so that interstitial events get their own pair of
    // labels.
    val interstitialFlow =
      if (signInSession.isSignInSoftChallenge) "interstitial-re-auth" else "interstitial-sign-in"
    when (state) {
      TrackingState.SignInPageOpened -> repository.trackOpenSignInPage(flow)
      TrackingState.CreateAccountPageOpened -> repository.trackRegisterScreen()
      TrackingState.RegisteredButtonClicked -> repository.trackRegisterButtonClicked()
      TrackingState.SignInSkipped -> repository.trackSignInSkipped()
      TrackingState.PrivacyClicked -> repository.trackPrivacyClicked(flow)
      TrackingState.TermsClicked -> repository.trackTermsClicked(flow)
      TrackingState.ForgotPasswordButtonClicked -> repository.trackForgotPasswordButtonClicked(flow)
      TrackingState.CreateANewAccount -> repository.trackCreateANewAccountClicked()
      is TrackingState.Requested -> {
        // This when has no else branch, so a provider string that matches no trackingName, such as
        // an empty one, records nothing and raises no error.
        when (state.provider) {
          SignInType.FACEBOOK.trackingName -> repository.trackSignInWithFacebook(flow)
          SignInType.GOOGLE.trackingName -> repository.trackSignInWithGoogle(flow)
          SignInType.ZALBEZO.trackingName -> repository.trackSignInButtonClicked(flow)
        }
      }
      is TrackingState.Succeed -> {
        when (state.provider) {
          SignInType.FACEBOOK.trackingName -> repository.trackFacebookSignInComplete(flow)
          SignInType.GOOGLE.trackingName -> repository.trackGoogleSignInComplete(flow)
          SignInType.ZALBEZO.trackingName -> repository.trackSignInComplete(flow)
        }
      }
      is TrackingState.Failed -> {
        // Mirrors Requested and Succeed, with one failure call per provider, each taking the flow
        // label.
        when (state.provider) {
          SignInType.FACEBOOK.trackingName -> repository.trackFacebookSignInFailed(flow)
          SignInType.GOOGLE.trackingName -> repository.trackGoogleSignInFailed(flow)
          SignInType.ZALBEZO.trackingName -> repository.trackSignInFailed(flow)
        }
      }
      is TrackingState.Connected -> {
        // Only Facebook and Google are tracked here; an Zalbezo provider string records
        // nothing.
        when (state.provider) {
          SignInType.FACEBOOK.trackingName -> repository.trackFacebookAccountConnected()
          SignInType.GOOGLE.trackingName -> repository.trackGoogleAccountConnected()
        }
      }
      is TrackingState.ForgotPassword -> {
        // Only UseAnotherEmail is recorded without the flow label; the other three forgot-password
        // events pass it through.
        when (state.forgotPasswordEvent) {
          TrackingState.ForgotPasswordEvent.UseAnotherEmail -> repository.trackUseDifferentEmail()
          TrackingState.ForgotPasswordEvent.ResendEmail ->
            repository.trackForgottenPasswordResendEmail(flow)
          TrackingState.ForgotPasswordEvent.SendEmail -> repository.trackForgottenPassword(flow)
          TrackingState.ForgotPasswordEvent.PageOpened ->
            repository.trackForgottenPasswordScreen(flow)
        }
      }
      TrackingState.RegisterFailed -> repository.trackRegisterFailed()
      TrackingState.RegisteredSuccessfully -> repository.trackRegisterSucceed()
      is TrackingState.OneTap -> {
        // Every one-tap event uses interstitialFlow rather than flow, so these calls get
        // "interstitial-re-auth" or "interstitial-sign-in".
        when (state.oneTapEvent) {
          TrackingState.OneTapEvent.GoogleAccount ->
            repository.trackOneTapSignInWithGoogleAccount(interstitialFlow)
          TrackingState.OneTapEvent.SavedAccount ->
            repository.trackOneTapSignInWithSavedAccount(interstitialFlow)
          TrackingState.OneTapEvent.Canceled -> repository.trackOneTapSignCancelled(interstitialFlow)
          TrackingState.OneTapEvent.Failed -> repository.trackOneTapSignInFailed(interstitialFlow)
          TrackingState.OneTapEvent.PageOpened -> repository.trackInterstitialPage(interstitialFlow)
        }
      }
      is TrackingState.ReAuthFailed -> {
        // Re-authentication failures take no flow label, and like Connected they cover only
        // Facebook and Google.
        when (state.provider) {
          SignInType.FACEBOOK.trackingName -> repository.trackFacebookReAuthenticateFailed()
          SignInType.GOOGLE.trackingName -> repository.trackGoogleReAuthenticateFailed()
        }
      }
      is TrackingState.SwitchAccount -> {
        when (state.switchAccountEvent) {
          TrackingState.SwitchAccountEvent.Clicked -> repository.trackSwitchAccountClicked()
          TrackingState.SwitchAccountEvent.Successful -> repository.trackSwitchAccountSuccessful()
        }
      }
      // Takes no provider or label, unlike ReAuthFailed above.
      TrackingState.OneTapReAuthenticationFailed -> repository.trackOneTapReAuthenticateFailed()
    }
  }

  /**
   * provider is "" for every object and enum-carrying state. Only the five data classes taking a
   * provider set it, and execute reads it only for those.
   */
  sealed class TrackingState(open val provider: String) {
    object SignInPageOpened : TrackingState("")
    object CreateAccountPageOpened : TrackingState("")
    object RegisteredButtonClicked : TrackingState("")
    object PrivacyClicked : TrackingState("")
    object TermsClicked : TrackingState("")
    object SignInSkipped : TrackingState("")
    object ForgotPasswordButtonClicked : TrackingState("")
    object CreateANewAccount : TrackingState("")
    object OneTapReAuthenticationFailed : TrackingState("")
    object RegisterFailed : TrackingState("")
    object RegisteredSuccessfully : TrackingState("")
    /**
     * Requested, Succeed and Failed are tracked for Facebook, Google and Zalbezo; Connected and
     * ReAuthFailed for Facebook and Google only.
     */
    data class Requested(override val provider: String) : TrackingState(provider)
    data class Succeed(override val provider: String) : TrackingState(provider)
    data class ReAuthFailed(override val provider: String) : TrackingState(provider)
    data class Failed(override val provider: String) : TrackingState(provider)
    data class Connected(override val provider: String) : TrackingState(provider)
    /**
     * These three states pass "" to the base class; their enum field alone decides which
     * repository call execute makes.
     */
    data class OneTap(val oneTapEvent: OneTapEvent) : TrackingState("")
    data class ForgotPassword(val forgotPasswordEvent: ForgotPasswordEvent) : TrackingState("")
    data class SwitchAccount(val switchAccountEvent: SwitchAccountEvent) : TrackingState("")

    /**
     * Each value maps to its own one-tap repository call, all of them taking the interstitial
     * label.
     */
    enum class OneTapEvent {
      GoogleAccount,
      SavedAccount,
      Canceled,
      Failed,
      PageOpened
    }

    enum class ForgotPasswordEvent {
      // Re-send email button
      ResendEmail,
      // The initial email send button
      SendEmail,
      // UI for asking the users email
      UseAnotherEmail,
      // Opened forgot password screen
      PageOpened
    }

    /**
     * Clicked and Successful each record a switch-account call with no flow label.
     */
    enum class SwitchAccountEvent {
      Clicked,
      Successful
    }
  }
}
