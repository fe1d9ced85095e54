/*
 * Carries the username, token, optional password and two-factor context between screens. It is
 * Serializable so it can travel in a Bundle under SCREEN_INFO_KEY.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import java.io.Serializable

internal data class TwoFactorSignInScreenInfo(
  val username: String,
  val userToken: String,
  val password: String?,
  val saveToCloud: Boolean,
  val twoFactorAction: TwoFactorAction,
  val twoFactorJourneyType: TwoFactorJourneyType,
) : Serializable {
  companion object {
    const val SCREEN_INFO_KEY = "TwoFactorSignInScreenInfo"
  }
}
