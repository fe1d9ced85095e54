/*
 * Shows a dealer's name, address, phone number and distance in a panel inflated from
 * view_cta_panel, with call, website, stock and directions actions. A host supplies the activity
 * and the event bus with view origin and journey context, then calls updatePanelData, which stores
 * the data provider and advert context, refreshes the text and each action's enabled state, and
 * binds the click listeners. Clicking an action records link tracking and builds an ODS track
 * builder, then opens a web page or the dialer through an event bus system event, starts map
 * directions, or hands off to NearMeFragment.viewMoreStock. View lookups are null-checked in most
 * places, so layouts lacking some of these views still work.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.DealerStockType;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher;

public class CTAPanelView extends LinearLayout {

    public TextView nameView;
    public TextView addressView;
    public TextView phoneView;
    public View callButton;
    public View linksView;
    public TextView websiteView;
    public TextView stockView;
    public TextView directionsView;
    public TextView distanceView;

    public DealerDataProvider dataProvider;
    public ViewOrigin viewOrigin;
    public EventBus eventBus;
    public JourneyContext journeyContext;
    /**
     * Set from XML attributes; a panel built with only a Context skips readAttributes, so both
     * flags keep Java's default of false instead of the attribute defaults.
     */
    public boolean nameClickable;
    public boolean showDirectionsLinks;
    /**
     * Used only to launch map directions, so setActivity must run before the directions link is
     * clicked.
     */
    public FragmentActivity activity;
    public PrestigeAdvertContext advertContext;

    public CTAPanelView(Context context) {
        super(context);
        initViews();
    }

    public CTAPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    public CTAPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The event bus receives the dialer and web page events, and viewOrigin and journeyContext
     * feed the tracking data, so this must be called before any action is clicked.
     */
    public void setEventBus(EventBus eventBus, ViewOrigin viewOrigin, JourneyContext journeyContext) {
        this.eventBus = eventBus;
        this.viewOrigin = viewOrigin;
        this.journeyContext = journeyContext;
    }

    public final void initViews() {
        // Inflating with this panel as the parent attaches the layout's views to it; an id absent
        // from the layout leaves its field null.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cta_panel, this);
        nameView = view.findViewById(R.id.dealerName);
        addressView = view.findViewById(R.id.dealerAddress);
        phoneView = view.findViewById(R.id.dealerPhoneNumber);
        callButton = view.findViewById(R.id.callDealer);
        linksView = view.findViewById(R.id.links);
        websiteView = view.findViewById(R.id.viewWebsite);
        stockView = view.findViewById(R.id.viewStock);
        directionsView = view.findViewById(R.id.getDirections);
        distanceView = view.findViewById(R.id.dealerDistance);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CTAPanelView, 0, 0);
        if (attributes != null) {
            try {
                // Indices are positions in the CTAPanelView styleable array, so reordering its
                // attributes changes which flag each read gets; absent attributes give
                // nameClickable true and showDirectionsLinks false.
                nameClickable = attributes.getBoolean(1, true);
                showDirectionsLinks = attributes.getBoolean(0, false);
            } finally {
                // Recycled in finally so the TypedArray is returned even when a read throws.
                attributes.recycle();
            }
        }
    }

    public void updatePanel() {
        updateCTAPanelView();
        // Posted so it runs after the next layout pass; before layout a TextView reports zero
        // lines and the label would never be shortened.
        post(this::shortenWebsiteLabel);
    }

    public final void shortenWebsiteLabel() {
        if (websiteView != null) {
            // A website label that wraps onto two or more lines is replaced by the shorter website
            // string.
            if (websiteView.getLineCount() > 1) {
                websiteView.setText(R.string.website);
            }
        }
    }

    public void updatePanelData(DealerDataProvider dataProvider, PrestigeAdvertContext advertContext) {
        // Fields are stored first because the refresh and the listeners both read them; the
        // listeners capture the channel now, so later changes to the search criteria need another
        // call.
        this.dataProvider = dataProvider;
        this.advertContext = advertContext;
        updatePanel();
        bindClickListeners();
    }

    public final void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    private void updateCTAPanelView() {
        Dealer dealer = getDealer();
        // With no dealer the text is left as it was, but the button updates below still run:
        // website is disabled, stock is disabled when a provider is set, and call depends only on
        // the phone number.
        if (dealer != null) {
            setViewEnabled(directionsView, dealer.hasValidLocation());

            if (nameView != null) {
                nameView.setText(dealer.getName());
            }

            if (addressView != null) {
                addressView.setText(dealer.getFormattedAddress());
            }

            // dataProvider is non-null here because getDealer returns a dealer only through it.
            if (phoneView != null && dataProvider.getContactDetails() != null) {
                phoneView.setText(new PhoneNumberFormatter(dataProvider.getContactDetails().getAdvertiserPhone()).getFormattedPhoneNumber());
            }

            if (distanceView != null) {
                distanceView.setText(dealer.getFormattedDistanceInMilesFromUser());
            }

            // When links are shown, the website action is enabled only for a non-blank dealer
            // website, looked up with the isTablet flag.
            if (dataProvider.showStockAndWebsiteLinks()) {
                setViewEnabled(websiteView, StringUtils.isNotBlank(AdvertiserUtil.getDealerWebsite(dealer, isTablet())));

            } else {
                // Without links the name gets two lines, and the links container is hidden, or if
                // the layout has none the stock and website views are disabled one by one.
                nameView.setLines(2);
                if (linksView != null) {
                    linksView.setVisibility(GONE);
                } else {
                    setViewEnabled(stockView, false);
                    setViewEnabled(websiteView, false);
                }
            }
        }

        updateCallButton();
        updateStockButton();
        updateWebsiteButton();
    }

    public final void updateCallButton() {
        if (callButton != null) {
            ContactDetails contactDetails = getContactDetails();
            // Enabled only for a non-blank advertiser phone; a missing provider or contact details
            // disables it.
            if (contactDetails != null && StringUtils.isNotBlank(contactDetails.getAdvertiserPhone())) {
                callButton.setEnabled(true);
            } else {
                callButton.setEnabled(false);
            }
        }
    }

    public final void updateStockButton() {
        if (stockView != null && dataProvider != null) {
            // Needs the provider's search criteria and a dealer whose stock type is not DISABLED;
            // without a provider the state is left untouched.
            if (dataProvider.getSearchCriteria() != null && hasDealerStock()) {
                stockView.setEnabled(true);
            } else {
                stockView.setEnabled(false);
            }
        }
    }

    public final void updateWebsiteButton() {
        if (websiteView != null) {
            if (getDealer() != null && StringUtils.isNotBlank(AdvertiserUtil.getDealerWebsite(getDealer(), isTablet()))) {
                websiteView.setEnabled(true);
            } else {
                websiteView.setEnabled(false);
            }
        }
    }

    public final void bindClickListeners() {
        // Falls back to CARS when there is no provider or search criteria, and the value is fixed
        // for every listener bound here.
        final Channel channel = (dataProvider != null && dataProvider.getSearchCriteria() != null ? dataProvider.getSearchCriteria().getChannel() : Channel.CARS);

        // One listener shared by the stock link and, when nameClickable is set, the dealer name.
        OnClickListener viewStockClick = view -> viewMoreStock(channel);

        if (callButton != null) {
            callButton.setOnClickListener(v -> callDealer(channel));
        }

        if (websiteView != null) {
            websiteView.setOnClickListener(v -> openWebsite(channel));
        }

        if (stockView != null) {
            stockView.setOnClickListener(viewStockClick);
        }

        if (nameView != null) {
            if (nameClickable) {
                nameView.setOnClickListener(viewStockClick);
            } else {
                // A non-clickable name gets no listener and a transparent background.
                nameView.setBackgroundColor(Color.TRANSPARENT);
            }

            if (directionsView != null) {
                directionsView.setOnClickListener(v-> openDirections(channel));
            }
        }
    }

    public final void openDirections(Channel channel) {
        if (dataProvider != null && dataProvider.getContactDetails() != null) {
            Dealer dealer = dataProvider.getContactDetails().getDealer();
            if (dealer != null) {
                // A stored advert context is reused; otherwise one is built from the click's
                // channel and the dealer id with a null first argument.
                PrestigeAdvertContext context = advertContext == null ? new PrestigeAdvertContext(null, channel, dealer.getId()) : advertContext;
                // The tracker is resolved from the Koin container at click time rather than held
                // by the panel.
                PrestigeLinkTracker linkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
                linkTracker.trackPrestigeDirectionsFromMap(viewOrigin, dataProvider.showStockAndWebsiteLinks(), showDirectionsLinks, context);

                SearchLocation userLocation = dataProvider.getLocation();
                MapsLauncher maps = new MapsLauncher(activity, eventBus);

                Map<EventKey, Object> params = new HashMap<>();
                ODSTrackBuilder trackBuilder = createTrackBuilder(HandsetEvent.DEALER_DIRECTIONS_CLICK, ODSEventSubType.DEALER_CLICK);
                params.put(EventKey.ODS_TRACK_DATA, trackBuilder);

                // Hands the dealer coordinates as strings, the provider's search location and the
                // ODS tracking params to MapsLauncher.
                maps.launchDirectionsAsExternalUri(
                        dealer.getLatitude().toString(),
                        dealer.getLongitude().toString(),
                        userLocation,
                        params);
            }
        }
    }

    public final boolean hasDealerStock() {
        Dealer dealer = getDealer();
        // Any stock type other than DISABLED counts, a null one included, so a dealer without a
        // stock type still enables the stock link.
        return dealer != null && dealer.getDealerStockType() != DealerStockType.DISABLED;
    }

    private Dealer getDealer() {
        // Reads the dealer through the contact details, a separate path from
        // dataProvider.getDealer(), which the stock, website, call and tracking code use.
        if (dataProvider != null) {
            ContactDetails contactDetails = dataProvider.getContactDetails();
            if (contactDetails != null) {
                return contactDetails.getDealer();
            }
        }
        return null;
    }

    private ContactDetails getContactDetails() {
        if (dataProvider != null ) {
            return dataProvider.getContactDetails();
        }
        return null;
    }

    public final boolean isTablet() {
        Resources resources = getResources();
        // Reads the isTablet boolean resource and gives false when resources are unavailable.
        return resources != null && resources.getBoolean(R.bool.isTablet);
    }

    public final void viewMoreStock(Channel channel) {
        // Uses the application-wide search criteria from the search manager, not the provider's,
        // with the provider's own dealer; nothing happens without a provider.
        if (dataProvider != null) {
            Dealer dealer = dataProvider.getDealer();
            NearMeFragment.viewMoreStock(eventBus, dealer, getSearchCriteria(),
                    LinkTracker.nearMeViewStock(channel, dealer, false));
        }
    }

    private SearchCriteria getSearchCriteria() {
        // Assumes the application context is a ConsumerSearchApplication; the cast throws
        // otherwise.
        ConsumerSearchApplication application = (ConsumerSearchApplication) getContext().getApplicationContext();
        return application.getSearchManager().getSearchCriteria();
    }

    public final void openWebsite(Channel channel) {
        // Dereferences the provider and its contact details without checks, so it relies on
        // updatePanelData having supplied them; a blank website sends no event and records no
        // tracking.
        String dealerWebsite = AdvertiserUtil.getDealerWebsite(dataProvider.getContactDetails().getDealer(), isTablet());
        if (StringUtils.isNotBlank(dealerWebsite)) {
            PrestigeLinkTracker linkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
            linkTracker.trackPrestigeViewWebsiteFromNearMe(channel, dataProvider.getDealer().getId(), false);

            Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.URL, dealerWebsite);
            ODSTrackBuilder trackBuilder = createTrackBuilder(HandsetEvent.DEALER_WEBSITE_CLICK, ODSEventSubType.DEALER_CLICK);
            params.put(EventKey.ODS_TRACK_DATA, trackBuilder);

            eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params);
        }
    }

    public final void callDealer(Channel channel) {
        Map<EventKey, Object> params = new HashMap<>();
        // Sends the cleaned advertiser phone, link tracking and ODS data as a LAUNCH_DIALER event;
        // like openWebsite it expects a provider with contact details and a set event bus.
        params.put(EventKey.PHONE_NUMBER, dataProvider.getContactDetails().getAdvertiserPhoneClean());
        params.put(EventKey.LINK_TRACK_DATA, LinkTracker.callFromMap(channel, dataProvider.getDealer(), viewOrigin,
                dataProvider.showStockAndWebsiteLinks(), showDirectionsLinks));
        params.put(EventKey.ODS_TRACK_DATA, createTrackBuilder(HandsetEvent.CLICK_TO_CALL, ODSEventSubType.DEALER_ENQUIRY));

        eventBus.activateSystemEvent(SystemEvent.LAUNCH_DIALER, params);
    }

    public final ODSTrackBuilder createTrackBuilder(HandsetEvent event, ODSEventSubType subType) {
        ConsumerSearchApplication application = (ConsumerSearchApplication) getContext().getApplicationContext();

        // Collects the session id, user agent, app version, the application-wide search criteria,
        // the dealer id (null without a provider or dealer), the reverse-geocoded postcode and the
        // journey context from setEventBus.
        return ODSTracking.createODSTrackBuilder(application.getApplicationPreferences(),
                application.getSnowplowTracker().getSessionId(),
                event,
                subType,
                ConsumerSearchApplication.getUserAgent(),
                application.getVersion(),
                getSearchCriteria(),
                null,
                dataProvider != null  && dataProvider.getDealer() != null ? dataProvider.getDealer().getId() : null,
                application.getApplicationPreferences().getReverseGeocodedPostcode(),
                journeyContext);
    }
}
