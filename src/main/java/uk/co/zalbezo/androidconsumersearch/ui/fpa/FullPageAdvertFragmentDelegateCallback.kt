/*
 * Implements the full page advert delegate callback for a host activity, turning advert actions
 * (save, remove, share, compare) into event bus system events, popup messages, tracking calls and
 * fragment launches. Compare flags read from the launching intent in init decide which controls
 * getNavigationConfig enables. The completion callbacks show a message and then run the host's
 * action bar refresh lambda. Every collaborator is nullable and reached through safe calls, so a
 * missing application or event bus skips the steps that need it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang3.StringUtils
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.linkTrackDataForRemoveAdvert
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.branch.BranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.util.branch.trackBranchFPAEvent

/**
 * updateActionBarConfig is only invoked through updateActionbarConfiguration, and
 * savedVehicleStore is only read by the compare path.
 */
class FullPageAdvertFragmentDelegateCallback(
    val activity: FragmentActivity?,
    private val searchCriteria: SearchCriteria?,
    private val eventBus: EventBus?,
    private val updateActionBarConfig: () -> Unit,
    private val savedVehicleStore: SavedVehicleStore?
) : FullPageAdvertDelegateCallback {

    /**
     * The safe cast yields null if the activity's application is not a ConsumerSearchApplication,
     * and then garage checks report "not saved" and launchCompare treats the user as logged out.
     */
    private val application: ConsumerSearchApplication? = activity?.application as? ConsumerSearchApplication
    private val resources: Resources? = activity?.resources

    /**
     * Both flags stay false unless the intent extras set them in init; nothing else writes them.
     */
    private var fromCompare: Boolean = false
    private var fromCompareSecondary: Boolean = false

    init {
        activity?.intent?.extras?.apply {
            // Missing intent or extras leave both flags at their false defaults.
            fromCompare = getBoolean(StorageKey.FROM_COMPARE, false)
            fromCompareSecondary = getBoolean(StorageKey.FROM_COMPARE, false)
        }
    }

    /**
     * runBlocking blocks the calling thread until the store returns. With saved list [A] and ad A
     * the "save another" popup shows; with [A, B] the compare screen opens; with an empty list the
     * "no vehicles" popup shows. A null ad or null store does nothing.
     */
    private fun completeCompareAction(ad: FullPageAd?) {
        val savedVehicles = runBlocking { savedVehicleStore?.getSavedVehicles() }
        if (ad != null && savedVehicles != null) {

            if (savedVehicles.size == 1 && StringUtils.equals(savedVehicles[0].advertId, ad.advertId)) {

                AndroidUtils.displayPopUpMessage(activity, "You need to save another vehicle to compare", true)

            } else if (!savedVehicles.isEmpty()) {

                launchCompareFragment(ad)

            } else {

                AndroidUtils.displayPopUpMessage(activity, "You have not saved any vehicles yet - save a few vehicles to compare", true)

            }
        }
    }

    /**
     * Actionable only when the advert was not opened from compare and has not expired.
     */
    private fun isAdvertActionable(ad: FullPageAd): Boolean {
        return !fromCompareSecondary && !fromCompare && !ad.isExpired
    }

    private fun isAdvertSavedInGarage(ad: FullPageAd?): Boolean {
        // Falls back to false when the application or its garage service is null.
        return application?.garageService?.isAdvertSaved(ad?.advertId) ?: false
    }

    private fun launchCompareFragment(ad: FullPageAd?) {
        // Nothing is launched when the navigation route is null.
        application?.applicationPreferences?.navigationRoute?.also { navigationRoute ->
            val fragmentManager = activity?.supportFragmentManager
            val savedFragment = FragmentHelper.findFragment(fragmentManager, SavedSectionFragment::class.java)
            savedFragment.setNavigationRoute(navigationRoute)

            // Arguments are only attached to a fragment without arguments that is not already
            // active, so a reused fragment keeps the advert it was given earlier.
            if (savedFragment.arguments == null && !FragmentHelper.isFragmentActive(savedFragment)) {
                val savedFragmentArguments = Bundle()
                savedFragmentArguments.putSerializable(StorageKey.FROM_COMPARE_FPA, ad)
                savedFragment.arguments = savedFragmentArguments
            }

            FragmentHelper.launchFragmentFullScreen(fragmentManager, savedFragment, true)
        }
    }

    override fun fpaError(userMessageResId: String?) {
        AndroidUtils.displayPopUpMessage(activity, userMessageResId, true)
    }

    /**
     * Example: fromCompare false, ad saved, not expired gives save off, remove on, share, search
     * and compare on. With fromCompare true, save, remove, search and compare are all off. A null
     * ad returns a default NavigationConfiguration.
     */
    override fun getNavigationConfig(ad: FullPageAd?): NavigationConfiguration {
        return ad?.let {
            val isAdSaved = !fromCompare && isAdvertSavedInGarage(ad)
            val showAddToSavedControl = !fromCompare && !isAdSaved
            val isAdActionable = isAdvertActionable(ad)
            val showShareControl = !ad.isExpired
            val title = resources?.getString(R.string.fpa_action_bar_title)
            NavigationConfiguration(saveEnabled = showAddToSavedControl, removeEnabled = isAdSaved, shareEnabled = showShareControl, title = title, searchEnabled = isAdActionable, compareEnabled = !fromCompare)
        } ?: NavigationConfiguration()
    }

    /**
     * Compare tracking fires before any check. A user who is not logged in, including when
     * application is null, gets a compare registration event. During a garage sync only a popup
     * shows; otherwise the saved-vehicle checks run.
     */
    override fun launchCompare(ad: FullPageAd?) {
        LinkTracker.trackCompareOnFPA(eventBus, ad)

        if (application?.applicationPreferences?.isUserLoggedIn != true) {
            eventBus?.activateSystemEvent(SystemEvent.LAUNCH_FPA_COMPARE, EventBus.createEventParam(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.COMPARE))
        } else if (application.isGarageSyncing) {
            AndroidUtils.displayPopUpMessage(activity, "Syncing...", true)
        } else {
            ad?.apply { this@FullPageAdvertFragmentDelegateCallback.completeCompareAction(this) }
        }
    }

    override fun removeAdvert(ad: FullPageAd?) {
        // A null advert sends neither the event nor any tracking.
        ad ?: return

        // The advert id list always holds one entry, an empty string when the advert has no id.
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_REMOVE_ADVERTS,
                hashMapOf<EventKey, Any?>(
                        EventKey.ADVERT_ID to listOf(ad.advertId.orEmpty()),
                        EventKey.LINK_TRACK_DATA to linkTrackDataForRemoveAdvert(ad, true).also {
                            // The dealer id is added to the link tracking item before it is put
                            // into the event map.
                            it.trackingItem.put(TrackingKey.DEALER_ID, TrackingUtil.getDealerIdForTracking(ad.dealer))
                        }
                )
        )
    }

    override fun removeAdvertComplete(ad: FullPageAd?) {
        // Shows a confirmation, then asks the host to refresh its action bar.
        AndroidUtils.displayPopUpMessage(activity, R.string.vehicleRemoved, false)
        updateActionbarConfiguration()
    }

    override fun saveAdvert(ad: FullPageAd?) {
        // Does nothing when the advert is null or already in the garage. An expired advert only
        // shows a popup, and any other advert is tracked and then requested for saving.
        ad?.apply {

            if (!isAdvertSavedInGarage(this)) {
                when {
                    isExpired -> AndroidUtils.displayPopUpMessage(activity, R.string.cannot_save_expired_ad, false)
                    else -> {
                        // The tracker is looked up from Koin on each save rather than held as a
                        // field.
                        with(KoinJavaComponent.get<PrestigeLinkTracker>(PrestigeLinkTracker::class.java)) {
                            trackPrestigeSaveAdvertFromFPA(ad.toPrestigeAdvertContext())
                        }

                        eventBus?.activateSystemEvent(SystemEvent.REQUEST_SAVE_ADVERT,
                                hashMapOf<EventKey, Any?>(
                                        EventKey.ADVERT_ID to this.advertId,
                                        EventKey.CHANNEL to this.channel,
                                        EventKey.REGISTRATION_CONTEXT to RegistrationJourney.SAVE_ADVERT)
                        )
                    }
                }
            }
        }
    }

    override fun saveAdvertComplete(eventParams: Map<EventKey, Any?>?, ad: FullPageAd?) {
        // A result map containing ADVERT_ID counts as success. Otherwise the NETWORK_ERROR value
        // is cast to String and shown, and a null map shows nothing.
        eventParams?.apply {
            when {
                this.containsKey(EventKey.ADVERT_ID) -> {
                    AndroidUtils.displayPopUpMessage(activity, R.string.vehicleSaved, false)
                    updateActionbarConfiguration()
                }
                else -> AndroidUtils.displayPopUpMessage(activity, this[EventKey.NETWORK_ERROR] as String?, true)
            }
        }

    }

    override fun shareAdvert(ad: FullPageAd?) {
        // The ODS builder records a click-to-share vehicle click and passes the advert, dealer,
        // session and postcode values through as they are, nulls included.
        FullPageAdvertHelper.share(application,
                eventBus,
                ad,
                ODSTracking.createODSTrackBuilder(
                        application?.applicationPreferences,
                        application?.snowplowTracker?.sessionId,
                        HandsetEvent.CLICK_TO_SHARE,
                        ODSEventSubType.VEHICLE_CLICK,
                        ConsumerSearchApplication.getUserAgent(),
                        application?.version,
                        searchCriteria,
                        ad?.advertId,
                        ad?.dealer?.id,
                        application?.applicationPreferences?.reverseGeocodedPostcode
                )
        )
    }

    override fun textSellerError(userMessageResId: String?) {
        AndroidUtils.displayPopUpMessage(activity, userMessageResId, true)
    }

    override fun trackFPAPage(ad: FullPageAd?) {
        // The finance flag is true only when search criteria exist and mark a finance search.
        PageTracker.trackFPA(eventBus, ad, searchCriteria?.isFinanceSearch == true)
        trackBranchFPAEvent(BranchFPAEvent.VIEW, activity, ad?.abridged())
    }

    override fun updateActionbarConfiguration() {
        // The refresh itself belongs to the host, which supplies this lambda at construction.
        updateActionBarConfig()
    }
}
