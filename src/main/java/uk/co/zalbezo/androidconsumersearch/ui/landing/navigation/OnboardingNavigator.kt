/*
 * Turns onboarding exit routes into system events on the event bus. The navigate method maps each
 * route to a launch method, and each launch method fires one event. The sign-in event also carries
 * the registration journey.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.navigation

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class OnboardingNavigator(private val eventBus: EventBus) {

    fun launchMainActivity() {
        eventBus.activateSystemEvent(SystemEvent.LAUNCH_MAIN_ACTIVITY)
    }

    fun launchSignInActivity() {
        // Attaches the landing screen as the registration context, keyed by its event key.
        val bundle = mapOf(
            EventKey.REGISTRATION_CONTEXT to RegistrationJourney.LANDING_SCREEN
        )

        eventBus.activateSystemEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY, bundle)
    }

    fun navigate(onboardingNavRoute: OnboardingExitNavRoute) {
        when (onboardingNavRoute) {
            OnboardingExitNavRoute.SignInScreen -> launchSignInActivity()
            OnboardingExitNavRoute.MainScreen -> launchMainActivity()
        }
    }
}
