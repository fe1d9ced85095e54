/*
 * Finishes a sign-in by storing the profile in preferences and posting SIGN_IN_COMPLETED with a
 * two-factor action. Only when no user was logged in beforehand does it also fire the post-sign-in
 * events, optionally pass the credential to be saved, and call setupBrazeNotification. The login
 * flag is read before anything is stored, so that branch reflects the state before this call.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Credential
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SaveCredentialRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils

class SignInUseCase(
    private val application: ConsumerSearchApplication,
    private val appPreferences: AppPreferences,
    private val eventBus: EventBus,
    private val saveCredentialRepository: SaveCredentialRepository
) {

    fun execute(
        userProfile: UserProfile,
        username: String,
        password: String?,
        saveToCloud: Boolean,
        requireTwoFactor: TwoFactorAction
    ) {
        // This is read before storeUserProfile writes the new values.
        val wasUserLoggedIn = appPreferences.isUserLoggedIn
        storeUserProfile(userProfile, username)
        // The profile's twoFactorAvailable flag was just saved. If the preference reports
        // two-factor as available, listeners get NONE; otherwise they get the caller's
        // requireTwoFactor.
        notifySignInCompleted((if (appPreferences.isTwoFactorAvailable) TwoFactorAction.NONE else requireTwoFactor))

        // When a user was already logged in, the call stops after storing the profile and
        // notifying.
        if (!wasUserLoggedIn) {
            runPostSignInTasks()
            if(saveToCloud) {
                // The password may be null and is passed on unchanged.
                saveCredentialRepository.execute(Credential(username, password))
            }
            application.setupBrazeNotification()
        }

    }

    private fun storeUserProfile(
        userProfile: UserProfile,
        username: String
    ) {
        appPreferences.saveUserEmailAddress(username)
        // The database id and the email-verified flag both come from embedded.accountSummary.
        appPreferences.saveURSDatabaseId(userProfile.embedded.accountSummary.databaseId)
        appPreferences.saveUserToken(userProfile.userToken)
        appPreferences.saveEmailVerified(userProfile.embedded.accountSummary.isEmailVerified)
        appPreferences.saveTwoFactorAvailable(userProfile.twoFactorAvailable)
    }

    private fun notifySignInCompleted(action: TwoFactorAction) {
        eventBus.activateSystemEvent(
            SystemEvent.SIGN_IN_COMPLETED,
            EventBus.createEventParam(EventKey.TWO_FACTOR_ACTION, action)
        )
    }

    /**
     * The list request without valuation, the garage sync flagged as from sign-in, and the
     * registration event always fire, in that order.
     */
    private fun runPostSignInTasks() {
        eventBus.activateSystemEvent(SystemEvent.REQUEST_GET_MYCAR_LIST, EventBus.createEventParam(EventKey.WITH_VALUATION, false))
        eventBus.activateSystemEvent(SystemEvent.START_GARAGE_SYNC, EventBus.createEventParam(EventKey.FROM_SIGN_IN, true))
        eventBus.activateSystemEvent(SystemEvent.FCM_REGISTRATION_COMPLETE)

        val localMyCar = MyCarUtils.convertToMyCar(appPreferences.myVehicle)
        // The car stored in preferences is sent for adding only when it converts to a non-null
        // value that has no myCarId yet.
        if (localMyCar != null && localMyCar.myCarId == null) {
            eventBus.activateSystemEvent(SystemEvent.REQUEST_ADD_MY_CAR, EventBus.createEventParam(EventKey.MY_CAR, localMyCar))
        }
    }
}
