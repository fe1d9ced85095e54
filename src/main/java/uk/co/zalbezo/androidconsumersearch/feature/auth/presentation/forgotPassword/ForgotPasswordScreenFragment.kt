/*
 * Presents the forgot-password flow as Compose content inside a view-binding container, with
 * ForgotPasswordViewModel holding all state. onViewCreated reports the page opening, collects the
 * view model's state and renders the email form, whose callbacks go back into the view model. A
 * loading screen overlays the form while a request runs. The state's dialog field drives one-off
 * effects, either an error alert or navigation to CheckYourEmailScreenFragment, and each run of
 * that effect ends with dialogHasShown.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.BasicComposeViewBinding
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ui.ForgotPasswordScreen
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.AnimateInterstitialScreen
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.theme.ATAppTheme

class ForgotPasswordScreenFragment : BaseFragment() {

    private val viewModel by viewModel<ForgotPasswordViewModel>()

    lateinit var binding: BasicComposeViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BasicComposeViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is called before the Compose content is set, so it fires again each time the view
        // is recreated.
        viewModel.onPageOpened()
        binding.container.setContent {
            // The State object itself, not its value, goes to ForgotPasswordScreen, so that
            // composable reads the latest value on each recomposition.
            val state = viewModel.state.collectAsState()

            ATAppTheme {
                Surface {
                    ForgotPasswordScreen(
                        state = state,
                        onEmailChanged = viewModel::onUpdateEmail,
                        onClickAction = viewModel::onResetPassword,
                    )

                    // It is declared after the form inside the Surface, so it draws on top. It is
                    // visible only while loading is true and echoes the entered email.
                    AnimateInterstitialScreen(
                        visible = state.value.loading,
                        phantomText = state.value.email.value,
                        title = stringResource(R.string.sending_email),
                        showPadlock = false
                    )
                }


            }

            //dialog
            val dialog = state.value.dialog
            // The effect is keyed on the dialog value, so it reruns only when dialog changes. A
            // value equal to the previous key neither shows the alert again nor navigates twice.
            LaunchedEffect(dialog) {
                when (dialog) {
                    ForgotPasswordViewModel.DialogShowingState.None -> Unit
                    is ForgotPasswordViewModel.DialogShowingState.Error -> ATDialogFactory.showAlertDialog(
                        dialog.title.asString(resources),
                        dialog.message.asString(resources),
                        fragmentManager()
                    )

                    is ForgotPasswordViewModel.DialogShowingState.Success -> FragmentHelper.launchFragmentFullScreen(
                        requireActivity().supportFragmentManager,
                        CheckYourEmailScreenFragment()
                    )
                }
                // This runs after every branch, including None. It comes straight after the alert
                // or navigation call returns, not when the user dismisses the alert.
                viewModel.dialogHasShown()

            }
        }
    }
}
