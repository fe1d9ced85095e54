/*
 * Holds the login state in a StateFlow seeded from stored preferences. Each mutator writes the
 * preference first and then publishes a copied LoginState, so observers of state and the stored
 * values stay in step. The getters read the current flow value, not the preferences.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

class LoginRepository(private val preferences: TraderPreferences) {
    /**
     * Read from preferences only once, at construction; later changes to these keys made outside
     * this class are not picked up.
     */
    private val mutableState = MutableStateFlow(
        LoginState(
            userToken = preferences.getString("UserToken", null),
            isEmailVerified = preferences.getBoolean("keyEmailVerified"),
        )
    )

    /**
     * Exposed read-only, so only the methods below can change the state.
     */
    val state: StateFlow<LoginState> = mutableState
    val userToken: String? get() = mutableState.value.userToken
    val isEmailVerified: Boolean get() = mutableState.value.isEmailVerified
    val isUserLoggedIn: Boolean get() = mutableState.value.isUserLoggedIn

    fun removeEmailAddressVerifiedStatus() {
        preferences.remove("keyEmailVerified")

        // Published as false, although the stored key is removed rather than set to false.
        mutableState.value = mutableState.value.copy(isEmailVerified = false)
    }

    fun removeUserToken() {
        preferences.remove("UserToken")

        mutableState.value = mutableState.value.copy(userToken = null)
    }

    fun saveEmailVerified(emailVerified: Boolean) {
        preferences.saveBoolean("keyEmailVerified", emailVerified)

        mutableState.value = mutableState.value.copy(isEmailVerified = emailVerified)
    }

    fun saveUserToken(userToken: String) {
        preferences.saveString("UserToken", userToken)

        mutableState.value = mutableState.value.copy(userToken = userToken)
    }
}
