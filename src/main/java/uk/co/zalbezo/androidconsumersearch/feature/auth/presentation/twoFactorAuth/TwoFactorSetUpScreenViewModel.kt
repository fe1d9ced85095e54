/*
 * Forwards the two-factor set-up screen's view and button events to the accounts tracker, one
 * tracking call per event, and keeps no state of its own.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.multiplatform.tracking.Tracking

/**
 * The dispatcher provider only supplies the base view model's coroutine context, and nothing here
 * launches a coroutine.
 */
class TwoFactorSetUpScreenViewModel(
    dispatcherProvider: DispatcherProvider,
    private val trackingAccounts: Tracking.Accounts,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    fun onScreenViewed() = trackingAccounts.twoFactorSetUpPageViewed()

    fun setUpTwoFactorAuthenticationButtonTrack() =
        trackingAccounts.twoFactorSetUpTwoFactorAuthentication()

    fun skipForNowButtonTrack() = trackingAccounts.twoFactorSetUpSkipForNow()
}
