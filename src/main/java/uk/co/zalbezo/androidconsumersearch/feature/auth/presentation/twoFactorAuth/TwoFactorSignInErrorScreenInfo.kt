/*
 * Carries the failure reason, message, page title and journey type to the error screen, and is
 * Serializable so bundleOf can put it in fragment arguments under SCREEN_INFO_KEY.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInFailureReason

data class TwoFactorSignInErrorScreenInfo(
    val reason: TwoFactorSignInFailureReason,
    val message: String,
    val errorPageTitle: String,
    val twoFactorJourneyType: TwoFactorJourneyType
) : Serializable {
    companion object {
        const val SCREEN_INFO_KEY = "TwoFactorSignInErrorScreenInfo"
    }
}
