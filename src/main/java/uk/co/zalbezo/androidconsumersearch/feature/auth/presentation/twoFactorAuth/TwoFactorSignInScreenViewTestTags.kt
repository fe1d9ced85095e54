package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

/**
 * These strings are matched by UI tests through Modifier.testTag, so renaming one breaks any test
 * that looks it up.
 */
object TwoFactorSignInScreenViewTestTags {

    // region Core
    const val Banner = "banner"
    const val InputField = "input-field"
    const val InputFieldTitle = "input-field-title"
    // endregion

    // region Action Buttons
    const val ContinueButton = "continue-button"
    const val ResendButton = "resend-button"
    // endregion

    // region Descriptions
    const val PrivacyNoticeText = "privacy-notice-text"
    // endregion
}
