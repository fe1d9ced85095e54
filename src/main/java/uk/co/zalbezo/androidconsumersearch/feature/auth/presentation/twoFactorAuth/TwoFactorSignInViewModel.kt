/*
 * Runs a two-factor code screen for both the sign-in and the set-up journeys, and publishes
 * everything the UI draws as one immutable state flow. The journey details come from saved state.
 * On first show it requests a code, and the response builds a success banner. Code entry is capped
 * at six characters and is validated live only after the first submit. Submitting validates
 * locally, then calls the repository and turns the outcome into a one-shot navigation value that
 * the UI must reset through onNavigationConsumed. Resends are counted, and past five the screen
 * emits a failure navigation instead of requesting again; each step also fires a tracking event
 * tagged with the journey type.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSendCodeResponse
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSetUpResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInFailureReason
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactoryDeliveryMethod
import uk.co.zalbezo.androidconsumersearch.feature.auth.error.TwoFactorSignInException
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInViewModel.Navigation.None
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInViewModel.Navigation.OpenEmailApp
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInViewModel.Navigation.TwoFactorSetUpComplete
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInViewModel.Navigation.TwoFactorSetUpError
import uk.co.zalbezo.androidconsumersearch.navigation.ATWebUrlHandler
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.design.compose.views.banner.Kind
import uk.co.zalbezo.design.compose.views.banner.Style
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData
import uk.co.zalbezo.design.compose.views.link.LinkItem
import uk.co.zalbezo.multiplatform.tracking.Tracking
import uk.co.zalbezo.multiplatform.validation.Validation

/**
 * The bare launch calls below rely on CoroutineViewModel being a coroutine scope built from the
 * dispatcher provider's context, so repository calls and state updates run there.
 */
class TwoFactorSignInViewModel(
    savedStateHandle: SavedStateHandle,
    private val authenticationRepository: AuthenticationRepository,
    private val resourcesWrapper: ResourcesWrapper,
    private val urlHandler: ATWebUrlHandler,
    dispatcherProvider: DispatcherProvider,
    private val trackingAccounts: Tracking.Accounts,
    private val validation: Validation,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    companion object {}

    /**
     * Every change goes through copy inside update or an assignment, so the StateFlow sees a new
     * value and emits. Although input is a var, mutating it in place on the current instance would
     * not notify collectors.
     */
    data class TwoFactorSignInState(
        val navigation: Navigation = None,
        val isLoading: Boolean = false,
        val privacyPolicy: LinkItem,
        val codeSent: Boolean = false,
        var input: String = "",
        val isContinueButtonEnabled: Boolean = true,
        val isResendButtonEnabled: Boolean = true,
        val isTextTextFieldEnabled: Boolean = true,
        val bannerData: ATBannerData? = null,
        val isInputError: Boolean = false,
        val errorMessage: String? = null,
        val errorDialogData: ATPromptDialogData? = null,
        val pageTitle: String? = null,
        val buttonTitle: String = "",
        val errorBannerText: String = "",
        val errorPageTitle: String = ""
    )

    /**
     * The banner is created with animate set to true. onNewCodeSentToBannerAnimated flips it to
     * false so the UI plays the animation once per newly sent code.
     */
    data class ATBannerData(
        val title: String,
        val content: String?,
        val style: Style,
        val kind: Kind,
        val linkItem: LinkItem?,
        val animate: Boolean = false
    )

    /**
     * The let block returns its receiver unchanged. If the key is absent, error throws
     * IllegalStateException while the ViewModel is being constructed, so the screen cannot open
     * without this navigation argument.
     */
    private val screenInfo = savedStateHandle.get<TwoFactorSignInScreenInfo>("TwoFactorSignInScreenInfo")?.let {
        return@let it
    } ?: error("Saved state handler should container a value of TwoFactorSignInScreenInfo")

    /**
     * Property initializers run in declaration order. createPrivacyPolicyLinkItem runs here,
     * before isLiveInputValidationEnabled, resendCount and screenShown are initialized, so it must
     * keep to constructor properties.
     */
    private val _state = MutableStateFlow(
        TwoFactorSignInState(
            privacyPolicy = createPrivacyPolicyLinkItem(urlHandler),
        )
    )
    val state: StateFlow<TwoFactorSignInState> = _state

    /**
     * Autofilled text bypasses both the six-character cap and live validation that onCodeChange
     * applies, and any existing error flags are left as they were.
     */
    fun onAutoFillInput(input: String) {
        _state.value = _state.value.copy(
            input = input
        )
    }

    /**
     * Input longer than six characters is dropped entirely, so the field keeps its previous value
     * rather than a truncated one. Validation returns an error message or null, and null clears
     * the error flags.
     */
    fun onCodeChange(input: String) {
        if (input.length <= 6) {
            // Live validation stays off until the first Continue press, so the user is not shown
            // an error while typing a first, partial code.
            val error = if (isLiveInputValidationEnabled) {
                validation.twoFactorAuthenticationCodeIsValid(input)
            } else {
                null
            }

            _state.update {
                it.copy(
                    input = input,
                    isInputError = error != null,
                    errorMessage = error
                )
            }
        }
    }

    /**
     * The flow is: turn on live validation, track the submit, validate locally, lock the controls,
     * then call the repository. Tracking comes before validation, so an invalid code still records
     * a submit event.
     */
    fun onContinueButtonClicked(
        code: String
    ) {
        enableLiveInputValidation()
        trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
            .twoFactorSubmitCode()
        val validationErrorMessage = validation.twoFactorAuthenticationCodeIsValid(code)
        // On a local validation failure the controls are re-enabled and the message is shown.
        // isContinueButtonEnabled is not touched here, and no network call is made.
        if (validationErrorMessage != null) {
            _state.update {
                it.copy(
                    isLoading = false,
                    isResendButtonEnabled = true,
                    isTextTextFieldEnabled = true,
                    isInputError = true,
                    errorMessage = validationErrorMessage
                )
            }
            return
        }

        // Locking the field and both buttons prevents a second submit or a resend while the
        // request is in flight. The success and failure handlers are what unlock them again.
        _state.update {
            it.copy(
                isLoading = true,
                isContinueButtonEnabled = false,
                isResendButtonEnabled = false,
                isTextTextFieldEnabled = false,
                errorMessage = null
            )
        }

        // The repository returns a result; exactly one of the two handlers runs and updates state
        // on the launched coroutine.
        launch {
            authenticationRepository.signInWithTwoFactorCode(
                screenInfo.username,
                code,
                screenInfo.userToken
            ).onSuccess { handleCodeSuccess(it) }.onFailure {
                handleCodeError(it)
            }
        }
    }

    /**
     * The navigation target depends on the journey. For sign-in, the success result carries only
     * the profile. For set-up, it also carries the username, password, save-to-cloud flag and
     * two-factor action from screenInfo, so the next screen can finish the set-up.
     */
    private fun handleCodeSuccess(userProfile: UserProfile) {
        trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
            .twoFactorSubmitCodeSuccess()
        val navigation: Navigation = when (screenInfo.twoFactorJourneyType) {
            TwoFactorJourneyType.SignIn -> TwoFactorSignInResult.Success(userProfile).let { result ->
                Navigation.Completed(result = result)
            }

            TwoFactorJourneyType.SetUp -> TwoFactorSetUpResult.Success(
                userProfile = userProfile,
                username = screenInfo.username,
                password = screenInfo.password,
                saveToCloud = screenInfo.saveToCloud,
                requireTwoFactor = screenInfo.twoFactorAction
            ).let { result ->
                TwoFactorSetUpComplete(result = result)
            }
        }

        _state.update {
            it.copy(
                navigation = navigation,
                isLoading = false,
                isContinueButtonEnabled = true,
                isResendButtonEnabled = true,
                isTextTextFieldEnabled = true,
            )
        }
    }

    /**
     * Traced cases follow. A plain Throwable gives the generic incorrect-code message inline and
     * navigation None. TwoFactorSignInException with null data gives the same. Data with
     * lockedUntil null shows data.message inline and stays on the screen. Data with lockedUntil
     * set shows no inline error and navigates to an AccountLocked failure that carries
     * data.message.
     */
    private fun handleCodeError(error: Throwable) {
        trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
            .twoFactorSubmitCodeFailure()
        val errorData = if (error is TwoFactorSignInException) {
            error.data
        } else {
            null
        }

        // Assign user exception reason
        val errorMessage = if (errorData != null) {
            if (errorData.lockedUntil == null) {
                errorData.message
            } else {
                null
            }
        } else {
            resourcesWrapper.getString(R.string.two_factor_incorrect_code_error_message)
        }

        val navigation = if (error is TwoFactorSignInException) {
            val data = error.data
            if (data != null) {
                if (data.lockedUntil == null) {
                    None
                } else {
                    errorNavigation(
                        isResendCodeError = false,
                        errorMessage = data.message
                    )
                }
            } else {
                None
            }
        } else {
            None
        }

        // errorBannerText and errorPageTitle are set in every case, so a later failure screen has
        // copy even when the inline error is used instead. A null Throwable message becomes an
        // empty string.
        _state.update {
            it.copy(
                navigation = navigation,
                isLoading = false,
                isContinueButtonEnabled = true,
                isResendButtonEnabled = true,
                isTextTextFieldEnabled = true,
                isInputError = errorMessage != null,
                errorMessage = errorMessage,
                errorBannerText = error.message ?: "",
                errorPageTitle = failedPageTitle(),
            )
        }
    }

    /**
     * Also called at the start of onContinueButtonClicked; once on, it is never turned off for
     * this ViewModel.
     */
    fun enableLiveInputValidation() {
        isLiveInputValidationEnabled = true
    }

    /**
     * Navigation is a one-shot event. Without this reset, the same navigation value would be
     * re-delivered to any collector that reads the state again.
     */
    fun onNavigationConsumed() {
        _state.update {
            it.copy(navigation = None)
        }
    }

    /**
     * The safe call leaves bannerData null if no banner exists; otherwise only the animate flag
     * changes.
     */
    fun onNewCodeSentToBannerAnimated() {
        _state.update {
            it.copy(
                bannerData = it.bannerData?.copy(animate = false)
            )
        }
    }

    private var isLiveInputValidationEnabled = false
    /**
     * Shared with createBanner, where any value above zero selects the "new code sent" wording.
     */
    private var resendCount = 0

    /**
     * Presses one to five each increment the count and request a code. The sixth and every later
     * press emit a ResendCodeExceeded failure navigation, because the count is never reset. The
     * increment happens before the request, so even the first resend's banner already reads as a
     * new code.
     */
    fun onResendCode() {
        // After five resends the journey ends with a failure
        if (resendCount < 5) {
            resendCount++
            trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
                .twoFactorResendCode()
            requestTwoFactorCode()
        } else {
            _state.update {
                it.copy(
                    navigation = errorNavigation(isResendCodeError = true, errorMessage = null),
                    errorBannerText = resourcesWrapper.getString(R.string.two_factor_requested_code_too_many_times),
                    errorPageTitle = failedPageTitle(),
                )
            }
        }
    }

    /**
     * The screenShown guard makes this run once per ViewModel instance, so re-showing the screen
     * does not trigger another code request or a duplicate page-view event.
     */
    fun onScreenShown() {
        if (screenShown == false) {
            screenShown = true
            trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
                .twoFactorPageViewed()
            requestTwoFactorCode()
            applyScreenCopy()
        }
    }

    /**
     * The resend button is disabled until the request finishes and re-enabled on both success and
     * failure.
     */
    fun requestTwoFactorCode() {
        _state.update {
            it.copy(
                isResendButtonEnabled = false
            )
        }
        launch {
            // On success the response drives the banner text and delivery method, and codeSent
            // tells the UI a code is on its way.
            authenticationRepository.requestTwoFactorSignInCode(screenInfo.userToken).onSuccess { response ->
                trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
                    .twoFactorSendCodeSuccess()
                _state.update {
                    it.copy(
                        codeSent = true,
                        isResendButtonEnabled = true,
                        bannerData = createBanner(response = response),
                    )
                }
            }.onFailure {
                trackingAccounts.twoFactorChallenge(TwoFactorJourneyType.parseJourneyType(screenInfo.twoFactorJourneyType))
                    .twoFactorSendCodeFailure()
                // On failure the banner is removed and an error dialog is shown. Both its dismiss
                // and its OK button route to dismissErrorDialog, which clears the dialog from
                // state.
                _state.update {
                    it.copy(
                        codeSent = false,
                        isResendButtonEnabled = true,
                        bannerData = null,
                        errorDialogData = ATPromptDialogData(
                            title = resourcesWrapper.getString(R.string.error),
                            text = AnnotatedString(resourcesWrapper.getString(R.string.two_factor_send_code_error_dialog_message)),
                            onDismissRequest = {
                                dismissErrorDialog()
                            },
                            positiveButtonText = resourcesWrapper.getString(R.string.ok),
                            onPositiveButtonClicked = {
                                dismissErrorDialog()
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * The result type follows the journey: sign-in failures are wrapped in Completed, and set-up
     * failures in TwoFactorSetUpError. For a resend error the message is a fixed resource string
     * and errorMessage is ignored. For a lock, errorMessage is used, and null becomes an empty
     * string.
     */
    private fun errorNavigation(isResendCodeError: Boolean, errorMessage: String?): Navigation {
        return if (isResendCodeError) {
            when (screenInfo.twoFactorJourneyType) {
                TwoFactorJourneyType.SetUp -> TwoFactorSetUpResult.Failed(
                    reason = TwoFactorSignInFailureReason.ResendCodeExceeded,
                    message = resourcesWrapper.getString(R.string.two_factor_requested_code_too_many_times),
                    errorPageTitle = failedPageTitle(),
                    twoFactorJourneyType = TwoFactorJourneyType.SetUp,
                ).let { result ->
                    TwoFactorSetUpError(result = result)
                }

                TwoFactorJourneyType.SignIn -> TwoFactorSignInResult.Failed(
                    reason = TwoFactorSignInFailureReason.ResendCodeExceeded,
                    message = resourcesWrapper.getString(R.string.two_factor_requested_code_too_many_times),
                    errorPageTitle = failedPageTitle(),
                    twoFactorJourneyType = TwoFactorJourneyType.SignIn,
                ).let { result ->
                    Navigation.Completed(result = result)
                }
            }
        } else {
            when (screenInfo.twoFactorJourneyType) {
                TwoFactorJourneyType.SetUp -> TwoFactorSetUpResult.Failed(
                    reason = TwoFactorSignInFailureReason.AccountLocked,
                    message = errorMessage ?: "",
                    errorPageTitle = failedPageTitle(),
                    twoFactorJourneyType = TwoFactorJourneyType.SetUp,
                ).let { result ->
                    TwoFactorSetUpError(result = result)
                }

                TwoFactorJourneyType.SignIn -> TwoFactorSignInResult.Failed(
                    reason = TwoFactorSignInFailureReason.AccountLocked,
                    message = errorMessage ?: "",
                    errorPageTitle = failedPageTitle(),
                    twoFactorJourneyType = TwoFactorJourneyType.SignIn,
                ).let { result ->
                    Navigation.Completed(result = result)
                }
            }
        }

    }

    /**
     * Selects the failed-title resource by journey. It is used both in state and inside failure
     * results, so both journeys have their own wording.
     */
    fun failedPageTitle(): String {
        return when (screenInfo.twoFactorJourneyType) {
            TwoFactorJourneyType.SetUp -> resourcesWrapper.getString(R.string.set_up_failed_title)
            TwoFactorJourneyType.SignIn -> resourcesWrapper.getString(R.string.sign_in_failed_title)
        }
    }

    private var screenShown = false
    /**
     * The link item shows the notice text as a prefix before the link title, and clicks are handed
     * to the URL handler's web view.
     */
    private fun createPrivacyPolicyLinkItem(
        urlHandler: ATWebUrlHandler
    ): LinkItem {
        val privacyNoticeText = resourcesWrapper.getString(R.string.two_factor_screen_privacy_notice_text)
        val privacyNoticeLinkTitle = resourcesWrapper.getString(R.string.two_factor_screen_privacy_notice_link_title)

        return LinkItem(
            link = "https://www.carsite.example/mobile/privacypolicy.html?origin=android",
            linkText = privacyNoticeLinkTitle,
            prefix = privacyNoticeText,
            onLinkClicked = urlHandler::openWebView
        )
    }

    /**
     * Only the dialog is cleared; the banner and the other flags keep their values.
     */
    private fun dismissErrorDialog() {
        _state.update {
            it.copy(errorDialogData = null)
        }
    }

    /**
     * For example, with resendCount at 0 and the Email method, the title is the "code sent to"
     * string with the username. After one resend, it becomes the "new code sent to" string. Any
     * delivery method other than Email takes the SMS branch, with the partial number in the title.
     */
    private fun createBanner(response: TwoFactorSendCodeResponse): ATBannerData {
        val newCodeSent = resendCount > 0
        val oauthDeliveryMethod = TwoFactoryDeliveryMethod.fromValue(
            value = response.twoFactorDeliveryMethod
        )

        return if (oauthDeliveryMethod == TwoFactoryDeliveryMethod.Email) {
            val headLine = if (newCodeSent) R.string.two_factor_email_new_code_sent_to else R.string.two_factor_email_code_sent_to
            // The link string is empty because the click never opens a URL; it only sets
            // OpenEmailApp navigation for the UI to handle.
            ATBannerData(
                title = resourcesWrapper.getString(headLine, screenInfo.username),
                content = resourcesWrapper.getString(R.string.two_factor_email_not_receiving_your_code),
                style = Style.Success,
                kind = Kind.InPanel,
                linkItem = LinkItem(
                    link = "",
                    linkText = resourcesWrapper.getString(R.string.open_email),
                    onLinkClicked = {
                        _state.update { current ->
                            current.copy(navigation = OpenEmailApp)
                        }
                    }
                ),
                animate = true
            )
        } else {
            val headLine = if (newCodeSent) R.string.two_factor_sms_new_code_sent_to else R.string.two_factor_sms_code_sent_to
            ATBannerData(
                title = resourcesWrapper.getString(headLine, response.partialTwoFactorNumber),
                content = null,
                style = Style.Success,
                kind = Kind.InPanel,
                linkItem = if (newCodeSent) {
                    LinkItem(
                        link = "https://www.carsite.example/secure/two-factor/faqs",
                        linkText = resourcesWrapper.getString(R.string.two_factor_sms_not_receiving_your_code),
                        onLinkClicked = urlHandler::openWebView
                    )
                } else {
                    null
                },
                animate = true
            )
        }
    }

    /**
     * For set-up, both the page title and the button title are set. Sign-in sets only the button
     * title, so pageTitle stays null for that journey.
     */
    fun applyScreenCopy() {
        when (screenInfo.twoFactorJourneyType) {
            TwoFactorJourneyType.SetUp -> {
                _state.update {
                    it.copy(
                        pageTitle = resourcesWrapper.getString(R.string.two_factor_type_in_your_code_title),
                        buttonTitle = resourcesWrapper.getString(R.string.two_factor_type_in_your_code_complete_set_up_button_text)
                    )
                }
            }
            TwoFactorJourneyType.SignIn -> {
                _state.update {
                    it.copy(
                        buttonTitle = resourcesWrapper.getString(R.string.two_factor_continue)
                    )
                }
            }
        }
    }

    /**
     * Completed carries a sign-in result, either success or failure. Set-up uses separate complete
     * and error cases, and OpenEmailApp leaves the journey unfinished.
     */
    sealed class Navigation {

        data object None : Navigation()

        data object OpenEmailApp : Navigation()

        data class Completed(val result: TwoFactorSignInResult) : Navigation()

        data class TwoFactorSetUpComplete(val result: TwoFactorSetUpResult) : Navigation()

        data class TwoFactorSetUpError(val result: TwoFactorSetUpResult) : Navigation()

    }

}
