/*
 * Gives the two-factor sign-in error screen its state and its tracking. The failure details are
 * read once from the saved state. They feed a fixed state of message, page title and help link,
 * which nothing here updates afterwards. The screen's contact-us and first-view callbacks pick an
 * analytics event from the failure reason and the parsed journey type.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInFailureReason
import uk.co.zalbezo.androidconsumersearch.navigation.ATWebUrlHandler
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.design.compose.views.link.LinkItem
import uk.co.zalbezo.multiplatform.tracking.Tracking

internal class TwoFactorSignInErrorScreenViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val resourcesWrapper: ResourcesWrapper,
  private val urlHandler: ATWebUrlHandler,
  private val dispatcherProvider: DispatcherProvider,
  private val trackingAccounts: Tracking.Accounts,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

  /**
   * Construction throws IllegalStateException when the saved state has no entry under this key, so
   * whatever opens the screen must put one there first.
   */
  private val screenInfo =
    savedStateHandle.get<TwoFactorSignInErrorScreenInfo>(
      "TwoFactorSignInErrorScreenInfo",
    ) ?: throw IllegalStateException(
      "Saved state handler should container a value of TwoFactorSignInErrorScreenInfo",
    )

  /**
   * The state is built once and is only exposed read-only through state. The help link's click
   * handler opens whatever url it is given in the web view.
   */
  private val mutableState =
    MutableStateFlow(
      TwoFactorSignInErrorState(
        message = screenInfo.message,
        helpLink =
          LinkItem(
            linkText = resourcesWrapper.getString(R.string.two_factor_get_help),
            link = "https://www.vehicle-market.example/secure/two-factor/faqs",
            onLinkClicked = { url -> urlHandler.openWebView(url) },
          ),
        pageTitle = screenInfo.errorPageTitle,
      ),
    )

  /**
   * Keeps onScreenViewed from logging the page-viewed event more than once for this ViewModel
   * instance, however many times it is called.
   */
  private var hasViewed = false

  val state: StateFlow<TwoFactorSignInErrorState> = mutableState

  fun onContactUsClicked() {
    // The event comes from the reason, and the journey comes from screenInfo. For example, with
    // AccountLocked the locked-account contact-us event is sent, and then the contact page opens.
    when (screenInfo.reason) {
      TwoFactorSignInFailureReason.AccountLocked ->
        trackingAccounts
          .twoFactorChallenge(
            journey = TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType),
          ).twoFactorAccountLockedErrorContactUs()

      TwoFactorSignInFailureReason.ResendCodeExceeded ->
        trackingAccounts
          .twoFactorChallenge(
            journey = TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType),
          ).twoFactorResendCodeExceededErrorContactUs()
    }
    // Runs after the tracking call for either reason, so the page opens whichever event was
    // logged.
    urlHandler.openWebView("https://www.vehicle-market.example/contact-us")
  }

  fun onScreenViewed() {
    // The flag is set before tracking, so a second call returns without logging anything.
    if (hasViewed.not()) {
      hasViewed = true
      when (screenInfo.reason) {
        TwoFactorSignInFailureReason.AccountLocked ->
          trackingAccounts
            .twoFactorChallenge(
              journey = TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType),
            ).twoFactorAccountLockedErrorPageViewed()
        TwoFactorSignInFailureReason.ResendCodeExceeded ->
          trackingAccounts
            .twoFactorChallenge(
              journey = TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType),
            ).twoFactorResendCodeExceededErrorPageViewed()
      }
    }
  }

  /**
   * helpLink is nullable and pageTitle defaults to an empty string, so a state can be built with
   * only a message.
   */
  data class TwoFactorSignInErrorState(
    val message: String,
    val helpLink: LinkItem?,
    val pageTitle: String = "",
  )
}
