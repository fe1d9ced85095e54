/*
 * Shows the two-factor sign-in error screen inside a fragment. onCreateView inflates a binding
 * that holds a Compose container, and onViewCreated sets the themed screen into it. Pressing back
 * pops the fragment manager's back stack. The companion factory stores the screen info in the
 * arguments bundle, but the composable set here is given only the back callback.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.core.os.bundleOf
import uk.co.zalbezo.androidconsumersearch.databinding.BasicComposeViewBinding
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.design.compose.theme.ATAppTheme

class TwoFactorSignInErrorFragment : BaseFragment() {

    lateinit var binding: BasicComposeViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BasicComposeViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because binding is lateinit and reading it before
        // assignment throws.
        binding.container.setContent {
            ATAppTheme {
                Surface {
                    TwoFactorSignInErrorScreen(
                        onBack = { navigateBack() }
                    )
                }
            }
        }
    }

    private fun navigateBack() {
        // Because of the safe call, nothing happens when fragmentManager() returns null.
        fragmentManager()?.popBackStack()
    }

    companion object {
        fun create(screenInfo: TwoFactorSignInErrorScreenInfo) =
            TwoFactorSignInErrorFragment().apply {
                arguments = bundleOf(TwoFactorSignInErrorScreenInfo.SCREEN_INFO_KEY to screenInfo)
            }
    }
}
