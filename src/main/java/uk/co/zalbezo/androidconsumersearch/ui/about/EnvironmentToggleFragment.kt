/*
 * Lets the user switch the app's network environment from a radio-style selector. When the view is
 * created, the four options are shown, the one matching the stored config is preselected, and a
 * change listener is attached. Each change saves the chosen config through
 * EnvironmentConfigProvider, recolours the status bar to that config's colour, and signs out a
 * logged-in user with a short toast. The option list's order ties selector indices to configs, so
 * the labels, the preselected index and the listener's lookup all depend on it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentEnvironmentToggleBinding
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler
import uk.co.zalbezo.design.SelectorOption

class EnvironmentToggleFragment : BaseFragment() {

    private lateinit var binding: FragmentEnvironmentToggleBinding
    var logoutHandler = LogoutHandler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnvironmentToggleBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEnvironmentToggle()
    }

    private fun applyStatusBarColor(selectedOption: EnvironmentData) {
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse;
        // with no attached activity, the window is null and nothing is applied.
        val statusBarColor = Color.parseColor(selectedOption.networkConfig.statusBarColor)
        activity?.window?.statusBarColor = statusBarColor
    }

    private fun setupEnvironmentToggle() {
        val options = listOf(
            EnvironmentData("Prod", NetworkConfig.PROD),
            EnvironmentData("Preprod", NetworkConfig.PREPROD),
            EnvironmentData("Local", NetworkConfig.LOCAL),
            EnvironmentData("Automation", NetworkConfig.AUTOMATION)
        )

        // Labels are mapped in list order, so selector index i stands for options[i] in the
        // listener below.
        binding.environmentRadioGroup.setOptions(options.map { SelectorOption(it.displayText, null) })

        // Yields -1 when the stored config matches none of the four options.
        val initialIndex = options.indexOfFirst { it.networkConfig == EnvironmentConfigProvider.getNetworkConfig() }

        binding.environmentRadioGroup.setSelectedIndex(initialIndex)

        binding.environmentRadioGroup.setOnChangeListener { index ->
            val selectedEnvironmentData = options[index]
            EnvironmentConfigProvider.saveNetworkConfig(selectedEnvironmentData.networkConfig)
            applyStatusBarColor(selectedEnvironmentData)
            logoutIfSignedIn()
        }
    }

    private fun logoutIfSignedIn() {
        // A null application or null preferences count as not logged in, so neither a logout nor a
        // toast happens.
        if (application?.applicationPreferences?.isUserLoggedIn() == true) {
            logoutHandler.logout(application, false)
            Toast.makeText(
                requireContext(),
                "Signed out",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
