/*
 * Holds the state of a two-factor setup screen where the user enters a phone number, and exposes
 * it as one StateFlow for the UI to observe. Both onValueChange and onSendCode check the number
 * with Validation.phoneNumberIsValid, which returns null when the number is valid and an error
 * message otherwise. Live error display starts only after the send button has been tapped once:
 * onSendCode sets isSendCodeButtonTapped, and onValueChange reads it. Navigation and the error
 * dialog are fields in the state, so they stay set until onNavigateToNextScreenConsumed or
 * resetViewState clears them.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.navigation.ATWebUrlHandler
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData
import uk.co.zalbezo.design.compose.views.link.LinkItem
import uk.co.zalbezo.multiplatform.tracking.Tracking
import uk.co.zalbezo.multiplatform.validation.Validation

class TwoFactorSetUpAddYourPhoneNumberViewModel(
    dispatcherProvider: DispatcherProvider,
    val resourcesWrapper: ResourcesWrapper,
    val urlHandler: ATWebUrlHandler,
    private val trackingAccounts: Tracking.Accounts,
    private val validation: Validation,
    private val authenticationRepository: AuthenticationRepository,
    private val consumerSearchApplication: ConsumerSearchApplication
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    /**
     * Navigation is held as state rather than sent as an event. None means the screen stays put,
     * and SignInScreen carries the token and email read from application preferences when the
     * request succeeds.
     */
    sealed class OnNavigateToNextScreen {
        data object None : OnNavigateToNextScreen()

        data class SignInScreen(val userToken: String, val username: String) : OnNavigateToNextScreen()
    }

    /**
     * A non-null errorDialogData means a dialog should be shown. After a send attempt, input holds
     * the number with its whitespace removed, not the raw text.
     */
    data class AddYourPhoneNumberViewState(
        val privacyPolicy: LinkItem,
        val input: String = "",
        val isInputError: Boolean = false,
        val errorMessage: String? = null,
        val isSendCodeButtonEnabled: Boolean = true,
        val isSendCodeButtonTapped: Boolean = false,
        val errorDialogData: ATPromptDialogData? = null,
        val navigateToNextScreen: OnNavigateToNextScreen = OnNavigateToNextScreen.None
    )

    // View State
    private val mutableState = MutableStateFlow(
        AddYourPhoneNumberViewState(
            privacyPolicy = resourcesWrapper.getString(
                resourceId = R.string.two_factor_add_your_phone_number_privacy_notice_text
            ).let { text ->
                val linkText = resourcesWrapper.getString(
                    resourceId = R.string.two_factor_screen_privacy_notice_link_title
                )
                /**
                 * This URL is fixed. The click lambda forwards whatever URL the link reports to
                 * onPrivacyLinkClicked.
                 */
                val linkUrl = "https://www.motorlistings.example/mobile/privacypolicy.html?origin=android"
                /**
                 * The lambda can call a member during the initialiser because it only runs later,
                 * on a click, after construction has finished.
                 */
                val onLinkClicked: (url: String) -> Unit = { url -> onPrivacyLinkClicked(url = url) }

                LinkItem(
                    link = linkUrl,
                    linkText = linkText,
                    prefix = text,
                    onLinkClicked = onLinkClicked
                )
            }
        )
    )

    val state: StateFlow<AddYourPhoneNumberViewState> = mutableState

    private fun onPrivacyLinkClicked(url: String) {
        urlHandler.openWebView(uri = url)
    }

    /**
     * Clears only the dialog and leaves input, error flags and navigation as they are. Both the
     * dialog's dismiss callback and its OK button call this.
     */
    private fun resetViewState() =
        mutableState.update { viewState ->
            viewState.copy(
                errorDialogData = null
            )
        }

    /**
     * Replaces the input without validating it or changing any error flag, so autofilled text is
     * shown exactly as received.
     */
    fun onAutoFillInput(input: String) {
        mutableState.value = state.value.copy(input = input)
    }

    fun onNavigateToNextScreenConsumed() =
        mutableState.update { viewState ->
            viewState.copy(
                navigateToNextScreen = OnNavigateToNextScreen.None
            )
        }

    fun onScreenViewed() = trackingAccounts.twoFactorSetUpAddYourPhoneNumberPageViewed()

    fun onSendCode(phoneNumber: String) {
        trackingAccounts.twoFactorSetUpAddYourPhoneNumberSendCode()

        // Remove any whitespaces (if any) from the incoming phoneNumber & validate
        val preparedInput = StringUtils.deleteWhitespace(phoneNumber)
        // A null result means the number is valid. A non-null result is the message shown under
        // the field.
        val inputValidation = validation.phoneNumberIsValid(value = preparedInput)

        if (inputValidation == null) {
            // The button is disabled before the request is launched so the UI can block a second
            // send while this one is running.
            mutableState.value = state.value.copy(
                isSendCodeButtonEnabled = false,
                isSendCodeButtonTapped = true
            )

            launch {
                val setUpTwoFactorWithNumberResult = authenticationRepository.setUpTwoFactorWithNumber(
                    phone = preparedInput,
                    userToken = consumerSearchApplication.applicationPreferences.userToken ?: ""
                )
                // On success the button is enabled again and navigation is set. The token is read
                // from preferences again at this point, not reused from the value sent with the
                // request.
                setUpTwoFactorWithNumberResult.onSuccess {
                    mutableState.update { viewState ->
                        viewState.copy(
                            input = preparedInput,
                            isSendCodeButtonEnabled = true,
                            isSendCodeButtonTapped = true,
                            navigateToNextScreen = OnNavigateToNextScreen.SignInScreen(
                                userToken = consumerSearchApplication.applicationPreferences.userToken,
                                username = consumerSearchApplication.applicationPreferences.userEmailAddress
                            )
                        )
                    }
                }
                // On failure the error dialog is built and navigation is forced back to None.
                // isSendCodeButtonTapped stays true from the earlier update.
                setUpTwoFactorWithNumberResult.onFailure {
                    mutableState.update { viewState ->
                        viewState.copy(
                            input = preparedInput,
                            isSendCodeButtonEnabled = true,
                            errorDialogData = ATPromptDialogData(
                                title = resourcesWrapper.getString(
                                    resourceId = R.string.error
                                ),
                                text = AnnotatedString(
                                    text = resourcesWrapper.getString(
                                        resourceId = R.string.two_factor_send_code_error_dialog_message
                                    )
                                ),
                                onDismissRequest = { resetViewState() },
                                positiveButtonText = resourcesWrapper.getString(
                                    resourceId = R.string.ok
                                ),
                                onPositiveButtonClicked = { resetViewState() }
                            ),
                            navigateToNextScreen = OnNavigateToNextScreen.None
                        )
                    }
                }
            }
        } else {
            // An invalid number sends no request. For example, "07 123" is stored as "07123" along
            // with the validation message, and setting the tapped flag turns on live checking in
            // onValueChange.
            mutableState.update { viewState ->
                viewState.copy(
                    input = preparedInput,
                    isInputError = true,
                    errorMessage = inputValidation,
                    isSendCodeButtonTapped = true
                )
            }
        }
    }

    /**
     * The input is validated on every change, but the result is used only after a send tap. Before
     * that, typing just updates the text and clears any message.
     */
    fun onValueChange(input: String) {
        val error = validation.phoneNumberIsValid(value = input)
        // Nothing in this class sets the tapped flag back to false, so once it is set, live
        // validation lasts for the life of the ViewModel.
        if (state.value.isSendCodeButtonTapped) {
            mutableState.update { viewState ->
                viewState.copy(
                    input = input,
                    isInputError = error != null,
                    errorMessage = error
                )
            }
        } else {
            mutableState.update { viewState ->
                viewState.copy(
                    input = input,
                    errorMessage = null
                )
            }
        }
    }
}
