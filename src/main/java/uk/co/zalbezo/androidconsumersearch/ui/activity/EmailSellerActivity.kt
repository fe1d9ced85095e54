package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.ActivityEmailSellerBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AbridgedFullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.setEditableText
import uk.co.zalbezo.androidconsumersearch.extensions.getTextValue
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.branch.BranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.util.branch.trackBranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.util.customspan.PrivacyNoticeSpanBuilder
import uk.co.zalbezo.androidconsumersearch.validation.InputField
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator
import uk.co.zalbezo.androidconsumersearch.validation.ValidationResult
import uk.co.zalbezo.design.SelectorOption

/**
 * the activity that the user is taken to to email a seller / dealer.
 */
class EmailSellerActivity : BaseEventActivity() {

    private lateinit var binding: ActivityEmailSellerBinding

    private val titleIndexKey = "selectedTitleIndex"
    private val contactPrefsIndexKey = "selectedContactPrefsIndex"

    private var advertId: String? = null
    private var contactDetails: ContactDetails? = null
    private var dealerId: String? = null
    private var advertTitle: String? = null
    private var channel: Channel? = null
    private var bodyText: String? = null

    private var liveVideo: Boolean = false

    private var consent: Consent? = null

    /**
     * Restores selections for Dealer dropdowns
     * @param savedInstanceState
     */
    private fun restoreSelections(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            // Index 0 is the hint entry at the top of each list. The saved bundle is only non-null
            // when the activity is recreated.
            binding.sellerEnquiryTitleSpinner.setSelectedIndex(getInt(titleIndexKey, 0))
            binding.sellerEnquiryContactPreferenceSpinner.setSelectedIndex(getInt(contactPrefsIndexKey, 0))
            // The typed getSerializable is only available from API 33
            consent = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(StorageKey.CONSENT.name, Consent::class.java)
            } else {
                getSerializable(StorageKey.CONSENT.name) as Consent?
            }
        }
    }

    /**
     * Sends the enquiry email to the dealer
     */
    private fun sendEnquiry() {
        // Disable the send button to prevent the user from manually sending it again
        setSendButtonEnabled(false)
        val emailRequest = EmailRequest(
            channel?.singularName,
            binding.sellerEnquiryMessageInput.text,
            advertID = advertId,
            consent = true,
            marketingConsent = binding.sellerEnquiryConsentControls.isMarketingConsentChecked(),
            liveVideo = liveVideo)
        // Title is read as displayed text, not as a position in the list.
        emailRequest.title = binding.sellerEnquiryTitleSpinner.selectedItem as String
        emailRequest.forename = binding.sellerEnquiryFirstNameInput.getTextValue()
        emailRequest.surname = binding.sellerEnquiryLastNameInput.getTextValue()
        emailRequest.emailAddress = binding.sellerEnquiryEmailInput.getTextValue()
        // A null dealerId means a private ad. Contact preference, telephone and dealer id are only
        // sent, and the dealer email only tracked, for dealer ads.
        if (hasDealerId()) {
            emailRequest.contactPreference = binding.sellerEnquiryContactPreferenceSpinner.selectedItem as String
            emailRequest.telephone = binding.sellerEnquiryTelephoneInput.getTextValue()
            emailRequest.did = dealerId
            // If we have a dealer id then we have a dealer ad
            // Otherwise we have a private ad (no dealer id)
            LinkTracker.sendDealerEmail(eventBus, dealerId, advertId)
        }
        // Preferences are stored before the send event is raised, so the entered details are kept
        // even if the send later fails.
        saveDealerPreferences(emailRequest)
        eventBus.activateSystemEvent(
            SystemEvent.SEND_SELLER_EMAIL,
             EventBus.createEventParam(EventKey.EMAIL_REQUEST, emailRequest))
    }

    /**
     * Sets the 'enabled' state of the send button.
     * @param enable - whether or not the button should be enabled.
     */
    private fun setSendButtonEnabled(enable: Boolean) {
        binding.sellerEnquirySendButton.isEnabled = enable
    }

    /**
     * Displays a popup alert dialog indicating a validation error.
     */
    private fun showErrorDialog(titleId: Int, messageText: String) {
        ATDialogFactory.showAlertDialog(titleId, messageText, supportFragmentManager)
    }

    /**
     * Called when send button is clicked
     */
    private fun onSendClicked(view: View) {
        val validationResult = validateForm()
        if (validationResult.isValid) {
            sendEnquiry()
        } else {
            showErrorDialog(R.string.form_error_dialog_title, validationResult.getErrorMessage())
        }
    }

    /**
     * Validates the entry fields in the form.
     * @return a ValidationResult which tells if the form data is valid.
     */
    private fun validateForm(): ValidationResult {
        // Create input fields from the form
        val titleInput = InputField(getString(R.string.title), binding.sellerEnquiryTitleSpinner.selectedItem as String )
        val firstNameInput = InputField(getString(R.string.first_name), binding.sellerEnquiryFirstNameInput.getTextValue())
        val lastNameInput = InputField(getString(R.string.last_name), binding.sellerEnquiryLastNameInput.getTextValue())
        val emailInput = InputField(getString(R.string.enquiry_email), binding.sellerEnquiryEmailInput.getTextValue())
        val telephoneNumberInput = InputField(getString(R.string.telephone), binding.sellerEnquiryTelephoneInput.getTextValue())
        val contactPrefsInput = InputField(getString(R.string.enquiry_contact_preference), binding.sellerEnquiryContactPreferenceSpinner.selectedItem as? String ?: "")

        // Validate the input
        val validationResult = if (hasDealerId())
            // Dealer ads also require telephone and contact preference, because those fields are
            // hidden for private ads.
            InputValidator.validateInputFields(titleInput,
                firstNameInput,
                lastNameInput,
                emailInput,
                telephoneNumberInput,
                contactPrefsInput)
        else
            InputValidator.validateInputFields(titleInput,
                firstNameInput,
                lastNameInput,
                emailInput)

        // The length rule is enforced by the message view itself. This only adds the error text
        // when that view reports invalid.
        val messageInputResult = binding.sellerEnquiryMessageInput.isValid

        if (!messageInputResult) {
            validationResult.appendMessage("Please enter a message of 255 characters or less.")
        }


        // Validate length
        val firstNameValidatedLength = InputValidator.validateLength(firstNameInput, 50)
        if (!firstNameValidatedLength.isValid) {
            validationResult.appendMessage(firstNameValidatedLength.getErrorMessage())
        }

        val lastNameValidatedLength = InputValidator.validateLength(lastNameInput, 50)
        if (!lastNameValidatedLength.isValid) {
            validationResult.appendMessage(lastNameValidatedLength.getErrorMessage())
        }

        val emailValidatedLength = InputValidator.validateLength(emailInput, 100)
        if (!emailValidatedLength.isValid) {
            validationResult.appendMessage(emailValidatedLength.getErrorMessage())
        }
        // Email validation
        if (validationResult.isValid) {
            // Telephone number validation
            if (hasDealerId()) {
                val telephoneValidation = AndroidUtils.validateTelephoneNumber(telephoneNumberInput)
                if (StringUtils.isNotEmpty(telephoneValidation)) {
                    validationResult.appendMessage(telephoneValidation)
                }
            }

            // Email validation
            val emailValidation = InputValidator.validateEmails(emailInput)
            if (!emailValidation.isValid) {
                validationResult.appendMessage(emailValidation.getErrorMessage())
            }
        }
        return validationResult
    }


    override fun doCreate(savedInstanceState: Bundle?) {
        binding = ActivityEmailSellerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        configureActionBar()

        // Uses a fade instead of the default transition when this screen opens.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        val extras = intent?.extras
        extras?.let {
            advertId = it.getString(StorageKey.ADVERT_ID)
            // The extras are optional. Without them every field stays null, liveVideo stays false,
            // and the form is treated as a private ad.
            contactDetails = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(StorageKey.CONTACT_DETAILS.name, ContactDetails::class.java)
            } else {
                it.getSerializable(StorageKey.CONTACT_DETAILS.name) as ContactDetails?
            }
            dealerId = it.getString(StorageKey.DEALER_ID)
            advertTitle = it.getString(StorageKey.ADVERT_TITLE)
            channel = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(StorageKey.CHANNEL.name, Channel::class.java)
            } else {
                it.getSerializable(StorageKey.CHANNEL.name) as Channel?
            }
            bodyText = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(StorageKey.BODY_TEXT.name, String::class.java)
            } else {
                it.getSerializable(StorageKey.BODY_TEXT.name) as String?
            }
            liveVideo = it.getBoolean(StorageKey.LIVE_VIDEO, false)
        }

        configureNavigation()
        populateForm()
        // Must run after populateForm: the saved spinner positions need the options to be set
        // first, and they override the stored preference defaults that populateForm selected.
        restoreSelections(savedInstanceState)
    }

    override fun doOnEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.EMAIL_SELLER_COMPLETE -> {
                handleEmailSellerComplete(eventParams)
            }
            SystemEvent.CONSENT_TEXT_RETRIEVED -> {
                // Keeps the retrieved consent so it can be saved in doSaveInstanceState and passed
                // back to the controls on the next resume.
                consent = binding.sellerEnquiryConsentControls.consentTextRetrieved(@Suppress("UNCHECKED_CAST") (eventParams as Map<EventKey, Any>?))
            }
            else -> LogFactory.e("EmailSellerActivity received an event it was not expecting")
        }
    }

    /**
     * Runs on every resume, only for dealer ads. It passes the consent restored in doCreate or
     * received from CONSENT_TEXT_RETRIEVED, so a recreated activity reuses it.
     */
    override fun doResume() {
        if (hasDealerId()) {
            val actionDescription = applicationContext.getString(R.string.send_to_seller)
            binding.sellerEnquiryConsentControls.initialise(eventBus,
                consent,
                isRegister = false,
                isConfirmDetails = false,
                buttonText = actionDescription)
            binding.sellerEnquiryConsentControls.visibility = View.VISIBLE
        }
    }

    override fun doSaveInstanceState(outState: Bundle?) {
        // save selection state for spinners
        outState?.apply {
            putInt(titleIndexKey, binding.sellerEnquiryTitleSpinner.selectedPosition)
            putInt(contactPrefsIndexKey, binding.sellerEnquiryContactPreferenceSpinner.selectedPosition)
            // Consent is written only when present. restoreSelections then reads null and leaves
            // consent null.
            consent?.let { putSerializable(StorageKey.CONSENT,it) }
        }
    }

    override fun getEventsToListenFor(): Collection<SystemEvent> {
        // Adds this screen's events to those the base class already listens for.
        return mutableListOf(
            SystemEvent.EMAIL_SELLER_COMPLETE,
            SystemEvent.CONSENT_TEXT_RETRIEVED).apply {
                addAll(super.getEventsToListenFor())
        }
    }

    /**
     * Invoked when the user clicks on the home button in the Action Bar; finishes this activity.
     * @param item - the selected menu item.
     * @return the result of the default menu handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes this screen, but the item still goes to the default handling and its result
        // is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Indicates whether the form exists for a dealer listing or a private seller listing.
     * @return true if the email will be sent to a dealer, otherwise false.
     */
    private fun hasDealerId(): Boolean = dealerId != null

    /**
     * Common handler for handling the 'email seller complete' system event.
     */
    private fun handleEmailSellerComplete(eventParams: Map<EventKey, Any?>?) {
        // Re-enable the send button in case the email send failed
        setSendButtonEnabled(true)
        // A network error leaves the form open with the send button re-enabled, so the user can
        // retry. Tracking, the success toast and finish are skipped.
        if (eventParams != null) {
            if (eventParams.containsKey(EventKey.NETWORK_ERROR)) {
                val networkMessage = eventParams[EventKey.NETWORK_ERROR] as String
                AndroidUtils.displayPopUpMessage(this, networkMessage, true)
                return
            }
        }
        // Contact details of any other type are passed as null.
        trackBranchFPAEvent(BranchFPAEvent.EMAIL, applicationContext, contactDetails as? AbridgedFullPageAd)
        // Otherwise the email was sent successfully so let the user know
        Toast.makeText(this, "Email sent successfully", Toast.LENGTH_LONG).show()
        // Then finish the activity, returning the user to the ad
        finish()
    }

    /**
     * Hides the telephone fields.
     */
    private fun hideTelephoneFields() {
        binding.sellerEnquiryTelephoneLabel.visibility = View.GONE
        binding.sellerEnquiryTelephoneInput.visibility = View.GONE
    }

    /**
     * Configures the navigation at the top of the screen.
     */
    private fun configureNavigation() {
        // The Up button is always shown, because this screen is always reached from an ad.
        navigationConfiguration = withOnlyTitle(getString(R.string.fpa_email))
        // You can always get back to the ad from here so ensure the Up button is displayed.
        updateNavigationConfiguration(true)
    }

    /**
     * Populates the entry form.
     */
    private fun populateForm() {
        // Obtain any email dealer preferences stored against the device.
        val cache = getCSAApplication().applicationPreferences
        val showDefaults = cache.hasEmailDealerPreferences()
        val preferences = cache.emailDealerPreferences
        // Get the titles and contact preferences lists, with the 'hint' first value.
        val titles: Array<String> = resources.getStringArray(R.array.enquiry_titles_with_hint)
        val contactPreferences: Array<String>? = resources.getStringArray(R.array.enquiry_contact_prefs_hint)
        // Full page ads get the generic heading. Any other contact details show the contact
        // heading followed by the dealer name.
        binding.sellerEnquiryHeading.text = if (contactDetails is AbridgedFullPageAd) getString(R.string.enquiry_heading) else "${getString(
            R.string.contact_heading)} ${contactDetails?.dealer?.name}"
        advertTitle?.let {
            // The advert title may contain HTML markup, so it is rendered rather than shown as raw
            // text.
            binding.sellerEnquiryAdvertTitle.text = Html.fromHtml(it)
        }
        bodyText?.let {
            binding.sellerEnquiryMessageInput.setText(it)
        }
        binding.sellerEnquiryTitleSpinner.apply {
            setOptions(titles.map { SelectorOption(it, null)  })
            // Stored preferences are only applied when some have been saved. The title is matched
            // by its text and mapped back to a spinner position.
            if (showDefaults) {
                preferences.title?.let {
                    val preferenceIndex = getPositionOf(it)
                    setSelectedIndex(preferenceIndex)
                }
            }
        }
        binding.sellerEnquiryContactPreferenceSpinner.apply {
            if (hasDealerId()) {
                // Contact preferences are only offered on dealer ads. Private ads hide the
                // preference and telephone fields instead.
                setOptions(contactPreferences!!.map { SelectorOption(it, null) })
            } else {
                binding.sellerEnquiryContactPreferenceLabel.visibility =
                    View.GONE
                binding.sellerEnquiryContactPreferenceSpinner.visibility =
                    View.GONE
                hideTelephoneFields()
            }
            if (showDefaults && hasDealerId()) {
                preferences.contactPreference?.let {
                    val preferenceIndex = getPositionOf(it)
                    setSelectedIndex(preferenceIndex)
                }
            }
        }
        binding.sellerEnquirySendButton.setOnClickListener { view ->
            onSendClicked(view)
        }
        // Prefills the details saved by the last sent enquiry. Telephone is only filled for dealer
        // ads, where the field is visible.
        if (showDefaults) {
            // Display any previously entered values.
            binding.sellerEnquiryFirstNameInput.setEditableText(preferences.forename)
            binding.sellerEnquiryLastNameInput.setEditableText(preferences.surname)
            binding.sellerEnquiryEmailInput.setEditableText(preferences.emailAddress)
            if (hasDealerId()) {
                binding.sellerEnquiryTelephoneInput.setEditableText(preferences.telephone)
            }
        }

        val privacyDetails = binding.sellerEnquiryPrivacyDetails
        PrivacyNoticeSpanBuilder(eventBus).setUpPrivacyNoticeSpan(privacyDetails)
    }

    /**
     * Called just before the enquiry is sent. Stores the entered details as the
     * email dealer preferences.
     */
    private fun saveDealerPreferences(emailRequest: EmailRequest) {
        val cache = getCSAApplication().applicationPreferences
        cache.saveEmailDealerPreferences(emailRequest)
    }
}
