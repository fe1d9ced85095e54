/*
 * Builds analytics page records for the app's screens and sends them on. Each method assembles a
 * PageTrackData from a colon-separated page name and two labels, usually prefixing the name with
 * the result of channelName. It adds screen-specific details through setters and passes the data
 * to trackPage, which hands it to PageTrackerKt.track with the given event bus. A few methods
 * return the data instead of sending it, so event-track classes such as ComparePageTrack and
 * EmailDealerPageTrack can turn it into a tracking item. The class has no fields, so nothing
 * carries over between calls.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.ReviewSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreference;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public abstract class PageTracker {

    /**
     * Records the about-dealer screen under search. The channel name is both the page-name prefix
     * and the vehicle type, so a channel named cars gives the page name cars:search:about-dealer.
     */
    public static void trackAboutThisDealer(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":search:about-dealer";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

        pageTrackData.setVehicleType(channelName);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * A fixed my-account page with no details beyond the event bus.
     */
    public static void trackAccountPage(final EventBus eventBus) {
        trackPage(eventBus, new PageTrackData("my-at:my-account", "my-at", "my-account"));
    }

    /**
     * Delegates to trackFullPageAdView, so a null advert sends nothing and the page name ends in
     * :search:ad-view:enter-details.
     */
    public static void trackAllocatedRetailerStockEnquiry(EventBus eventBus, FullPageAd fpa) {
        trackFullPageAdView(eventBus, fpa, "enter-details");
    }

    /**
     * Same path as the enquiry screen but with the confirmation view, so the name ends in
     * :search:ad-view:confirmation.
     */
    public static void trackAllocatedRetailerStockEnquiryConfirmation(EventBus eventBus, FullPageAd fpa) {
        trackFullPageAdView(eventBus, fpa, "confirmation");
    }

    /**
     * Records the valuations screen of the part-exchange guide and attaches the registration and
     * mileage through setPartExInfo.
     */
    public static void trackZalbeZoValuations(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:valuation-found:auto-trader-valuations";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    /**
     * A fixed page outside any channel, labelled general and about like the other about-screen
     * methods.
     */
    public static void trackBecomeABetaTester(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("about:become-beta-tester", "general", "about");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Part-exchange condition screen. Like the other px-guide methods, it prefixes the name with
     * the channel name and attaches the registration and mileage.
     */
    public static void trackCarCondition(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:valuation-found:cars-condition";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "px-guide");

        pageTrackData.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Uses a fixed my-at name instead of a channel prefix and attaches the given vehicle details
     * to the data.
     */
    public static void trackCarDetailsFragment(EventBus eventBus, VdsVehicle vdsVehicle) {
        String pageName = "my-at:my-car:is-this-your-car?";
        PageTrackData pageTrackData = new PageTrackData(pageName, "my-at", "my-car");

        pageTrackData.setVdsVehicle(vdsVehicle);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Part-exchange value screen. It differs from trackCarCondition only in the final part of the
     * page name.
     */
    public static void trackCarsValue(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:valuation-found:cars-value";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "px-guide");

        pageTrackData.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Builds the base compare data through compare(channel, count) and sends it at once.
     */
    public static void trackCompare(EventBus eventBus, Channel channel, int numberOfVehicles) {
        trackPage(eventBus, compare(channel, numberOfVehicles));
    }

    /**
     * Returns the base compare data without sending it. A null page reference leaves the name as
     * my-at:compare.
     */
    public static PageTrackData compare(Channel channel, int numberOfVehicles) {
        return compare(null, channel, numberOfVehicles);
    }

    /**
     * Appends an optional sub-page to the compare name. A null, empty or whitespace-only reference
     * gives my-at:compare, while view-map gives my-at:compare:view-map. The channel sets only the
     * vehicle type, not the name, and the vehicle count becomes the item count.
     */
    public static PageTrackData compare(String pageReference, Channel channel, int numberOfVehicles) {
        String pageRef = "";
        if (StringUtils.isNotBlank(pageReference)) {
            pageRef = ":" + pageReference;
        }

        String pageName = "my-at:compare" + pageRef;
        PageTrackData pageTrackData = new PageTrackData(pageName, "my-at", "compare");

        pageTrackData.setVehicleType(channelName(channel));
        pageTrackData.setNumberOfItems(numberOfVehicles);

        return pageTrackData;
    }

    /**
     * Sent as my-at:compare:view-images, with the same vehicle type and item count as the base
     * compare page.
     */
    public static void trackCompareImages(EventBus eventBus, Channel channel, int numberOfVehicles) {
        String pageName = "view-images";
        PageTrackData pageTrackData = compare(pageName, channel, numberOfVehicles);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Sent as my-at:compare:view-map; otherwise it matches trackCompareImages.
     */
    public static void trackCompareMap(EventBus eventBus, Channel channel, int numberOfVehicles) {
        String pageName = "view-map";
        PageTrackData pageTrackData = compare(pageName, channel, numberOfVehicles);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Stores the average rating and the review total as separate fields, so a dealer averaging 4
     * stars over 120 reviews gives data carrying 4 and 120.
     */
    public static void trackDealerReviews(EventBus eventBus, Channel channel, int averageStarRatingTotal, int totalReviews) {
        String channelName = channelName(channel);
        String pageName = channelName + ":search:about-dealer:dealer-review";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

        pageTrackData.setDealerReviewAvgRating(averageStarRatingTotal);
        pageTrackData.setDealerReviewsTotalReviews(totalReviews);
        pageTrackData.setVehicleType(channelName);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Takes the channel as a string and converts it with Channel.translate before naming it, where
     * most methods here take a Channel. The chosen review sort is attached to the data.
     */
    public static void trackFPAOwnerReviews(EventBus eventBus, String channel, ReviewSortOption sortOption, int overallRating) {
        String channelName = channelName(Channel.translate(channel));
        String pageName = channelName + ":search:advert:owner-reviews";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

        pageTrackData.setSortOption(sortOption);
        pageTrackData.setVehicleType(channelName);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Builds dealer-stock search data. The search target in the parameters picks a navigation
     * route, whose channel supplies the plural name used as the prefix, the first label and the
     * vehicle type. searchParams must be non-null, since its search target is read directly.
     */
    public static void trackDealerStockPage(EventBus eventBus, Map<SearchRefinement, String> searchParams, Paginator paginator, int numResults,
                                            SortOrderInfo defaultSortOrder, QueryLocation queryLocation) {
        String searchTarget = searchParams.get(SearchRefinement.SEARCH_TARGET);
        NavigationRoute route = NavigationRoute.fromSearchTarget(searchTarget);
        String pluralisedChannelName = route != null ? route.getChannel().getPluralisedName() : null;

        // A blank pluralised name falls back to "cars", so the page name never starts with a
        // colon. As in trackSearchResults, a missing route also falls back to "cars".
        if (!StringUtils.isNotBlank(pluralisedChannelName)) {
            pluralisedChannelName = "cars";
        }

        String pageName = pluralisedChannelName + ":search:dealer-stock";
        PageTrackData pageTrackData = new PageTrackData(pageName, pluralisedChannelName, "search");

        // The final false marks these results as not augmented, whereas trackSearchResults passes
        // on its caller's flag.
        pageTrackData.setSearchCriteriaAndResults(searchParams, paginator, numResults, defaultSortOrder, queryLocation, false);
        pageTrackData.setVehicleType(pluralisedChannelName);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Attaches the given user preferences to the email-not-verified dialog page.
     */
    public static void trackEmailNotVerifiedDialog(final EventBus eventBus, List<UserPreference> userPreferences) {
        String pageName = "my-at:alerts:manage-alerts:email-not-verified";
        PageTrackData pageTrackData = new PageTrackData(pageName, "my-at", "manage-alerts");

        pageTrackData.setUserPreferences(userPreferences);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * A fixed about-group page with no channel or extra details.
     */
    public static void trackEmailUs(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("about:email-us", "general", "about");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Records a full advert view; a null advert sends nothing. fullRefMatch is passed to
     * setFullPageAd, and the advert's location key and channel name are also set on the data.
     */
    public static void trackFPA(EventBus eventBus, FullPageAd fpa, boolean fullRefMatch) {
        if (fpa != null) {
            String channelName = channelName(fpa.getChannel());
            String pageName = channelName + ":search:ad-view";
            PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

            pageTrackData.setFullPageAd(fpa, fullRefMatch);
            pageTrackData.setVehicleType(channelName);
            pageTrackData.setLocationKey(fpa.getLocationKey());

            PageTracker.trackPage(eventBus, pageTrackData);
        }
    }

    /**
     * Goes through trackChannelAdView, so the name ends in :search:ad-view:description.
     */
    public static void trackFPADescription(EventBus eventBus, Channel channel) {
        trackChannelAdView(eventBus, channel, "description");
    }

    /**
     * A null advert is not skipped here. A null channel is passed on, so the map view is still
     * sent, named from channelName(null).
     */
    public static void trackFPAMap(EventBus eventBus, FullPageAd fullPageAd) {
        trackChannelAdView(eventBus, fullPageAd == null ? null : fullPageAd.getChannel(), "map");
    }

    /**
     * Goes through trackChannelAdView with the tech-spec view.
     */
    public static void trackFPATechSpecs(EventBus eventBus, Channel channel) {
        trackChannelAdView(eventBus, channel, "tech-spec");
    }

    /**
     * Uses the sign-in:register label, shared with trackSignIn and forgottenPassword.
     */
    public static void trackFacebookAccountConnected(EventBus eventBus) {
        String pageName = "my-at:social-login:facebook-account-connected";
        PageTrackData data = new PageTrackData(pageName, "my-at", "sign-in:register");

        trackPage(eventBus, data);
    }

    /**
     * The step name comes before the event bus, unlike the other methods, and is appended
     * unchanged. A null step therefore gives a name ending in :null.
     */
    public static void trackNewCarConfigPage(String stepName, EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        // For example, the fuel step on cars gives "cars:new-car-configurator:fuel".
        String pageName = channelName + ":new-car-configurator:" + stepName;
        trackPage(eventBus, new PageTrackData(pageName, channelName, "new-car-configurator"));
    }

    /**
     * This and the five finance methods after it all use the finance label and a motoring-products
     * name. They differ only in the part after the channel prefix.
     */
    public static void trackFinanceCalculatorPage(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);

        String pageName = channelName + ":motoring-products:finance:calculator";
        PageTrackData data = new PageTrackData(pageName, channelName, "finance");

        trackPage(eventBus, data);
    }
    
    public static void trackFinanceEnquiryErrorPage(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);

        String pageName = channelName + ":motoring-products:dealer-finance-error";
        PageTrackData data = new PageTrackData(pageName, channelName, "finance");

        trackPage(eventBus, data);
    }

    public static void trackFinanceEnquiryPage(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);

        String pageName = channelName + ":motoring-products:dealer-finance-form";
        PageTrackData data = new PageTrackData(pageName, channelName, "finance");

        trackPage(eventBus, data);
    }
    
    public static void trackFinanceEnquirySentPage(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);

        String pageName = channelName + ":motoring-products:dealer-finance-sent";
        PageTrackData data = new PageTrackData(pageName, channelName, "finance");

        trackPage(eventBus, data);
    }

    public static void trackFinanceExplainedPage(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);

        String pageName = channelName + ":motoring-products:finance:explained";
        PageTrackData data = new PageTrackData(pageName, channelName, "finance");

        trackPage(eventBus, data);
    }

    public static void trackFinanceRepresentativeExample(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);

        String pageName = channelName + ":motoring-products:finance-representative-example";
        PageTrackData data = new PageTrackData(pageName, channelName, "finance");

        trackPage(eventBus, data);
    }

    /**
     * Returns gallery data without sending it. The channel string is used as given, not passed
     * through channelName, so the caller supplies the final name. The category becomes the advert
     * attributes.
     */
    public static PageTrackData fpaGallery(String channel, VideoData videoData, String category) {
        String pageName = channel + ":search:ad-view:gallery";
        PageTrackData data = new PageTrackData(pageName, channel, "search");

        data.setVehicleType(channel);
        data.setAdvertAttributes(category);

        return data;
    }

    /**
     * The suffix completes the page name, so a suffix of adverts gives my-at:saved-adverts. The
     * vehicle count and sort option are attached to the data.
     */
    public static void trackGarage(final EventBus eventBus, String suffix, Channel channel, int numberOfVehicles, SortOption sortOption) {
        String pageName = "my-at:saved-" + suffix;
        PageTrackData pageTrackData = new PageTrackData(pageName, "my-at", "saved");
        // The vehicle type is left null for no channel or for the ALL channel, so only a single
        // channel is reported. Otherwise the plural name comes straight from the channel rather
        // than from channelName.
        String vehicleType = channel != null && channel != Channel.ALL
                ? channel.getPluralisedName()
                : null;

        pageTrackData.setNumberOfItems(numberOfVehicles);
        pageTrackData.setSortOption(sortOption);
        pageTrackData.setVehicleType(vehicleType);

        trackPage(eventBus, pageTrackData);
    }

    public static void trackHelpPage(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("about:help", "general", "about");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Every sending method in this class routes through here, so this is the one place that hands
     * the data and bus to PageTrackerKt.track.
     */
    public static void trackPage(EventBus eventBus, PageTrackData data) {
        PageTrackerKt.track(eventBus, data);
    }

    /**
     * A fixed about-group page.
     */
    public static void trackLicences(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("about:licences", "general", "about");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * The number of the user's adverts is stored as the item count.
     */
    public static void trackManageMyAd(EventBus eventBus, int numberOfItems) {
        PageTrackData pageTrackData = new PageTrackData("my-at:manage-my-ad", "my-at", "manage-my-ad");

        pageTrackData.setNumberOfItems(numberOfItems);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * This and trackManageMyAdPage share the my-account label with trackAccountPage and differ
     * only in the page name.
     */
    public static void trackManageMyAdListPage(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("my-at:my-account-pola", "my-at", "my-account");

        trackPage(eventBus, pageTrackData);
    }

    public static void trackManageMyAdPage(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("my-at:my-account-pola-manage-ad", "my-at", "my-account");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Attaches the given car to the reminders page. trackMyCarProfilePage does the same for the
     * profile page.
     */
    public static void trackManageReminders(final EventBus eventBus, final MyCar myCar) {
        final String pageName = "my-at:my-car:manage-reminders";
        final PageTrackData data = new PageTrackData(pageName, "my-at", "my-car");

        data.setMyCar(myCar);

        trackPage(eventBus, data);
    }

    /**
     * A fixed my-car page with no attached car.
     */
    public static void trackManualEntryFragment(final EventBus eventBus) {
        final String pageName = "my-at:my-car:manual-entry";
        final PageTrackData data = new PageTrackData(pageName, "my-at", "my-car");

        trackPage(eventBus, data);
    }

    /**
     * The only page here without a colon-separated name; it is labelled general and global-nav.
     */
    public static void trackMenu(final EventBus eventBus) {
        String pageName = "global-nav";
        PageTrackData data = new PageTrackData(pageName, "general", "global-nav");

        trackPage(eventBus, data);
    }

    /**
     * Goes through trackChannelAdView with the mileage-deviation view.
     */
    public static void trackMileageDeviation(EventBus eventBus, Channel channel) {
        trackChannelAdView(eventBus, channel, "mileage-deviation");
    }

    public static void trackMyCarLandingPage(final EventBus eventBus) {
        final PageTrackData data = new PageTrackData("my-at:my-car:home", "my-at", "my-car");

        trackPage(eventBus, data);
    }

    /**
     * The number of cars listed is stored as the item count.
     */
    public static void trackMyCarListPage(final EventBus eventBus, int numberOfItems) {
        final PageTrackData data = new PageTrackData("my-at:my-car:list", "my-at", "my-car");

        data.setNumberOfItems(numberOfItems);

        trackPage(eventBus, data);
    }

    public static void trackMyCarProfilePage(final EventBus eventBus, final MyCar myCar) {
        final String pageName = "my-at:my-car:car-profile";
        final PageTrackData data = new PageTrackData(pageName, "my-at", "my-car");

        data.setMyCar(myCar);

        trackPage(eventBus, data);
    }

    public static void trackMyCarUpdateCar(final EventBus eventBus) {
        trackPage(eventBus, new PageTrackData("my-at:my-car:update", "my-at", "my-car"));
    }

    /**
     * The channel name comes from getPluralisedName on the criteria's channel, not from
     * channelName, so both the criteria and its channel must be non-null. The view flag picks the
     * suffix: a list view where the plural name is cars gives cars:near-me:list.
     */
    public static void trackNearMe(EventBus eventBus, boolean isList, SearchCriteria nearMeSearchCriteria) {
        String channelName = nearMeSearchCriteria.getChannel().getPluralisedName();
        String view = isList
                ? "list"
                : "map";
        String pageName = channelName + ":near-me:" + view;

        PageTrackData trackData = new PageTrackData(pageName, channelName, "near-me");

        trackData.setVehicleType(channelName);
        // The search category is the fixed near-me label, not the channel-based one that
        // trackSearchResults uses.
        trackData.setSearchCategory("near-me");
        trackData.setNearMeSearchCriteria(nearMeSearchCriteria);

        trackPage(eventBus, trackData);
    }

    /**
     * Goes through trackChannelAdView with the owners view.
     */
    public static void trackNumberOfOwnersTooltip(EventBus eventBus, Channel channel) {
        trackChannelAdView(eventBus, channel, "owners");
    }

    /**
     * The entry step of the part-exchange guide. It attaches the registration and mileage passed
     * in.
     */
    public static void trackPartExAboutYourVehicle(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:enter-reg-mileage";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    /**
     * Sent when the guide cannot find the vehicle; the registration and mileage are still
     * attached.
     */
    public static void trackPartExManualEntry(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:vehicle-not-found";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    public static void trackPartExPersonalDetails(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:enter-personal-details";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    /**
     * The only part-exchange method that also attaches the vehicle details and the chosen
     * condition, on top of the registration and mileage.
     */
    public static void trackPartExValuation(EventBus eventBus, Channel channel, String registrationNumber, String mileage,
                                            DetailedVehicle detailedVehicle, String condition) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:valuation-found";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(registrationNumber, mileage);
        data.setPartExCarInfo(detailedVehicle, condition);

        trackPage(eventBus, data);
    }

    /**
     * The counterpart of trackPartExValuation for a failed valuation; it attaches no vehicle
     * details.
     */
    public static void trackPartExValuationFail(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);

        String pageName = channelName + ":px-guide:valuation-not-found";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    public static void trackPartExVehicleDetails(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);

        String pageName = channelName + ":px-guide:vehicle-found";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    /**
     * This and the next four pola methods share the pola label and differ only in the part after
     * the channel prefix. None of them attaches extra data.
     */
    public static void trackPolaBuildAdvert(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":pola:advert:details";
        PageTrackData data = new PageTrackData(pageName, channelName, "pola");

        trackPage(eventBus, data);
    }

    public static void trackPolaFeaturesSelection(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":pola:advert:features";
        PageTrackData data = new PageTrackData(pageName, channelName, "pola");

        trackPage(eventBus, data);
    }

    public static void trackPolaImagePicker(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":pola:photos:image-picker";
        PageTrackData data = new PageTrackData(pageName, channelName, "pola");

        trackPage(eventBus, data);
    }

    public static void trackPolaManualLookup(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":pola:advert:lookup";
        PageTrackData data = new PageTrackData(pageName, channelName, "pola");

        trackPage(eventBus, data);
    }

    public static void trackPolaPhotoGuide(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":pola:photos:help";
        PageTrackData data = new PageTrackData(pageName, channelName, "pola");

        trackPage(eventBus, data);
    }

    /**
     * Grouped under manage-alerts like the other alerts pages, but it attaches no preferences.
     */
    public static void trackPreferencesDialog(final EventBus eventBus) {
        String pageName = "my-at:alerts:notification-preference";
        PageTrackData data = new PageTrackData(pageName, "my-at", "manage-alerts");

        trackPage(eventBus, data);
    }

    /**
     * Each of the three rate-the-app methods uses the same string as both the page name and the
     * third label.
     */
    public static void trackRateTheAppImprove(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("rate-app-improve", "general", "rate-app-improve");

        trackPage(eventBus, pageTrackData);
    }

    public static void trackRateTheAppReview(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("rate-app-review", "general", "rate-app-review");

        trackPage(eventBus, pageTrackData);
    }

    public static void trackRateTheAppSentiment(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("rate-app-sentiment", "general", "rate-app-sentiment");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Builds known-search results data. The search target picks a route whose channel gives the
     * plural name, and only a missing route falls back to cars. searchParams must be non-null.
     * With a cars route, the page is cars:search:known:results and the category is cars-known.
     */
    public static void trackSearchResults(EventBus eventBus, Map<SearchRefinement, String> searchParams, Paginator paginator,
                                          int numResults, SortOrderInfo defaultSortOrder, QueryLocation queryLocation, boolean isAugmented) {
        String searchTarget = searchParams.get(SearchRefinement.SEARCH_TARGET);
        String pluralisedChannelName;
        NavigationRoute route = NavigationRoute.fromSearchTarget(searchTarget);

        if (route != null) {
            pluralisedChannelName = route.getChannel().getPluralisedName();
        } else {
            pluralisedChannelName = "cars";
        }

        String pageName = pluralisedChannelName + ":search:known:results";
        PageTrackData pageTrackData = new PageTrackData(pageName, pluralisedChannelName, "search");

        // isAugmented is passed through from the caller, whereas trackDealerStockPage passes
        // false.
        pageTrackData.setSearchCriteriaAndResults(searchParams, paginator, numResults, defaultSortOrder, queryLocation, isAugmented);
        pageTrackData.setVehicleType(pluralisedChannelName);
        pageTrackData.setSearchCategory(pluralisedChannelName + "-known");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * The landing page of the pola flow, sharing the pola label with the other pola methods.
     */
    public static void trackSellLandingPage(EventBus eventBus, Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":pola:homepage";
        PageTrackData data = new PageTrackData(pageName, channelName, "pola");

        trackPage(eventBus, data);
    }

    public static void trackSetReminders(final EventBus eventBus) {
        final String pageName = "my-at:my-car:set-reminders";
        final PageTrackData data = new PageTrackData(pageName, "my-at", "my-car");

        trackPage(eventBus, data);
    }

    /**
     * One method covers both screens: true selects sign-in and false selects register, under the
     * same labels.
     */
    public static void trackSignIn(final EventBus eventBus, boolean isSignIn) {
        String pageName = isSignIn
                ? "my-at:sign-in"
                : "my-at:register";
        trackPage(eventBus, new PageTrackData(pageName, "my-at", "sign-in:register"));
    }

    /**
     * This and trackSmartLockEmailHintDialog share the smart-lock label and differ only in the
     * page name.
     */
    public static void trackSmartLockCredentialSelectionDialog(EventBus eventBus) {
        String pageName = "smart-lock:credential-selection";
        PageTrackData data = new PageTrackData(pageName, "general", "smart-lock");

        trackPage(eventBus, data);
    }

    public static void trackSmartLockEmailHintDialog(EventBus eventBus) {
        String pageName = "smart-lock:email-hint";
        PageTrackData data = new PageTrackData(pageName, "general", "smart-lock");

        trackPage(eventBus, data);
    }

    /**
     * Another px-guide page; it attaches the registration and the mileage being updated.
     */
    public static void trackUpdateMileage(EventBus eventBus, Channel channel, String vehicleRegistrationNumber, String mileage) {
        String channelName = channelName(channel);
        String pageName = channelName + ":px-guide:update-mileage";
        PageTrackData data = new PageTrackData(pageName, channelName, "px-guide");

        data.setPartExInfo(vehicleRegistrationNumber, mileage);

        trackPage(eventBus, data);
    }

    /**
     * Unlike trackFPA there is no null check, so fpa must be non-null because its channel is read
     * first. setFullPageAd is called without the full-reference flag.
     */
    public static void trackValuationShownFpa(EventBus eventBus, FullPageAd fpa) {
        String channelName = channelName(fpa.getChannel());
        String pageName = channelName + ":search:ad-view:valuation-found";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

        pageTrackData.setFullPageAd(fpa);
        pageTrackData.setVehicleType(channelName);

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Attaches the given email notifications as user preferences, like
     * trackEmailNotVerifiedDialog.
     */
    public static void trackVerifyEmailDialog(final EventBus eventBus, List<UserPreference> emailNotifications) {
        String pageName = "my-at:alerts:manage-alerts:verify-email";
        PageTrackData data = new PageTrackData(pageName, "my-at", "manage-alerts");

        data.setUserPreferences(emailNotifications);

        trackPage(eventBus, data);
    }

    /**
     * Named account-information but grouped under the about label.
     */
    public static void trackWhySignUp(EventBus eventBus) {
        PageTrackData pageTrackData = new PageTrackData("account-information", "general", "about");

        trackPage(eventBus, pageTrackData);
    }

    /**
     * Delegates to LinkTracker.getChannelName, so page names here use the same channel names as
     * link tracking.
     */
    public static String channelName(Channel channel) {
        return LinkTracker.getChannelName(channel);
    }

    /**
     * Returns, rather than sends, the about page data; the name has no sub-page.
     */
    public static PageTrackData about() {
        return new PageTrackData("about", "general", "about");
    }

    /**
     * Shared by the advert section and tooltip methods. The view completes the name, so a channel
     * named cars with view owners gives cars:search:ad-view:owners. The channel may be null and is
     * passed to channelName unchanged.
     */
    public static void trackChannelAdView(EventBus eventBus, Channel channel, String view) {
        String channelName = channelName(channel);

        String pageName = channelName + ":search:ad-view:" + view;

        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

        pageTrackData.setVehicleType(channelName);

        PageTracker.trackPage(eventBus, pageTrackData);
    }

    /**
     * A null advert sends nothing. Unlike trackChannelAdView, it attaches the advert itself but
     * sets no vehicle type.
     */
    public static void trackFullPageAdView(EventBus eventBus, FullPageAd fpa, String view) {
        if (fpa != null) {
            String channelName = channelName(fpa.getChannel());
            String pageName = channelName + ":search:ad-view:" + view;

            PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

            pageTrackData.setFullPageAd(fpa);

            PageTracker.trackPage(eventBus, pageTrackData);
        }
    }

    /**
     * Returns the privacy policy page data for the caller to send or wrap.
     */
    public static PageTrackData privacyPolicy() {
        return new PageTrackData("about:privacy-policy", "general", "about");
    }

    /**
     * Returns the data that EmailDealerPageTrack turns into a tracking item. The channel name is
     * both the prefix and the vehicle type.
     */
    public static PageTrackData emailDealer(Channel channel) {
        String channelName = channelName(channel);
        String pageName = channelName + ":search:dealer-email";
        PageTrackData pageTrackData = new PageTrackData(pageName, channelName, "search");

        pageTrackData.setVehicleType(channelName);

        return pageTrackData;
    }

    /**
     * Returns the manage-alerts page data without sending it.
     */
    public static PageTrackData manageAlertsPage() {
        String pageName = "my-at:alerts:manage-alerts";
        return new PageTrackData(pageName, "my-at", "manage-alerts");
    }

    /**
     * Returns data grouped under saved, like trackGarage.
     */
    public static PageTrackData saveSearch() {
        String pageName = "my-at:save-search";
        return new PageTrackData(pageName, "my-at", "saved");
    }

    /**
     * Returns data grouped with the sign-in and register pages.
     */
    public static PageTrackData forgottenPassword() {
        String pageName = "my-at:sign-in:forgotten-password";
        return new PageTrackData(pageName, "my-at", "sign-in:register");
    }

    /**
     * Returns the terms-of-use data under the about label.
     */
    public static PageTrackData termsOfUse() {
        String pageName = "about:terms-of-use";
        return new PageTrackData(pageName, "general", "about");
    }

}
