/*
 * Sends analytics for the two-factor sign-up intro screen. Each method passes one page view or
 * button action to the accounts tracker and returns whatever that call returns. The class holds no
 * state of its own.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.multiplatform.tracking.Tracking

class TwoFactorSignUpScreenViewModel(
    dispatcherProvider: DispatcherProvider,
    private val trackingAccounts: Tracking.Accounts,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    fun onScreenViewed() =
        trackingAccounts.twoFactorSetUpPageViewed()

    fun setUpTwoFactorAuthenticationButtonTrack() =
        trackingAccounts.twoFactorSetUpTwoFactorAuthentication()

    fun skipForNowButtonTrack() =
        trackingAccounts.twoFactorSetUpSkipForNow()
}
