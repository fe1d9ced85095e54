/*
 * Models the outcome of two-factor set-up as one of two cases. Success carries the profile, the
 * credentials and the follow-up TwoFactorAction. Failed carries a failure reason, a message, an
 * error page title and the journey type. Because the parent is sealed, a when over it covers both
 * cases without an else.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorJourneyType
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile

sealed class TwoFactorSetUpResult : Serializable {
    /**
     * password is nullable, so a Success may carry no password.
     */
    data class Success(
        val userProfile: UserProfile,
        val username: String,
        val password: String?,
        val saveToCloud: Boolean,
        val requireTwoFactor: TwoFactorAction
    ) : TwoFactorSetUpResult()

    data class Failed(
        val reason: TwoFactorSignInFailureReason,
        val message: String,
        val errorPageTitle: String,
        val twoFactorJourneyType: TwoFactorJourneyType,
    ) : TwoFactorSetUpResult()
}
