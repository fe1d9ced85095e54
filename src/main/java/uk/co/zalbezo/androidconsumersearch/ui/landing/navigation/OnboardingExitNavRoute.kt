/*
 * Names the two places that leaving onboarding can lead to.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.navigation

enum class OnboardingExitNavRoute {
    SignInScreen,
    MainScreen
}
