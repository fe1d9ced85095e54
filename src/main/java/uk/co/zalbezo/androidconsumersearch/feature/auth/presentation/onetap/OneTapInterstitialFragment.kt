/*
 * Hosts a Compose loading screen while a One Tap sign-in runs, and turns each state from
 * OneTapInterstitialViewModel into one UI action: a dialog, a navigation, a toast, a launched
 * intent sender or a fragment result. onCreate registers the event-bus listener and the
 * activity-result launcher before any view exists and tells the view model the page opened.
 * onDestroy undoes both registrations. Results from the launcher, the password dialog and the
 * error dialog all flow back into the view model as callbacks, and the fragment reports when it
 * has acted on the One Tap result or shown a dialog.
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
import androidx.compose.runtime.getValue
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
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.onetap.OneTapInterstitialViewModel.State
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin.SignInFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.LoginInterstitialScreen
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.dialog.askpassword.ATAskPasswordDialog
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.theme.ATAppTheme

/**
 *  Shows a loading screen while the Google One Tap sign-in is in progress
 *  and reacts to the resulting sign-in state.
 */
class OneTapInterstitialFragment : BaseFragment() {

    private val viewModel: OneTapInterstitialViewModel by viewModel()

    lateinit var binding: BasicComposeViewBinding

    /**
     * Nullable so onDestroy can unregister and drop it; every launch goes through ?. and is
     * skipped once it is null.
     */
    private var signInLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Only this event reaches onEvent, where it is forwarded to the view model as a dismissed
     * soft-challenge error.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent> = mutableListOf(
        SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus?.registerEventListener(this)

        // registerForActivityResult has to run before the fragment starts, which is why it is in
        // onCreate; the result is handed straight to the view model.
        signInLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            viewModel::onOneTapActivityResult
        )
        viewModel.onPageOpened()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BasicComposeViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate.
        eventBus?.removeEventListener(this)

        signInLauncher?.unregister()
        signInLauncher = null
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        super.onEvent(event, eventParams)
        if (event == SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED) {
            viewModel.onSoftChallengeErrorDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checking email and forgotten password navigate with the activity's manager, while
        // showLoginError navigates with parentFragmentManager.
        val parentFm = requireActivity().supportFragmentManager

        binding.container.setContent {
            ATAppTheme {
                // Recomposes whenever the view model's state flow emits.
                val state by viewModel.state.collectAsState()

                Surface {
                    LoginInterstitialScreen(
                        state.credential.username,
                        stringResource(if (viewModel.isSoftChallenge) R.string.verifying else R.string.signing_in),
                        true
                    )
                }

                // Keyed on state, so the block runs again for each new state value, while an equal
                // value does not restart it.
                LaunchedEffect(state) {
                    when (val successState = state) {
                        is State.AskPassword -> {
                            showAskPasswordDialog()
                        }

                        is State.CheckEmail -> {
                            parentFm.navigateToCheckYourEmail()
                        }

                        is State.ForgetPassword -> {
                            parentFm.navigateToForgotPassword()
                        }

                        is State.Failed -> {
                            // A cancellation suppresses only the toast: with userHasCancelled true
                            // and no soft-challenge failure, the user is still sent back to
                            // sign-in silently.
                            showLoginError(
                                showErrorMessage = !successState.userHasCancelled,
                                successState.message.asString(resources),
                                successState.signInSoftChallengeFailed,
                            )
                        }

                        is State.GoogleOneTapSignInResult -> {
                            // Any exception from building or launching the request is treated as a
                            // failed sign-in with the default message, so a toast appears and
                            // sign-in is shown.
                            try {
                                signInLauncher?.launch(
                                    IntentSenderRequest.Builder(successState.beginSignInResult.pendingIntent.intentSender).build()
                                )
                            } catch (e: Exception) {
                                showLoginError(true)
                            }
                            // Reported whether the launch succeeded or threw.
                            viewModel.onOneTapResultConsumed()
                        }

                        is State.LoggedIn -> with(successState) {
                            // Passes the login result data to whichever caller listens for
                            // LoginRequestKey.
                            setFragmentResult("LoginRequestKey", bundleOf("LoginResultKey" to resultData))
                        }

                        else -> {
                            // no-op
                        }
                    }
                }
            }
        }
    }

    private fun showLoginError(
        showErrorMessage: Boolean,
        message: String? = null,
        signInSoftChallengeFailed: Boolean = false,
    ) {
        // The default text is used only for the toast; the dialog branch below uses the raw
        // message or an empty string.
        val error = message ?: getString(R.string.something_wrong_login_manually)

        // Returns early, so on a soft-challenge failure there is neither a toast nor navigation.
        if (signInSoftChallengeFailed) {
            // A failed soft challenge shows an error dialog instead of returning to sign-in
            showSignInErrorDialog(message ?: "")
            return
        }

        fun navigateToSignIn() {
            val parentFm = parentFragmentManager
            parentFm.navigateToSignIn()
        }

        // The toast depends on both the flag and non-blank text, but navigation to sign-in happens
        // either way.
        if (showErrorMessage && error.isNotBlank()) {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }

        navigateToSignIn()
    }

    private fun showAskPasswordDialog() {
        // The view-model flag blocks a second dialog if AskPassword is delivered again, and
        // onDialogShow is reported after the dialog is shown.
        if (!viewModel.isViewShowingDialog) {
            ATAskPasswordDialog(
                viewModel::onAskPasswordDialogConfirmed,
                viewModel::onAskPasswordDialogCanceled,
                viewModel::onForgetPassword
            ).show(
                /* fm = */ requireActivity().supportFragmentManager,
                /* tag = */ "password-entry"
            )
            viewModel.onDialogShow()
        }
    }

    private fun showSignInErrorDialog(message: String) {
        val eventType = SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED
        val title = R.string.error

        // The same event goes in both event arguments, matching the single event this fragment
        // listens for.
        ATDialogFactory.showAlertDialog(
            title,
            message,
            eventType,
            eventType,
            requireActivity().supportFragmentManager
        )
        // Reported here because this path returns before any navigation happens.
        viewModel.onOneTapResultConsumed()
    }

    /**
     * Each navigation helper pops the back stack before launching the next screen full screen.
     */
    private fun FragmentManager.navigateToCheckYourEmail() {
        FragmentHelper.popBackStack(this)
        FragmentHelper.launchFragmentFullScreen(this, CheckYourEmailScreenFragment())
    }

    private fun FragmentManager.navigateToForgotPassword() {
        FragmentHelper.popBackStack(this)
        FragmentHelper.launchFragmentFullScreen(this, ForgotPasswordScreenFragment())
    }

    private fun FragmentManager.navigateToSignIn() {
        FragmentHelper.popBackStack(this)
        FragmentHelper.launchFragmentFullScreen(this, SignInFragment())
    }
}
