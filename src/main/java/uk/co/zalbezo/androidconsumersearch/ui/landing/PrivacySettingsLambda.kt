package uk.co.zalbezo.androidconsumersearch.ui.landing

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.privacysettings.PrivacySettings

/**
 * Navigation destination content that shows the privacy settings screen
 */
internal val privacySettingsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PrivacySettingsBackHandler()
}

/**
 * The privacy settings destination's content; back from it ends the onboarding (OnboardingNavHost).
 */
@Composable
internal fun PrivacySettingsBackHandler() {
    PrivacySettings()
}
