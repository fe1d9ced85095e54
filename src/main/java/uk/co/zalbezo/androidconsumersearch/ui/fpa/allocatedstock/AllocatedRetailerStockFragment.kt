/*
 * Shows the full-page view of an allocated retailer stock advert. It wires a presenter, which
 * draws the view and reports clicks, to a delegate, which reports results back. It turns their
 * callbacks into event bus events, fragment launches and pop-up messages. onViewCreated reads
 * flags from the hosting activity's intent, registers a next/previous delegate, builds the
 * presenter from the click-listener and presenter-callback objects, then hands that presenter to
 * the advert delegate. The action bar configuration is rebuilt from delegate callbacks and kept
 * across recreation through the saved-instance bundle.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.apache.commons.lang3.text.WordUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.buildNetworkStockEnquiryData
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.TimedFragment
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.androidconsumersearch.ui.fpa.networkstock.SendDealerEmailEnquiryFragment
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.reviews.ReviewsUtil
import uk.co.zalbezo.androidconsumersearch.ui.reviews.TabletReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.AdvertDisplayType
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter

class AllocatedRetailerStockFragment : BaseFragment(), TimedFragment {
    private lateinit var presenter: AllocatedRetailerStockAdvertPresenter
    private lateinit var delegate: AllocatedRetailerStockDelegate
    /**
     * Set from the FROM_COMPARE intent extra. When true, updateActionBarConfig turns on neither
     * save nor remove.
     */
    private var fromCompare = false
    /**
     * Null until the delegate triggers updateActionBarConfig or a saved state restores it.
     * getActionBarConfiguration returns it as it stands.
     */
    var actionBarConfig: ActionBarConfiguration? = null


    /**
     * Fixed at 1 and passed to the presenter as allocatedStockIndex.
     */
    private val displayIndex: Int
        get() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a bundle to restore from. On first creation the
        // configuration stays null.
        if (savedInstanceState != null) {
            actionBarConfig = savedInstanceState
                    .getSerializable(StorageKey.ACTION_BAR_CONFIGURATION.name) as ActionBarConfiguration?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_allocated_retailer_stock, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs only when an activity with an intent is present. Inside apply, extras and
        // getSerializableExtra refer to that intent.
        activity?.intent?.apply {
            val fromSavedAdverts = extras.getBoolean(StorageKey.FROM_SAVED_ADVERTS, false)
            val nextAndPreviousIndex = extras.getInt(StorageKey.NEXT_AND_PREVIOUS_INDEX)
            val fromStock = extras.getBoolean(StorageKey.FROM_DEALER_STOCK, false)
            fromCompare = extras.getBoolean(StorageKey.FROM_COMPARE, false)
            val featured = extras.getBoolean(StorageKey.FEATURED_LISTING, false)
            val promoted = extras.getBoolean(StorageKey.PROMOTED_LISTING, false)


            // The next/previous delegate is registered before the advert delegate. Its fifth
            // argument is false whenever the listing is featured or promoted, e.g. featured=true,
            // promoted=false gives !(true) = false.
            registerFragmentDelegate(NextAndPreviousDelegate(application,
                    searchCriteriaFromSearchManager,
                    AdvertDisplayType.ALLOCATED_STOCK,
                    nextAndPreviousIndex,
                    !(featured || promoted),
                    fromSavedAdverts,
                    fromStock), view, savedInstanceState)

            // Read from the "AdvertId" extra and cast to String?, so it is null when the extra is
            // absent.
            val advertId = activity?.intent?.getSerializableExtra("AdvertId") as String?
            val systemEventParams = HashMap<EventKey, Any?>()
            systemEventParams[EventKey.ADVERT_ID] = advertId
            systemEventParams[EventKey.SEARCH_CRITERIA] = searchCriteriaFromSearchManager

            // hasSmsCapability falls back to false when there is no application object.
            presenter = AllocatedRetailerStockAdvertPresenter(view,
                    allocatedStockIndex = displayIndex,
                    clickListeners = clickListeners,
                    callback = presenterCallback,
                    hasSmsCapability = (application?.hasSmsCapability() ?: false))

            // Built after the presenter because the delegate takes it as its first argument.
            delegate = AllocatedRetailerStockDelegate(presenter,
                    systemEventParams,
                    delegateCallback,
                    searchCriteriaFromSearchManager)
            registerFragmentDelegate(delegate, view, savedInstanceState)
        }
    }

    override fun getActionBarConfiguration(): ActionBarConfiguration? {
        return actionBarConfig
    }


    /**
     * These TimedFragment methods forward to the lateinit delegate, so they rely on onViewCreated
     * having assigned it.
     */
    override fun isReady(): Boolean {
        return delegate.isReady()
    }

    override fun getPingRepeatSeconds(): Int {
        return delegate.getPingRepeatSeconds()
    }

    override fun pagePing() {
        delegate.pagePing()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current configuration under ACTION_BAR_CONFIGURATION so onCreate can read it
        // back after recreation.
        outState.putSerializable(StorageKey.ACTION_BAR_CONFIGURATION, actionBarConfig)
    }

    /**
     * Returns false when there is no application or garage service. Otherwise it returns the
     * garage service's answer for the advert id, which is null when ad is null.
     */
    private fun isAdvertSaved(ad: FullPageAd?): Boolean {
        val garageService = application?.garageService
        return garageService != null && garageService.isAdvertSaved(ad?.advertId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives results from the delegate and turns them into messages, action bar updates and
     * save/remove requests.
     */
    private val delegateCallback = object : AllocatedRetailerStockDelegate.AllocatedRetailerStockCallback {
        override fun onError(error: String) {
            // Shows the error and then closes the hosting activity, leaving the advert screen.
            AndroidUtils.displayPopUpMessage(activity, error, false)
            activity?.finish()
        }

        override fun textSellerError(error: String?) {
            AndroidUtils.displayPopUpMessage(activity, error, true)
        }

        override fun onAdvertSaved(ad: FullPageAd?, eventParams: Map<EventKey, Any?>?) {
            // An ADVERT_ID key marks a successful save. Otherwise the NETWORK_ERROR string goes
            // through onError, which also finishes the activity. Null params do nothing.
            if (eventParams?.containsKey(EventKey.ADVERT_ID) == true) {
                AndroidUtils.displayPopUpMessage(activity, R.string.vehicleSaved, false)
                updateActionBarConfig(ad)
            } else if (eventParams != null) {
                val error = eventParams[EventKey.NETWORK_ERROR] as String
                onError(error)
            }
        }


        override fun removeAdvertComplete(fullPageAd: FullPageAd?) {
            AndroidUtils.displayPopUpMessage(activity, R.string.vehicleRemoved, false)
            updateActionBarConfig(fullPageAd)
        }

        override fun updateActionBarConfig(fullPageAd: FullPageAd?) {
            // A fresh configuration replaces the old one on every call. With an advert and not
            // from compare, exactly one of remove or save is enabled, depending on whether the
            // garage already holds the advert.
            actionBarConfig = ActionBarConfiguration()
            actionBarConfig?.apply {
                if (null != fullPageAd) {
                    //remove/save
                    if (!fromCompare) {
                        if (isAdvertSaved(fullPageAd)) {
                            removeEnabled = true
                        } else {
                            saveEnabled = true
                        }
                    }

                } else {
                    removeEnabled = false
                    saveEnabled = false
                }

                setTitle(resources.getString(R.string.fpa_action_bar_title))
            }
            // Qualified so it calls the fragment's own updateActionBarConfig rather than this
            // callback method of the same name.
            this@AllocatedRetailerStockFragment.updateActionBarConfig()
        }

        override fun saveAdvert(fullPageAd: FullPageAd?) {
            // An already saved advert is ignored. An expired one only gets a message. Otherwise a
            // link-tracking event is fired first, and then the save request.
            if (!isAdvertSaved(fullPageAd)) {
                if (fullPageAd!=null && fullPageAd.isExpired) {
                    AndroidUtils.displayPopUpMessage(activity, R.string.cannot_save_expired_ad, false)
                } else {
                    val systemEventParams = HashMap<EventKey, Any?>()
                    systemEventParams[EventKey.ADVERT_ID] = fullPageAd?.advertId
                    systemEventParams[EventKey.CHANNEL] = fullPageAd?.channel
                    // Sends the registration journey with the save request, marked as a
                    // save-advert journey.
                    systemEventParams[EventKey.REGISTRATION_JOURNEY] = RegistrationJourney.SAVE_ADVERT

                    eventBus?.activateSystemEvent(SystemEvent.TRACK_LINK, EventBus.createEventParam(EventKey.LINK_TRACK_DATA, LinkTracker.saveAdvertFromFPA(fullPageAd)))

                    eventBus?.activateSystemEvent(SystemEvent.REQUEST_SAVE_ADVERT, systemEventParams)

                }
            }
        }

        override fun removeAdvert(fullPageAd: FullPageAd?) {
            if (null != fullPageAd) {
                // The id is sent wrapped in a single-item list. With a null id the remove request
                // still fires, just without ADVERT_ID.
                val systemEventParams = HashMap<EventKey, Any>()
                val advertId = fullPageAd.advertId
                if (advertId != null) {
                    systemEventParams[EventKey.ADVERT_ID] = listOf(advertId)
                }
                // The link-tracking data travels inside the remove request, not as a separate
                // TRACK_LINK event as in saveAdvert.
                systemEventParams[EventKey.LINK_TRACK_DATA] = LinkTracker.removeAdvertFromFPA(fullPageAd)
                fireEvent(SystemEvent.REQUEST_REMOVE_ADVERTS, systemEventParams)
            }
        }

        override fun startTimer() {
            // Lets the delegate start the page timer from the base fragment.
            startPageTimer()
        }
    }

    /**
     * Passed to the presenter, which calls these when the user taps the matching parts of the
     * advert.
     */
    private val clickListeners = object : AllocatedStockFPAClickListeners {
        override fun openMoreAboutThisDealer(fullPageAd: FullPageAd) {
            AdvertiserUtil.launchAboutThisDealerFragment(eventBus, fragmentManager, fullPageAd, isTablet)
        }

        override fun openContactSeller(fullPageAd: FullPageAd, additionalMessage: String?) {
            PageTracker.trackAllocatedRetailerStockEnquiry(eventBus, fullPageAd)

            // A non-null additionalMessage records the monthly-price link. Null records the
            // contact-seller link. The page enquiry is tracked either way.
            if (null != additionalMessage) {
                LinkTracker.trackAllocatedStockGetMonthlyPriceLink(eventBus)
            } else {
                LinkTracker.trackAllocatedStockContactSellerLink(eventBus)
            }

            val dealerDetails = DealerContactDetails()
            dealerDetails.setDealer(fullPageAd.dealer)
            // capitalizeFully lower-cases and then capitalises each word, e.g. "LAND ROVER"
            // becomes "Land Rover", before the enquiry data is built.
            val make = WordUtils.capitalizeFully(fullPageAd.make)
            val model = WordUtils.capitalizeFully(fullPageAd.model)
            val enquiry = buildNetworkStockEnquiryData(dealerDetails, make, model, fullPageAd)
            val contactSellerFragment = SendDealerEmailEnquiryFragment.init(enquiry, fullPageAd, additionalMessage)
            FragmentHelper.launchFragmentFullScreen(fragmentManager, contactSellerFragment, true)
        }

        override fun openCallSeller(fullPageAd: FullPageAd) {
            // The advertiser phone number is formatted before it goes to the dialer event.
            val dealerPhone = PhoneNumberFormatter(fullPageAd.advertiserPhone).formattedPhoneNumber
            val systemEventParams = HashMap<EventKey, Any?>()
            systemEventParams[EventKey.PHONE_NUMBER] = dealerPhone
            systemEventParams[EventKey.LINK_TRACK_DATA] = LinkTracker.callDealerFromFPA(fullPageAd)
            // The ODS data is tagged as a click-to-call vehicle enquiry and built from the advert,
            // preferences, search criteria and app version.
            systemEventParams[EventKey.ODS_TRACK_DATA] = FullPageAdvertHelper.getODSTrackData(HandsetEvent.CLICK_TO_CALL,
                    ODSEventSubType.VEHICLE_ENQUIRY,
                    fullPageAd,
                    application?.applicationPreferences,
                    searchCriteriaFromSearchManager,
                    application?.version)
            LinkTracker.trackAllocatedStockCallSeller(eventBus, fullPageAd)
            fireEvent(SystemEvent.LAUNCH_DIALER, systemEventParams)
        }

        // Returns a lambda instead of acting at once. Whether the tablet or phone reviews fragment
        // is used is decided each time the lambda runs.
        override fun openOwnerReviews(): (fullPageAd: FullPageAd?) -> Unit {
            return { fullPageAd ->
                val fragment = if (isTablet) TabletReviewsFragment() else PhoneReviewsFragment()
                ReviewsUtil.launchOwnerReviewsFragment(fragment, fullPageAd, fragmentManager)
                LinkTracker.trackAllocatedStockOwnerReviewsLink(eventBus)
            }
        }


        override fun openExpertReviews(): (fullPageAd: FullPageAd?) -> Unit {
            return { fullPageAd ->
                val systemEventParams = EventBus.createEventParam(EventKey.URL, fullPageAd?.expertReviewData?.expertReviewLink)
                LinkTracker.trackAllocatedStockExpertReviewsLink(eventBus)
                fireEvent(SystemEvent.OPEN_WEB_PAGE, systemEventParams)

            }
        }
    }

    /**
     * Handles presenter requests that need the activity, the application or the event bus.
     */
    private val presenterCallback = object : AllocatedRetailerStockAdvertPresenter.AllocatedStockPresenterCallback {


        override fun launchSmsIntent(textSellerData: TextSellerData?) {
            FullPageAdvertHelper.openSmsIntent(textSellerData, activity)
        }

        override fun getVideoODSTrackData(fullPageAd: FullPageAd?): ODSTrackBuilder {
            // Builds ODS data tagged as a video click on the vehicle, for the presenter to send.
            return FullPageAdvertHelper.getODSTrackData(HandsetEvent.VIDEO_CLICK,
                    ODSEventSubType.VEHICLE_CLICK,
                    fullPageAd,
                    application?.applicationPreferences,
                    searchCriteriaFromSearchManager,
                    application?.version)
        }

        override fun textSeller(fullPageAd: FullPageAd?) {
            // Tracks the text link by channel, then builds ODS data tagged as a dealer-text
            // vehicle enquiry.
            LinkTracker.trackTextSeller(eventBus, fullPageAd?.channel)
            val odsTrackData = FullPageAdvertHelper.getODSTrackData(HandsetEvent.DEALER_TEXT,
                    ODSEventSubType.VEHICLE_ENQUIRY,
                    fullPageAd,
                    application?.applicationPreferences,
                    searchCriteriaFromSearchManager,
                    application?.version)
            // Passes the advert id and tracking data on. A null advert results in a null id being
            // passed.
            FullPageAdvertHelper.textSeller(eventBus, fullPageAd?.advertId, odsTrackData)
        }
    }
}
