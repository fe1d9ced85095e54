/*
 * Tablet variant of the dealer map, which builds its map delegate with false. After the view is
 * created it fills the advertiser label, telephone, directions, email and website straight into
 * the root view from the data provider, then shows the dealer's distance. Email and website taps
 * go through listener fields that read the data provider at click time. Website taps carry an ODS
 * tracking builder that includes the selected dealer's id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.view.View;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;

public class TabletDealerMapFragment extends AbstractDealerMapFragment {

    /**
     * Hides the link when the distance is blank. Otherwise it shows the distance as a disabled
     * link in the ui_copy colour. contactDetails and its dealer are dereferenced before the view
     * check, so both must be non-null even when the layout has no mapLink.
     */
    public final void setMapLinkText(View rootView, ContactDetails contactDetails) {
        TextView mapLink = (TextView) rootView.findViewById(R.id.mapLink);

        String distance = contactDetails.getDealer().getFormattedDistanceInMilesFromUser();
        if (mapLink != null) {
            if (StringUtils.isBlank(distance)) {
                mapLink.setVisibility(View.GONE);
            } else {
                mapLink.setEnabled(false);
                mapLink.setText(distance);
                mapLink.setTextColor(getResources().getColor(R.color.ui_copy));
            }
        }
    }

    @Override
    public MapDelegate getMapDelegate() {
        return new DealerMapHelper.DealerMapDelegate(false);
    }

    public ODSTrackBuilder getODSTrackData(HandsetEvent handsetEvent, ODSEventSubType odsEventSubType) {
        // Stays null when there is no provider or no selected dealer, and the builder then
        // receives a null dealer id.
        String dealerId = null;

        if (dataProvider != null && dataProvider.getDealer() != null) {
            dealerId = dataProvider.getDealer().getId();
        }

        return ODSTracking.createODSTrackBuilder(getApplication().getApplicationPreferences(),
            getApplication().getSnowplowTracker().getSessionId(), handsetEvent, odsEventSubType, ConsumerSearchApplication.getUserAgent(),
            getApplication().getVersion(), getSearchCriteriaFromSearchManager(), null, dealerId);
    }

    @Override
    public void postCreateView(View rootView) {
        // With no data provider, nothing is populated and the layout keeps its defaults.
        if (dataProvider != null) {
            ContactDetails contactDetails = dataProvider.getContactDetails();
            Dealer dealer = dataProvider.getDealer();

            AdvertiserUtil.setAdvertiserLabel(rootView, contactDetails);
            AdvertiserUtil.setAdvertiserTelephone(rootView, contactDetails);
            AdvertiserUtil.setAdvertiserDirections(getApplication(), rootView, contactDetails, getSearchCriteriaFromSearchManager(),
                getReferrer(), TrackingUtil.getCurrentJourneyContext(), true);
            AdvertiserUtil.setAdvertiserEmail(rootView, dealer, emailClickListener);
            AdvertiserUtil.setAdvertiserWebsite(rootView, dealer, websiteClickListener, true);
            setMapLinkText(rootView, contactDetails);
        }
    }

    /**
     * Built when the fragment is constructed, but the click handler looks up the provider only
     * when tapped.
     */
    protected View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dataProvider != null) {
                // Needs the provider's search criteria to be non-null in order to read the
                // channel.
                FullPageAdvertHelper.emailDealer(getEventBus(), dataProvider.getContactDetails(), dataProvider.getSearchCriteria().getChannel(), true, false);
            }
        }
    };

    protected View.OnClickListener websiteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dataProvider != null) {

                // Website taps are tracked as DEALER_WEBSITE_CLICK with subtype DEALER_CLICK.
                FullPageAdvertHelper.openDealerWebsite(dataProvider.getDealer(), getODSTrackData(HandsetEvent.DEALER_WEBSITE_CLICK, ODSEventSubType.DEALER_CLICK),
                    getEventBus(), advertContext, true, true);
            }
        }
    };
}
