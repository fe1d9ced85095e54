/*
 * Renders one advert's full page on a phone. When advert is non-null, updateView resets the
 * inherited fpaViewHolder and then runs a fixed series of private steps, each of which fills,
 * styles or hides held views from the inherited advert and dealer fields. The last visual step
 * swaps the loading view for the loaded view. The fragment is itself the click listener for most
 * link rows, and onClick dispatches on the view id; the phone button instead uses its own
 * listener, which fires a LAUNCH_DIALER event. The searchText field carries the formatted phone
 * number from saveAdvert to updateJourney.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs.PhoneTechSpecFragment;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.ReviewsUtil;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;

public class PhoneFullPageAdvertFragment extends AbstractFullPageAdvertFragment implements View.OnClickListener {

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    private static final int[] fpaDetailIds = new int[6];

    /**
     * This is a separate listener so that phone button taps never reach the view-id switch in
     * onClick.
     */
    private View.OnClickListener phoneNumberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateJourney();
        }
    };

    static {
        // Index order is fixed: maybeShowMyCarDialog writes reg/year, mileage, engine size,
        // transmission, fuel type and body type to slots 0 to 5 in that order.
        fpaDetailIds[0] = R.id.fpaDetail1;
        fpaDetailIds[1] = R.id.fpaDetail2;
        fpaDetailIds[2] = R.id.fpaDetail3;
        fpaDetailIds[3] = R.id.fpaDetail4;
        fpaDetailIds[4] = R.id.fpaDetail5;
        fpaDetailIds[5] = R.id.fpaDetail6;
    }

    /**
     * Reads searchText, which saveAdvert filled with the formatted number before binding this
     * listener. The event carries that number plus link and ODS tracking payloads, and nothing
     * fires when advert is null.
     */
    private void updateJourney() {
        if (advert != null) {
            Map<EventKey, Object> eventData = new HashMap<>();
            eventData.put(EventKey.PHONE_NUMBER, searchText);
            eventData.put(EventKey.LINK_TRACK_DATA, LinkTracker.callDealerFromFPA(advert));
            eventData.put(EventKey.ODS_TRACK_DATA, createOdsTrackBuilder(HandsetEvent.CLICK_TO_CALL, ODSEventSubType.VEHICLE_ENQUIRY));
            fireEvent(SystemEvent.LAUNCH_DIALER, eventData);
        }
    }

    /**
     * Reset runs before every populate step so each step starts from the holder's reset state.
     * Every later step relies on advert being non-null, which this guard ensures.
     */
    @Override
    protected void updateView() {
        if (advert != null) {
            fpaViewHolder.reset();
            isAdvertSaved();
            populateImageGallery();
            populatePriceIndicator();
            shareAdvert();

            maybeShowMyCarDialog();
            compareWithSavedVehicles();
            populateManufacturerApproved();
            populateWriteOff();

            initPartEx();

            // Expired private adverts lose the number and distance panel; trade adverts keep it
            // even after expiry.
            if (advert.isExpired() && !advert.isTrade()) {
                setVisibility(fpaViewHolder.getNumberDistancePanel(), View.GONE);
            }

            maybeShowRegisterDialog();

            maybeShowRateTheApp();

            compareAdvert();
        }
    }

    /**
     * Only a trusted dealer shows the container; the padding values are raw pixels, because
     * setPadding takes pixels.
     */
    private void compareAdvert() {
        if (dealer != null && dealer.isTrustedDealer()) {
            View trustedDealerContainerView = fpaViewHolder.getTrustedDealerContainerView();
            if (trustedDealerContainerView != null) {
                trustedDealerContainerView.setVisibility(View.VISIBLE);
                trustedDealerContainerView.setPadding(0, 5, 0, 10);
            }
        }
    }

    /**
     * When a dealer is present, this sets up directions and the map link and takes the dealer's
     * email. If that email is blank or there is no dealer, the advert's advertiser email is used
     * instead. Example: dealer email "" with advertiser email set leads to the advertiser email
     * styling the email button. The website button is configured last.
     */
    private void compareWithSavedVehicles() {
        String dealerEmail = StringUtils.EMPTY;
        if (dealer != null) {
            AdvertiserUtil.setAdvertiserDirections(getApplication(), getView(), advert, getSearchCriteriaFromSearchManager(), Referrer.FULL_PAGE_AD, TrackingUtil.getCurrentJourneyContext(), false);
            launchSavedSectionFragment();
            dealerEmail = dealer.getEmailAddress();
        }
        String advertiserEmail = StringUtils.isNotBlank(dealerEmail) ? dealerEmail : advert.getAdvertiserEmail();
        showPopUp(advertiserEmail);
        resetImagePosition();
    }

    /**
     * Callers only invoke this with a non-null dealer. The distance text becomes a tappable link
     * to the map only when the dealer's address is displayable.
     */
    private void launchSavedSectionFragment() {

        if (dealer.isAddressDisplayable()) {

            TextView distanceFromView = fpaViewHolder.getDistanceFromView();

            if (distanceFromView != null) {
                distanceFromView.setBackgroundResource(R.drawable.link_button_selector);
                distanceFromView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDealerOnMap();
                    }
                });
            }
        }
    }

    /**
     * There are three outcomes. With a dealer website, the panel is shown and the button is blue
     * and linked. With no website but an advertiser email, the website button and its divider are
     * hidden so the email stands alone. With neither, the button stays visible but grey, and its
     * listener is cleared.
     */
    private void resetImagePosition() {

        boolean showDealerWebsite = StringUtils.isNotBlank(AdvertiserUtil.getDealerWebsite(dealer, false));
        TextView websiteButtonView = fpaViewHolder.getWebsiteButtonView();

        if (websiteButtonView != null) {
            if (showDealerWebsite) {
                openWriteOffInfo();
                websiteButtonView.setOnClickListener(dealerWebsiteListener);
                websiteButtonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_website_blue, 0, 0, 0);
                websiteButtonView.setTextColor(getColour(R.color.blue_link));
            } else {
                if (StringUtils.isNotBlank(advert.getAdvertiserEmail())) {
                    websiteButtonView.setVisibility(View.GONE);
                    setVisibility(fpaViewHolder.getButtonDivider(), View.GONE);
                } else {
                    websiteButtonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_website_disabled, 0, 0, 0);
                    websiteButtonView.setTextColor(getColour(R.color.grey));
                    websiteButtonView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Both the email and website branches call this, so the shared panel appears if either contact
     * route is usable.
     */
    private void openWriteOffInfo() {
        setVisibility(fpaViewHolder.getEmailWebsitePanel(), View.VISIBLE);
    }

    /**
     * The argument is the advertiser email chosen by the caller. A blank value greys out the
     * button and clears its listener, so taps do nothing.
     */
    private void showPopUp(String manufacturerEmail) {
        TextView emailTextView = fpaViewHolder.getEmailTextView();
        if (emailTextView != null) {
            if (StringUtils.isNotBlank(manufacturerEmail)) {
                openWriteOffInfo();
                emailTextView.setOnClickListener(emailDealerListener);
                emailTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_blue_link, 0, 0, 0);
                emailTextView.setTextColor(getColour(R.color.blue_link));
            } else {
                emailTextView.setOnClickListener(null);
                emailTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_disabled, 0, 0, 0);
                emailTextView.setTextColor(getColour(R.color.grey));
            }
        }
    }

    /**
     * This is the final visual step of updateView, swapping the loading placeholder for the
     * populated content.
     */
    private void maybeShowRateTheApp() {
        setVisibility(fpaViewHolder.getAdvertLoadingView(), View.GONE);
        setVisibility(fpaViewHolder.getAdvertLoadedView(), View.VISIBLE);
    }

    /**
     * An enabled link gets full opacity and the selector background; a disabled link gets 0.6
     * alpha on grey. This only styles the view, so callers bind a click listener for enabled links
     * only.
     */
    private void styleLinkView(View targetView, boolean overrideLinkButtonStyle) {
        if (targetView != null) {
            targetView.setAlpha(overrideLinkButtonStyle ? 1.0f : 0.6f);

            if (overrideLinkButtonStyle) {
                targetView.setBackground(getResources().getDrawable(R.drawable.link_button_selector));
            } else {
                targetView.setBackgroundColor(getColour(R.color.grey));
            }
        }
    }

    private void maybeShowRegisterDialog() {

        ATTextView linkTechSpecsView = fpaViewHolder.getLinkTechSpecsView();
        ATTextView linkReviewsView = fpaViewHolder.getLinkReviewsView();
        ATTextView linkDescriptionView = fpaViewHolder.getLinkDescriptionView();
        View linkAboutThisDealerView = fpaViewHolder.getLinkAboutThisDealerView();
        TextView linkDealershipView = fpaViewHolder.getLinkDealershipView();
        View linkReportAdView = fpaViewHolder.getLinkReportAdView();

        NavigationRoute navigationRoute = getApplication().getApplicationPreferences().getNavigationRoute();
        Channel advertChannel = advert.getChannel();

        // Tech specs are disabled for the BIKES channel or when the specs collection is not
        // non-empty, for example null or empty.
        if (Channel.BIKES == advertChannel || !ATCollectionUtils.isNotEmpty(advert.getTechSpecs())) {
            styleLinkView(linkTechSpecsView, false);
        } else {
            styleLinkView(linkTechSpecsView, true);
            bindClickListener(linkTechSpecsView, this);
        }

        // A review count of zero leaves the reviews link greyed and unbound.
        if (advert.getReviewCount() == 0) {
            styleLinkView(linkReviewsView, false);
        } else {
            styleLinkView(linkReviewsView, true);
            bindClickListener(linkReviewsView, this);
        }

        if (StringUtils.isNotBlank(advert.getAdvertText())) {
            styleLinkView(linkDescriptionView, true);
            bindClickListener(linkDescriptionView, this);
        } else {
            styleLinkView(linkDescriptionView, false);
        }

        if (shouldShowMoreFromDealer()) {
            // The switch has no default, so any other channel keeps the view's existing label but
            // is still bound below.
            if (advertChannel != null) {

                switch (advertChannel) {
                    case CARS:
                        setText(linkDealershipView, R.string.fpa_link_dealership_cars);
                        break;
                    case BIKES:
                        setText(linkDealershipView, R.string.fpa_link_dealership_bikes);
                        break;
                    case VANS:
                        setText(linkDealershipView, R.string.fpa_link_dealership_vans);
                        break;
                }
            }
            bindClickListener(linkDealershipView, this);
        }
        else {
            View linkDealershipLayoutView = fpaViewHolder.getLinkDealershipLayoutView();
            if (linkDealershipLayoutView != null) {
                linkDealershipLayoutView.setVisibility(View.GONE);
            }
        }

        View financeLinkView = fpaViewHolder.getFinanceLinkView();
        if (financeLinkView != null) {
            if (advert.isFinanceAvailable()) {
                financeLinkView.setOnClickListener(this);
            } else {
                financeLinkView.setVisibility(View.GONE);
            }
        }

        if (shouldShowAboutDealer()) {
            bindClickListener(linkAboutThisDealerView, this);

            if (dealer.hasReviews()) {
                RatingBar reviewStars = fpaViewHolder.getReviewStars();
                // The score comes from advert.getDealer() rather than the dealer field. A null
                // score leaves the stars hidden. Example: 450 becomes 450 / 100f = 4.5 stars.
                Integer overallScore = advert.getDealer().getOverallRatingScore();
                if (reviewStars != null && overallScore != null) {
                    setVisibility(reviewStars, View.VISIBLE);
                    reviewStars.setRating(overallScore / 100f);
                }
            }
        }
        else {
            if (linkAboutThisDealerView != null) {
                linkAboutThisDealerView.setVisibility(View.GONE);
            }
            setVisibility(fpaViewHolder.getAboutDealerDividerView(), View.GONE);
        }

        View linkBasicCheck = fpaViewHolder.getLinkBasicCheck();
        // With no channel, the basic check link is hidden and the insurance and report-ad links
        // are left as they are.
        if (advertChannel != null) {
            if (StringUtils.isNotBlank(advert.getRegNumber())) {
                FullPageAdvertHelper.setUpBasicCheckLink(advertChannel, getView(), advert, getResources());
                bindClickListener(linkBasicCheck, this);
            } else {
                setVisibility(linkBasicCheck, View.GONE);
            }

            TextView linkInsuranceView = fpaViewHolder.getLinkInsuranceView();
            View insuranceContainerView = fpaViewHolder.getInsuranceContainerView();
            if (linkInsuranceView != null) {
                // The insurance link is bound only when a quote URL exists; otherwise its whole
                // container is hidden.
                if (StringUtils.isNotBlank(advert.getInsuranceQuoteUrl())){
                    linkInsuranceView.setOnClickListener(this);
                    linkInsuranceView.setText(getResources().getString(R.string.get_an_insurance_quote));
                } else {
                    if (insuranceContainerView != null) {
                        insuranceContainerView.setVisibility(View.GONE);
                    }
                }
            }

            // Report-ad is hidden for adverts reached through the saved cars or saved bikes route,
            // or once the advert has expired.
            if (navigationRoute == NavigationRoute.SAVED_CARS || navigationRoute == NavigationRoute.SAVED_BIKES || advert.isExpired()) {
                if (linkReportAdView != null) {
                    linkReportAdView.setVisibility(View.GONE);
                }
            } else {
                bindClickListener(linkReportAdView, this);
            }
        }
        else {
            setVisibility(linkBasicCheck, View.GONE);
        }

        bindClickListener(fpaViewHolder.getSafetySecurityTextView(), this);
    }

    /**
     * Tolerates a null view, since holder getters may return null for views missing from the
     * layout.
     */
    private void bindClickListener(View targetView, View.OnClickListener onClickListener) {
        if (targetView != null) {
            targetView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Fills the six detail slots in the fixed order that fpaDetailIds defines.
     */
    private void maybeShowMyCarDialog() {
        setDetailText(0, AdvertUtil.getFormattedRegYear(advert.getRegLetter(), advert.getYear()));
        setDetailText(1, AdvertUtil.getFormattedMileage(advert.getMileage()));
        // Engine size is formatted with the advert's own channel.
        setDetailText(2, AdvertUtil.getFormattedEngineSize(advert.getEngineSize(), advert.getChannel()));
        setDetailText(3, advert.getTransmission());
        setDetailText(4, advert.getFuelType());
        setDetailText(5, advert.getBodyType());
    }

    /**
     * A blank value or "Unlisted" (any case) clears the slot instead of showing a lone bullet.
     * Otherwise the "&#8226; " entity is unescaped to a bullet, so "Manual" becomes "• Manual".
     * Any index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private void setDetailText(int index, String detailText) {
        TextView detailView = getTextView(fpaDetailIds[index]);
        if (detailView != null && StringUtils.isNotBlank(detailText) && !StringUtils.equalsIgnoreCase("Unlisted", detailText)) {
            detailView.setText(StringEscapeUtils.unescapeHtml4("&#8226; " + detailText));
        }
        else if (detailView != null) {
            detailView.setText(StringUtils.EMPTY);
        }
    }

    /**
     * The phone button is set up only when the advertiser has a phone number, and is hidden
     * otherwise. Trade adverts then get dealer styling for the seller panel, and private adverts
     * get private-seller styling.
     */
    private void shareAdvert() {
        if (StringUtils.isNotBlank(advert.getAdvertiserPhone())) {
            saveAdvert();
        }
        else {
            setVisibility(fpaViewHolder.getFpaNumberButton(), View.GONE);
        }
        AdvertiserUtil.setShowLocationLinkText(getTextView(R.id.distanceFrom), advert, searchLocation);
        if (advert.isTrade()) {
            removeAdvert();
        }
        else {
            onRemoveAdvertComplete();
        }
    }

    /**
     * The formatted number is stored in searchText before the click listener is bound, because
     * updateJourney later reads it from there. Telesafe adverts also run showTelesafe.
     */
    private void saveAdvert() {

        Button fpaNumberButton = fpaViewHolder.getFpaNumberButton();
        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(advert.getAdvertiserPhone());
        searchText = phoneNumberFormatter.getFormattedPhoneNumber();
        if (fpaNumberButton != null) {
            fpaNumberButton.setOnClickListener(phoneNumberClickListener);
            fpaNumberButton.setText(getString(R.string.call_number_format, searchText));
        }

        boolean isTeleAdVert = advert.isTelesafe();

        if (isTeleAdVert) {
            showTelesafe();
        }
    }

    /**
     * This is the trade branch; a null dealer leaves the panel untouched. The banner appears only
     * for a dealer with a non-blank id. The distance text is blue when the address is displayable
     * and grey otherwise, and the seller label shows the dealer's name.
     */
    private void removeAdvert() {
        Dealer dealerDetails = advert.getDealer();

        if (dealerDetails != null) {

            if (StringUtils.isNotBlank(dealerDetails.getId())) {
                setVisibility(fpaViewHolder.getDealerBannerContainerView(), View.VISIBLE);
                ImageDownloadHelperKt.loadBitmap(fpaViewHolder.getDealerBannerView(), dealerDetails.getBannerUrl());
            }

            TextView distanceFromView = fpaViewHolder.getDistanceFromView();
            if (distanceFromView != null) {
                if (dealerDetails.isAddressDisplayable()) {
                    distanceFromView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_blue, 0, 0, 0);
                    distanceFromView.setTextColor(getColour(R.color.blue_link));
                } else {
                    distanceFromView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_grey_disabled, 0, 0, 0);
                    distanceFromView.setTextColor(getColour(R.color.body_text_colour));
                }
            }

            TextView sellerTypeLabelView = fpaViewHolder.getSellerTypeLabelView();
            if (sellerTypeLabelView != null) {
                sellerTypeLabelView.setText(dealerDetails.getName());
            }
        }
    }

    /**
     * This is the private-seller branch: it sets the seller label, rounds the top corners of the
     * details container, and greys the directions and distance views.
     */
    private void onRemoveAdvertComplete() {
        TextView sellerTypeLabelView = fpaViewHolder.getSellerTypeLabelView();
        if (sellerTypeLabelView != null) {
            sellerTypeLabelView.setText(R.string.privateSeller);
        }

        View advertiserDetailsContainerView = fpaViewHolder.getAdvertiserDetailsContainerView();
        if (advertiserDetailsContainerView != null) {
            advertiserDetailsContainerView.setBackgroundResource(R.drawable.rect_curved_top_corners_white);
        }

        TextView fpaDirections = fpaViewHolder.getFpaDirections();
        if (fpaDirections != null) {
            fpaDirections.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_disabled, 0, 0, 0);
            fpaDirections.setTextColor(getColour(R.color.body_text_colour));
        }

        TextView distanceFromView = fpaViewHolder.getDistanceFromView();
        if (distanceFromView != null) {
            distanceFromView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_grey_disabled, 0, 0, 0);
            distanceFromView.setTextColor(getColour(R.color.body_text_colour));
        }
    }

    /**
     * Finance quote text shows only when finance is available and the quote list is non-null and
     * non-empty; otherwise both the quote and its divider are hidden.
     */
    private void isAdvertSaved() {
        if (advert != null) {
            setTextOnView(fpaViewHolder.getPriceView(), advert.getFormattedPrice());

            TextView financeQuoteView = fpaViewHolder.getFinanceQuoteView();
            if (financeQuoteView != null) {
                View fpaTopFinanceDivider = fpaViewHolder.getFpaTopFinanceDivider();
                List<QuoteData> quoteData = advert.getQuoteData();
                if (advert.isFinanceAvailable() &&  quoteData != null   && !quoteData.isEmpty()) {
                    financeQuoteView.setVisibility(View.VISIBLE);
                    financeQuoteView.setText(advert.getQuoteToDisplay());
                    financeQuoteView.setOnClickListener(this);
                    setVisibility(fpaTopFinanceDivider, View.VISIBLE);
                } else {
                    setVisibility(fpaTopFinanceDivider, View.GONE);
                    financeQuoteView.setVisibility(View.GONE);
                }
            }

            String condition = advert.getCondition();
            TextView carTypeView = fpaViewHolder.getCarTypeView();
            // The match is case-sensitive, so only exactly "Used" suppresses the badge. Example:
            // "New" is shown as "NEW", using the English locale so the uppercasing does not depend
            // on the device language.
            if (carTypeView != null && StringUtils.isNotBlank(condition) && !StringUtils.equals("Used", condition)) {
                carTypeView.setText(StringUtils.upperCase(condition, Locale.ENGLISH));
                carTypeView.setTextColor(getColour(R.color.green_dark));
                carTypeView.setVisibility(View.VISIBLE);
            }

            String title = advert.getVehicleTitle();
            if (StringUtils.isNotBlank(title)) {
                // The title is passed through Html.fromHtml and toString, so markup and entities
                // become plain text.
                setTextOnView(fpaViewHolder.getTitleView(), Html.fromHtml(title).toString());
            }
        }
    }

    /**
     * Dispatches link clicks by view id, and ids not listed are ignored. Both finance entries
     * track the click first, falling back to CARS and an empty advert id when advert is null, and
     * then open the same calculator.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            int viewId = view.getId();

            switch (viewId) {
                case R.id.finance_link:
                    LinkTracker.trackDealerFinanceCalculateMonthlyFinanceFpaLink(getEventBus(),
                            (advert !=  null) ? advert.getChannel() : Channel.CARS,
                            (advert != null) ? advert.getAdvertId() : StringUtils.EMPTY
                    );
                    openFinanceCalculator();
                    break;
                case R.id.fpa_finance_quote:
                    LinkTracker.trackDealerFinanceCheapestOptionFpaLink(getEventBus(),
                            (advert !=  null) ? advert.getChannel() : Channel.CARS,
                            (advert != null) ? advert.getAdvertId() : StringUtils.EMPTY
                    );
                    openFinanceCalculator();
                    break;
                case R.id.linkBasicCheck:
                    openBasicVehicleCheck();
                    break;
                case R.id.linkDealership:
                    openDealerStock();
                    break;
                case R.id.linkInsurance:
                    openInsuranceQuote();
                    break;
                case R.id.linkAboutThisDealer:
                    AdvertiserUtil.launchAboutThisDealerFragment(getEventBus(), getFragmentManager(), advert, false);
                    break;
                case R.id.linkReportAd:
                    reportBadAd();
                    break;
                case R.id.safetyAndSecurityText:
                    openSafetyAndSecurity();
                    break;
                case R.id.linkDescription:
                   launchDescriptionFragment();
                    break;
                case R.id.linkTechSpecs:
                    isMoreStockHidden();
                    break;
                case R.id.linkReviews:
                    isIndexable();
                    break;
            }
        }
    }

    /**
     * Runs only when advert and its tech specs are non-null. The specs are passed as a
     * Serializable argument keyed by the TECH_SPECS name. The link and the page view are tracked,
     * and then the fragment is launched full screen.
     */
    private void isMoreStockHidden() {
        if (advert != null && advert.getTechSpecs() != null) {
            LinkTracker.trackTechSpecsFromFPA(getEventBus(), advert);
            PhoneTechSpecFragment techSpecsFragment = new PhoneTechSpecFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(StorageKey.TECH_SPECS.name(), advert.getTechSpecs());
            techSpecsFragment.setArguments(arguments);
            PageTracker.trackFPATechSpecs(getEventBus(), advert.getChannel());
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), techSpecsFragment, true);
        }
    }

    /**
     * Tracks the read-reviews link and hands a new reviews fragment to ReviewsUtil to launch with
     * this advert.
     */
    private void isIndexable() {
        if (advert != null) {
            LinkTracker.trackReadReviewsFromFPA(getEventBus(), advert);
            PhoneReviewsFragment reviewsFragment = new PhoneReviewsFragment();
            ReviewsUtil.launchOwnerReviewsFragment(reviewsFragment, advert, getFragmentManager());
        }
    }

    /**
     * Gathers the search criteria, advert, event bus, fragment manager and application state that
     * the helper needs to show the dealer on a map.
     */
    private void showDealerOnMap() {
        FullPageAdvertHelper.showDealerOnMap(
                getSearchCriteriaFromSearchManager(),
                advert,
                getEventBus(),
                getFragmentManager(),
                getApplication().getApplicationPreferences(),
                getApplication().isGooglePlayAvailable(),
                getApplication().getVersion(),
                isTablet()
        );
    }
}
