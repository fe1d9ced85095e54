/*
 * Returns true only when the email's value exactly equals the stored user email address.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

class SignInSoftChallengeValidationUseCase(private val appPreferences: AppPreferences) {

    fun execute(email: Email): Boolean {
        return email.value == appPreferences.userEmailAddress
    }
}
