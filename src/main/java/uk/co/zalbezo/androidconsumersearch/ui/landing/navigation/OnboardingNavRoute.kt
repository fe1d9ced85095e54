/*
 * Names the onboarding screens that can be navigated between.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.navigation

enum class OnboardingNavRoute {
    Carousel,
    Notifications,
    ComScore,
    PrivacySettings
}
