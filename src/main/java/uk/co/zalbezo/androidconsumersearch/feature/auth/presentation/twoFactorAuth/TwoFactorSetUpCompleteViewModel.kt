/*
 * Passes the events of the two-factor set-up complete screen to the accounts tracking object. Each
 * method makes one tracking call, and the class keeps no state of its own.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.multiplatform.tracking.Tracking

/**
 * dispatcherProvider is not a property; its coroutine context is used only in the supertype call.
 */
class TwoFactorSetUpCompleteViewModel(
    dispatcherProvider: DispatcherProvider,
    private val trackingAccounts: Tracking.Accounts,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    fun onContinueTrack() {
        trackingAccounts.twoFactorSetUpCompleteContinue()
    }

    fun onScreenViewedTrack() {
        trackingAccounts.twoFactorSetUpCompletePageViewed()
    }
}
