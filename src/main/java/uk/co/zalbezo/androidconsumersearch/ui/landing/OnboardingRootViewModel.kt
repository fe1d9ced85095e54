/*
 * Drives the onboarding flow by working out which screen comes next and publishing it as a
 * StateFlow of UIState. The UI reads that state and then clears it with onNavigationConsumed. The
 * first state comes from the stored onboarding state. UI callbacks call advanceFrom with the route
 * just left, and resolveNextState picks the next route from stored preferences and consent. When
 * no step is left, finishOnboarding stores SEEN and sends the navigator to sign-in or the main
 * screen. signInShown is shared by these paths so that finishOnboarding does not open sign-in a
 * second time.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingRootViewModel.UIState.Navigation
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingRootViewModel.UIState.None
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingRootViewModel.UIState.OnboardingFinished
import uk.co.zalbezo.androidconsumersearch.ui.landing.navigation.OnboardingExitNavRoute
import uk.co.zalbezo.androidconsumersearch.ui.landing.navigation.OnboardingNavRoute
import uk.co.zalbezo.androidconsumersearch.ui.landing.navigation.OnboardingNavigator
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences

class OnboardingRootViewModel(
    private val onboardingPreferences: OnboardingPreferences,
    private val comScoreConsentHandler: ComScoreConsentHandler,
    private val signInRepository: SignInRepository,
    private val navigator: OnboardingNavigator,
) : ViewModel() {

    /**
     * Declared before the init block, so it already exists when markSeenAndProceed writes to it
     * during construction.
     */
    private val mutableState: MutableStateFlow<UIState> = MutableStateFlow(createInitialState())

    /**
     * Set whenever sign-in is opened. finishOnboarding reads it to choose the main screen instead
     * of opening sign-in again.
     */
    private var signInShown: Boolean = false

    /**
     * SEEN and SEEN_BUT_UPDATED start as finished, NOT_SEEN starts at the carousel, and any other
     * stored value starts with nothing pending.
     */
    private fun createInitialState(): UIState = when (onboardingPreferences.onboardingState) {
        OnboardingState.SEEN,
        OnboardingState.SEEN_BUT_UPDATED,
        -> OnboardingFinished

        OnboardingState.NOT_SEEN -> Navigation(OnboardingNavRoute.Carousel)
        else -> None
    }

    fun showOnboardingScreens(): Boolean = !onboardingPreferences.hasSeenOnboarding()

    /**
     * None means no navigation is pending and also serves as the "no next step" result of
     * resolveNextState. Navigation carries the next route, and OnboardingFinished marks the end.
     */
    sealed interface UIState {
        object None : UIState

        data class Navigation(val destination: OnboardingNavRoute) : UIState

        object OnboardingFinished : UIState
    }

    val state: StateFlow<UIState> = mutableState

    init {
        // If the onboarding updated, let's just say they've seen it
        if (onboardingPreferences.onboardingState == OnboardingState.SEEN_BUT_UPDATED) {
            // Runs during construction, so a logged-in user is sent to the main screen and any
            // other user to sign-in before the UI has collected anything.
            markSeenAndProceed()
        }
    }

    fun onGetStarted() = advanceFrom(OnboardingNavRoute.Carousel)

    /**
     * The ComScore route always resolves to PrivacySettings.
     */
    fun onMoreInfo() = advanceFrom(OnboardingNavRoute.ComScore)

    /**
     * Opens sign-in and also advances past the carousel, so the flow already holds the next
     * onboarding step, or has finished, behind the sign-in screen.
     */
    fun onSignInFromCarousel() {
        navigateToSignIn(isOnboardingFinished = false)
    }

    fun onNotificationsPermissionRequestFinished() {
        // Stored first so that a later advance from the carousel skips the Notifications step.
        onboardingPreferences.setAcknowledgedNotificationsPermission()
        advanceFrom(OnboardingNavRoute.Notifications)
    }

    fun onNavigationConsumed() {
        // Clearing to None stops the same Navigation from being handled twice. It also replaces
        // OnboardingFinished.
        mutableState.value = None
    }

    /**
     * True only for that exact route name; null gives false.
     */
    fun shouldHandleOnboardingNavBack(currentRoute: String?): Boolean = currentRoute == "PrivacySettings"

    private fun navigateToSignIn(isOnboardingFinished: Boolean) {
        signInShown = true
        navigator.navigate(OnboardingExitNavRoute.SignInScreen)
        if (!isOnboardingFinished) {
            advanceFrom(OnboardingNavRoute.Carousel)
        }
    }

    private fun resolveNextState(currentRoute: OnboardingNavRoute): UIState {
        val shouldSeeConsent = comScoreConsentHandler.consentPermission == ConsentOption.UNKNOWN_CONSENT
        // For example, leaving the carousel with notifications not acknowledged gives
        // Notifications, whatever the consent. With notifications acknowledged and consent
        // unknown, it gives ComScore. With consent already known, it gives None, which finishes
        // onboarding.
        return when {
            currentRoute == OnboardingNavRoute.Carousel && !onboardingPreferences.acknowledgedNotificationsPermission -> Navigation(OnboardingNavRoute.Notifications)

            currentRoute == OnboardingNavRoute.Carousel && shouldSeeConsent -> Navigation(OnboardingNavRoute.ComScore)

            currentRoute == OnboardingNavRoute.Notifications && shouldSeeConsent -> Navigation(OnboardingNavRoute.ComScore)

            currentRoute == OnboardingNavRoute.ComScore -> Navigation(OnboardingNavRoute.PrivacySettings)

            else -> None
        }
    }

    /**
     * When there is no next step, finishOnboarding runs instead of the assignment below, so the
     * value left in the flow is OnboardingFinished.
     */
    private fun advanceFrom(currentRoute: OnboardingNavRoute) {
        val nextState = resolveNextState(currentRoute)
        if (nextState == None) {
            finishOnboarding()
        } else {
            mutableState.value = nextState
        }
    }

    /**
     * Writes SEEN without touching the flow, then exits to the main screen or to sign-in depending
     * on login.
     */
    private fun markSeenAndProceed() {
        onboardingPreferences.onboardingState = OnboardingState.SEEN
        if (signInRepository.isUserLoggedIn()) {
            finishOnboarding()
        } else {
            navigateToSignIn(isOnboardingFinished = true)
        }
    }

    /**
     * Public, so the UI can end onboarding directly. Example: a user who tapped sign-in on the
     * carousel has signInShown true and goes to MainScreen at the end, even while still logged
     * out.
     */
    fun finishOnboarding() {
        onboardingPreferences.onboardingState = OnboardingState.SEEN
        mutableState.value = OnboardingFinished
        if (!signInRepository.isUserLoggedIn() && !signInShown) {
            navigateToSignIn(isOnboardingFinished = true)
        } else {
            navigator.navigate(OnboardingExitNavRoute.MainScreen)
        }
    }
}
