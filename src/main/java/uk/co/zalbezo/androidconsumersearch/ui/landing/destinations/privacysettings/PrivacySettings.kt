/*
 * Embeds the privacy settings fragment in Compose: the container layout is inflated once, and each
 * update rebinds that view and replays the fragment's onViewCreated.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.privacysettings

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import uk.co.zalbezo.androidconsumersearch.databinding.PrivacySettingsFragmentContainerBinding
import uk.co.zalbezo.androidconsumersearch.ui.privacy.PrivacySettingsManagerFragment

@Composable
fun PrivacySettings() {
    AndroidView(
        factory = { PrivacySettingsFragmentContainerBinding.inflate(LayoutInflater.from(it)).root },
        update = { PrivacySettingsFragmentContainerBinding.bind(it).bindPrivacySettingsFragment() },
    )
}

private fun PrivacySettingsFragmentContainerBinding.bindPrivacySettingsFragment() {
    // Passes the binding root as the view and null as saved state, so no earlier state is
    // restored.
    onboardingFragmentContainer.getFragment<PrivacySettingsManagerFragment>().onViewCreated(
        root,
        null
    )
}
