/*
 * Sends the user from the finance-this-vehicle component to one of three places.
 * openDealerFinanceEnquiry opens the enquiry screen built from the ad's first quote.
 * openFinanceCalculator opens the calculator only when the device is online.
 * openZutoFinanceEnquiry opens the third-party finance link by raising OPEN_WEB_PAGE on the event
 * bus with tracking data attached. The application and the support fragment manager are captured
 * once at construction and shared by all three routes.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle

import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceEnquiryFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Navigates to all the routes accessed from the FinanceThisVehicle component
 */
@StabilityInferred(parameters = 0)
class FinanceThisVehicleNavigator(activity: FragmentActivity) {

    val application: ConsumerSearchApplication
    val fragmentManager: FragmentManager

    /**
     * The cast throws if the activity's application is not a ConsumerSearchApplication.
     */
    init {
        application = activity.application as ConsumerSearchApplication
        fragmentManager = activity.supportFragmentManager
    }

    fun openDealerFinanceEnquiry(fpa: FullPageAd) {
        // When quoteData is null or empty, firstQuote is null. The list passed on then holds a
        // single null element, and the mileage is null.
        val firstQuote = fpa.quoteData?.firstOrNull()
        val destination = FinanceEnquiryFragment.create(
            arrayListOf(firstQuote),
            null,
            fpa.abridged(),
            firstQuote?.mileage
        )

        FragmentHelper.launchFragmentFullScreen(fragmentManager, destination, true)
    }

    fun openFinanceCalculator(fpa: FullPageAd) {
        // When offline, a short toast shows the offline message and nothing is opened. The enquiry
        // and web routes make no such check.
        if (!application.isDeviceOnline) {
            Toast.makeText(application, NetworkCommunicationException.NetworkCommunicationExceptionType.OFFLINE.message, Toast.LENGTH_SHORT).show()
            return
        }

        val destination = FinanceCalculatorFragment.create(fpa.abridged())
        FragmentHelper.launchFragmentFullScreen(fragmentManager, destination, true)
    }

    fun openZutoFinanceEnquiry(fpa: FullPageAd) {
        // Collects the session, app version, current search criteria, postcode, advert id and
        // dealer id for the apply-for-finance event. A dealer of null gives a null advertiserId.
        val odsTrackBuilder = ODSTracking.createODSTrackBuilder(
            appPreferences = application.applicationPreferences,
            sessionUID = application.snowplowTracker.sessionId,
            event = HandsetEvent.APPLY_FOR_FINANCE,
            eventSubType = ODSEventSubType.VEHICLE,
            userAgent = ConsumerSearchApplication.getUserAgent(),
            appVersion = application.version,
            searchCriteria = application.searchManager.searchCriteria,
            publicReference = fpa.advertId,
            advertiserId = fpa.dealer?.id,
            reverseGeoPostCodeFromServer = application.applicationPreferences.reverseGeocodedPostcode
        )

        // The tracking data goes into the same parameter map as the URL, so whichever handler
        // opens the page receives both.
        val eventParams = EventBus.createEventParam(EventKey.URL, fpa.financeThirdPartyLinkUrl)
        eventParams[EventKey.ODS_TRACK_DATA] = odsTrackBuilder

        // Unlike the other two routes, this one goes through the event bus instead of the fragment
        // manager.
        application.eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            eventParams
        )
    }
}
