/*
 * Shows a progress screen during one-tap sign-in and turns each state from the view model into a
 * dialog, a screen change, a launched intent sender or a fragment result. onCreate registers the
 * fragment on the event bus, registers the result launcher whose callback goes back into the view
 * model, and tells the view model the page opened; onDestroy undoes both registrations. The
 * Compose content collects viewModel.state, and a LaunchedEffect keyed on that state runs once for
 * each distinct value. A dismissed error alert comes back through the event bus, not through a
 * callback.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.onetap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.BasicComposeViewBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.CheckYourEmailScreenFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ForgotPasswordScreenFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin.SignInFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.SignInInterstitialScreen
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.dialog.askpassword.ATAskPasswordDialog
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.theme.ATAppTheme

class SignInOneTapInterstitialFragment : BaseFragment(), SystemEventListener {

    private val viewModel: OneTapInterstitialViewModel by viewModel()


    /**
     * Nullable so onDestroy can unregister and drop it; launch calls are skipped while it is null.
     */
    private var signInLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    lateinit var binding: BasicComposeViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onEvent receives SIGN_IN_ERROR_DIALOG_DISMISSED; paired with the removal in
        // onDestroy.
        eventBus?.registerEventListener(this)

        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started. The result goes straight to the view model, which then emits the
        // next state.
        signInLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            viewModel::onOneTapActivityResult,
        )
        // Runs on every onCreate, so also when the fragment is recreated while keeping the same
        // view model.
        viewModel.onPageOpened()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BasicComposeViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus?.removeEventListener(this)
        signInLauncher?.unregister()
        signInLauncher = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation helpers get the activity's fragment manager, but handleSignInFailure uses
        // parentFragmentManager instead.
        val fragmentManager = requireActivity().supportFragmentManager
        binding.container.setContent {
            ATAppTheme {
                val state = viewModel.state.collectAsState()
                Surface {
                    SignInInterstitialScreen(
                        state.value.credential.username,
                        stringResource(
                            if (viewModel.isSoftChallenge) {
                                R.string.verifying
                            } else {
                                R.string.signing_in
                            },
                        ),
                        true,
                    )
                }
                // The block restarts only when state.value changes; a new value equal to the
                // previous one does not run it again.
                LaunchedEffect(state.value) {
                    when (val currentState = state.value) {
                        is OneTapInterstitialViewModel.State.AskPassword -> showAskPasswordDialog()
                        is OneTapInterstitialViewModel.State.CheckEmail ->
                            navigateToCheckYourEmail(
                                fragmentManager,
                            )

                        is OneTapInterstitialViewModel.State.ForgetPassword ->
                            navigateToForgotPassword(
                                fragmentManager,
                            )

                        is OneTapInterstitialViewModel.State.Failed -> handleSignInFailure(
                            showErrorMessage = !currentState.userHasCancelled,
                            message = currentState.message.asString(resources),
                            softSignInFailed = currentState.signInSoftChallengeFailed,
                        )

                        is OneTapInterstitialViewModel.State.LoggedIn -> setFragmentResult(
                            "SignInRequestKey",
                            bundleOf("SignInResultKey" to currentState.resultData),
                        )

                        is OneTapInterstitialViewModel.State.GoogleOneTapSignInResult -> {
                            // Any exception from launching the intent sender is handled as a
                            // failure with the default message and no soft-challenge dialog.
                            try {
                                signInLauncher?.launch(
                                    IntentSenderRequest
                                        .Builder(currentState.beginSignInResult.pendingIntent.intentSender)
                                        .build(),
                                )
                            } catch (e: Exception) {
                                handleSignInFailure(showErrorMessage = true)
                            }
                            // Called after both success and failure, so the view model can leave
                            // this state.
                            viewModel.onOneTapResultConsumed()
                        }

                        else -> { /* do nothing */ }
                    }
                }
            }
        }
    }

    override fun getEventsToListenFor(): MutableList<SystemEvent> = mutableListOf(
        SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED,
    )

    /**
     * Only the dismissal event from the soft-challenge alert is forwarded; other events just reach
     * the base implementation.
     */
    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        super.onEvent(event, eventParams)
        if (event == SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED) {
            viewModel.onSoftChallengeErrorDismissed()
        }
    }

    /**
     * A soft-challenge failure keeps this screen and shows an alert; any other failure may show a
     * toast and then swaps in SignInFragment. Example: a Failed state with userHasCancelled true
     * gives showErrorMessage false, so there is no toast but navigation still happens.
     */
    private fun handleSignInFailure(
        showErrorMessage: Boolean,
        message: String? = null,
        softSignInFailed: Boolean = false,
    ) {
        // The default text is used only on the non-soft path; the alert gets message, or an empty
        // string when it is null.
        val errorMessage = message ?: getString(R.string.something_wrong_sign_in_manually)
        if (softSignInFailed) {
            showSignInErrorDialog(message ?: "")
        } else {
            // A message that is blank when resolved suppresses the toast but not the navigation.
            if (showErrorMessage && errorMessage.isNotBlank()) {
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
            navigateToSignIn(parentFragmentManager)
        }
    }

    private fun showAskPasswordDialog() {
        // The view model flag stops a second password dialog when the effect runs again, for
        // example after recreation; onDialogShow reports the dialog once it is shown.
        if (!viewModel.isViewShowingDialog) {
            // Confirm, cancel and forgot-password actions are all passed to the view model, which
            // emits the next state.
            val askPasswordDialog = ATAskPasswordDialog(
                viewModel::onAskPasswordDialogConfirmed,
                viewModel::onAskPasswordDialogCanceled,
                viewModel::onForgetPassword,
            )
            askPasswordDialog.show(requireActivity().supportFragmentManager, "password-entry")
            viewModel.onDialogShow()
        }
    }

    private fun showSignInErrorDialog(message: String) {
        // Both event arguments are SIGN_IN_ERROR_DIALOG_DISMISSED, so whichever one the dialog
        // posts, onEvent passes it to onSoftChallengeErrorDismissed.
        ATDialogFactory.showAlertDialog(
            R.string.error,
            message,
            SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED,
            SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED,
            requireActivity().supportFragmentManager,
        )
        // Marks the failure as handled so the view model can move off this state while the alert
        // stays open.
        viewModel.onOneTapResultConsumed()
    }

    private fun navigateToCheckYourEmail(fragmentManager: FragmentManager) {
        // Popping first removes this interstitial from the back stack before the new screen opens,
        // so Back does not return to it.
        FragmentHelper.popBackStack(fragmentManager)
        FragmentHelper.launchFragmentFullScreen(fragmentManager, CheckYourEmailScreenFragment())
    }

    private fun navigateToForgotPassword(fragmentManager: FragmentManager) {
        FragmentHelper.popBackStack(fragmentManager)
        FragmentHelper.launchFragmentFullScreen(fragmentManager, ForgotPasswordScreenFragment())
    }

    private fun navigateToSignIn(fragmentManager: FragmentManager) {
        FragmentHelper.popBackStack(fragmentManager)
        FragmentHelper.launchFragmentFullScreen(fragmentManager, SignInFragment())
    }
}
