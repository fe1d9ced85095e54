/*
 * Fills the enquiry screen's views from a full-page advert and its dealer, wires their click
 * handlers and reads the form back. The constructor does all setup in turn: it sets title and
 * price and the send button, then the dealer name, address, review score, about link and call
 * button. After those come the extra dealer panel and calls to action, and finally the prefill
 * from user details. A send tap runs validateInputs, scrolls to the top on failure and hands the
 * result to sendToSeller; the host then calls buildEmailRequest. getFormData and restoreFormData
 * carry the four text fields across recreation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.view.View
import android.widget.ScrollView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.validation.TelephoneValidation
import uk.co.zalbezo.androidconsumersearch.validation.EmailValidation
import uk.co.zalbezo.androidconsumersearch.validation.EntryFormEditText
import uk.co.zalbezo.androidconsumersearch.validation.FormInput
import uk.co.zalbezo.androidconsumersearch.validation.InputValidation
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator
import unnamed.AllocatedRetailerStockViews

class AllocatedRetailerStockEnquiryPresenter(private val fullPageAd: FullPageAd,
                                             private val clickListeners: AllocatedStockEnquiryClickListeners,
                                             userDetails: UserDetails?,
                                             view: View) {
    /**
     * Every view lookup is nullable and used with safe calls, so a view missing from the layout is
     * simply skipped.
     */
    private val viewHelper = AllocatedRetailerStockViews(view)

    init {
        fullPageAd.getBasicVehicleTitle()?.let {
            viewHelper.titleView()?.text = it
        }

        fullPageAd.getPrice()?.let {
            viewHelper.priceView()?.text = AdvertUtil.getFormattedPrice(it) }

        viewHelper.sendButton()?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val valid :Boolean = validateInputs()

                if (!valid) {
                    val scrollView :ScrollView? = viewHelper.scrollView()
                    scrollView?.scrollTo(0,0)
                }

                // Called whether or not validation passed; the listener decides between sending
                // and showing an error.
                clickListeners.sendToSeller(valid)
            }
        })

        val dealer = fullPageAd.getDealer()

        // The dealerScope label lets the nested apply on the address view pass the dealer, not the
        // TextView, to getShortDealerAddress.
        dealer?.apply dealerScope@{
            name?.let {
                viewHelper.dealerNameView()?.text = it
            }

            // The address view is only filled, made clickable and shown when the dealer allows its
            // address to be displayed.
            if (isAddressDisplayable()) {
                var dealerAddressView = viewHelper.dealerAddressView()
                dealerAddressView?.apply {
                    text = getShortDealerAddress(this@dealerScope)
                    setOnClickListener(clickListeners.showOnMapListener())
                    visibility = View.VISIBLE
                }
            }

            setupDealerReviewScore(this, viewHelper.reviewScoreView())

            if (shouldShowAboutThisDealer()) {
                viewHelper.aboutDealerView()?.apply {
                    setOnClickListener(clickListeners.moreAboutThisDealerListener())
                    visibility = View.VISIBLE

                    // The divider is shown only when the address is displayed as well; the call
                    // button applies the same rule, so either one together with an address turns
                    // it on.
                    if (isAddressDisplayable()) {
                        viewHelper.dealerDivider()?.visibility = View.VISIBLE
                    }
                }
            }

            viewHelper.callView()?.apply {
                // The call view is only labelled and shown when the advert has a phone number,
                // which is inserted into call_placeholder.
                fullPageAd.getAdvertiserPhone()?.let {
                    text = viewHelper.rootView().resources?.getString(R.string.call_placeholder, it)
                    setOnClickListener(clickListeners.callListener())
                    visibility = View.VISIBLE

                    if (isAddressDisplayable()) {
                        viewHelper.dealerDivider()?.visibility = View.VISIBLE
                    }
                }
            }

            // Runs only when a dealer exists because it sits inside the apply block, although it
            // reads the dealer again itself.
            setupDealerViews()
        }

        prefillForm(userDetails)
    }

    /**
     * A missing view or missing text becomes a null field in the returned data.
     */
    fun getFormData() : AllocatedRetailerStockEnquiryFormData {
        return AllocatedRetailerStockEnquiryFormData(viewHelper.firstNameInput()?.getText(),
                viewHelper.lastNameInput()?.getText(), viewHelper.emailInput()?.getText(),
                viewHelper.telephoneInput()?.getText())
    }

    /**
     * Overwrites any values that prefillForm put in during construction.
     */
    fun restoreFormData(formData : AllocatedRetailerStockEnquiryFormData) {
        viewHelper.firstNameInput()?.setText(formData.firstName)
        viewHelper.lastNameInput()?.setText(formData.lastName)
        viewHelper.emailInput()?.setText(formData.email)
        viewHelper.telephoneInput()?.setText(formData.telephone)
    }

    fun setSendButtonEnabled() {
        viewHelper.sendButton()?.setEnabled(true)
    }

    fun getEnquiryConsentControls() : EnquiryConsentControls? {
        return viewHelper.enquiryConsentControls()
    }

    fun buildEmailRequest(): EmailRequest {
        // Disabled as soon as a request is built, and re-enabled only when the fragment handles
        // EMAIL_SELLER_COMPLETE.
        viewHelper.sendButton()?.setEnabled(false)

        val enquiryType = fullPageAd.getChannel()?.getSingularName()
        // Sharing with the seller is always set to true; marketing consent comes from the checkbox
        // and is null when the consent controls are absent.
        val optYesSharedWithSeller = true
        val request = EmailRequest(
                enquiryType, null,
                "no-preference",
                null,
                fullPageAd.getDealer()?.getId(),
                fullPageAd.getAdvertId(),
                optYesSharedWithSeller,
                viewHelper.enquiryConsentControls()?.isMarketingConsentChecked())

        // Contact details are copied from the fields' current text after construction.
        request.forename = viewHelper.firstNameInput()?.getText()
        request.surname = viewHelper.lastNameInput()?.getText()
        request.emailAddress = viewHelper.emailInput()?.getText()
        request.telephone = viewHelper.telephoneInput()?.getText()

        return request
    }

    companion object {
        @JvmField
        val layoutId = R.layout.fragment_allocated_stock_enquiry
    }

    private fun prefillForm(preferences: UserDetails?) {
        // Each field is set only when its stored value is non-null, so missing values leave that
        // field as it was.
        preferences?.getForename()?.let { viewHelper.firstNameInput()?.setText(it) }
        preferences?.getSurname()?.let { viewHelper.lastNameInput()?.setText(it) }
        preferences?.getEmailAddress()?.let { viewHelper.emailInput()?.setText(it) }
        preferences?.getTelephone()?.let { viewHelper.telephoneInput()?.setText(it) }
    }

    private fun validateInputs(): Boolean {
        // The name fields carry no validation object, while email and telephone each get their
        // own.
        val inputFields = ArrayList<Pair<EntryFormEditText?, InputValidation?>>()
        inputFields.add(Pair(viewHelper?.firstNameInput(), null))
        inputFields.add(Pair(viewHelper?.lastNameInput(), null))
        inputFields.add(Pair(viewHelper?.emailInput(), EmailValidation()))
        inputFields.add(Pair(viewHelper?.telephoneInput(), TelephoneValidation()))

        val inputs: MutableList<FormInput> = ArrayList()
        // Pairs whose view is missing are dropped, so only inputs present in the layout are
        // checked.
        inputFields.forEach { field ->
            field.first?.let { input ->
                inputs.add(FormInput(input, field.second))
            }
        }
        return InputValidator.areInputsValid(inputs)
    }


    private fun setupDealerViews() {

        val dealer = fullPageAd.getDealer()

        // Dealer information
        setupDealerInformation(dealer, viewHelper.dealerInfoContainer(),
                viewHelper.dealerInfoTitle(), viewHelper.dealerInfoName(),
                viewHelper.dealerInfoAddress())
        setupDealerReviewScore(dealer, viewHelper.dealerReviewScoreView())

        // Call-to-action buttons
        setupCTAs(clickListeners, fullPageAd.getAdvertiserPhone(), viewHelper.ctaCall(),
                viewHelper.ctaEmail(), viewHelper.ctaMap(), viewHelper.ctaMore())
    }

}
