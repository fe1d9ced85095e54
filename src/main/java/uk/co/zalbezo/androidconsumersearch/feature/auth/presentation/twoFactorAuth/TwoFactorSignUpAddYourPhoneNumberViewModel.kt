/*
 * Backs the phone-number step of two-factor sign-up by keeping one immutable view state in a
 * StateFlow and replacing it with copies as the user types, autofills or taps send. Sending
 * validates the number first. A valid number disables the button and starts a coroutine that asks
 * the authentication repository to set up two-factor with the stored user token. That call either
 * raises a navigation flag or shows an error dialog. The UI must report consumed navigation and
 * dismissed dialogs back so those flags reset.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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

class TwoFactorSignUpAddYourPhoneNumberViewModel(
    dispatcherProvider: DispatcherProvider,
    val resourcesWrapper: ResourcesWrapper,
    val urlHandler: ATWebUrlHandler,
    private val trackingAccounts: Tracking.Accounts,
    private val validation: Validation,
    private val authenticationRepository: AuthenticationRepository,
    private val consumerSearchApplication: ConsumerSearchApplication,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    /**
     * Everything the screen renders. isSendCodeButtonTapped switches onValueChange from only
     * clearing the error text to live validation. errorDialogData and navigateToNextScreen stay
     * set until dismissErrorDialog or onNavigateToNextScreenConsumed clears them.
     */
    data class AddYourPhoneNumberViewState(
        val privacyPolicy: LinkItem,
        val input: String = "",
        val isInputError: Boolean = false,
        val errorMessage: String? = null,
        val isSendCodeButtonEnabled: Boolean = true,
        val isSendCodeButtonTapped: Boolean = false,
        val errorDialogData: ATPromptDialogData? = null,
        val navigateToNextScreen: Boolean = false,
    )

    /**
     * The initial state holds only the privacy link. Its strings are resolved once, at
     * construction, and tapping the link opens it in a web view.
     */
    private val mutableState: MutableStateFlow<AddYourPhoneNumberViewState> = MutableStateFlow(
        AddYourPhoneNumberViewState(
            privacyPolicy = LinkItem(
                link = "https://www.motors.example/mobile/privacypolicy.html?origin=android",
                linkText = resourcesWrapper.getString(R.string.two_factor_screen_privacy_notice_link_title),
                prefix = resourcesWrapper.getString(R.string.two_factor_add_your_phone_number_privacy_notice_text),
                onLinkClicked = { link -> urlHandler.openWebView(link) },
            ),
        ),
    )

    /**
     * Read-only view of mutableState, so only this class changes the state.
     */
    val state: StateFlow<AddYourPhoneNumberViewState> = mutableState

    fun onScreenViewed() {
        trackingAccounts.twoFactorSetUpAddYourPhoneNumberPageViewed()
    }

    fun dismissErrorDialog() {
        mutableState.update { currentState ->
            currentState.copy(errorDialogData = null)
        }
    }

    /**
     * Validation returns null for a valid number and an error message otherwise. For an invalid
     * entry, the else branch stores that message, sets isInputError and marks the button tapped,
     * with no network call and the button left enabled.
     */
    fun onSendCode(phoneNumber: String) {
        trackingAccounts.twoFactorSetUpAddYourPhoneNumberSendCode()

        val validPhoneNumberResult = validation.phoneNumberIsValid(phoneNumber)

        if (validPhoneNumberResult == null) {
            // Disabling the button before the request stops repeated taps from sending more codes
            // while one is in flight. Both outcomes below enable it again.
            mutableState.value = state.value.copy(
                isSendCodeButtonEnabled = false,
                isSendCodeButtonTapped = true,
            )
            launch {
                val sendCodeResponse = authenticationRepository.setUpTwoFactorWithNumber(
                    phone = phoneNumber,
                    userToken = consumerSearchApplication.applicationPreferences.getUserToken() ?: "",
                )

                // On success, input keeps the submitted number and navigateToNextScreen is raised;
                // it stays true until onNavigateToNextScreenConsumed runs.
                sendCodeResponse.onSuccess {
                    mutableState.update { currentState ->
                        currentState.copy(
                            input = phoneNumber,
                            isSendCodeButtonEnabled = true,
                            isSendCodeButtonTapped = true,
                            navigateToNextScreen = true,
                        )
                    }
                }

                // On failure, the user stays on this screen with the number kept, and an error
                // dialog appears whose confirm and dismiss actions both clear it through
                // dismissErrorDialog.
                sendCodeResponse.onFailure {
                    mutableState.update { currentState ->
                        currentState.copy(
                            input = phoneNumber,
                            isSendCodeButtonEnabled = true,
                            errorDialogData = ATPromptDialogData(
                                title = resourcesWrapper.getString(R.string.error),
                                text = AnnotatedString(
                                    resourcesWrapper.getString(
                                        R.string.two_factor_send_code_error_dialog_message,
                                    ),
                                ),
                                positiveButtonText = resourcesWrapper.getString(R.string.ok),
                                onPositiveButtonClicked = { dismissErrorDialog() },
                                onDismissRequest = { dismissErrorDialog() },
                            ),
                            navigateToNextScreen = false,
                        )
                    }
                }
            }
        } else {
            mutableState.update { currentState ->
                currentState.copy(
                    input = phoneNumber,
                    isInputError = true,
                    errorMessage = validPhoneNumberResult,
                    isSendCodeButtonTapped = true,
                )
            }
        }
    }

    fun onNavigateToNextScreenConsumed() {
        mutableState.update { currentState ->
            currentState.copy(navigateToNextScreen = false)
        }
    }

    /**
     * Replaces the input without validating it or touching the error fields.
     */
    fun onAutoFillInput(input: String) {
        mutableState.value = state.value.copy(input = input)
    }

    /**
     * Validation runs on every change, but its result is only shown after the first send tap. For
     * example, once a tap has flagged an invalid entry, typing a valid number gets null back,
     * which clears isInputError and errorMessage. Before any tap isInputError is never set, so
     * clearing errorMessage alone is enough.
     */
    fun onValueChange(input: String) {
        val validPhoneNumberResult = validation.phoneNumberIsValid(input)

        with(state.value) {
            if (isSendCodeButtonTapped)
                mutableState.update {
                    it.copy(
                        input = input,
                        isInputError = validPhoneNumberResult != null,
                        errorMessage = validPhoneNumberResult,
                    )
                }
            else
                mutableState.update { it.copy(input = input, errorMessage = null) }
        }
    }
}
