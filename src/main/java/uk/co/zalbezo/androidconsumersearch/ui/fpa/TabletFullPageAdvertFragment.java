/*
 * Fills the tablet full-page advert screen from the current advert and dealer, and routes taps on
 * its side menu to further screens. updateView is the entry point: once both an advert and a root
 * view exist, it resets the view holder and runs a fixed sequence of private steps. Those steps
 * set the price, title, subtitle, condition label, attribute rows, menu, advertiser block,
 * description and finance quote, then swap the loading view for the loaded one. The menu is a list
 * of FPAMenuItem values chosen from advert, dealer and navigation data, and menuClickListener
 * reads the item back from each clicked view's tag to pick a launcher. Most launchers record a
 * tracking event on the shared event bus before opening their fragment.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.GenerationDetails;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs.TabletTechSpecFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.view.FPAMenuItem;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.view.MenuAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.view.MenuLayout;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DealerMapHelper;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DefaultDealerDataProvider;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.TabletDealerMapFragment;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.ReviewsUtil;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.TabletReviewsFragment;
import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class TabletFullPageAdvertFragment extends AbstractFullPageAdvertFragment {

    /**
     * Each menu row carries its FPAMenuItem as the view tag, so a view with no tag is ignored.
     * Items with no case here fall through to default and do nothing.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FPAMenuItem menuItem = (FPAMenuItem) v.getTag();
            if (menuItem != null) {
                switch (menuItem) {
                    case DESCRIPTION:
                        launchDescriptionFragment();
                        break;
                    case ABOUT_THIS_DEALER:
                        AdvertiserUtil.launchAboutThisDealerFragment(getEventBus(), getFragmentManager(), advert, true);
                        break;
                    case TECH_SPECS:
                        // compareAdvert opens the tech specs screen, not a comparison.
                        compareAdvert();
                        break;
                    // All three dealership items share one handler; the menu builder adds at most
                    // one of them, chosen by channel.
                    case DEALERSHIP_CARS:
                    case DEALERSHIP_BIKES:
                    case DEALERSHIP_VANS:
                        openDealerStock();
                        break;
                    case INSURANCE:
                        openInsuranceQuote();
                        break;
                    case BASIC_CHECK:
                        openBasicVehicleCheck();
                        break;
                    case OWNER_REVIEWS:
                        compareWithSavedVehicles();
                        break;
                    case TRADE_FINANCE:
                        // Here the calculator opens before the link is tracked. With no advert the
                        // event falls back to the cars channel and an empty advert id.
                        openFinanceCalculator();
                        LinkTracker.trackDealerFinanceCalculateMonthlyFinanceFpaLink(getEventBus(),
                                advert != null ? advert.getChannel() : Channel.CARS,
                                advert != null ? advert.getAdvertId() : "");
                        break;
                    case REPORT_BAD_AD:
                        reportBadAd();
                        break;
                    default:
                        break;

                }
            }
        }
    };

    /**
     * Attached to the finance quote line only when finance is available and a quote exists; unlike
     * the menu path, it tracks the cheapest-option link before opening the calculator.
     */
    private View.OnClickListener financeQuoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LinkTracker.trackDealerFinanceCheapestOptionFpaLink(getEventBus(), advert.getChannel(), advert.getAdvertId());
            openFinanceCalculator();
        }
    };

    /**
     * Launch our Map fragment
     */
    private void updateJourney() {
        // Create the dealer map data provider
        DefaultDealerDataProvider dealerMapDataProvider = new DefaultDealerDataProvider(advert, getSearchCriteriaFromSearchManager());

        // Provides the dealer maps helper
        DealerMapHelper dealerMapHelper = new DealerMapHelper(getApplication().isGooglePlayAvailable(), getEventBus());

        // Track the map page
        PageTracker.trackFPAMap(getEventBus(), advert);

        // Called only from the listener built by isMoreStockHidden, so the map opens only when a
        // dealer exists and its address is displayable. The helper gets an ODS builder for a
        // DEALER_MAP_CLICK event with DEALER_CLICK subtype.
        dealerMapHelper.viewDealerOnMap(getFragmentManager(), new TabletDealerMapFragment(), dealerMapDataProvider, createOdsTrackBuilder(HandsetEvent.DEALER_MAP_CLICK,
                ODSEventSubType.DEALER_CLICK), advert);
    }

    /**
     * Launch the tech specs screen
     */
    private void compareAdvert() {
        if (advert != null) {
            // Track Tech Specs Click
            LinkTracker.trackTechSpecsFromFPA(getEventBus(), advert);

            // Create Fragment
            TabletTechSpecFragment fragment = new TabletTechSpecFragment();

            // Create arguments
            Bundle args = new Bundle();
            // Both values are stored under StorageKey enum names, so the tech specs fragment must
            // read them back with the same names.
            args.putSerializable(StorageKey.TECH_SPECS.name(), advert.getTechSpecs());
            args.putSerializable(StorageKey.GENERATION_DETAILS.name(), new GenerationDetails(advert));
            fragment.setArguments(args);

            // Track
            PageTracker.trackFPATechSpecs(getEventBus(), advert.getChannel());

            // Launch
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true);
            // Runs the launch transaction at once rather than on a later pass of the main loop, so
            // the fragment is in place before the click handler returns.
            getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Launch the owner reviews screen
     */
    private void compareWithSavedVehicles() {
        // Does nothing with no advert loaded; otherwise tracks the reviews link before the launch.
        if (advert != null) {
            // Track
            LinkTracker.trackReadReviewsFromFPA(getEventBus(), advert);
            // Create fragment
            TabletReviewsFragment fragment = new TabletReviewsFragment();

            // Launch reviews
            ReviewsUtil.launchOwnerReviewsFragment(fragment, advert, getFragmentManager());
        }
    }

    @Override
    protected void updateView() {
        final View view = getView();
        // The view is null before the fragment's layout exists or after it is destroyed, so every
        // step below may assume both advert and view are present.
        if (advert == null || view == null) {
            return;
        }
        // Reset first so the steps below read views from the holder afresh.
        fpaViewHolder.reset();

        // What each step fills: removeAdvert the price, saveAdvert the title, shareAdvert the
        // subtitle, maybeShowMyCarDialog the condition label, maybeShowRegisterDialog manufacturer
        // approval, maybeShowRateTheApp write-off data, openWriteOffInfo the attribute rows,
        // launchSavedSectionFragment the menu, onRemoveAdvertComplete the finance quote.
        removeAdvert();
        saveAdvert();
        shareAdvert();
        populatePriceIndicator();
        maybeShowMyCarDialog();
        maybeShowRegisterDialog();
        maybeShowRateTheApp();
        openWriteOffInfo();
        // Whether the menu gets a DESCRIPTION entry depends only on the holder having no inline
        // advert text view, not on populateDescription, which runs after it.
        launchSavedSectionFragment();
        populateAdvertiser(view);
        populateDescription(view);
        onRemoveAdvertComplete();
        populateImageGallery();
        // Runs last so the loaded layout becomes visible only after its content is set.
        isAdvertSaved();
        initPartEx();
    }

    private void populateDescription(View view) {
        final String description = advert.getAdvertText();
        final String features = AdvertUtil.joinByCommas(advert.getCombinedFeatures());
        final Channel channel = advert.getChannel();
        final Resources resources = getResources();

        // Blank text on an expired advert is replaced by the no_longer_for_sale string; blank text
        // on a live advert is passed through unchanged. Features are first joined into one
        // comma-separated string.
        DescriptionFragment.setupDescription(view, StringUtils.isBlank(description) && advert.isExpired() ? getResources().getString(R.string.no_longer_for_sale) : description, features, channel,
                resources);

    }

    private void populateAdvertiser(final View view) {
        AdvertiserUtil.setAdvertiserLabel(view, advert);
        AdvertiserUtil.setAdvertiserTelephone(view, advert);
        // isMoreStockHidden supplies a listener that opens the dealer map, or null when there is
        // no dealer or its address is not displayable.
        AdvertiserUtil.setAdvertiserLocation(view, advert, searchLocation, getResources(), isMoreStockHidden());
        AdvertiserUtil.setAdvertiserDirections(getApplication(), view, advert, getSearchCriteriaFromSearchManager(), Referrer.FULL_PAGE_AD, TrackingUtil.getCurrentJourneyContext(), false);
        AdvertiserUtil.setAdvertiserEmail(view,dealer, advert, emailDealerListener);
        AdvertiserUtil.setAdvertiserWebsite(view, dealer, dealerWebsiteListener, true);
        if (advert.isTelesafe()) {
            showTelesafe();
        }
    }

    //
    // HELPER METHODS
    //
    private void launchSavedSectionFragment() {
        // The route tells whether the screen was reached from a saved list, which decides the
        // report item below.
        final NavigationRoute route = getApplication().getApplicationPreferences().getNavigationRoute();

        final Channel channel = advert.getChannel();

        // Items appear in the order they are added. For example, a live CARS advert with tech
        // specs, two reviews, finance and a registration, with an inline text view, no insurance
        // URL, neither dealer check passing and a non-saved route gives TECH_SPECS, OWNER_REVIEWS,
        // TRADE_FINANCE, BASIC_CHECK, REPORT_BAD_AD.
        final List<FPAMenuItem> menuItemList = new ArrayList<>();
        if (fpaViewHolder.getTabletAdvertText() == null) {
            menuItemList.add(FPAMenuItem.DESCRIPTION);
        }
        if (shouldShowAboutDealer()) {
            menuItemList.add(FPAMenuItem.ABOUT_THIS_DEALER);
        }
        if (hasTechSpecs()) {
            menuItemList.add(FPAMenuItem.TECH_SPECS);
        }
        // Owner reviews are offered only for cars with at least one review.
        if (channel == Channel.CARS && advert.getReviewCount() > 0) {
            menuItemList.add(FPAMenuItem.OWNER_REVIEWS);
        }
        // The null check must come first, because switching on a null enum throws a
        // NullPointerException. Channels other than cars, bikes and vans get no dealership item.
        if (shouldShowMoreFromDealer() && channel != null) {
            switch (channel) {
                case CARS:
                    menuItemList.add(FPAMenuItem.DEALERSHIP_CARS);
                    break;
                case BIKES:
                    menuItemList.add(FPAMenuItem.DEALERSHIP_BIKES);
                    break;
                case VANS:
                    menuItemList.add(FPAMenuItem.DEALERSHIP_VANS);
                    break;
                default:
                    break;
            }
        }
        if (advert.isFinanceAvailable()) {
            menuItemList.add(FPAMenuItem.TRADE_FINANCE);
        }
        if (StringUtils.isNotBlank(advert.getInsuranceQuoteUrl())) {
            menuItemList.add(FPAMenuItem.INSURANCE);
        }
        if (StringUtils.isNotBlank(advert.getRegNumber())) {
            menuItemList.add(FPAMenuItem.BASIC_CHECK);
        }
        // Reporting is offered only for live adverts not opened from saved cars or saved bikes.
        if (!advert.isExpired() && route != NavigationRoute.SAVED_CARS && route != NavigationRoute.SAVED_BIKES) {
            menuItemList.add(FPAMenuItem.REPORT_BAD_AD);
        }
        // With no dealer the trusted flag is false and the rating null; a dealer without reviews
        // also gives a null rating.
        final boolean trustedDealer = dealer != null && dealer.isTrustedDealer();
        final Integer rating = dealer != null && dealer.hasReviews() ? advert.getDealer().getOverallRatingScore() : null;
        final MenuAdapter adapter = new MenuAdapter(getActivity(), menuItemList, menuClickListener, trustedDealer, rating, advert, getResources());
        MenuLayout menuLayout = fpaViewHolder.getMenuLayout();
        // Layouts without a menu or a safety button are skipped rather than failing.
        if (menuLayout != null) {
            menuLayout.setAdapter(adapter);
        }
        final View safetyAndSecurityView = fpaViewHolder.getSafetySecurityButtonView();
        if (safetyAndSecurityView != null) {
            safetyAndSecurityView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    openSafetyAndSecurity();
                }
            });
        }
    }

    private boolean hasTechSpecs() {
        // Bikes never get a tech specs item, even when specs are present.
        return Channel.BIKES != advert.getChannel() && ATCollectionUtils.isNotEmpty(advert.getTechSpecs());
    }

    private void openWriteOffInfo() {

        final LinearLayout row1Layout = fpaViewHolder.getRow1Layout();

        final LinearLayout row2Layout = fpaViewHolder.getRow2Layout();

        final List<String> vehicleAttributes = advert.getVehicleAttributes();

        // The first three attributes go on row 1, the rest on row 2 when it exists
        for (int i = 0; i < vehicleAttributes.size(); i++) {
            final String attribute = vehicleAttributes.get(i);
            // With five attributes, indices 0 to 2 fill row 1 children 0 to 2, and 3 and 4 fill
            // row 2 children 0 and 1. With no row 2, index 3 onward asks row 1 for child 3 onward,
            // which setAttributeText skips when row 1 has fewer children.
            if (row2Layout != null) {
                if (i < 3) {
                    setAttributeText(row1Layout, i, attribute);
                } else {
                    setAttributeText(row2Layout, i - 3, attribute);
                }
                // Row 2 is hidden when it would be empty; an empty list never enters the loop,
                // leaving both rows untouched.
                if (vehicleAttributes.size() <= 3) {
                    row2Layout.setVisibility(View.GONE);
                }
            } else {
                setAttributeText(row1Layout, i, attribute);
            }
        }
    }

    private void maybeShowRateTheApp() {
        populateWriteOff();
    }

    private void maybeShowRegisterDialog() {
        populateManufacturerApproved();
    }

    private void maybeShowMyCarDialog() {
        final String condition = advert.getCondition();

        final TextView carTypeView = fpaViewHolder.getCarTypeView();
        if (carTypeView != null) {
            // Shown only when the condition is non-blank and not exactly "Used", case-sensitively;
            // "New" appears in dark green, and a lowercase "used" would still be shown. Otherwise
            // the view is left unchanged.
            if (StringUtils.isNotBlank(condition) && !StringUtils.equals("Used", condition)) {
                carTypeView.setText(condition);
                carTypeView.setVisibility(View.VISIBLE);
                carTypeView.setTextColor(getColour(R.color.green_dark));
            }
        }

    }

    private void setAttributeText(final LinearLayout layout, final int index, final String attribute) {
        // A null layout, or an index at or beyond its child count, is silently ignored, so surplus
        // attributes are dropped.
        if ((layout != null) && (layout.getChildCount() > index)) {
            final TextView attributeTextView = (TextView) layout.getChildAt(index);
            if (attributeTextView != null) {
                attributeTextView.setText(attribute);
            }
        }
    }

    private void shareAdvert() {
        final String attentionGrabber = advert.getAttentionGrabber();
        final TextView subTitleView = fpaViewHolder.getSubtitleView();
        // A blank attention grabber hides the subtitle instead of showing empty text.
        if (StringUtils.isNotBlank(attentionGrabber)) {
            setTextOnView(subTitleView, attentionGrabber);
        } else {
            setVisibility(subTitleView, View.GONE);
        }
    }

    private void saveAdvert() {
        final String basicTitle = advert.getBasicVehicleTitle();
        final String vehicleTitle = advert.getVehicleTitle();
        final TextView titleView = fpaViewHolder.getTitleView();
        // The basic title is preferred, with the full vehicle title as fallback; HTML4 entities
        // are unescaped, so "A &amp; B" shows as "A & B". With both blank the title is hidden.
        if (StringUtils.isNotBlank(basicTitle)) {
            setTextOnView(titleView, StringEscapeUtils.unescapeHtml4(basicTitle));
        } else if (StringUtils.isNotBlank(vehicleTitle)) {
            setTextOnView(titleView, StringEscapeUtils.unescapeHtml4(advert.getVehicleTitle()));
        } else {
            setVisibility(titleView, View.GONE);
        }
    }

    private void removeAdvert() {
        final TextView priceView = fpaViewHolder.getPriceView();
        // The price text comes already formatted from the advert.
        setTextOnView(priceView, advert.getFormattedPrice());
    }

    private void onRemoveAdvertComplete() {
        final TextView financeQuoteView = fpaViewHolder.getFinanceQuoteView();
        if (financeQuoteView != null) {
            final List<QuoteData> quoteData = advert.getQuoteData();

            // A quote needs both a non-empty quote list and the finance flag; a null list counts
            // as empty.
            final boolean hasQuote = quoteData != null && !quoteData.isEmpty();

            if (advert.isFinanceAvailable() && hasQuote) {
                financeQuoteView.setVisibility(View.VISIBLE);
                financeQuoteView.setText(advert.getQuoteToDisplay());
                financeQuoteView.setOnClickListener(financeQuoteClickListener);
                // On success the finance divider is shown; otherwise the top finance divider and
                // the quote line are hidden.
                final View financeQuoteDividerView = fpaViewHolder.getFinanceQuoteDividerView();
                if (financeQuoteDividerView != null) {
                    financeQuoteDividerView.setVisibility(View.VISIBLE);
                }
            } else {
                setVisibility(fpaViewHolder.getFpaTopFinanceDivider(), View.GONE);
                financeQuoteView.setVisibility(View.GONE);
            }
        }
    }

    private void isAdvertSaved() {
        final View loadingLayout = fpaViewHolder.getAdvertLoadingView();
        if (loadingLayout != null) {
            // Hides the loading view and shows the loaded one; either may be absent from the
            // layout.
            loadingLayout.setVisibility(View.GONE);
        }
        final View loadedLayout = fpaViewHolder.getAdvertLoadedView();
        if (loadedLayout != null) {
            loadedLayout.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener isMoreStockHidden() {
        // Returns a fresh listener only when isIndexable holds, else null.
        return isIndexable() ? new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                updateJourney();
            }
        } : null;
    }

    private boolean isIndexable() {
        // True only when a dealer exists and its address may be displayed.
        return (dealer != null && dealer.isAddressDisplayable());
    }
}
