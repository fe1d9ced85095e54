/*
 * Drives the sign-in screen's navigation. The view observes viewState, acts on the Navigation it
 * holds, then calls onNavigationConsumed to reset it to None. onViewCreated copies the launch
 * arguments into the shared SignInSession. handleSignInResult either routes to a two-factor step
 * or completes sign-in through SignInUseCase, and handleTwoFactorSignInResult finishes or reports
 * that step using the stored first-step result. The Koin scope passed in is closed when the
 * ViewModel is cleared.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.scope.Scope
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInErrorScreenInfo
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

class SignInActivityViewModel(
    private val signInScope: Scope,
    private val appPreferences: AppPreferences,
    private val signInSession: SignInSession,
    private val registrationContext: RegistrationContext,
    private val isSoftSignInChallenge: Boolean,
    private val twoFactorAction: TwoFactorAction,
    private val signInUseCase: SignInUseCase,
    private val abTestManager: ABTestManager,
) : ViewModel() {

    private val viewStateFlow = MutableStateFlow(SignInViewState())

    val viewState: StateFlow<SignInViewState> = viewStateFlow

    /**
     * Keeps the first-step result so handleTwoFactorSignInResult can reuse its username, password
     * and saveToCloud; it stays null until handleSignInResult runs.
     */
    private var lastSignInResult: SignInResult? = null

    /**
     * Clearing navigation after the view acts on it means a collector that re-subscribes to the
     * StateFlow does not repeat the same navigation.
     */
    fun onNavigationConsumed() {
        viewStateFlow.update {
            it.copy(navigation = Navigation.None)
        }
    }

    /**
     * Must run before sign-in results arrive, since it fills the shared session that other sign-in
     * code reads.
     */
    fun onViewCreated() {
        signInSession.registrationContext = registrationContext
        signInSession.isSignInSoftChallenge = isSoftSignInChallenge
        signInSession.requireTwoFactor = twoFactorAction
        if (isSoftSignInChallenge) {
            // A soft challenge prefills the stored email address, and an empty string is used when
            // no address is saved.
            signInSession.email = Email(appPreferences.getUserEmailAddress() ?: "")
        }
    }

    fun handleSignInResult(result: SignInResult) {
        lastSignInResult = result
        // Two-factor routing needs both the A/B test to be enabled and the profile to report
        // two-factor as available; if either is false, sign-in completes at once.
        if (
            abTestManager.isTestEnabled(ActiveABTest.TWO_FACTOR_AUTHENTICATION_PHASE_ONE) &&
            result.userProfile.twoFactorAvailable
        ) {
            viewStateFlow.update {
                it.copy(
                    navigation = Navigation.TwoFactorSignIn(
                        result.username,
                        result.userProfile.userToken,
                        result.password,
                        result.saveToCloud,
                        twoFactorAction,
                    ),
                )
            }
        } else {
            signInUseCase.execute(
                result.userProfile,
                result.username,
                result.password,
                result.saveToCloud,
                twoFactorAction,
            )

            viewStateFlow.update { it.copy(navigation = Navigation.FinishSignIn) }
        }
    }

    fun handleTwoFactorSignInResult(twoFactorResult: TwoFactorSignInResult) {
        when (twoFactorResult) {
            is TwoFactorSignInResult.Success -> {
                // If no first-step result was stored, the use case is skipped but navigation still
                // goes to FinishSignIn. NONE is passed because the second factor has already been
                // completed.
                lastSignInResult?.let {
                    signInUseCase.execute(
                        twoFactorResult.userProfile,
                        it.username,
                        it.password,
                        it.saveToCloud,
                        TwoFactorAction.NONE,
                    )
                }
                viewStateFlow.update { it.copy(navigation = Navigation.FinishSignIn) }
            }
            is TwoFactorSignInResult.Failed -> {
                // The failure details are wrapped for an error screen instead of finishing
                // sign-in.
                viewStateFlow.update {
                    it.copy(
                        navigation = Navigation.TwoFactorSignInError(
                            TwoFactorSignInErrorScreenInfo(
                                twoFactorResult.reason,
                                twoFactorResult.message,
                                twoFactorResult.errorPageTitle,
                                twoFactorResult.twoFactorJourneyType,
                            ),
                        ),
                    )
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Closing the scope here ties the lifetime of the sign-in scoped instances to this
        // ViewModel.
        signInScope.close()
    }

    /**
     * The default state starts on OneTapInterstitial, so that is the first navigation the view
     * sees.
     */
    data class SignInViewState(
        val navigation: Navigation = Navigation.OneTapInterstitial,
    )

    /**
     * None is the idle value that onNavigationConsumed sets; the other subclasses are destinations
     * for the view to act on.
     */
    sealed class Navigation {
        object None : Navigation()
        object OneTapInterstitial : Navigation()
        object FinishSignIn : Navigation()
        data class TwoFactorSignIn(
            val userName: String,
            val userToken: String?,
            val password: String?,
            val saveToCloud: Boolean,
            val twoFactorAction: TwoFactorAction,
        ) : Navigation()
        data class TwoFactorSignInError(
            val info: TwoFactorSignInErrorScreenInfo,
        ) : Navigation()
    }
}
