/*
 * Shows the screen that tells the user to check their e-mail, as Compose content inside a
 * fragment, and drives it from ForgotPasswordViewModel. The fragment reports the page as opened
 * once, then collects the view model's state flow and passes it, with the view model's callbacks,
 * to CheckYourEmailFragmentScreen. That composable uses the loading, isSoftSignInError and dialog
 * fields to choose between the main content, a full-screen "sending" animation and the two kinds
 * of error dialog. After it reacts to each dialog event it calls onDialogIsShown, and a saveable
 * boolean tracks whether the soft sign-in failure dialog is open.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.databinding.BasicComposeViewBinding
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ui.CheckYourEmailScreen
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ui.CheckYourEmailSoftSignInFailureDialog
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.AnimateInterstitialScreen
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.UICopy
import uk.co.zalbezo.design.compose.theme.ATAppTheme

/**
 * The "check your e-mail" screen shown once a reset link has been sent: it can send the link again
 * or go back to enter a different address. In a soft challenge it sends the link itself on opening.
 */
class CheckYourEmailScreenFragment : BaseFragment() {

    /**
     * Koin's viewModel delegate resolves this lazily with the fragment as owner, so the same
     * instance outlives configuration changes.
     */
    private val viewModel by viewModel<ForgotPasswordViewModel>()

    /**
     * Assigned in onCreateView and first read in onViewCreated, so it must not be touched before
     * the view exists.
     */
    lateinit var binding: BasicComposeViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and not attached to container; the root
        // is returned for the fragment to attach.
        binding = BasicComposeViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a fresh creation, so a rotation or a restored process
        // does not report the page as opened a second time.
        if (savedInstanceState == null) {
            viewModel.onCheckYourEmailPageOpened()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectAsState turns each new state emission into a recomposition; UICopy values are
        // resolved against this fragment's resources.
        binding.container.setContent {
            val state = viewModel.state.collectAsState()
            ATAppTheme {
                Surface {
                    CheckYourEmailFragmentScreen(
                        state = state,
                        manager = fragmentManager(),
                        getStringFromResources = { it.asString(resources) },
                        isSoftSignIn = viewModel::isSoftSignIn,
                        onResendPassword = viewModel::onResendResetPassword,
                        onUseDifferentEmail = viewModel::onUseADifferentEmail,
                        onDialogIsShown = viewModel::dialogHasShown,
                    )
                }
            }
        }
    }
}

@Composable
fun CheckYourEmailFragmentScreen(
    state: State<ForgotPasswordViewModel.State>,
    manager: FragmentManager?,
    getStringFromResources: (UICopy) -> String,
    isSoftSignIn: () -> Boolean,
    onResendPassword: () -> Unit,
    onUseDifferentEmail: () -> Unit,
    onDialogIsShown: () -> Unit,
) {
    // rememberSaveable keeps the soft sign-in failure dialog's open flag across recreation, so an
    // open dialog reappears after rotation.
    val showSoftSignInErrorDialog = rememberSaveable { createSoftSignInErrorDialogState() }
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The main content is hidden during a soft sign-in error and while loading; in those cases
        // the interstitial below covers the screen.
        if (!state.value.isSoftSignInError) {
            if (!state.value.loading) {
                CheckYourEmailScreen(
                    state,
                    isSoftSignIn(),
                    onResendPassword,
                    {
                        // Notifies the view model first and then pops this fragment, which returns
                        // the user to the screen before it.
                        invokeUseDifferentEmailAndPop(
                            onUseDifferentEmail,
                            manager
                        )
                    }
                )
            }
        }
        // Visible while loading or while the soft failure dialog is open. For example, with
        // loading false and the flag true, the animation stays behind the dialog and shows the
        // e-mail as phantom text.
        AnimateInterstitialScreen(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            visible = state.value.loading || isSoftSignInErrorDialogShown(showSoftSignInErrorDialog),
            phantomText = state.value.email.value,
            title = stringResource(id = R.string.sending_email),
            showPadlock = false
        )

        val dialog = state.value.dialog
        // Keyed on dialog, so the effect runs again only when the dialog value changes and not on
        // every recomposition.
        LaunchedEffect(dialog) {
            when (dialog) {
                is ForgotPasswordViewModel.DialogShowingState.Success -> {
                    // On Success a new CheckYourEmailScreenFragment opens full screen over this
                    // one, and the event is then reported as handled.
                    FragmentHelper.launchFragmentFullScreen(
                        manager,
                        CheckYourEmailScreenFragment()
                    )
                    onDialogIsShown()
                }

                ForgotPasswordViewModel.DialogShowingState.None -> {
                    // None
                }

                is ForgotPasswordViewModel.DialogShowingState.Error -> {
                    // Normal errors show a standard alert and are reported as handled at once.
                    // Soft sign-in errors only set the flag, so onDialogIsShown waits until the
                    // user dismisses that dialog.
                    if (!state.value.isSoftSignInError) {
                        ATDialogFactory.showAlertDialog(
                            getStringFromResources(dialog.title),
                            getStringFromResources(dialog.message),
                            manager
                        )
                        onDialogIsShown()
                    } else
                        setSoftSignInErrorDialogShown(showSoftSignInErrorDialog, true)
                }
            }
        }

        // Visibility follows the saved flag, not the dialog value, and dismissing clears the flag
        // before it reports the dialog as handled.
        if (isSoftSignInErrorDialogShown(showSoftSignInErrorDialog))
            CheckYourEmailSoftSignInFailureDialog(
                title = getStringFromResources(dialog.title),
                description = AnnotatedString(getStringFromResources(dialog.message)),
                manager,
                onDismiss = {
                    dismissSoftSignInErrorDialog(showSoftSignInErrorDialog)
                    onDialogIsShown()
                }
            )
    }
}

/**
 * Starts closed; the helpers below are the only code that reads or changes this flag.
 */
private fun createSoftSignInErrorDialogState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun isSoftSignInErrorDialogShown(state: MutableState<Boolean>) = state.value

private fun setSoftSignInErrorDialogShown(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun invokeUseDifferentEmailAndPop(
    onUseDifferentEmail: () -> Unit,
    manager: FragmentManager?
) {
    onUseDifferentEmail.invoke()
    FragmentHelper.popBackStack(manager)
}

private fun dismissSoftSignInErrorDialog(showSoftSignInErrorDialog: MutableState<Boolean>) {
    setSoftSignInErrorDialogShown(showSoftSignInErrorDialog, false)
}

/**
 * Each preview renders only an empty ATAppTheme(false), so none of them shows any screen content.
 */
@Preview(showBackground = true)
@Composable
fun CheckYourEmailLoading() {
    ATAppTheme(false) {}
}

@Preview(showBackground = true)
@Composable
fun CheckYourEmailNoErrorPreview() {
    ATAppTheme(false) {}
}

@Preview(showBackground = true)
@Composable
fun CheckYourEmailSoftSignInErrorPreview() {
    ATAppTheme(false) {}
}
