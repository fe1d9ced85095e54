/*
 * Shows the marketing-consent switch and the enquiry privacy disclaimer, and moves the switch
 * through loading, error and ready states around a fetch of consent text over the EventBus.
 * initialise sets up the disclaimer and the retry listener. When no Consent is held, it also posts
 * REQUEST_CONSENT_TEXT and shows the spinner. The answer arrives later through
 * consentTextRetrieved, which either configures the switch or shows the error view. The switch
 * callbacks write the user's choice straight into the Consent object, so any holder of that object
 * sees the change.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.consent

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.EnquiryConsentControlsBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent

@StabilityInferred(parameters = 0)
class EnquiryConsentControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated in the property initialiser, before the init block runs, so the child views exist
     * as soon as construction finishes.
     */
    private val binding = EnquiryConsentControlsBinding.inflate(LayoutInflater.from(context), this, true)
    private var consentDisabled = false

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?){
        with(context.theme.obtainStyledAttributes(attributeSet, R.styleable.EnquiryConsentControls, 0, 0)) {
            try {
                consentDisabled = getBoolean(0, false)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Returns the Consent only when the map is non-null, has a CONSENT key and getParameter yields
     * a value, and in that case configures the switch from it. Every other case returns null and
     * shows the error view, which also hides the spinner.
     */
    fun consentTextRetrieved(eventParams: Map<EventKey, Any>?): Consent? {
        val result = eventParams?.let {
            if (it.containsKey(EventKey.CONSENT)) EventBus.getParameter<Consent>(EventKey.CONSENT, it)?.also { consent ->
                configureMarketingSwitch(consent)
            } else null
        }
        if (result == null) {
            showMarketingError(true)
        }
        return result
    }

    fun buildPrivacyPolicyClickableSpan(eventBus: EventBus?) =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Asks the event bus to open the privacy policy page; a tap does nothing when no
                // bus was given.
                eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, hashMapOf<EventKey, Any>(
                    EventKey.URL to "https://www.carsearch.example/mobile/privacypolicy.html?origin=android"))
            }
            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                // Recolours the link text with the action colour after the default link styling
                // has been applied.
                drawState.color = ContextCompat.getColor(context, R.color.ui_action)
            }
        }

    fun buildPrivacyPolicyText(privacyString: String, eventBus: EventBus?) : SpannableString {
        val spannableString = SpannableString(privacyString)
        val clickableSpan = buildPrivacyPolicyClickableSpan(eventBus)
        // The span covers the first occurrence of the privacy_notice string inside the given text.
        val start = spannableString.indexOf(context.getString(R.string.privacy_notice))
        spannableString.setSpan(clickableSpan, start, start + context.getString(R.string.privacy_notice).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun initialise(eventBus: EventBus?, consent: Consent?, isRegister: Boolean, isConfirmDetails: Boolean, buttonText: String?){
        // With no Consent yet, the text is requested and the spinner stays on until
        // consentTextRetrieved runs, because configureMarketingSwitch below does nothing for null.
        if (consent == null) {
            eventBus?.activateSystemEvent(SystemEvent.REQUEST_CONSENT_TEXT)
            setLoading(true)
        }
        if (isRegister) {
            binding.sellerEnquiryDisclaimer.visibility = GONE
        }

        with(binding.sellerEnquiryDisclaimer) {
            // Confirm-details mode shows the privacy text with a tappable policy link; otherwise
            // the enquiry disclaimer is formatted with buttonText. Both branches set
            // LinkMovementMethod so links respond to taps, with a transparent highlight.
            if (isConfirmDetails) {
                val input = context.getString(R.string.confirm_details_privacy)
                text = buildPrivacyPolicyText(input, eventBus)
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            } else {
                text = context.getString(R.string.enquiry_disclaimer, buttonText)
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }

        with(binding.sellerEnquiryMarketingConsentSwitch) {
            // The error view inside the switch doubles as the retry button, re-requesting the
            // consent text when tapped.
            findViewById<View>(R.id.switch_error_view)!!
                .setOnClickListener { view -> onRetryClicked(eventBus, this@EnquiryConsentControls, view) }
        }

        configureMarketingSwitch(consent)
    }

    /**
     * Gives true when checked and null, not false, when unchecked.
     */
    fun isMarketingConsentChecked() : Boolean? =
        if(binding.sellerEnquiryMarketingConsentSwitch.isChecked) true else null

    fun showMarketingError(shouldShow: Boolean){
        with(binding.sellerEnquiryMarketingConsentSwitch) {
            toggleErrorView(shouldShow)
        }
        setLoading(false)
    }

    fun setLoading(visible: Boolean){
        binding.sellerEnquiryMarketingConsentSwitch.toggleLoadingSpinner(visible)
    }

    /**
     * The switch starts from marketingConsent.isSwitchedOn, treated as off when either value is
     * null; the two lambdas write the user's choice back into this same Consent.
     */
    fun configureMarketingSwitch(consent: Consent?) {
        consent?.let {
            with(binding.sellerEnquiryMarketingConsentSwitch) {
                configureAlertSwitch(
                    it.marketingConsent?.isSwitchedOn ?: false,
                    this@EnquiryConsentControls.context.getString(R.string.marketing_text),
                    { disableMarketingConsent(consent) },
                    { enableMarketingConsent(consent) }
                )
            }
            showMarketingError(false)
            setLoading(false)
        }
    }


    companion object {
        private fun onRetryClicked(bus: EventBus?, controls: EnquiryConsentControls, @Suppress("UNUSED_PARAMETER") view: View){
            bus?.activateSystemEvent(SystemEvent.REQUEST_CONSENT_TEXT)
            controls.setLoading(true)
            controls.showMarketingError(false)
        }
        private fun disableMarketingConsent(consent: Consent) {
            consent.marketingConsent?.isSwitchedOn = false
        }

        private fun enableMarketingConsent(consent: Consent) {
            consent.marketingConsent?.isSwitchedOn = true
        }
    }
}
