/*
 * Hosts a Compose registration form inside a fragment view and forwards email, password and
 * marketing-option edits to RegisterViewModel, calling register when the user continues. The view
 * model's state drives both the form and a "signing in" interstitial shown while loading. A second
 * collector, active only while the view is at least STARTED, watches the same state. On sign-in it
 * posts the result under "SignInRequestKey". On an error dialog state it shows an alert and then
 * reports back to the view model.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.BasicComposeViewBinding
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.RegisterViewModel.DialogShowingState
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.RegisterViewModel.SignInStatus
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.ui.Register
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.AnimateInterstitialScreen
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.design.compose.theme.ATAppTheme

class CreateAccountFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: BasicComposeViewBinding
    private val viewModel: RegisterViewModel by viewModel()
    lateinit var registration: RegistrationContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = BasicComposeViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, so returning from the back stack calls it again.
        viewModel.onPageOpened()
        binding.container.setContent {
            // Each new state value recomposes both the form and the interstitial below.
            val state = viewModel.state.collectAsState()
            ATAppTheme {
                Surface {
                    Register(
                        state = state,
                        onUpdateEmail = viewModel::updateEmail,
                        onUpdatePassword = viewModel::updatePassword,
                        onUpdateMarketingOption = viewModel::updateMarketingOptions,
                        onContinue = {
                            viewModel.register()
                        }
                    )

                    // Placed after Register in the same Surface so it draws over the form while
                    // loading is true, echoing the typed email.
                    AnimateInterstitialScreen(
                        visible = state.value.loading,
                        phantomText = state.value.email.value,
                        title = stringResource(R.string.signing_in),
                        showPadlock = false
                    )
                }
            }
        }
        // Collection stops below STARTED and restarts on return. A restart receives the current
        // state again, so a state that is still SignedIn posts the result again.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    if (state.signInStatus is SignInStatus.SignedIn) {
                        setFragmentResult(
                            "SignInRequestKey",
                            bundleOf("SignInResultKey" to (state.signInStatus.result))
                        )
                    } else if (state.dialog is DialogShowingState.Error) {
                        val title =
                            state.dialog.title.asString(resources)
                        ATDialogFactory.showAlertDialog(
                            title,
                            state.dialog.message.asString(resources),
                            fragmentManager()
                        )
                        // Lets the view model clear the error; otherwise every later emission
                        // still holding it would open another dialog.
                        viewModel.onCredentialErrorShown()
                    }
                }
            }
        }
    }
}
