/*
 * Shows an enquiry form for the full-page advert passed in the fragment arguments, leaves form
 * setup to a presenter, and reacts when the send completes. onViewCreated reads the advert and
 * builds the presenter with click listeners and saved email preferences. After recreation it also
 * restores the form text, which onSaveInstanceState wrote out. Pressing send validates in the
 * presenter; the inner listener then checks dealer consent, saves preferences and raises
 * SEND_ENQUIRY. When EMAIL_SELLER_COMPLETE arrives, the button is re-enabled, then either an error
 * toast appears or the back stack is cleared and a confirmation screen opens.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentDelegate
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

class AllocatedRetailerStockEnquiryFragment : AllocatedRetailerStockEnquiryBaseFragment() {
    /**
     * Stays null when no advert argument is present, so every presenter call here silently does
     * nothing in that case.
     */
    private var presenter: AllocatedRetailerStockEnquiryPresenter? = null
    private var fullPageAd: FullPageAd? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_allocated_stock_enquiry, container, false)
    }

    /**
     * Only EMAIL_SELLER_COMPLETE is subscribed; anything else reaching onEvent falls to the
     * warning branch.
     */
    override fun getEventsToListenFor(): List<SystemEvent?>? {
        val eventsToListenFor = listOf(SystemEvent.EMAIL_SELLER_COMPLETE)
        return eventsToListenFor
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when(event) {
            SystemEvent.EMAIL_SELLER_COMPLETE -> {
                // Runs on success and failure alike, undoing the disable done in buildEmailRequest
                // so the user can retry after a network error.
                presenter?.setSendButtonEnabled()

                // A NETWORK_ERROR entry marks a failed send; its value is cast to String and shown
                // as the toast text, and the form stays open.
                if (eventParams != null && eventParams.containsKey(EventKey.NETWORK_ERROR)) {
                    Toast.makeText(getActivity(),
                            eventParams.get(EventKey.NETWORK_ERROR) as String, Toast.LENGTH_LONG).show()
                }
                else {
                    PageTracker.trackAllocatedRetailerStockEnquiryConfirmation(getEventBus(), fullPageAd)

                    // Clearing the back stack first means pressing back on the confirmation screen
                    // does not return to this filled-in form.
                    FragmentHelper.removeAllFragmentsFromTheBackStack(getFragmentManager())

                    var fragment = AllocatedRetailerStockEnquiryConfirmationFragment()
                    val bundle = Bundle()
                    // The confirmation fragment receives the same advert under the FPA key.
                    bundle.putSerializable(StorageKey.FPA, fullPageAd)
                    fragment.setArguments(bundle)

                    FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true)
                }
            }
            else -> LogFactory.w("AllocatedRetailerStockEnquiryFragment received an event it was not " +
                        "expecting: " + event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerFragmentDelegate(EnquiryConsentDelegate(
                R.id.allocated_stock_enquiry_consent_controls), view, savedInstanceState)

        // When the argument is missing the method returns early, leaving presenter null, so the
        // form gets no content, prefill or send handling.
        fullPageAd = getArguments()?.getSerializable(StorageKey.FPA.name) as FullPageAd?

        if (fullPageAd == null) {
            return
        }

        // The null check above guarantees fullPageAd is set, which is why the non-null assertions
        // hold here.
        val clickListeners = FragmentClickListeners(fullPageAd!!)
        // If the application or its preferences are unavailable, the presenter gets null user
        // details and skips prefilling.
        val preferences = getApplication()?.getApplicationPreferences()
        presenter = AllocatedRetailerStockEnquiryPresenter(fullPageAd!!, clickListeners,
                preferences?.getEmailDealerPreferences(), view)
        // Restoring runs after the presenter's constructor has prefilled from preferences, so text
        // saved with the instance state overrides stored preferences.
        if (savedInstanceState != null) {
            val formData = savedInstanceState.getSerializable(StorageKey.ALLOCATED_STOCK_ENQUIRY_FORM_DATA.name) as AllocatedRetailerStockEnquiryFormData?
            if (formData != null) {
                presenter?.restoreFormData(formData)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when there is no presenter, which onViewCreated then ignores on restore.
        outState.putSerializable(StorageKey.ALLOCATED_STOCK_ENQUIRY_FORM_DATA, presenter?.getFormData())
    }

    override fun getReferrerForTracking(): Referrer {
        return Referrer.ALLOCATED_STOCK_ENQUIRY
    }

    private inner class FragmentClickListeners(fullPageAd: FullPageAd) : AllocatedRetailerStockEnquiryBaseFragment.AllocatedStockBaseClickListeners(fullPageAd),
            AllocatedStockEnquiryClickListeners {

        /**
         * result is the outcome of the presenter's input validation, passed whether it succeeded
         * or not.
         */
        override fun sendToSeller(result: Boolean) {
            if (result) {
                val fm = getFragmentManager() ?: return
                // Anything other than true, including missing consent controls, stops the send
                // without any message.
                if (presenter?.getEnquiryConsentControls()?.isDealerConsentChecked(fm) != true) {
                    return
                }
                sendEnquiry()
            } else {
                // On failed validation the presenter has already scrolled the form back to the
                // top.
                Toast.makeText(getActivity(),
                        "There are issues with your data - please resolve before continuing", Toast.LENGTH_LONG).show()
            }
        }

        private fun sendEnquiry() {
            // Building the request disables the send button; only the EMAIL_SELLER_COMPLETE
            // handling in onEvent turns it back on.
            val request = presenter?.buildEmailRequest() ?: return
            // Saving the entered details lets the next enquiry form be prefilled with them.
            getApplication()?.getApplicationPreferences()?.saveEmailDealerPreferences(request)
            LinkTracker.trackAllocatedStockSendToSeller(getEventBus(), fullPageAd)

            // The request travels as the EMAIL_REQUEST parameter of SEND_ENQUIRY; the outcome
            // comes back as EMAIL_SELLER_COMPLETE.
            val eventBus = getEventBus() ?: return
            eventBus.activateSystemEvent(SystemEvent.SEND_ENQUIRY,
                    EventBus.createEventParam(EventKey.EMAIL_REQUEST, request))
        }
    }

}
