package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.privacysettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import uk.co.zalbezo.androidconsumersearch.databinding.PrivacySettingsFragmentContainerBinding
import uk.co.zalbezo.androidconsumersearch.ui.privacy.PrivacySettingsManagerFragment

@Composable
fun PrivacySettings() {
    // Inflates the container layout once and reruns the block on each recomposition.
    AndroidViewBinding(PrivacySettingsFragmentContainerBinding::inflate) {
        bindPrivacySettingsFragment()
    }
}

/**
 * Calls onViewCreated on the fragment already placed in the container, passing the binding root
 * and no saved state; fails with a cast exception if another fragment type is hosted.
 */
private fun PrivacySettingsFragmentContainerBinding.bindPrivacySettingsFragment() {
    (onboardingFragmentContainer.fragment as PrivacySettingsManagerFragment).onViewCreated(
        root,
        null
    )
}
