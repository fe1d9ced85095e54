/*
 * Hosts the Compose two-factor sign-in screen inside a fragment. When the screen reports
 * completion, its result is handed back to the caller through the fragment result API.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.design.compose.theme.ATAppTheme

internal class TwoFactorSignInFragment :
  BaseFragment(),
  SystemEventListener {
  companion object {
    /**
     * Puts the screen info into the fragment arguments under SCREEN_INFO_KEY, so the screen info
     * must be serializable.
     */
    fun create(twoFactorSignInInfo: TwoFactorSignInScreenInfo) =
      TwoFactorSignInFragment().apply {
        arguments =
          bundleOf(
            TwoFactorSignInScreenInfo.SCREEN_INFO_KEY to twoFactorSignInInfo,
          )
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val composeView = ComposeView(requireContext())
    return composeView.apply {
      setContent {
        ATAppTheme {
          Surface {
            // Each completion sets the result under the request key "TwoFactorSignInRequestKey",
            // with the result stored under "TwoFactorSignInResultKey". The caller must listen with
            // these same keys to receive it.
            TwoFactorSignInScreen(
              onSignInComplete = { result: TwoFactorSignInResult ->
                this@TwoFactorSignInFragment.setFragmentResult(
                  "TwoFactorSignInRequestKey",
                  bundleOf("TwoFactorSignInResultKey" to result),
                )
              },
            )
          }
        }
      }
    }
  }
}
