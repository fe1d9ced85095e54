/*
 * Drives the sign-in screen's navigation. Callers pass in a login result, and it either sends the
 * user to a two-factor step or runs the login use case and signals completion. All state is one
 * navigation value in a StateFlow, which the view collects, acts on, and then resets through
 * onNavigationConsumed. handleTwoFactorLoginResult depends on handleLoginResult having run first,
 * because the username, password and cloud-save flag come from the stored earlier result.
 * onViewCreated copies the constructor flags into the shared login session, and onCleared closes
 * the injected scope.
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
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.LoginResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.LoginSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorLoginResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInFailureReason
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.LoginUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorJourneyType
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInErrorScreenInfo
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

class LoginActivityViewModel(
    private val loginScope: Scope,
    private val appPreferences: AppPreferences,
    private val loginSession: LoginSession,
    private val registrationContext: RegistrationContext,
    private val isSoftSignInChallenge: Boolean,
    private val loginUseCase: LoginUseCase,
    private val abTestManager: ABTestManager
) : ViewModel() {

    /**
     * The default navigation is OneTapInterstitial, so the first collector sees that destination
     * before any login result arrives.
     */
    private val mutableViewState = MutableStateFlow(LoginViewState())
    val viewState: StateFlow<LoginViewState> = mutableViewState

    /**
     * This is kept so the two-factor stage can reuse the first stage's credentials, and each call
     * to handleLoginResult overwrites it.
     */
    private var lastLoginResult: LoginResult? = null

    fun handleLoginResult(result: LoginResult) {
        lastLoginResult = result

        // Both the A/B test flag and the profile's two-factor availability must be true. If either
        // is false, login completes immediately with the first-stage profile.
        if (
            abTestManager.isTestEnabled(ActiveABTest.TWO_FACTOR_AUTHENTICATION_PHASE_ONE) &&
            result.userProfile.twoFactorAvailable
        ) {
            mutableViewState.update {
                it.copy(
                    navigation = Navigation.TwoFactorLogin(
                        userName = result.username,
                        userToken = result.userProfile.userToken
                    )
                )
            }
        } else {
            // The first-stage profile is committed here. In the two-factor path, committing waits
            // until the second stage supplies its own profile.
            loginUseCase.execute(
                result.userProfile,
                result.username,
                result.password,
                result.saveToCloud
            )

            mutableViewState.update { it.copy(navigation = Navigation.FinishSignIn) }
        }
    }

    fun handleTwoFactorLoginResult(twoFactorResult: TwoFactorLoginResult) {
        when (twoFactorResult) {
            is TwoFactorLoginResult.Success -> {
                // If no earlier result was stored, the use case is skipped but navigation still
                // moves to FinishSignIn.
                lastLoginResult?.let { loginResult ->
                    loginUseCase.execute(
                        twoFactorResult.userProfile,
                        loginResult.username,
                        loginResult.password,
                        loginResult.saveToCloud
                    )
                }
                mutableViewState.update { it.copy(navigation = Navigation.FinishSignIn) }
            }

            is TwoFactorLoginResult.Failed -> {
                // The reason is mapped by enum constant name, and Kotlin's valueOf throws
                // IllegalArgumentException if TwoFactorSignInFailureReason has no constant with
                // that name.
                mutableViewState.update {
                    it.copy(
                        navigation = Navigation.TwoFactorLoginError(
                            TwoFactorSignInErrorScreenInfo(
                                TwoFactorSignInFailureReason.valueOf(twoFactorResult.reason.name),
                                twoFactorResult.message,
                                "", // the login-era result carries no page title
                                TwoFactorJourneyType.SignIn
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The scope is closed together with the view model, so objects resolved from it should not
        // be used after clearing.
        loginScope.close()
    }

    fun onNavigationConsumed() {
        // Resetting to None makes each destination a one-shot event, so a view that collects again
        // does not navigate a second time.
        mutableViewState.update { it.copy(navigation = Navigation.None) }
    }

    fun onViewCreated() {
        loginSession.registrationContext = registrationContext
        loginSession.isSignInSoftChallenge = isSoftSignInChallenge
        if (isSoftSignInChallenge) {
            // A missing stored email becomes an Email wrapping an empty string rather than null.
            loginSession.email = Email(appPreferences.userEmailAddress ?: "")
        }
    }

    data class LoginViewState(
        val navigation: Navigation = Navigation.OneTapInterstitial
    )

    /**
     * These are one-off destinations for the view, and None means nothing is pending.
     */
    sealed class Navigation {
        object None : Navigation()
        object OneTapInterstitial : Navigation()
        object FinishSignIn : Navigation()
        data class TwoFactorLogin(
            val userName: String,
            val userToken: String?
        ) : Navigation()

        data class TwoFactorLoginError(
            val info: TwoFactorSignInErrorScreenInfo
        ) : Navigation()
    }
}
