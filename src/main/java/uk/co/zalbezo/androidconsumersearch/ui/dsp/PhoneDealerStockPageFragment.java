/*
 * Phone layout of the dealer stock page: a results list whose non-selectable header holds the
 * dealer's name, phone, address, distance, directions, logo and email or website links.
 * populateContactPanel fills that header from dealerContactDetails and delegates to the address,
 * logo and contact-button helpers. Directions and distance become tappable only when the address
 * can be shown. The list, distance and directions views are cached in onCreateView and cleared in
 * onDestroyView, so the deferred list callback and the address helpers check them for null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dsp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.AbstractAboutThisDealerFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.PhoneAboutThisDealerFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.AbstractDealerMapFragment;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.PhoneDealerMapFragment;
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper;
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.LargeSearchResultBinder;
import uk.co.zalbezo.androidconsumersearch.util.DealerPageControlHelper;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;

public class PhoneDealerStockPageFragment extends AbstractDealerStockPageFragment {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so it may be null outside that span.
     */
    public ListView resultsListView;
    public TextView          distanceView;
    public TextView          directionsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_stock_page, container, false);
        // Inflated without a parent because addHeaderView attaches it to the list.
        View dealerHeader = inflater.inflate(R.layout.partial_dsv_header, null);

        resultsListView = (ListView) view.findViewById(android.R.id.list);
        // Passing false makes the header non-selectable; as a ListView header it counts toward
        // getCount and shifts item positions by one.
        resultsListView.addHeaderView(dealerHeader, null, false);

        distanceView = (TextView) view.findViewById(R.id.dealer_distance);
        directionsView = (TextView) view.findViewById(R.id.dealer_directions);

        setupViews(view);

        return view;
    }

    @Override
    public void populateContactPanel() {

        DealerContactDetails contactDetails = dealerContactDetails;
        // Returns without changes while dealerContactDetails is null.
        if (contactDetails != null) {

            Dealer      dealer      = contactDetails.getDealer();
            TextView    dealerName  = (TextView) findViewById(R.id.dealer_name);
            Button      number      = (Button) findViewById(R.id.dealer_number_button);
            // The cleaned advertiser number is formatted, then inserted into the
            // call_number_format string for the button label.
            String      advertiserPhoneNumber = new PhoneNumberFormatter(dealerContactDetails.getAdvertiserPhoneClean()).getFormattedPhoneNumber();

            dealerName.setText(dealer.getName());
            populateDistance(dealer, distanceView);
            number.setText(getString(R.string.call_number_format, advertiserPhoneNumber));

            populateAddress(dealer);
            loadDealerLogo(dealer);
            setupContactButtons(dealer);
        }
    }

    public final void loadDealerLogo(Dealer dealer) {
        // Display the advertiser's logo image.
        String logoUri = dealer.getDealerLogo();

        // A blank or null logo URI skips the download and leaves the banner view as laid out.
        if (StringUtils.isNotBlank(logoUri)) {
            ContainedImageView imageView = (ContainedImageView) findViewById(R.id.dealer_banner);
            ImageDownloadHelperKt.loadBitmap(imageView, logoUri);
        }
    }

    public final void populateAddress(Dealer dealer) {

        View view = getView();

        // getView is null after the view is destroyed, and then nothing is updated.
        if (view != null) {

            TextView dealerAddressView = (TextView) view.findViewById(R.id.dealer_address);
            // Directions and distance click handling is wired only for a displayable address;
            // otherwise both views are greyed with disabled icons and get no listeners here.
            if (dealer.isAddressDisplayable()) {
                dealerAddressView.setText(dealer.getFormattedAddress());
                setupDirectionsButton(dealer);
            } else {

                dealerAddressView.setText(R.string.no_address);
                dealerAddressView.setTextColor(getColour(R.color.grey));

                if (distanceView != null) {
                    distanceView.setTextColor(getColour(R.color.grey));
                    distanceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_grey_disabled, 0, 0, 0);
                }

                if (directionsView != null) {
                    directionsView.setTextColor(getColour(R.color.grey));
                    directionsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_disabled, 0, 0, 0);
                }
            }
        }
    }

    public final void setupDirectionsButton(Dealer dealer) {
        // Hands the directions view and the page's referrer and journey context to the shared
        // helper, which configures the directions button.
        DealerPageControlHelper.setupDealerDirectionsButton(
                dealer,
                getApplication(),
                directionsView,
                dealerContactDetails,
                directionsContext,
                Referrer.DEALER_STOCK_PAGE,
                KnownJourneyContexts.DEALER_STOCK_LIST_JOURNEY,
                false
        );
        // The distance label is restyled as a link with the selector background, and taps are
        // routed to handleDistanceClick.
        if (distanceView != null) {
            distanceView.setBackgroundResource(R.drawable.link_button_selector);
            distanceView.setOnClickListener(this::onDistanceClicked);
        }
    }

    private void onDistanceClicked(View view) {
        handleDistanceClick();
    }

    public final void setupContactButtons(Dealer dealer) {

        Button dealerNumberButton       = (Button) findViewById(R.id.dealer_number_button);
        LinearLayout emailAndWebsitePanel = (LinearLayout) findViewById(R.id.dsp_email_and_website_panel);
        TextView websiteButton          = (TextView) findViewById(R.id.website_button);
        TextView emailText              = (TextView) findViewById(R.id.email_text);

        boolean hasEmail     = StringUtils.isNotBlank(dealer.getEmailAddress());
        boolean isTablet     = getResources().getBoolean(R.bool.isTablet);
        // Which website is chosen depends on the isTablet resource flag.
        String  dealerWebsite= AdvertiserUtil.getDealerWebsite(dealer, isTablet);
        boolean hasWebsite   = StringUtils.isNotBlank(dealerWebsite);

        // If neither email nor website exists the panel keeps its layout visibility.
        if (hasEmail || hasWebsite) {
            // A missing email or website is greyed with a disabled icon and gets no listener,
            // while the one that exists gets a click listener.
            emailAndWebsitePanel.setVisibility(View.VISIBLE);

            if (hasEmail) {
                emailText.setOnClickListener(emailClickListener);
            } else {
                emailText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_disabled, 0, 0, 0);
                emailText.setTextColor(getColour(R.color.grey));
            }

            if (hasWebsite) {
                websiteButton.setOnClickListener(createWebsiteClickListener(dealer, dealerWebsite));
            } else {
                websiteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_website_disabled, 0, 0, 0);
                websiteButton.setTextColor(getColour(R.color.grey));
            }
        }

        // The call listener is attached whether or not an email or website exists.
        dealerNumberButton.setOnClickListener(createCallClickListener(dealer));
    }

    @Override
    public void populateSearchResults() {
        super.populateSearchResults();
        final View localView = resultsListView;
        if (localView != null) {
            // Posting defers the check to a later pass of the UI thread, after the new results
            // have been set.
            localView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the runnable because onDestroyView may have
                            // cleared the field before it runs.
                            if (resultsListView != null) {
                                // A list that cannot scroll gets no touch listener; otherwise
                                // resultsTouchListener is attached.
                                resultsListView.setOnTouchListener(SearchResultsViewHelper.listNotScrollable(resultsListView) ? null : resultsTouchListener);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public boolean shouldIgnoreHeaderViewOnClick() {
        // Always true for this layout, which has the dealer header as the list's first row.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the cached views lets the destroyed hierarchy be released and makes the null
        // checks elsewhere take effect.
        resultsListView     = null;
        distanceView        = null;
        directionsView      = null;

        // Also clears image dimensions cached by LargeSearchResultBinder's companion.
        LargeSearchResultBinder.Companion.clearImageDimensions();
    }

    @Override
    public AbstractAboutThisDealerFragment getAboutThisDealerFragment() {
        return new PhoneAboutThisDealerFragment();
    }

    @Override
    public AbsListView getResultsView() {
        return resultsListView;
    }

    @Override
    public int getResultsViewCount() {
        // Returns 0 once the view is destroyed; otherwise the count includes the header row, so a
        // page with 10 results reports 11.
        return resultsListView != null ? resultsListView.getCount() : 0;
    }

    @Override
    public AbstractDealerMapFragment getDealerMapFragment() {
        return new PhoneDealerMapFragment();
    }
}
