/*
 * These are fixed tag strings for the error screen's four elements, so UI tests can find each one.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

object TwoFactorSignInErrorScreenTestTags {
    const val ErrorPageTitle = "error-page-title"
    const val TopDescription = "top-description"
    const val ContactUsButton = "contact-us-button"
    const val ErrorBanner = "error-banner"
}
