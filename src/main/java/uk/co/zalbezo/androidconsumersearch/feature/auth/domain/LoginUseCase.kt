/*
 * Records a completed login in app preferences and announces it to the rest of the app through the
 * event bus. The first-login flag is read before anything is saved, so it reflects the state
 * before this call. The sign-in-completed event then fires on every call. Post-login sync events,
 * the optional cloud credential save and notification setup run only when preferences did not
 * report a logged-in user beforehand, so a repeat login skips them.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Credential
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SaveCredentialRepository
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils

class LoginUseCase(
    private val application: ConsumerSearchApplication,
    private val appPreferences: AppPreferences,
    private val eventBus: EventBus,
    private val saveCredentialRepository: SaveCredentialRepository,
) {

    /**
     * A null password is passed through unchanged into the Credential when saveToCloud is true.
     * The stored email address is the username argument, not a value taken from the profile.
     */
    fun execute(userProfile: UserProfile, username: String, password: String?, saveToCloud: Boolean) {
        val isFirstTimeLogin = !appPreferences.isUserLoggedIn()

        saveLoginDetails(userProfile, username)
        onSignInCompleted()

        if (isFirstTimeLogin) {
            triggerPostLoginEvents()
            if (saveToCloud) {
                saveCredentialRepository.execute(Credential(username, password))
            }
            application.setupBrazeNotification()
        }
    }

    /**
     * Copies the database id, token and email-verified flag from the profile's embedded account
     * summary, so the profile must carry that embedded section.
     */
    private fun saveLoginDetails(userProfile: UserProfile, username: String) {
        appPreferences.saveUserEmailAddress(username)
        appPreferences.saveURSDatabaseId(userProfile.embedded.accountSummary.databaseId)
        appPreferences.saveUserToken(userProfile.userToken)
        appPreferences.saveEmailVerified(userProfile.embedded.accountSummary.isEmailVerified)
    }

    private fun onSignInCompleted() {
        eventBus.activateSystemEvent(SystemEvent.SIGN_IN_COMPLETED)
    }

    /**
     * Requests the car list without valuation, starts a garage sync marked as coming from sign-in,
     * and signals that push registration is complete.
     */
    private fun triggerPostLoginEvents() {
        eventBus.activateSystemEvent(
            SystemEvent.REQUEST_GET_MYCAR_LIST,
            EventBus.createEventParam(EventKey.WITH_VALUATION, false)
        )
        eventBus.activateSystemEvent(
            SystemEvent.START_GARAGE_SYNC,
            EventBus.createEventParam(EventKey.FROM_SIGN_IN, true)
        )
        eventBus.activateSystemEvent(SystemEvent.FCM_REGISTRATION_COMPLETE)

        // A vehicle held in preferences is re-submitted as an add-car request only if it converts
        // to a car and that car has no myCarId yet; a null conversion or an existing id adds
        // nothing.
        val oldCar = MyCarUtils.convertToMyCar(appPreferences.myVehicle)
        if (oldCar != null && oldCar.myCarId == null) {
            eventBus.activateSystemEvent(
                SystemEvent.REQUEST_ADD_MY_CAR,
                EventBus.createEventParam(
                    EventKey.MY_CAR, oldCar
                )
            )
        }
    }
}
