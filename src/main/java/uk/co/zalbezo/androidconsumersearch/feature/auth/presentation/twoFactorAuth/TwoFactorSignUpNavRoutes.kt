/*
 * Names the three destinations of the two-factor sign-up navigation flow.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

enum class TwoFactorSignUpNavRoutes {
    TwoFactorAuthenticationSignUpScreen,
    AddYourPhoneNumberScreen,
    TypeInYourCodeScreen,
}
