/*
 * Drives the full-page advert screen: onCreate reads launch flags from the host activity's intent
 * extras, and onViewCreated builds the presenter and delegate and registers them. If the intent
 * carries a next/previous index, a NextAndPreviousDelegate is registered first. The presenter then
 * calls back into PresenterCallbacks for navigation, tracking and dialogs, and into
 * FullPageAdvertClickListeners for tooltips, price and finance taps. presenter and delegate are
 * lateinit, so action, indexable, the navigation config and onResume all depend on onViewCreated
 * having run with an activity attached. App indexing is connected through initialiseAppIndexing
 * and disconnected in onStop.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.Indexable
import java.util.HashMap
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragment
import uk.co.zalbezo.androidconsumersearch.appindexing.connectAppIndexingApi
import uk.co.zalbezo.androidconsumersearch.appindexing.disconnectIndexingApi
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.persistence.RateTheAppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdDeepLinkActivity
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.dialog.SentimentAppDialogFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleNavigator
import uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious.DataProviderType
import uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious.NextAndPreviousDelegate
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExModule
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.reviews.DealerReviewsDelegate
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.reviews.TabletReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.VehicleCheckDetailsFragment
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckTracking
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFormCampaigns
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.branch.BranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.util.branch.trackBranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking
import uk.co.zalbezo.androidconsumersearch.widgets.InfoDialogFragment
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory

/**
 * Screen fragment that also acts as an IndexableFragment; the indexing action and indexable are
 * not held here but read from the delegate on each access.
 */
class FullPageAdvertFragment : BaseFragment(), IndexableFragment {

    /**
     * Resolved lazily through Koin on first access; only processDialogs reads it, so it is not
     * created until the rate-the-app check runs.
     */
    private val rateTheAppPreferences: RateTheAppPreferences by inject(RateTheAppPreferences::class.java)

    /**
     * Assigned only in onViewCreated, and only when an activity and intent exist; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: FullPageAdvertPresenter
    /**
     * Built from the presenter, so it is always assigned after presenter in onViewCreated; the
     * same lateinit precondition applies to every getter that reads it.
     */
    private lateinit var delegate: FullPageAdvertDelegate
    /**
     * Tracking journey key taken from the intent extras; null means no journey context is pushed
     * and next/previous may be shown.
     */
    private var journeyContext: String? = null
    /**
     * When true, the next/previous bar is suppressed and the flag is also handed to the presenter.
     */
    private var fromCompare: Boolean = false
    private var hideMoreStock: Boolean = false
    /**
     * Tells NextAndPreviousDelegate which data source backs the browsing; stays null when the
     * extra is missing or holds another type.
     */
    private var dataProviderType: DataProviderType? = null

    /**
     * Wraps the stored key in an anonymous JourneyContext and makes it current; with a null key
     * the call is skipped and the current context is left as it was.
     */
    private fun setupJourneyContext() {
        journeyContext?.let { key ->
            TrackingUtil.updateJourneyContext(object : JourneyContext {
                override fun getKey(): String = key
            })
        }
    }

    /**
     * Delegates to FullPageAdvertDelegate, so the value reflects whichever advert the delegate
     * currently holds.
     */
    override val action: Action? get() = delegate.getAppIndexingAction()

    override val indexable: Indexable? get() = delegate.getAppIndexingIndexable()

    /**
     * Comes from the delegate; updateNavConfig is passed into the delegate callback so the
     * configuration can be refreshed once advert data changes.
     */
    override fun getNavigationConfiguration(): NavigationConfiguration = delegate.getNavigationConfig()

    /**
     * Reads launch options from the host activity's intent, not from fragment arguments; any
     * missing activity, intent or extras leave the field defaults in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.intent?.run {
            extras?.run {
                journeyContext = getString(StorageKey.JOURNEY_CONTEXT)
                // Both flags default to false, so an advert opened without these extras shows
                // next/previous and more-stock links as normal.
                fromCompare = getBoolean(StorageKey.FROM_COMPARE, false)
                hideMoreStock = getBoolean("keyHideMoreStock", false)
                // On API 33 and above the typed getSerializable is used; older releases fall back
                // to the untyped call, where the safe cast turns a wrong type into null.
                dataProviderType =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(StorageKey.DATA_PROVIDER_TYPE.name, DataProviderType::class.java) else getSerializable(
                        StorageKey.DATA_PROVIDER_TYPE.name
                    ) as? DataProviderType
            }
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_full_page_advert, container, false)

    override fun onResume() {
        super.onResume()
        // Relies on delegate being set, which holds because onResume follows onViewCreated in the
        // fragment lifecycle.
        delegate.onResume()
    }

    override fun onStop() {
        // Pairs with connectAppIndexingApi in PresenterCallbacks.initialiseAppIndexing, ending the
        // indexing session each time the screen stops.
        disconnectIndexingApi(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an activity none of the setup below runs, leaving presenter and delegate
        // uninitialised.
        val activity = activity ?: return // activity is required to setup the FPA

        activity.intent?.run {
            // Only the presence of this index decides whether next/previous browsing is set up at
            // all; its value is the position handed to the delegate.
            val nextAndPreviousIndex: Int? =
                getSerializableExtra("NEXT_AND_PREVIOUS_INDEX") as Int?

            val searchCriteria: SearchCriteria? = getSerializableExtra("SEARCH_CRITERIA") as? SearchCriteria
                ?: searchCriteriaFromSearchManager // Fall back to the search manager's criteria

            val advertId = activity.intent?.getStringExtra("AdvertId")
            val searchId = getStringExtra("keySearchId")

            val dependencyFactory = ComposableDependencyFactory.forFragment(this@FullPageAdvertFragment)

            // For example, index 3 with no journey context and fromCompare false registers the
            // delegate with the bar visible; the same index opened from compare still registers it
            // but with showNextAndPrevious false.
            if (nextAndPreviousIndex != null) {
                val nextAndPreviousDelegate =
                    NextAndPreviousDelegate(
                        application,
                        searchCriteria,
                        nextAndPreviousIndex,
                        showNextAndPrevious = (journeyContext == null && !fromCompare),
                        dataProviderType = dataProviderType
                    )

                registerFragmentDelegate(nextAndPreviousDelegate, view, savedInstanceState)
            } else {
                // With no index there is nothing to browse, so the bar is hidden instead of left
                // in its layout default.
                FullPageAdvertHelper.toggleNextAndPreviousBar(view, false)
            }

            // Must be created before the delegate, which takes it as a constructor argument, and
            // before setupRegressionTestingTools, which reads presenter.view.
            presenter = FullPageAdvertPresenter(
                view = view,
                fullPageAdvertFragmentCallback = PresenterCallbacks(),
                fullPageAdvertClickListeners = FullPageAdvertClickListeners(),
                detailsClickListener = DetailItemActions(
                    fragmentManager(),
                    eventBus
                ),
                financeNavigator = FinanceThisVehicleNavigator(activity),
                composableDependencyFactory = dependencyFactory,
                hideMoreStock = hideMoreStock,
                fromCompare = fromCompare,
                smsCompatible = application?.hasSmsCapability() ?: false
            )
            // Runs only with debug enabled, after the presenter exists so the title view can be
            // looked up through it.
            setupRegressionTestingTools(activity)

            // Values may be null here, since the advert id and search criteria are both optional.
            val extraData = HashMap<EventKey, Any?>()
            extraData[EventKey.ADVERT_ID] = advertId
            extraData[EventKey.SEARCH_CRITERIA] = searchCriteria
            // Derived from the activity type rather than the FROM_DEEP_LINK extra that
            // processDialogs reads.
            extraData[EventKey.FROM_DEEP_LINK] = activity is FullPageAdDeepLinkActivity

            val nonNullSearchId = searchId
            // The SEARCH_ID key is added only when the extra was supplied, so consumers see an
            // absent key rather than a null value.
            if (nonNullSearchId != null) {
                extraData[EventKey.SEARCH_ID] = nonNullSearchId
            }

            // Runs before the delegate is created and registered, so the journey context is
            // already current by the time the delegate receives the view.
            setupJourneyContext()
            // The delegate gets the presenter, the extras, the recent-advert store and a callback
            // holding the activity, criteria, event bus, saved-vehicle store and the navigation
            // refresh hook.
            delegate =
                FullPageAdvertDelegate(
                    presenter,
                    @Suppress("UNCHECKED_CAST") (extraData as HashMap<EventKey, Any>),
                    application?.applicationObjectFactory?.recentAdvertStore,
                    FullPageAdvertFragmentDelegateCallback(
                        activity,
                        searchCriteria,
                        eventBus,
                        this@FullPageAdvertFragment::updateNavConfig,
                        application?.applicationObjectFactory?.savedVehicleStore
                    )
                )

            // Registered after the next/previous delegate, so the two are registered in that order
            // on every view creation.
            registerFragmentDelegate(delegate, view, savedInstanceState)
        }
    }

    /**
     * Debug-only helper: long-pressing the advert title puts the advert id from the intent onto
     * the clipboard; nothing is wired when debug is off.
     */
    private fun setupRegressionTestingTools(activity: FragmentActivity) {
        if (get<DebugConfig>(DebugConfig::class.java).debugEnabled) {
            val advertTitleTextView: View = presenter.view.findViewById<View>(R.id.advert_title)!!

            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip is built once at setup from the intent's AdvertId, so every later long
            // press copies that same value.
            val clip = ClipData.newPlainText(
                "advertId",
                activity.intent?.getStringExtra("AdvertId").toString()
            )

            // Long-pressing the title copies the advert id
            advertTitleTextView.setOnLongClickListener {
                clipboard.setPrimaryClip(clip)
                true
            }
        }
    }

    /**
     * Returns null while the fragment is detached from a context.
     */
    override fun provideContext(): Context? = context

    /**
     * Inner class so each callback can use the fragment's event bus, application, activity and
     * fragment manager directly.
     */
    inner class PresenterCallbacks : FullPageAdvertPresenter.FullPageAdvertPresenterCallback {

        /**
         * Uses the search manager's current criteria rather than the criteria resolved from the
         * intent in onViewCreated.
         */
        override fun openMoreVehiclesFromThisSeller(advert: FullPageAd?) {
            val searchCriteria = searchCriteriaFromSearchManager
            FullPageAdvertHelper.openDealerStockView(
                eventBus,
                advert,
                searchCriteria,
                activity?.intent,
                advert?.dealer
            )
        }

        /**
         * The advert's enquiry form URI is passed as the email address for the composable enquiry
         * flow.
         */
        override fun emailSeller(advertDetail: FullPageAd?) {

            val emailAddress = advertDetail?.enquiryFormUri
            val dependencyFactory = ComposableDependencyFactory.forFragment(this@FullPageAdvertFragment)

            FullPageAdvertHelper.openComposableEnquiry(
                emailAddress,
                eventBus,
                advertDetail,
                dependencyFactory
            )
        }

        /**
         * The Branch event is tracked first, then the phone number is formatted; a null or empty
         * formatted number launches no dialer, though the Branch event has already been sent.
         */
        override fun callSeller(fullPageAd: FullPageAd) {
            // track BranchIO FPA link
            trackBranchFPAEvent(BranchFPAEvent.CALL, context, fullPageAd.abridged())

            val phoneNumberFormatter = PhoneNumberFormatter(fullPageAd.advertiserPhone)
            val contactPhoneNumber = phoneNumberFormatter.formattedPhoneNumber.takeUnless {
                it.isNullOrEmpty()
            }

            // The dialer event carries the number plus link and ODS tracking data, so the dialer
            // handler can record the click-to-call as a vehicle enquiry.
            contactPhoneNumber?.let { number ->
                val eventParams = mapOf(
                        EventKey.PHONE_NUMBER to number,
                        EventKey.LINK_TRACK_DATA to LinkTracker.callDealerFromFPA(fullPageAd),
                        EventKey.ODS_TRACK_DATA to FullPageAdvertHelper.getODSTrackData(
                            handsetEvent = HandsetEvent.CLICK_TO_CALL,
                            eventSubType = ODSEventSubType.VEHICLE_ENQUIRY,
                            fullPageAd = fullPageAd,
                            appPreferences = application?.applicationPreferences,
                            searchCriteria = searchCriteriaFromSearchManager,
                            appVersion = application?.version,
                            snowplowSessionId = application?.snowplowTracker?.sessionId
                        )
                    )
                fireEvent(SystemEvent.LAUNCH_DIALER, eventParams)
            }
        }

        /**
         * Tracks the directions tap, then passes the user's stored location, the journey context
         * and the FULL_PAGE_AD referrer so the helper can track and open directions.
         */
        override fun getDealerDirections(advertDetail: FullPageAd?) {
            // track BranchIO FPA link
            trackBranchFPAEvent(BranchFPAEvent.DIRECTIONS, context, advertDetail?.abridged())

            FullPageAdvertHelper.openDealerDirections(
                usersLocation = application?.applicationPreferences?.usersLocation,
                fullPageAd = advertDetail,
                appPreferences = application?.applicationPreferences,
                appVersion = application?.version,
                searchCriteria = searchCriteriaFromSearchManager,
                journeyContext = TrackingUtil.getCurrentJourneyContext(),
                referrer = Referrer.FULL_PAGE_AD,
                eventBus = eventBus,
                activity = activity,
                snowplowSessionId = application?.snowplowTracker?.sessionId
            )
        }

        /**
         * Opens the vehicle check screen with the advert's check data, channel and id as
         * arguments; tracking runs only when an event bus exists.
         */
        override fun launchVehicleCheckDetailsFragment(advertId: String, ad: FullPageAd?) {
            val fragment = VehicleCheckDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(StorageKey.VEHICLE_CHECK_DATA, ad?.vehicleCheckData)
                    putSerializable(StorageKey.CHANNEL, ad?.channel)
                    putString(StorageKey.ADVERT_ID, advertId)
                }
            }
            FragmentHelper.launchFragmentFullScreen(fragmentManager(), fragment)

            eventBus?.let {
                // A missing channel is tracked as Channel.ALL so the page and link events are
                // still recorded.
                VehicleCheckTracking(Tracking.createInstance(it), ad?.channel ?: Channel.ALL).apply {
                    trackFpaToVehicleCheckPage()
                    trackFpaLinkClick(ad?.vehicleCheckData)
                }
            }
        }

        /**
         * Routed through the event bus; when eventBus is null nothing opens.
         */
        override fun openComposablePage(url: String) {
            val eventParams = mapOf(
                EventKey.URL to url
            )

            eventBus?.activateSystemEvent(
                SystemEvent.LAUNCH_COMPOSABLE_PAGE,
                eventParams
            )
        }

        /**
         * Opens the URL in the retailer stores web view; openDealerReviews with a URL reuses this
         * path.
         */
        override fun openRetailerStores(url: String) {
            FullPageAdvertHelper.launchRetailerStoresWebView(
                eventBus,
                url
            )
        }

        override fun launchSmsIntent(textSellerData: TextSellerData?) {
            FullPageAdvertHelper.openSmsIntent(textSellerData, activity)
        }

        /**
         * Opens a fixed help page for protected numbers through the same OPEN_WEB_PAGE system
         * event used by openWebPage.
         */
        override fun openProtectedNumberInfo() {
            val eventParams = HashMap<EventKey, Any>()
            eventParams[EventKey.URL] = "http://www.vehicle-marketplace.example/mobile/telesafe.html?origin=android"

            fireEvent(SystemEvent.OPEN_WEB_PAGE, eventParams)
        }

        /**
         * Records the map request three ways before showing the dealer: prestige link tracking,
         * the Branch event, and the tracking data passed to showDealerOnMap.
         */
        override fun showDealerLocation(advertDetail: FullPageAd?) {
            // Update Prestige data to reflect a location request
            get<PrestigeLinkTracker>(PrestigeLinkTracker::class.java).trackPrestigeDealerOnMapFromFPA(
                advertDetail?.toPrestigeAdvertContext()
            )

            // track BranchIO FPA link
            trackBranchFPAEvent(BranchFPAEvent.MAP, context, advertDetail?.abridged())

            FullPageAdvertHelper.showDealerOnMap(
                searchCriteria = searchCriteriaFromSearchManager,
                fullPageAd = advertDetail,
                eventBus = eventBus,
                fragmentManager = fragmentManager(),
                appPreferences = application?.applicationPreferences,
                googlePlayAvailable = application?.isGooglePlayAvailable,
                appVersion = application?.version,
                isTablet = isTablet(),
                snowplowSessionId = application?.snowplowTracker?.sessionId
            )
        }

        /**
         * Picks the tablet or phone reviews screen, passes the dealer id and a serializable
         * DealerReviewsDelegate as arguments, then tracks the read after launching.
         */
        override fun openDealerReviews(advertDetail: FullPageAd?) {
            val reviewsFragment = if (isTablet()) TabletReviewsFragment() else PhoneReviewsFragment()

            val dealer = advertDetail?.dealer
            val channel = advertDetail?.channel

            val args = Bundle()
            args.putString("keyDealerId", dealer?.id)
            args.putSerializable(
                "keyReviewsDelegate",
                DealerReviewsDelegate(channel, dealer?.name)
            )
            reviewsFragment.arguments = args

            FragmentHelper.launchFragmentFullScreen(fragmentManager(), reviewsFragment, true)

            LinkTracker.trackReadDealerReviewsFromFPA(eventBus, channel)
        }

        /**
         * URL-based variant: tracks the same reviews event, then shows the page in the retailer
         * stores web view instead of a native reviews screen.
         */
        override fun openDealerReviews(url: String, channel: Channel?) {
            LinkTracker.trackReadDealerReviewsFromFPA(eventBus, channel)
            openRetailerStores(url)
        }

        /**
         * Builds the ODS tracking data for a video click and hands it back to the presenter rather
         * than firing it here.
         */
        override fun getVideoODSTrackData(advertDetail: FullPageAd?): ODSTrackBuilder =
                FullPageAdvertHelper.getODSTrackData(
                    handsetEvent = HandsetEvent.VIDEO_CLICK,
                    eventSubType = ODSEventSubType.VEHICLE_CLICK,
                    fullPageAd = advertDetail,
                    appPreferences = application?.applicationPreferences,
                    searchCriteria = searchCriteriaFromSearchManager,
                    appVersion = application?.version,
                    snowplowSessionId = application?.snowplowTracker?.sessionId
                )

        /**
         * Dealer website tap: tracks the Branch event, then passes the dealer, ODS data built for
         * a dealer click, the prestige context and the tablet flag to openDealerWebsite.
         */
        override fun visitSellerWebsite(advertDetail: FullPageAd?) {
            // track BranchIO FPA link
            trackBranchFPAEvent(BranchFPAEvent.WEBSITE, context, advertDetail?.abridged())

            FullPageAdvertHelper.openDealerWebsite(
                advertDetail?.dealer,
                FullPageAdvertHelper.getODSTrackData(
                    handsetEvent = HandsetEvent.DEALER_WEBSITE_CLICK,
                    eventSubType = ODSEventSubType.DEALER_CLICK,
                    fullPageAd = advertDetail,
                    appPreferences = application?.applicationPreferences,
                    searchCriteria = searchCriteriaFromSearchManager,
                    appVersion = application?.version,
                    snowplowSessionId = application?.snowplowTracker?.sessionId
                ),
                eventBus,
                advertDetail?.toPrestigeAdvertContext(),
                isTablet(),
                false
            )
        }

        /**
         * Text-seller tap is tracked twice, once through Branch and once through LinkTracker,
         * before the ODS data is built and passed to the helper.
         */
        override fun textSeller(advertDetail: FullPageAd?) {
            // track BranchIO FPA link
            trackBranchFPAEvent(BranchFPAEvent.TEXT, context, advertDetail?.abridged())
            LinkTracker.trackTextSeller(eventBus, advertDetail?.channel)

            val odsTrackData = FullPageAdvertHelper.getODSTrackData(
                handsetEvent = HandsetEvent.DEALER_TEXT,
                eventSubType = ODSEventSubType.VEHICLE_ENQUIRY,
                fullPageAd = advertDetail,
                appPreferences = application?.applicationPreferences,
                searchCriteria = searchCriteriaFromSearchManager,
                appVersion = application?.version,
                snowplowSessionId = application?.snowplowTracker?.sessionId
            )

            FullPageAdvertHelper.textSeller(
                eventBus = eventBus,
                advertId = advertDetail?.advertId,
                odsTrackBuilder = odsTrackData
            )
        }

        /**
         * Tracks the description page view, then shows the text full screen in
         * FpaFurtherInfoFragment as the DESCRIPTION info type.
         */
        override fun launchDescriptionFragment(
            advertDetail: FullPageAd?,
            descriptionText: String
        ) {
            val channel = advertDetail?.channel
            PageTracker.trackFPADescription(eventBus, channel)
            val furtherInfoFragment = FpaFurtherInfoFragment.newInstance(
                channel = channel,
                infoType = InfoType.DESCRIPTION,
                descriptionText = descriptionText
            )
            FragmentHelper.launchFragmentFullScreen(fragmentManager(), furtherInfoFragment, true)
        }

        /**
         * Rate-the-app flow, skipped entirely when the FROM_DEEP_LINK extra is true; a missing
         * activity, intent or extra counts as not a deep link.
         */
        override fun processDialogs() {
            val isAppLinkLaunch =
                activity?.intent?.extras?.getBoolean(StorageKey.FROM_DEEP_LINK, false) ?: false

            if (!isAppLinkLaunch) {
                // Incremented before the fragment manager check, so a view still counts toward the
                // session total even when no dialog can be shown.
                rateTheAppPreferences.incrementSessionFPACount()

                val fragmentManager = fragmentManager() ?: return

                // For example, a normal launch increments the count; once the preferences report
                // the dialog is due, the sentiment dialog is tracked and shown full screen.
                if (rateTheAppPreferences.shouldShowRateTheAppDialog()) {
                    PageTracker.trackRateTheAppSentiment(eventBus)
                    FragmentHelper.launchFragmentFullScreen(
                        fragmentManager,
                        FragmentHelper.findFragment(fragmentManager, SentimentAppDialogFragment::class.java),
                        true
                    )
                }
            }
        }

        /**
         * Sets up the part-exchange module only when search criteria exist, the advert is not
         * expired and the criteria have a channel.
         */
        override fun setUpPartEx(fullPageAd: FullPageAd) {
            val searchCriteria = searchCriteriaFromSearchManager
            // A null searchCriteria makes the let yield null, and the elvis returns; an expired
            // advert yields false and returns just below.
            val canSell = searchCriteria?.let { !fullPageAd.isExpired && it.channel != null }
                ?: return

            if (!canSell) {
                return
            }

            // Receives the fragment's current view and the criteria's channel; initialise must run
            // after construction for the module to take effect.
            val partEx = PartExModule(
                fullPageAd,
                application?.applicationPreferences,
                view,
                fragmentManager(),
                eventBus,
                resources,
                searchCriteria.channel
            )
            partEx.initialise()
        }

        /**
         * Opens any URL through the OPEN_WEB_PAGE system event; a null eventBus makes this a
         * no-op.
         */
        override fun openWebPage(url: String) {
            eventBus?.activateSystemEvent(
                SystemEvent.OPEN_WEB_PAGE,
                EventBus.createEventParam(EventKey.URL, url)
            )
        }

        /**
         * Opens the about-this-dealer page only when the advert has a dealer and that dealer
         * reports it should be shown; otherwise the tap does nothing.
         */
        override fun openAboutThisSellerPage(advert: FullPageAd?) {
            advert?.dealer?.let {
                if (it.shouldShowAboutThisDealer()) {
                    AdvertiserUtil.launchAboutThisDealerFragment(
                        eventBus,
                        fragmentManager(),
                        advert,
                        false
                    )
                }
            }
        }

        /**
         * Connects app indexing; onStop disconnects it.
         */
        override fun initialiseAppIndexing() {
            connectAppIndexingApi(this@FullPageAdvertFragment)
        }

        /**
         * Sends the FPA_VIEW user-feedback event only when a fragment manager, context and
         * application are all available; any one missing skips it.
         */
        override fun setUpLorroviaFPAViewEvent() {
            val fp = fragmentManager()
            val mContext = context ?: return
            val application = application ?: return
            if (fp != null) {
                val lorroviaWrapper =
                    application.userFeedbackProvider.getUserFeedbackWrapper(fp, mContext)
                lorroviaWrapper.sendUserFeedbackEvent(UserFormCampaigns.FPA_VIEW.eventId)
            }
        }
    }

    /**
     * Supplies the presenter with click handlers; the dialog-opening handlers launch an
     * InfoDialogFragment or web dialog and record a page-tracking event.
     */
    inner class FullPageAdvertClickListeners : FPAClickListeners {

        /**
         * Builds the info dialog arguments; the URL ranges are stored as an array so they can go
         * in the bundle, and the key is omitted when they are null.
         */
        private fun showNumberOfOwnersTooltip(
            fragment: FullPageAdvertFragment,
            title: String?,
            message: String?,
            channel: Channel?,
            urlRanges: List<KeyFact.UrlRange>?
        ) {
            val extras = Bundle().apply {
                putString("keyDialogTitleText", title)
                putString("keyDialogMessage", message)
                urlRanges?.let {
                    putSerializable("keyDialogUrlInfo", it.toTypedArray())
                }
            }

            val infoDialogFragment = InfoDialogFragment()
            infoDialogFragment.arguments = extras

            FragmentHelper.launchFragmentFullScreen(fragment.fragmentManager(), infoDialogFragment, true)
            PageTracker.trackNumberOfOwnersTooltip(fragment.eventBus, channel)
        }

        /**
         * Returns a lambda bound to this fragment, so the presenter can open the tooltip without
         * holding a fragment reference.
         */
        override fun launchTooltipDialog():
                (
                title: String?,
                message: String?,
                channel: Channel?,
                urlRanges: List<KeyFact.UrlRange>?
            ) -> Unit = { title, message, channel, urlRanges ->
                showNumberOfOwnersTooltip(this@FullPageAdvertFragment, title, message, channel, urlRanges)
            }

        /**
         * The listener does nothing when the advert has no price confidence or mileage deviation;
         * otherwise it shows the deviation tooltip and tracks it.
         */
        override fun mileageClickListener(fullPageAd: FullPageAd): View.OnClickListener =
            View.OnClickListener { view ->
                fullPageAd.priceConfidence?.mileageDeviation?.let {
                    val title = it.tooltipTitle
                    val body = it.tooltipBody
                    val infoDialogFragment = InfoDialogFragment()
                    val extras = Bundle()
                    extras.apply {
                        putString("keyDialogMessage", body)
                        putString("keyDialogTitleText", title)
                    }
                    infoDialogFragment.arguments = extras
                    FragmentHelper.launchFragmentFullScreen(
                        this@FullPageAdvertFragment.fragmentManager(),
                        infoDialogFragment,
                        true
                    )
                    PageTracker.trackMileageDeviation(this@FullPageAdvertFragment.eventBus, fullPageAd.channel)
                }
            }

        /**
         * The price indicator tap is tracked on every click, even when no info URL exists and so
         * no dialog opens.
         */
        override fun priceIndicatorClickListener(fullPageAd: FullPageAd): View.OnClickListener =
            View.OnClickListener { view ->
                LinkTracker.trackPriceIndicatorInfo(this@FullPageAdvertFragment.eventBus, fullPageAd)

                fullPageAd.priceConfidence?.priceIndicator?.let {
                    it.infoUrl?.let { infoUrl ->
                        ATDialogFactory.showWebViewDialog(
                            infoUrl,
                            this@FullPageAdvertFragment.fragmentManager()
                        )
                    }
                }
            }

        /**
         * Each call returns a new listener that opens the finance calculator for this advert.
         */
        override fun monthlyFinanceClickListener(fullPageAd: FullPageAd): View.OnClickListener {
            return View.OnClickListener { view ->
                showFinanceCalculator(this@FullPageAdvertFragment, fullPageAd, view)
            }
        }

        /**
         * An offline device, or a missing application, shows the offline toast and returns before
         * any fragment is launched.
         */
        private fun showFinanceCalculator(fragment: FullPageAdvertFragment, fullPageAd: FullPageAd, view: View) {
            val application = fragment.application

            if (application == null || !application.isDeviceOnline) {
                Toast.makeText(
                    fragment.activity,
                    NetworkCommunicationException.NetworkCommunicationExceptionType.OFFLINE.message,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val financeFragment = FinanceCalculatorFragment.create(
                fullPageAd.abridged()
            )

            FragmentHelper.launchFragmentFullScreen(fragment.fragmentManager(), financeFragment, true)
            // A missing channel is tracked as Channel.CARS and a missing advert id as an empty
            // string, so the finance link is always recorded.
            LinkTracker.trackDealerFinanceCheapestOptionFpaLink(
                fragment.eventBus,
                fullPageAd.channel ?: Channel.CARS,
                fullPageAd.advertId ?: ""
            )
        }
    }
}
