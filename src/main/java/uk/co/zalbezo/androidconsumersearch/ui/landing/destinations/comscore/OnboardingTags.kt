/*
 * Holds the test tag strings for onboarding UI elements, read through the tags property, as
 * ComScoreOnboarding does for COMSCORE_ICON. Each constant has a different tag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore

enum class OnboardingTags(val tags: String) {
    CAROUSEL_TEXT("carousel-screen"),
    PRIMARY_BUTTON("accept-button"),
    SECONDARY_BUTTON("more-info-button"),
    ZALBEZO_LOGO("zalbezo-logo"),
    ONBOARDING_ANIMATION("onboarding-animation"),
    BOTTOM_NOTIFICATION("bottom-notification"),
    TOP_NOTIFICATION("top-notification"),
    HEART_ICON("heart-icon"),
    COMSCORE_ICON("onboarding-phone-and-cookie"),
    ONBOARDING_HEADER_IMAGE("onboarding-header-image"),
}
