/*
 * Wires a dealer-directions button so that each tap records the click in two ways and then opens
 * directions from the user's location to the dealer's coordinates. One record is a prestige link
 * event, sent at once. The other is an ODS track builder, handed to the maps launcher.
 * setupDealerDirectionsButton captures all its arguments in the click listener, and
 * launchDealerDirections does the work on each tap.
 */
package uk.co.zalbezo.androidconsumersearch.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher;

public class DealerPageControlHelper {

    /**
     * Needs a non-null application, criteria and dealer, and contactDetails may be null. The
     * dealer's latitude and longitude must be non-null objects, because toString is called on
     * both.
     */
    public static void launchDealerDirections(ContactDetails contactDetails, final ConsumerSearchApplication application,
                                              final SearchCriteria criteria, final Dealer dealer,
                                              final JourneyContext journeyContext, final Referrer referrer,
                                              final boolean prestige, final SearchLocation usersLocation, @SuppressWarnings("unused") final View dealerDirectionsButton) {

        // Stays null without contact details, so both tracking calls then carry no advert id.
        String advertId = null;

        if (contactDetails != null) {
            advertId = contactDetails.getAdvertId();
        }

        ODSTrackBuilder trackBuilder = ODSTracking.createODSTrackBuilder(
                application.getApplicationPreferences(),
                application.getSnowplowTracker().getSessionId(),
                HandsetEvent.DEALER_DIRECTIONS_CLICK,
                ODSEventSubType.DEALER_CLICK,
                ConsumerSearchApplication.getUserAgent(),
                application.getVersion(),
                criteria,
                advertId,
                dealer.getId(),
                application.getApplicationPreferences().getReverseGeocodedPostcode(),
                journeyContext);

        // Starts from a context with no advert and is replaced when contact details exist, so it
        // matches the advertId chosen above.
        PrestigeAdvertContext prestigeAdvertContext = new PrestigeAdvertContext(null, criteria.getChannel(), dealer.getId());
        if (contactDetails != null) {
            prestigeAdvertContext = new PrestigeAdvertContext(contactDetails.getAdvertId(), criteria.getChannel(), dealer.getId());
        }

        // Looked up from Koin on every tap rather than held in a field.
        final PrestigeLinkTracker prestigeLinkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
        prestigeLinkTracker.trackPrestigeDirections(referrer, prestige, prestigeAdvertContext);

        // The ODS data is not sent here. The track builder travels with the launch request under
        // ODS_TRACK_DATA, for MapsLauncher to use.
        final Map<EventKey, Object> eventData = new HashMap<>();
        eventData.put(EventKey.ODS_TRACK_DATA, trackBuilder);

        MapsLauncher mapsLauncher = new MapsLauncher(application.getCurrentActivity(), application.getEventBus());
        mapsLauncher.launchDirectionsAsExternalUri(dealer.getLatitude().toString(), dealer.getLongitude().toString(), usersLocation, eventData);
    }

    public static void setupDealerDirectionsButton(final Dealer dealer, final ConsumerSearchApplication application,
                                                   final View dealerDirectionsButton, final ContactDetails contactDetails,
                                                   final SearchCriteria criteria, final Referrer referrer, final JourneyContext journeyContext,
                                                   final boolean prestige) {
        // Read once when the listener is installed, so a location saved later is not seen by taps
        // on this button.
        final SearchLocation usersLocation = application.getApplicationPreferences().getUsersLocation();

        // With a null dealer or a null button, nothing is attached and no error is raised.
        if (dealer != null && dealerDirectionsButton != null) {
            dealerDirectionsButton.setOnClickListener((View v) -> DealerPageControlHelper.launchDealerDirections(contactDetails, application,
                    criteria, dealer, journeyContext, referrer, prestige, usersLocation, v));
        }
    }
}
