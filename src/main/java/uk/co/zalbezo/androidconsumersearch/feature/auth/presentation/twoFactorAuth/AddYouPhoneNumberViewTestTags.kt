/*
 * Test tag strings that locate the phone field, send-code button and privacy notice.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

object AddYouPhoneNumberViewTestTags {
    const val PhoneNumberTextField = "phone-number-textField"
    const val SendCodeButton = "send-code"
    const val PrivacyNoticeText = "privacy-notice-text"
}
