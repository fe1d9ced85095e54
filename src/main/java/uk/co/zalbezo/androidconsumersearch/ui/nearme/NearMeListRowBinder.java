/*
 * Binds one dealer row of the near-me grid. inflate builds the row view and stores a
 * NearMeListViewHolder in its tag, and bind fills the name, phone and address from the view
 * model's dealer at a position, then wires the call, directions, view-stock, row and website
 * clicks. Each click first marks the dealer as selected in the view model, then hands off: calls
 * and web pages go out as system events on the event bus with an ODS tracking builder, stock goes
 * through NearMeFragment.viewMoreStock, and directions go through MapsLauncher. A button gets a
 * listener only when the dealer supports that action, and is disabled otherwise.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.DealerStockType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher;

public class NearMeListRowBinder {

    /**
     * Tags every ODS event with the used dealer directory journey and the session id of the
     * application's Snowplow tracker. A null dealer gives a null dealer id, and two of the other
     * arguments are always passed as null.
     */
    public final ODSTrackBuilder createOdsTrackBuilder(Dealer dealer,
                                                       HandsetEvent handsetEvent,
                                                       ODSEventSubType odsEventSubType,
                                                       SearchCriteria criteria,
                                                       ConsumerSearchApplication application) {

        String dealerId = (dealer != null) ? dealer.getId() : null;

        return ODSTracking.createODSTrackBuilder(
                application.getApplicationPreferences(),
                application.getSnowplowTracker().getSessionId(),
                handsetEvent,
                odsEventSubType,
                ConsumerSearchApplication.getUserAgent(),
                application.getVersion(),
                criteria,
                null,
                dealerId,
                null,
                KnownJourneyContexts.USED_DEALER_DIRECTORY_JOURNEY);
    }

    /**
     * Static wrapper so the anonymous call listener in bind can reach the instance method through
     * the binder it is given.
     */
    public static ODSTrackBuilder createClickToCallTrackBuilder(NearMeListRowBinder binder,
                                                                Dealer dealer,
                                                                HandsetEvent handsetEvent,
                                                                ODSEventSubType odsEventSubType,
                                                                SearchCriteria criteria,
                                                                ConsumerSearchApplication application) {
        return binder.createOdsTrackBuilder(dealer,
                                    handsetEvent,
                                    odsEventSubType,
                                    criteria,
                                    application);
    }

    public final void launchDirections(Dealer dealer,
                                  NearMeViewModel viewModel,
                                  SearchCriteria searchCriteria,
                                  ConsumerSearchApplication application,
                                  SearchLocation location,
                                  View anchor) {
        // Repeats the check made in bindDirections, so a call for a dealer without a displayable
        // address does nothing.
        if (dealer.isAddressDisplayable()) {
            viewModel.setSelectedDealer(dealer);

            PrestigeLinkTracker linkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
            // Link tracking is recorded before the maps launch, and the ODS data travels in
            // eventData alongside it.
            linkTracker.trackPrestigeNearMeDirections(searchCriteria.getChannel(), dealer);

            Map<EventKey, Object> eventData = new HashMap<>();
            eventData.put(EventKey.ODS_TRACK_DATA, createOdsTrackBuilder(dealer,
                                                                        HandsetEvent.DEALER_DIRECTIONS_CLICK,
                                                                        ODSEventSubType.DEALER_CLICK,
                                                                        searchCriteria,
                                                                        application));
            // The coordinates are passed as strings, and getLatitude and getLongitude are
            // dereferenced directly.
            new MapsLauncher(application.getCurrentActivity(), application.getEventBus())
                    .launchDirectionsAsExternalUri(dealer.getLatitude().toString(),
                            dealer.getLongitude().toString(),
                            location,
                            eventData);
        }
    }

    public final void bindDirections(final NearMeListViewHolder holder,
                                final DealerContactDetails dealerContactDetails,
                                SearchLocation location,
                                final SearchCriteria searchCriteria,
                                final NearMeViewModel viewModel,
                                ConsumerSearchApplication application) {
        TextView directions = holder.getDirections();
        final Dealer dealer = dealerContactDetails.getDealer();

        if (directions != null) {
            // The directions button is enabled only for dealers whose address can be displayed.
            boolean shouldEnableDirections = dealer.isAddressDisplayable();

            if (shouldEnableDirections) {
                directions.setOnClickListener(view -> {
                    launchDirections(dealer, viewModel, searchCriteria, application, location, view);
                });
            }

            // A disabled view does not deliver clicks, so a listener left over from an earlier
            // bind of this view cannot fire for a dealer without an address.
            directions.setEnabled(shouldEnableDirections);
        }
    }

    /**
     * Marks the dealer as selected, then opens its stock with a view-stock link track, passing
     * true. openStockFromRow has the same body.
     */
    public static void openStockFromButton(NearMeViewModel viewModel,
                                            Dealer dealer,
                                            EventBus eventBus,
                                            SearchCriteria searchCriteria,
                                            View anchor) {
        viewModel.setSelectedDealer(dealer);
        NearMeFragment.viewMoreStock(eventBus,
                dealer,
                searchCriteria,
                LinkTracker.nearMeViewStock(searchCriteria.getChannel(), dealer, true));
    }

    public final void bindViewStock(final NearMeListViewHolder holder,
                               Dealer dealer,
                               final SearchCriteria searchCriteria,
                               final EventBus eventBus,
                               final NearMeViewModel viewModel) {
        TextView viewStock = holder.getViewStock();

        if (viewStock != null) {
            // View stock is available unless the dealer's stock type is DISABLED. bindRowClick
            // applies the same rule to the whole row.
            boolean shouldEnableViewStock = dealer.getDealerStockType()
                    != DealerStockType.DISABLED;

            if (shouldEnableViewStock) {
                viewStock.setOnClickListener(view -> {
                    openStockFromButton(viewModel, dealer, eventBus, searchCriteria, view);
                });
            }

            viewStock.setEnabled(shouldEnableViewStock);
        }
    }

    public View inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent. The holder is stored as the view's tag so later binds can fetch
        // the looked-up children without searching again.
        View view = layoutInflater.inflate(R.layout.list_item_near_me, null);

        NearMeListViewHolder holder = new NearMeListViewHolder();
        holder.setAddress((TextView) view.findViewById(R.id.dealerAddress));
        holder.setCall(view.findViewById(R.id.callDealer));
        holder.setDirections((TextView) view.findViewById(R.id.getDirections));
        holder.setName((TextView) view.findViewById(R.id.dealerName));
        holder.setViewStock((TextView) view.findViewById(R.id.viewStock));
        holder.setViewWebsite((TextView) view.findViewById(R.id.viewWebsite));
        holder.setPhoneNumber((TextView) view.findViewById(R.id.dealerPhoneNumber));
        // The row is a View rather than a TextView, and bindRowClick makes it clickable as a
        // whole.
        holder.setRow(view.findViewById(R.id.nearMeLayout));

        view.setTag(holder);

        return view;
    }

    public static void openStockFromRow(NearMeViewModel viewModel,
                                         Dealer dealer,
                                         EventBus eventBus,
                                         SearchCriteria searchCriteria,
                                         View anchor) {
        viewModel.setSelectedDealer(dealer);
        NearMeFragment.viewMoreStock(eventBus,
                dealer,
                searchCriteria,
                LinkTracker.nearMeViewStock(searchCriteria.getChannel(), dealer, true));
    }

    public final void bindRowClick(final NearMeListViewHolder holder,
                              Dealer dealer,
                              final SearchCriteria searchCriteria,
                              final EventBus eventBus,
                              final NearMeViewModel viewModel) {
        // Same rule as bindViewStock: a row whose stock type is DISABLED is disabled, so tapping
        // it does nothing.
        View row = holder.getRow();

        if (row != null) {
            boolean shouldEnableRow = dealer.getDealerStockType()
                    != DealerStockType.DISABLED;

            if (shouldEnableRow) {
                row.setOnClickListener(view -> {
                    openStockFromRow(viewModel, dealer, eventBus, searchCriteria, view);
                });
            }

            row.setEnabled(shouldEnableRow);
        }
    }

    public final void bindViewWebsite(final NearMeListViewHolder holder,
                                 DealerContactDetails dealerContactDetails,
                                 final SearchCriteria searchCriteria,
                                 final NearMeViewModel viewModel,
                                 final ConsumerSearchApplication application) {
        TextView viewWebsite = holder.getViewWebsite();
        final Dealer dealer = dealerContactDetails.getDealer();
        // The website depends on whether the application reports a tablet. A null, empty or
        // whitespace-only result disables the button.
        final String dealerWebsite = AdvertiserUtil.getDealerWebsite(dealer, application.isTablet());

        final boolean shouldEnableViewWebsite = StringUtils.isNotBlank(dealerWebsite);

        if (viewWebsite != null) {
            if (shouldEnableViewWebsite) {
                viewWebsite.setOnClickListener(view -> {
                    openWebsite(viewModel, dealer, searchCriteria, dealerWebsite, application, view);
                });
            }

            viewWebsite.setEnabled(shouldEnableViewWebsite);
        }
    }

    public final void openWebsite(NearMeViewModel viewModel,
                             Dealer dealer,
                             SearchCriteria searchCriteria,
                             String dealerWebsite,
                             ConsumerSearchApplication application,
                             View anchor) {
        // Marks the dealer as selected, records the link track with true, then sends OPEN_WEB_PAGE
        // with the URL and ODS data for the event bus to handle.
        viewModel.setSelectedDealer(dealer);

        PrestigeLinkTracker linkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
        linkTracker.trackPrestigeViewWebsiteFromNearMe(searchCriteria.getChannel(), dealer.getId(), true);

        // The parameter map starts with the URL, and the ODS builder is added to it.
        Map<EventKey, Object> params = EventBus.createEventParam(EventKey.URL, dealerWebsite);
        params.put(EventKey.ODS_TRACK_DATA, createOdsTrackBuilder(dealer,
                                                                HandsetEvent.DEALER_WEBSITE_CLICK,
                                                                ODSEventSubType.DEALER_CLICK,
                                                                searchCriteria,
                                                                application));
        application.getEventBus().activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params);
    }

    public void bind(final NearMeListViewHolder holder,
                     final NearMeViewModel viewModel,
                     int position,
                     final ConsumerSearchApplication application) {
        // dealerDetails and searchCriteria are dereferenced before any null check, so both must be
        // non-null. Only the dealer is checked below.
        final DealerContactDetails dealerDetails = viewModel.getDealerAt(position);
        final SearchCriteria searchCriteria = viewModel.getSearchCriteria();
        final Dealer dealer = dealerDetails.getDealer();
        SearchLocation location = searchCriteria.getLocation();
        final EventBus eventBus = application.getEventBus();

        // With a null dealer, nothing in the row is set or rebound.
        if (dealer != null) {
            TextView name = holder.getName();
            TextView address = holder.getAddress();
            TextView phoneNumber = holder.getPhoneNumber();
            View call = holder.getCall();

            if (name != null) {
                name.setText(dealer.getName());
            }

            if (phoneNumber != null) {
                // The shown number is formatted from the cleaned phone value, and the same cleaned
                // value is what the dialer receives.
                phoneNumber.setText(
                        new PhoneNumberFormatter(
                                dealerDetails.getAdvertiserPhoneClean()
                        ).getFormattedPhoneNumber());
            }

            if (address != null) {

                if (dealer.isAddressDisplayable()) {
                    address.setText(dealer.getFormattedAddress());
                } else {
                    // Dealers whose address may not be shown display the no_address string
                    // instead.
                    address.setText(R.string.no_address);
                }

            }

            if (call != null) {
                // Each bind sets a new listener, replacing the one from the dealer previously
                // bound to this view.
                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewModel.setSelectedDealer(dealer);

                        Map<EventKey, Object> eventData = new HashMap<>();
                        // The dialer event carries the cleaned number, a list-call link track and
                        // a click-to-call ODS builder marked as a dealer enquiry.
                        eventData.put(EventKey.PHONE_NUMBER, dealerDetails.getAdvertiserPhoneClean());
                        eventData.put(EventKey.LINK_TRACK_DATA, LinkTracker.nearMeListCall(searchCriteria.getChannel(), dealer));
                        eventData.put(EventKey.ODS_TRACK_DATA, createClickToCallTrackBuilder(NearMeListRowBinder.this,
                                dealer,
                                HandsetEvent.CLICK_TO_CALL,
                                ODSEventSubType.DEALER_ENQUIRY,
                                searchCriteria,
                                application));
                        eventBus.activateSystemEvent(SystemEvent.LAUNCH_DIALER,
                                eventData);
                    }
                });
            }

            // These four run after the text fields, and each one sets both the listener and the
            // enabled state of its own view.
            bindDirections(holder, dealerDetails, location, searchCriteria, viewModel, application);
            bindViewStock(holder, dealer, searchCriteria, eventBus, viewModel);
            bindRowClick(holder, dealer, searchCriteria, eventBus, viewModel);
            bindViewWebsite(holder, dealerDetails, searchCriteria, viewModel, application);
        }
    }
}
