/*
 * Gathers the actions of a full page advert screen into one stateless singleton. Most methods fill
 * a map keyed by EventKey and pass it to EventBus.activateSystemEvent with a SystemEvent, so the
 * actual email, web page, dealer stock or text-seller screens are opened by whoever handles that
 * event. Tracking travels alongside: LinkTracker calls, a PrestigeLinkTracker fetched from Koin,
 * and ODSTrackBuilder objects that are either placed in the event params or sent at once. A few
 * methods change views directly. setupNextAndPreviousBar decides whether the next/previous bar is
 * shown, and toggleNextAndPreviousBar then sets the collapsing toolbar's top margin to match. A
 * null EventBus makes the event-sending methods build their data but send nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import org.apache.commons.lang3.BooleanUtils
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFactType
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ShareInfo
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.domain.nextandprevious.NextAndPreviousDataProvider
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.androidconsumersearch.ui.fpa.composable.FpaComposableLoader
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DealerMapHelper
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DefaultDealerDataProvider
import uk.co.zalbezo.androidconsumersearch.ui.nearme.PhoneDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.ui.nearme.TabletDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory

object FullPageAdvertHelper {
    /**
     * Same as setCollapsingToolbarMargin with the same argument order; toggleNextAndPreviousBar
     * calls it so the margin follows the bar.
     */
    fun applyCollapsingToolbarMargin(view: View, showSpacing: Boolean) = setCollapsingToolbarMargin(view, showSpacing)

    /**
     * The flag comes first here and becomes formatBulletLine's includeBullet, so
     * formatFeatureLine(true, "Sat nav") gives "• Sat nav\n".
     */
    fun formatFeatureLine(emphasise: Boolean, feature: String): CharSequence = formatBulletLine(feature, emphasise)

    /**
     * Every line ends in a newline, so lines can be concatenated with no separator;
     * formatBulletLine("Sat nav", false) gives "Sat nav\n".
     */
    fun formatBulletLine(value: String, includeBullet: Boolean) = "${if (includeBullet) "• " else ""}$value\n"

    /**
     * Does nothing when the view has no R.id.collapsing_toolbar child or when that child's params
     * are not AppBarLayout.LayoutParams. Only the top margin varies; the left, right and bottom
     * margins are always reset to 0.
     */
    fun setCollapsingToolbarMargin(view: View, withMargin: Boolean) {
        val collapsingToolbar = view.findViewById<View>(R.id.collapsing_toolbar)
        if (collapsingToolbar != null) {
            val params: ViewGroup.LayoutParams = collapsingToolbar.layoutParams
            if (params is AppBarLayout.LayoutParams) {
                params.setMargins(
                    0,
                    if (withMargin) {
                        // The dimension resource is converted to whole pixels using the view's own
                        // resources.
                        view.resources.getDimensionPixelSize(R.dimen.fpa_collapsing_toolbar_margin)
                    } else {
                        0
                    },
                    0,
                    0
                )
            }
        }
    }

    @JvmStatic
    fun emailDealer(
        eventBus: EventBus?,
        contactDetails: ContactDetails?,
        channel: Channel?,
        fromMap: Boolean,
        fromDealerStock: Boolean
    ) {
        // Contact details, channel and link-track data all go in as given, nulls included, because
        // the map takes Any?.
        val params = HashMap<EventKey, Any?>(2)
        params[EventKey.CONTACT_DETAILS] = contactDetails
        params[EventKey.CHANNEL] = channel

        // fromDealerStock wins over fromMap. With both true, emailDealerFromDSV is used and
        // fromMap is ignored.
        val data = if (fromDealerStock) {
            LinkTracker.emailDealerFromDSV(contactDetails, channel)
        } else {
            LinkTracker.emailDealer(contactDetails, channel, fromMap)
        }
        params[EventKey.LINK_TRACK_DATA] = data

        // With a null eventBus the link-track data above is still built, but no event is raised.
        eventBus?.activateSystemEvent(SystemEvent.LAUNCH_EMAIL_DEALER, params)
    }

    /**
     * A null list gives null and an empty list gives "". For example, ["A", "B"] with true gives
     * "• A\n• B\n".
     */
    fun formatFeaturesList(featuresList: List<String>?, includeBullet: Boolean): String? {
        return featuresList?.joinToString(separator = "") { formatFeatureLine(includeBullet, it) }
    }

    /**
     * selectedIndex is zero-based, so (0, 5) gives "1 of 5".
     */
    fun getImageCount(selectedIndex: Int, numberOfImages: Int): String {
        return (selectedIndex + 1).toString() + " of " + numberOfImages
    }

    /**
     * Used as an expression with no else branch, the when must cover every KeyFactType. A new
     * constant will not compile until it is mapped here. Several types share one icon, such as
     * DIMENSIONS and OPERATING_WIDTH.
     */
    fun getKeyFactIconForType(keyFactType: KeyFactType): Int {
        return when (keyFactType) {
            KeyFactType.BEDROOM_LAYOUT, KeyFactType.TOTAL_BEDROOMS -> R.drawable.icon_layout_caravan_static
            KeyFactType.BERTH_CARAVAN -> R.drawable.icon_switcher_caravans
            KeyFactType.BERTH_MOTORHOME -> R.drawable.icon_switcher_motorhomes
            KeyFactType.BODY_TYPE_BIKE -> R.drawable.icon_switcher_bikes
            KeyFactType.BODY_TYPE_CAR -> R.drawable.icon_switcher_cars
            KeyFactType.BODY_TYPE_TRUCK -> R.drawable.ic_icon_truck_body_type
            KeyFactType.BODY_TYPE_VAN -> R.drawable.icon_switcher_vans
            KeyFactType.COUNTER -> R.drawable.ic_mileage
            KeyFactType.DIMENSIONS, KeyFactType.OPERATING_WIDTH -> R.drawable.icon_dimensions
            KeyFactType.DOORS -> R.drawable.icon_doors
            KeyFactType.END_LAYOUT -> R.drawable.icon_layout_caravan
            KeyFactType.ENGINE -> R.drawable.icon_engine
            KeyFactType.ENGINE_BRAKE_HORSE_POWER -> R.drawable.icon_engine_power
            KeyFactType.FARM_CATEGORY, KeyFactType.FARM_SUBCATEGORY -> R.drawable.ic_switcher_farm
            KeyFactType.FUEL_CONSUMPTION, KeyFactType.FUEL_FOSSIL -> R.drawable.icon_fuel
            KeyFactType.FUEL_ELECTRIC -> R.drawable.icon_fuel_electric
            KeyFactType.INTRODUCTION_YEAR -> R.drawable.icon_date
            KeyFactType.OWNERS -> R.drawable.ic_owners
            KeyFactType.PLANT_CATEGORY, KeyFactType.PLANT_SUBCATEGORY -> R.drawable.ic_switcher_plant
            KeyFactType.SEATS -> R.drawable.icon_seats
            KeyFactType.SEATS_BELTED -> R.drawable.icon_belted_seats
            KeyFactType.SERVICE_HISTORY -> R.drawable.ic_service_history
            KeyFactType.TRAILER_AXLE_DOUBLE, KeyFactType.TRUCK_AXLE -> R.drawable.icon_axle_double
            KeyFactType.TRAILER_AXLE_SINGLE -> R.drawable.icon_axle_single
            KeyFactType.TRANSMISSION_AUTOMATIC -> R.drawable.icon_gearbox_auto
            KeyFactType.TRANSMISSION_MANUAL -> R.drawable.icon_gearbox_manual
            KeyFactType.TRUCK_CAB -> R.drawable.ic_truck_cab
            KeyFactType.WEIGHT -> R.drawable.icon_weight
            KeyFactType.EMISSIONS -> R.drawable.ic_emission
            KeyFactType.WHEELBASE -> R.drawable.icon_wheelbase
            KeyFactType.BATTERY_RANGE -> R.drawable.ic_battery_range
        }
    }

    /**
     * Builds a builder but sends nothing. Advert id and dealer id are null when the advert or its
     * dealer is missing, and the postcode comes from preferences. Unlike openDealerDirections, no
     * JourneyContext is passed.
     */
    fun getODSTrackData(
        handsetEvent: HandsetEvent,
        eventSubType: ODSEventSubType,
        fullPageAd: FullPageAd?,
        appPreferences: AppPreferences?,
        searchCriteria: SearchCriteria?,
        appVersion: String?,
        snowplowSessionId: String?
    ): ODSTrackBuilder {
        val advertId = fullPageAd?.advertId
        val dealerId = fullPageAd?.dealer?.id

        return ODSTracking.createODSTrackBuilder(
            appPreferences,
            snowplowSessionId,
            handsetEvent,
            eventSubType,
            ConsumerSearchApplication.getUserAgent(),
            appVersion,
            searchCriteria,
            advertId,
            dealerId,
            appPreferences?.reverseGeocodedPostcode
        )
    }

    /**
     * Raises OPEN_WEB_PAGE with only the URL, so no link-track or ODS data goes with it.
     */
    fun launchRetailerStoresWebView(eventBus: EventBus?, url: String) {
        val params = mutableMapOf<EventKey, Any>(EventKey.URL to url)
        eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params)
    }

    /**
     * Needs both the advert and the URI. The URI runs through the action executor built by
     * FpaComposableLoader, and only then is an email-dealer link tracked.
     */
    fun openComposableEnquiry(enquiryUri: String?, eventBus: EventBus?, fullPageAd: FullPageAd?, composableProvider: ComposableDependencyFactory) {
        if (fullPageAd != null && enquiryUri != null) {
            FpaComposableLoader(fullPageAd, composableProvider).makeActionExecutor().executeUri(enquiryUri)
            LinkTracker.trackEmailDealer(eventBus, fullPageAd)
        }
    }

    fun openDealerDirections(
        usersLocation: SearchLocation?,
        fullPageAd: FullPageAd?,
        appPreferences: AppPreferences?,
        appVersion: String?,
        searchCriteria: SearchCriteria?,
        journeyContext: JourneyContext,
        referrer: Referrer,
        eventBus: EventBus?,
        activity: FragmentActivity?,
        snowplowSessionId: String?
    ) {
        // This returns before any tracking, so a missing advert, activity or bus records nothing.
        if (fullPageAd == null || activity == null || eventBus == null) {
            return
        }

        val advertId = fullPageAd.advertId
        val dealer = fullPageAd.dealer
        // Koin resolves the tracker on every call; get throws if no PrestigeLinkTracker definition
        // is registered.
        val prestigeLinkTracker: PrestigeLinkTracker = KoinJavaComponent.get(PrestigeLinkTracker::class.java)
        prestigeLinkTracker.trackPrestigeDirections(referrer, false, fullPageAd.toPrestigeAdvertContext())

        // Same inputs as getODSTrackData plus the journeyContext, with the event fixed to a
        // directions click.
        val builder = ODSTracking.createODSTrackBuilder(
            appPreferences,
            snowplowSessionId,
            HandsetEvent.DEALER_DIRECTIONS_CLICK,
            ODSEventSubType.DEALER_CLICK,
            ConsumerSearchApplication.getUserAgent(),
            appVersion,
            searchCriteria,
            advertId,
            dealer?.id,
            appPreferences?.reverseGeocodedPostcode,
            journeyContext
        )
        // The builder rides in the params so MapsLauncher can hand it on with the directions
        // launch.
        val params = HashMap<EventKey, Any>(1)
        params[EventKey.ODS_TRACK_DATA] = builder

        val mapsLauncher = MapsLauncher(activity, eventBus)
        // toString on nullable coordinates turns a missing dealer or coordinate into the text
        // "null".
        mapsLauncher.launchDirectionsAsExternalUri(dealer?.latitude.toString(),
            dealer?.longitude.toString(),
            usersLocation,
            params)
    }

    /**
     * Nothing happens without the dealer argument, which is taken separately from
     * fullPageAd.dealer.
     */
    fun openDealerStockView(
        eventBus: EventBus?,
        fullPageAd: FullPageAd?,
        originalCriteria: SearchCriteria?,
        intent: Intent?,
        dealer: Dealer?
    ) {
        dealer?.let {
            LinkTracker.trackMoreFromThisDealer(eventBus, fullPageAd)
            // Dealer-stock criteria are derived from the original search plus this dealer's id.
            val criteria = AdvertiserUtil.buildCriteriaForDealerStock(originalCriteria, it.id)

            // For a deep link, the channel comes from the CHANNEL extra, else the advert's
            // channel, else the criteria's own. A deep link with no extra and an advert channel
            // uses the advert's channel. Otherwise the extra is never read.
            if (intent?.getBooleanExtra("FROM_DEEP_LINK", false) == true) {
                val newChannel = intent.getSerializableExtra("CHANNEL") as Channel?
                    ?: fullPageAd?.channel
                    ?: criteria.channel
                criteria.channel = newChannel
            } else {
                criteria.channel = fullPageAd?.channel ?: criteria.channel
            }

            val params = HashMap<EventKey, Any?>(2)
            params[EventKey.SEARCH_CRITERIA] = criteria
            // The FPA key is added only when an advert exists, so handlers may find it absent.
            fullPageAd?.let { params[EventKey.FPA] = fullPageAd }
            eventBus?.activateSystemEvent(SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY, params)
        }
    }

    @JvmStatic
    fun openDealerWebsite(
        dealer: Dealer?,
        odsTrackBuilder: ODSTrackBuilder,
        eventBus: EventBus?,
        prestigeAdvertContext: PrestigeAdvertContext?,
        onTablet: Boolean,
        dealerMap: Boolean
    ) {
        // The tracker is fetched before the dealer check, so Koin is consulted even when dealer is
        // null.
        val prestigeLinkTracker: PrestigeLinkTracker = KoinJavaComponent.get(PrestigeLinkTracker::class.java)
        dealer?.let {
            val params = HashMap<EventKey, Any?>(3)

            // The website link depends on onTablet, as chosen by AdvertiserUtil.
            params[EventKey.URL] = AdvertiserUtil.getDealerWebsite(it, onTablet)

            // dealerMap selects which prestige event is recorded: map view or advert page.
            if (dealerMap) {
                prestigeLinkTracker.trackPrestigeViewWebsiteFromDealerMap(prestigeAdvertContext)
            } else {
                prestigeLinkTracker.trackPrestigeDealerWebsiteFromFPA(prestigeAdvertContext)
            }

            // The prestige tracker above has tracked the click, so the event carries no link track
            // data of its own.
            params[EventKey.LINK_TRACK_DATA] = null
            // The ODS builder is not sent here; it travels with the event for the receiver.
            params[EventKey.ODS_TRACK_DATA] = odsTrackBuilder

            eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params)
        }
    }

    /**
     * Data and the sms_body extra are set only when smsURL is present. Otherwise a bare
     * ACTION_SENDTO intent is still started.
     */
    fun openSmsIntent(textSellerData: TextSellerData?, activity: FragmentActivity?) {
        val smsIntent = Intent(Intent.ACTION_SENDTO)

        textSellerData?.let {
            it.smsURL?.let { url ->
                smsIntent.setData(Uri.parse(url))
                smsIntent.putExtra("sms_body", it.smsBody)
            }
        }

        activity?.let {
            // Only ActivityNotFoundException is caught and turned into a popup; any other
            // exception propagates.
            try {
                it.startActivity(smsIntent)
            } catch (e: ActivityNotFoundException) {
                AndroidUtils.displayPopUpMessage(it, "No apps available to handle SMS", false)
            }
        }
    }

    /**
     * The bar is shown only when the bar view, provider, bus and data all exist, the flag is true
     * and totalCount is above 1. A totalCount of 1 hides it, and so does every other path.
     */
    fun setupNextAndPreviousBar(
        view: View,
        nextAndPreviousData: NextAndPreviousData?,
        dataProvider: NextAndPreviousDataProvider?,
        showNextAndPrevious: Boolean,
        eventBus: EventBus?
    ) {
        val navToolbar: NextAndPreviousBar? = view.findViewById(R.id.fpaNextAndPreviousBar)

        if (navToolbar != null && dataProvider != null && eventBus != null) {
            if (nextAndPreviousData != null && showNextAndPrevious && nextAndPreviousData.totalCount > 1) {
                // The bar is set up with its data before it is made visible.
                navToolbar.setup(nextAndPreviousData, dataProvider, eventBus)
                toggleNextAndPreviousBar(view, true)
            } else {
                toggleNextAndPreviousBar(view, false)
            }

        } else {
            toggleNextAndPreviousBar(view, false)
        }
    }

    /**
     * Link and ODS tracking run before shareInfo is checked, so a share tap is recorded even when
     * nothing can be shared.
     */
    @JvmStatic
    fun share(application: ConsumerSearchApplication?,
              eventBus: EventBus?,
              fullPageAd: FullPageAd?,
              odsTrackBuilder: ODSTrackBuilder
    ) {
        fullPageAd?.let {
            LinkTracker.trackShareOnFPA(eventBus, fullPageAd)
            ODSTracking.track(eventBus, odsTrackBuilder)
            val shareInfo: ShareInfo? = fullPageAd.shareInfo

            // The qualified name calls the package-level share function in util rather than this
            // method.
            shareInfo?.let { info -> uk.co.zalbezo.androidconsumersearch.util.share(application, info) }

            if (shareInfo == null) {
                // A missing shareInfo is logged with the advert id instead of raising an error.
                LogFactory.crashlyticsLog("Missing share info on FPA", "Missing share info on advert ${fullPageAd.advertId}")
            }
        }
    }

    @JvmStatic
    fun showDealerOnMap(
        searchCriteria: SearchCriteria?,
        fullPageAd: FullPageAd?,
        eventBus: EventBus?,
        fragmentManager: FragmentManager?,
        appPreferences: AppPreferences?,
        googlePlayAvailable: Boolean?,
        appVersion: String?,
        isTablet: Boolean,
        snowplowSessionId: String?
    ) {
        // A null advert gives the provider a null abridged advert.
        val dealerDataProvider = DefaultDealerDataProvider(fullPageAd?.abridged(), searchCriteria)
        // A null googlePlayAvailable counts as false through BooleanUtils.isTrue.
        val helper = DealerMapHelper(BooleanUtils.isTrue(googlePlayAvailable), eventBus)
        val mapFragment: Fragment = if (isTablet) TabletDealerMapFragment() else PhoneDealerMapFragment()

        // The fragment is given an empty arguments Bundle before the helper receives it.
        mapFragment.arguments = Bundle()

        // ODS data for a dealer-map click is built here and handed to the helper together with the
        // prestige context.
        helper.viewDealerOnMap(fragmentManager,
            mapFragment,
            dealerDataProvider,
            getODSTrackData(HandsetEvent.DEALER_MAP_CLICK, ODSEventSubType.DEALER_CLICK, fullPageAd, appPreferences, searchCriteria, appVersion, snowplowSessionId),
            fullPageAd?.toPrestigeAdvertContext())

        // Page tracking runs after the map is requested, and it runs even when the advert is null.
        PageTracker.trackFPAMap(eventBus, fullPageAd)
    }

    fun textSeller(eventBus: EventBus?, advertId: String?, odsTrackBuilder: ODSTrackBuilder) {
        // The params map starts with the advert id, and the ODS builder is added next to it.
        val params = EventBus.createEventParam(EventKey.ADVERT_ID, advertId)!!
        params[EventKey.ODS_TRACK_DATA] = odsTrackBuilder

        eventBus?.activateSystemEvent(SystemEvent.REQUEST_TEXT_SELLER, params)
    }

    @JvmStatic
    fun toggleNextAndPreviousBar(view: View, visible: Boolean) {
        view.findViewById<NextAndPreviousBar>(R.id.fpaNextAndPreviousBar)?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Top margin on the collapsing toolbar follows the bar's visibility
        applyCollapsingToolbarMargin(view, visible)
    }
}
