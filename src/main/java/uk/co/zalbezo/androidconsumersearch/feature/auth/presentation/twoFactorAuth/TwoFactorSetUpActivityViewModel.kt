/*
 * Maps a two-factor set-up result to a route in its state flow. A failure moves to the error
 * screen. A success first runs the sign-in use case with the result's profile, credentials and
 * flags, then moves to the completion screen. The state starts at the sign-in route.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSetUpResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInUseCase

class TwoFactorSetUpActivityViewModel(
    private val signInUseCase: SignInUseCase,
) : ViewModel() {
    private val mutableState = MutableStateFlow(SetUpViewState())
    val state: StateFlow<SetUpViewState> = mutableState

    fun handleTwoFactorSetUpResult(twoFactorSetUpResult: TwoFactorSetUpResult) {
        when (twoFactorSetUpResult) {
            is TwoFactorSetUpResult.Failed -> mutableState.update {
                it.copy(route = TwoFactorSetUpNavRoutes.TwoFactorErrorScreen)
            }

            is TwoFactorSetUpResult.Success -> {
                // Sign-in runs before the state update, so observers see the completion route only
                // after execute returns.
                signInUseCase.execute(
                    userProfile = twoFactorSetUpResult.userProfile,
                    username = twoFactorSetUpResult.username,
                    password = twoFactorSetUpResult.password,
                    saveToCloud = twoFactorSetUpResult.saveToCloud,
                    requireTwoFactor = twoFactorSetUpResult.requireTwoFactor,
                )

                mutableState.update {
                    it.copy(route = TwoFactorSetUpNavRoutes.TwoFactorSetUpCompleteScreen)
                }
            }
        }
    }

    data class SetUpViewState(
        val route: TwoFactorSetUpNavRoutes = TwoFactorSetUpNavRoutes.SignInScreen,
    )
}
