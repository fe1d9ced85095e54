/*
 * Enumerates the four onboarding carousel pages, each carrying a fixed lowercase label string.
 */
package uk.co.zalbezo.androidconsumersearch.ui.onboarding

enum class OnboardingCarouselState(val trackingLabel: String) {
    FIND_YOUR_PERFECT_CAR("findyourperfectcar"),
    EASILY_COMPARE("easilycompare"),
    BUY_WITH_CONFIDENCE("buywithconfidence"),
    NEVER_MISS_A_DEAL("nevermissadeal");
}
