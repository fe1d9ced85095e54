/*
 * Keeps the user token, the email-verified flag and the two-factor flag in TraderPreferences, and
 * mirrors them in one state flow that observers collect. The constructor seeds the flow from the
 * stored values. Each save or remove method writes the preference first and then replaces the flow
 * value with a copy that changes only that field, so the stored state and the observed state stay
 * in step.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

class SignInRepository(private val traderPreferences: TraderPreferences) {

    private val stateFlow: MutableStateFlow<SignInState>

    init {
        // Reads all three values only once, here at construction, so later preference changes made
        // outside this class are not reflected.
        stateFlow = MutableStateFlow(
            SignInState(
                userToken = traderPreferences.getString(KEY_USER_TOKEN, null),
                isEmailVerified = traderPreferences.getBoolean(KEY_EMAIL_VERIFIED),
                isTwoFactorAvailable = traderPreferences.getBoolean(KEY_TWO_FACTOR_AVAILABLE, false)
            )
        )
    }

    /**
     * Returns the mutable flow as a read-only StateFlow. The getters below read its current value
     * rather than the preferences.
     */
    fun getState(): StateFlow<SignInState> {
        return stateFlow
    }

    fun getUserToken(): String? {
        return stateFlow.value.userToken
    }

    fun isEmailVerified(): Boolean {
        return stateFlow.value.isEmailVerified
    }

    fun isTwoFactorAvailable(): Boolean {
        return stateFlow.value.isTwoFactorAvailable
    }

    fun isUserLoggedIn(): Boolean {
        return stateFlow.value.isUserSignedIn
    }

    fun removeEmailAddressVerifiedStatus() {
        traderPreferences.remove(KEY_EMAIL_VERIFIED)
        stateFlow.value = stateFlow.value.copy(isEmailVerified = false)
    }

    fun removeTwoFactorAvailableStatus() {
        traderPreferences.remove(KEY_TWO_FACTOR_AVAILABLE)
        stateFlow.value = stateFlow.value.copy(isTwoFactorAvailable = false)
    }

    fun removeUserToken() {
        traderPreferences.remove(KEY_USER_TOKEN)
        stateFlow.value = stateFlow.value.copy(userToken = null)
    }

    fun saveEmailVerified(emailVerified: Boolean) {
        traderPreferences.saveBoolean(KEY_EMAIL_VERIFIED, emailVerified)
        stateFlow.value = stateFlow.value.copy(isEmailVerified = emailVerified)
    }

    fun saveTwoFactorAvailable(twoFactorAvailable: Boolean) {
        traderPreferences.saveBoolean(KEY_TWO_FACTOR_AVAILABLE, twoFactorAvailable)
        stateFlow.value = stateFlow.value.copy(isTwoFactorAvailable = twoFactorAvailable)
    }

    /**
     * Saving any token makes isUserSignedIn true, and removeUserToken sets it back to null.
     */
    fun saveUserToken(userToken: String) {
        traderPreferences.saveString(KEY_USER_TOKEN, userToken)
        stateFlow.value = stateFlow.value.copy(userToken = userToken)
    }

    companion object {
        private const val KEY_USER_TOKEN = "UserToken"
        private const val KEY_EMAIL_VERIFIED = "keyEmailVerified"
        private const val KEY_TWO_FACTOR_AVAILABLE = "TwoFactorAvailable"
    }

}
