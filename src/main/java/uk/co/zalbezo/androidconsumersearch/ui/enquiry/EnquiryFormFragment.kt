/*
 * Drives an enquiry form. onViewCreated reads an Enquiry from the arguments, fills the checkbox
 * options, attaches validators to each field, and sets up the privacy notice, the consent delegate
 * and the send button. Tapping send validates the fields and either scrolls to an invalid one or
 * sends the enquiry through the event bus. The button stays disabled until the enquiry's response
 * event arrives. Subclasses supply the title, the fields to validate and leadSent. Two flags
 * survive recreation through the saved state and are re-applied in onResume: whether the question
 * field is shown and whether validation has already run.
 */
package uk.co.zalbezo.androidconsumersearch.ui.enquiry

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.runtime.internal.StabilityInferred
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentEnquiryFormBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.Enquiry
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.EnquiryFormData
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentDelegate
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.customspan.PrivacyNoticeSpanBuilder
import uk.co.zalbezo.androidconsumersearch.util.validation.TelephoneFormValidator
import uk.co.zalbezo.androidconsumersearch.validation.EmailValidator
import uk.co.zalbezo.androidconsumersearch.validation.MaxCharacterCountValidator
import uk.co.zalbezo.androidconsumersearch.validation.MinCharacterCountValidator
import uk.co.zalbezo.androidconsumersearch.validation.PostcodeFormValidator
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText

const val hasRunValidationsKey = "hasRunValidationsKey"
const val isQuestionFieldVisibleKey = "isQuestionFieldVisibleKey"

@StabilityInferred(parameters = 0)
abstract class EnquiryFormFragment : BaseFragment() {
    /**
     * Null until onViewCreated reads the arguments. While null, no checkbox options or validators
     * are set, no response event is listened for, and sendEnquiry sends nothing.
     */
    private var enquiry: Enquiry? = null

    private lateinit var binding: FragmentEnquiryFormBinding
    private var questionFieldVisible: Boolean = false

    private var hasRunValidations: Boolean = false
    private var enquiryButtonText: String? = null
    var isLiveVideo: Boolean = false
    var isMonthlyQuote: Boolean = false

    abstract val titleText: String

    /**
     * Listens only for the response event of the current enquiry, so this returns null whenever no
     * enquiry has been read.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>? = enquiry?.let {
        mutableListOf(
            it.responseEvent
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEnquiryFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The typed getSerializable overload exists only from API 33. Older versions use the
        // untyped call with a cast, which is what the DEPRECATION suppression covers.
        enquiry = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(StorageKey.ENQUIRY.name, Enquiry::class.java)
            } else {
                it.getSerializable(StorageKey.ENQUIRY.name) as Enquiry?
            }
        }

        enquiry?.let { enquiry ->
            bindCheckboxOptions(enquiry)
            setUpFieldValidators()

            enquiry.dealerContactDetails?.let {
                binding.enquiryFormAboutDealerPanel.init(it)
            }
        }

        val seller_enquiry_privacy_details = binding.sellerEnquiryPrivacyDetails

        eventBus?.let {
          PrivacyNoticeSpanBuilder(it).setUpPrivacyNoticeSpan(seller_enquiry_privacy_details)
        }


        // The button's text from the layout is the fallback when the arguments carry no
        // KEY_ENQUIRY_BUTTON string. The chosen text is handed to the consent delegate, and the !!
        // throws if the layout lacks the button.
        val defaultBtnText: String =
            view.findViewById<Button>(R.id.enquiryFormSendEnquiryButton)!!.text.toString()
        enquiryButtonText = arguments?.getString(KEY_ENQUIRY_BUTTON)
        val btnText: String = enquiryButtonText ?: defaultBtnText

        val consentDelegate = EnquiryConsentDelegate(
            R.id.enquiryFormConsentControls,
            btnText
        )
        registerFragmentDelegate(consentDelegate, view, savedInstanceState)
        binding.enquiryFormSendEnquiryButton.setOnClickListener { view -> onSendEnquiryClicked(view) }

        // The flags are only restored here; onResume applies them after the views are ready.
        if (savedInstanceState != null) {
            questionFieldVisible = savedInstanceState.getBoolean(IS_QUESTION_FIELD_VISIBLE_KEY)
            hasRunValidations = savedInstanceState.getBoolean(HAS_RUN_VALIDATIONS_KEY)
        }
    }

    override fun onResume() {
        super.onResume()
        // This only ever makes the question field visible. If validation had already run before
        // recreation, re-checking the fields brings their state back, and the Boolean result is
        // ignored.
        when {
            questionFieldVisible -> {
                binding.enquiryFormCheckboxes.enquiryFormQuestionEditText.visibility = View.VISIBLE
            }
        }
        if (hasRunValidations) {
            areFieldsValid()
        }
    }

    /**
     * Stores both flags under the companion keys that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(HAS_RUN_VALIDATIONS_KEY, hasRunValidations)
        outState.putBoolean(IS_QUESTION_FIELD_VISIBLE_KEY, questionFieldVisible)
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        // Responses to any other event are ignored, including when enquiry is null.
        if (event == enquiry?.responseEvent) {
            onEnquiryResponse(eventParams)
        }
    }

    /**
     * A missing or blank NETWORK_ERROR counts as success and calls leadSent. Any other text is
     * shown in a pop-up. Either way the button is re-enabled, undoing the disable in sendEnquiry.
     */
    private fun onEnquiryResponse(eventParams: Map<EventKey, Any>?) {
        val error: String? = EventBus.getParameter(
            EventKey.NETWORK_ERROR,
            eventParams
        ) as String?
        if (StringUtils.isBlank(error)) {
            leadSent()
        } else {
            AndroidUtils.displayPopUpMessage(activity, error, true)
        }
        binding.enquiryFormSendEnquiryButton.isEnabled = true
    }

    abstract fun leadSent()

    /**
     * Checked in list order on send and in onResume; null entries are skipped.
     */
    abstract val fieldsToValidate: List<ATFormBasicEditText?>

    /**
     * Sends and tracks only when an event bus is present. Disabling the button blocks repeat sends
     * until onEnquiryResponse runs.
     */
    protected fun sendEnquiry() {
        if (parentFragmentManager != null && eventBus != null) {
            enquiry?.sendEnquiry(eventBus as EventBus, buildFormData())
            enquiry?.trackSubmitForm(eventBus as EventBus)
            binding.enquiryFormSendEnquiryButton.isEnabled = false
        }
    }

    protected fun buildFormData(): EnquiryFormData {
        return EnquiryFormData(
            firstName = binding.enquiryFormFirstName.text,
            lastName = binding.enquiryFormLastName.text,
            email = binding.enquiryFormEmail.text,
            phoneNumber = binding.enquiryFormPhoneNumber.text,
            message = buildMessage(),
            marketingConsent = binding.enquiryFormConsentControls.isMarketingConsentChecked(),
            postcode = binding.enquiryFormPostcode.text,
            isLiveVideo = isLiveVideo,
            isMonthlyQuote = isMonthlyQuote
        )
    }

    /**
     * Any text in the message field wins, and then the checkboxes are ignored. Otherwise the
     * checked options are joined: with box 1 labelled "Is it available" and box 3 checked with the
     * question "Part exchange", the result is "Is it available. Part exchange.". With only box 1
     * checked, it is "Is it available. " with a trailing space.
     */
    protected fun buildMessage(): String {
        val message: StringBuilder = StringBuilder()
        when {
            binding.enquiryFormMessage.text.isNotEmpty() ->

                message.append(binding.enquiryFormMessage.text)

            else -> {
                if (binding.enquiryFormCheckboxes.enquiryFormCheckbox1.isChecked) {
                    message.append(
                        binding.enquiryFormCheckboxes.enquiryFormCheckbox1.text
                            .toString() + ". "
                    )
                }
                if (binding.enquiryFormCheckboxes.enquiryFormCheckbox2.isChecked) {
                    message.append(
                        binding.enquiryFormCheckboxes.enquiryFormCheckbox2.text
                            .toString() + ". "
                    )
                }
                // Box 3 adds the typed question, not its label. It adds nothing when the question
                // is blank, and a full stop is appended only if one is missing.
                if (binding.enquiryFormCheckboxes.enquiryFormCheckbox3.isChecked) {
                    getQuestionText()?.let {
                        message.append(
                            if (it.endsWith(".")) {
                                it
                            } else {
                                "$it."
                            }
                        )
                    }
                }
            }
        }
        return message.toString()
    }

    /**
     * The options go to the boxes by position, so a list of one or two fills only the first boxes.
     * Only a third option wires box 3 to toggle the question field and limits that field to 250
     * characters. The checkbox group is shown only for a non-empty list, which also makes get(0)
     * safe.
     */
    protected fun bindCheckboxOptions(enquiry: Enquiry) {
        if (!enquiry.checkboxOptions.isNullOrEmpty()) {
            enquiry.checkboxOptions?.get(0)?.let { value ->
                binding.enquiryFormCheckboxes.enquiryFormCheckbox1.text = value
            }
            enquiry.checkboxOptions?.getOrNull(1)?.let { value ->
                binding.enquiryFormCheckboxes.enquiryFormCheckbox2.text = value
            }
            enquiry.checkboxOptions?.getOrNull(2)?.let { value ->
                binding.enquiryFormCheckboxes.enquiryFormCheckbox3.text =
                    value
                binding.enquiryFormCheckboxes.enquiryFormCheckbox3
                    .setOnClickListener(::toggleQuestionField)
                binding.enquiryFormCheckboxes.enquiryFormQuestionEditText.setupValidators(
                    listOf(
                        MaxCharacterCountValidator(
                            250,
                            getString(R.string.enquiry_form_char_count_error)
                        )
                    )
                )
            }

            binding.enquiryFormCheckboxes.root.visibility = View.VISIBLE
        }
    }

    /**
     * The title appears only when titleText is non-empty. Limits: first and last name 1–50
     * characters; email 1–100 plus an email format check; phone at least 1 plus a telephone check;
     * postcode at least 1 plus a postcode check; message at most 250.
     */
    protected fun setUpFieldValidators() {
        val title = titleText
        if (title.isNotEmpty()) {
            binding.enquiryFormTitle.visibility = View.VISIBLE
            binding.enquiryFormTitle.text = title
        }

        binding.enquiryFormFirstName.setupValidators(
            listOf(
                MinCharacterCountValidator(
                    1,
                    getString(R.string.first_name_validation_min_error)
                ),
                MaxCharacterCountValidator(
                    50,
                    getString(R.string.first_name_validation_max_error)
                )
            )
        )

        binding.enquiryFormLastName.setupValidators(
            listOf(
                MinCharacterCountValidator(
                    1,
                    getString(R.string.last_name_validation_min_error)
                ),
                MaxCharacterCountValidator(
                    50,
                    getString(R.string.last_name_validation_max_error)
                )
            )
        )

        binding.enquiryFormEmail.setupValidators(
            listOf(
                EmailValidator(),
                MinCharacterCountValidator(
                    1,
                    getString(R.string.email_validation_min_error)
                ),
                MaxCharacterCountValidator(
                    100,
                    getString(R.string.email_validation_max_error)
                )
            )
        )

        binding.enquiryFormPhoneNumber.setupValidators(
            listOf(
                MinCharacterCountValidator(
                    1,
                    getString(R.string.phone_validation_error)
                ),
                TelephoneFormValidator()
            )
        )

      binding.enquiryFormPostcode.setupValidators(
        listOf(
          MinCharacterCountValidator(
                  1,
                 getString(R.string.invalid_postcode)
              ),
            PostcodeFormValidator(getString(R.string.invalid_postcode))
          )
        )

        binding.enquiryFormMessage.setupValidators(
            listOf(
                MaxCharacterCountValidator(
                    250,
                    getString(R.string.enquiry_form_char_count_error)
                )
            )
        )
    }

    /**
     * Returns null for blank text so buildMessage adds nothing for box 3.
     */
    protected fun getQuestionText(): String? {
        val qText: String? = when {
            !binding.enquiryFormCheckboxes.enquiryFormQuestionEditText.text.isBlank() ->
                binding.enquiryFormCheckboxes.enquiryFormQuestionEditText.text

            else -> null
        }
        return qText
    }

    /**
     * Visibility and questionFieldVisible are changed together so the saved state matches what is
     * on screen.
     */
    private fun toggleQuestionField(view: View) {
        when {
            binding.enquiryFormCheckboxes.enquiryFormCheckbox3.isChecked -> {
                binding.enquiryFormCheckboxes.enquiryFormQuestionEditText.visibility = View.VISIBLE
                questionFieldVisible = true
            }

            else -> {
                binding.enquiryFormCheckboxes.enquiryFormQuestionEditText.visibility = View.GONE
                questionFieldVisible = false
            }
        }
    }

    private fun onSendEnquiryClicked(view: View) {
        // Set before validating so that after recreation onResume re-checks the fields even if
        // this send failed validation.
        hasRunValidations = true
        // scroll to the error on send button click
        val errorFree: Boolean = validateAndScrollToError(true)

        if (errorFree) {
            sendEnquiry()
        }
    }

    /**
     * True when no field reports false. Null fields map to null and do not count as invalid, and
     * an empty list gives true.
     */
    private fun areFieldsValid(): Boolean =
        !fieldsToValidate.map { it?.isTextValid() }.contains(false)

    // Returns the id of the last field that fails validation, or null if all are valid.
    private fun findFirstInvalidFieldId(): Int? {
        // Every failing field overwrites this value; for example, with first name and email both
        // invalid, the email field's id is returned.
        var firstErroredInputId: Int? = null
        fieldsToValidate.forEach { field ->
            field?.let {
                if (!it.isTextValid()) {
                    firstErroredInputId = it.id
                }
            }
        }

        return firstErroredInputId
    }

    /**
     * Returns false only after scrolling to a field that failed. With isUserInitiated false it
     * returns true even when a field is invalid; the only caller passes true.
     */
    private fun validateAndScrollToError(
        isUserInitiated: Boolean
    ): Boolean {
        val firstErroredInputId: Int? = findFirstInvalidFieldId()
        if (firstErroredInputId != null && isUserInitiated) {
            AndroidUtils
                .scrollToViewId(binding.enquiryFormScrollView, firstErroredInputId)
            return false
        }
        return true
    }

    companion object {
        /**
         * Keys for the saved-state flags and for the optional button text in the arguments.
         */
        private const val IS_QUESTION_FIELD_VISIBLE_KEY = "isQuestionFieldVisibleKey"
        private const val HAS_RUN_VALIDATIONS_KEY = "hasRunValidationsKey"
        private const val KEY_ENQUIRY_BUTTON = "keyEnquiryButton"
    }
}
