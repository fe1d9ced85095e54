/*
 * Runs the sign-in screen. It draws the Compose form and a loading overlay from the view model's
 * state, and passes each user action back to the view model. A lifecycle-bound collector reads
 * every state change and acts on it: it publishes a fragment result, shows a dialog or navigates.
 * It then calls back to the view model through onNavigationConsumed and onDialogShow. Google
 * sign-in results return through an activity-result launcher. Error-dialog dismissals return
 * through the event bus, which this fragment joins in onCreate and leaves in onDestroy.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.BasicComposeViewBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.CheckYourEmailScreenFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ForgotPasswordScreenFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.CreateAccountFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.AnimateInterstitialScreen
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATPromptNewDialog
import uk.co.zalbezo.androidconsumersearch.ui.dialog.askpassword.ATAskPasswordDialog
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData

class SignInFragment : BaseFragment(), SystemEventListener {

    private val viewModel: SignInViewModel by viewModel()
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BasicComposeViewBinding

    /**
     * Registered as a property initializer because the activity-result API needs registration
     * before the fragment is started. The raw result of the Google sign-in activity goes to the
     * view model as it is.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.signInWithGoogle(result)
        }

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
        viewModel.onViewCreated()

        binding.container.setContent {
            // collectAsState recomposes this content on each emission of the state flow, and the
            // content reads it as state.value.
            val state = viewModel.state.collectAsState()

            ATAppTheme {
                Surface {
                    SignIn(
                        state = state,
                        onEmailChanged = viewModel::updateEmail,
                        onPasswordChanged = viewModel::updatePassword,
                        onFacebookSignInClick = { viewModel.signInWithFacebook(this@SignInFragment) },
                        onGoogleSignInClick = ::onGoogleSignInAction,
                        continueAction = viewModel::signIn,
                        onForgottenPassword = viewModel::onForgetPassword,
                        onCreateAccount = viewModel::onCreateANewAccountClicked,
                        onSwitchAccount = ::switchAccount,
                        onSkip = viewModel::onSkip,
                        onClickEvent = viewModel::trackEvent,
                    )

                    // Drawn over the form in the same Surface and shown only while loading. The
                    // email appears only when showEmail is set, and the title switches to the
                    // verifying text for a soft challenge.
                    AnimateInterstitialScreen(
                        visible = state.value.loading,
                        phantomText = if (state.value.showEmail) state.value.email.value else "",
                        title = if (state.value.isSoftChallenge) {
                            stringResource(id = R.string.verifying)
                        } else {
                            stringResource(id = R.string.signing_in)
                        },
                        showPadlock = false,
                        exitDuration = state.value.loadingAnimationDuration.toInt()
                    )
                }
            }
        }

        // Collects only while the view is at least STARTED. Each restart first gets the current
        // state again, so the actions below must not repeat when the same state is delivered
        // twice.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    val signInStatus = state.signInStatus
                    val navigation = state.navigation

                    // The branches are checked in order, so each emission triggers one action at
                    // most. For example, an emission that carries both a dialog and a navigation
                    // only shows the dialog. The navigation is handled on a later emission, once
                    // the dialog is back to None.
                    when {
                        signInStatus is SignInViewModel.SignInStatus.SignedIn -> {
                            // Hands the sign-in result to the fragment-result listener for this
                            // request key. This repeats on every emission that still carries
                            // SignedIn.
                            setFragmentResult(
                                "SignInRequestKey",
                                bundleOf(
                                    "SignInResultKey" to signInStatus.result
                                )
                            )
                        }
                        state.dialog != SignInViewModel.DialogShowingState.None -> {
                            showDialog(state)
                        }
                        // Consumed right after handling, so a re-delivered state does not launch
                        // the same screen twice.
                        navigation != null -> { handleNavigation(navigation); viewModel.onNavigationConsumed() }
                    }
                }
            }
        }
    }

    private fun handleNavigation(navigation: SignInViewModel.Navigation) {
        // Uses the activity's fragment manager, so the new screens are added at activity level and
        // not as children of this fragment.
        with(requireActivity().supportFragmentManager) {
            when (navigation) {
                is SignInViewModel.Navigation.ForgetPassword -> {
                    FragmentHelper.launchFragmentFullScreen(
                            this,
                            ForgotPasswordScreenFragment()
                        )
                }

                is SignInViewModel.Navigation.CheckYourEmail -> {
                    FragmentHelper.launchFragmentFullScreen(
                        this,
                        CheckYourEmailScreenFragment()
                    )
                }

                is SignInViewModel.Navigation.CreateAccountPage -> {
                    FragmentHelper.launchFragmentFullScreen(
                        this,
                        CreateAccountFragment()
                    )
                }

                is SignInViewModel.Navigation.Skip -> {
                    // Skip leaves sign-in by finishing the whole hosting activity.
                    requireActivity().finish()
                }
            }
        }
    }

    private fun onGoogleSignInAction() {
        // Tells the view model first, then builds options that ask for the account ID, an ID token
        // for clientId and the email.
        viewModel.onGoogleSignInStarted()

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestId()
            .requestIdToken(clientId)
            .requestEmail()
            .build()

        // The sign-in intent goes through signInLauncher, so its result arrives in
        // viewModel.signInWithGoogle.
        val signInClient = GoogleSignIn.getClient(requireActivity(), gso)
        signInLauncher.launch(signInClient.signInIntent)
    }

    private fun showDialog(signInState: SignInViewModel.SignInState) {
        // Returns early when the state already marks a dialog as on screen, so a re-delivered
        // state does not stack a second copy.
        if (signInState.isViewShowingDialog) return

        when (signInState.dialog) {
            is SignInViewModel.DialogShowingState.None -> Unit
            is SignInViewModel.DialogShowingState.AskPassword -> {
                // The ask-password dialog sends its confirm, cancel and forgot-password actions
                // straight to the view model.
                ATAskPasswordDialog(
                    onPositiveAction = viewModel::onAskPasswordDialogConfirmed,
                    onNegativeAction = viewModel::onAskPasswordDialogCanceled,
                    onForgotPasswordAction = viewModel::onForgetPassword,
                ).show(
                    requireActivity().supportFragmentManager,
                    "password-entry"
                )
            }
            else -> {
                // Every other dialog state is shown as an alert, with title and message resolved
                // against resources. Both buttons get SIGN_IN_ERROR_DIALOG_DISMISSED as their tag,
                // which is the same event this fragment listens for in onEvent.
                val title = signInState.dialog.title.asString(resources)
                val message = signInState.dialog.message.asString(resources)
                val dialogTag = SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED

                ATDialogFactory.showAlertDialog(
                    title = title,
                    message = message,
                    negativeTag = dialogTag,
                    positiveTag = dialogTag,
                    fragmentManager = requireActivity().supportFragmentManager
                )
            }
        }
        // Reached for both dialog kinds. None never gets here, because the collector only calls
        // showDialog when the dialog is not None.
        viewModel.onDialogShow()
    }

    /**
     * The error-dialog dismissal is the only event this listener subscribes to.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent> = mutableListOf(
        SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onViewCreated keeps events flowing while the view is
        // recreated. eventBus may be null, and then nothing is registered.
        eventBus?.registerEventListener(this)
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        super.onEvent(event, eventParams)
        if (event == SystemEvent.SIGN_IN_ERROR_DIALOG_DISMISSED) {
            // Reports the dismissal back to the view model so it can clear its dialog state.
            viewModel.onDialogDismiss()
        }
    }

    private fun switchAccount() {
        // Tells the view model first, then builds and shows the confirmation prompt.
        viewModel.onSwitchAccount()

        val descriptionString = getString(R.string.switch_account_description)
        // The bold ranges come from finding these phrases in the localized description.
        val signedOutIndex = descriptionString.indexOf("signed out")
        val loseIndex = descriptionString.indexOf("lose")

        val titleString = getString(R.string.switch_account_title)
        val text = buildAnnotatedString {
            append(descriptionString)
            // The added lengths are the lengths of the phrases: 4 for "lose" and 10 for "signed
            // out". For example, in "You will be signed out", signedOutIndex is 12, which gives a
            // bold range from 12 up to 22.
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), loseIndex, loseIndex + 4)
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), signedOutIndex, signedOutIndex + 10)
        }
        val positiveString = getString(R.string.switch_account).uppercase()
        val negativeString = getString(R.string.cancel).uppercase()

        // Runs only from the positive button. It logs out, reports success, then finishes the
        // activity. Cancel just closes the prompt.
        val switchAccountCallback = {
            viewModel.logout()
            viewModel.onSwitchAccountSuccessful()
            requireActivity().finish()
            Unit
        }

        ATPromptNewDialog(
            ATPromptDialogData(
                title = titleString,
                text = text,
                positiveButtonText = positiveString,
                onPositiveButtonClicked = switchAccountCallback,
                negativeButtonText = negativeString
            )
        ).show(requireActivity().supportFragmentManager, "switch-account-dialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made at creation: the activity-result launcher and the event
        // listener.
        signInLauncher.unregister()
        eventBus?.removeEventListener(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Sends the result code and data from the older activity-result path to the view model
        // before the default handling. This path is separate from signInLauncher.
        viewModel.onViewActivityResult(resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Passed to requestIdToken when the Google sign-in options are built.
         */
        private const val clientId = "YOUR_GOOGLE_CLIENT_ID"
    }
}
