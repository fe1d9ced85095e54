/*
 * Builds analytics link-tracking events. Each method fills a LinkTrackData from four positional
 * strings: a link kind such as "standard-link", "leads", "auto-link" or "motoring-products"; an
 * interaction ("click", "submit" or "view"); an action label; and a colon-separated page location
 * that usually starts with the channel name. Optional setters then add a dealer id, advert id,
 * channel, link position, search criteria or alert flag. Methods that return LinkTrackData leave
 * dispatch to the caller, who hands the object to track. Methods that take an EventBus build the
 * event and dispatch it through track, which passes it to LinkTrackerKt.track. Every method is
 * static and the class has no fields, so no state carries over between calls.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Locale;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviews;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;

public abstract class LinkTracker {

    /**
     * Fixed-location variant for the car profile page. It sets no channel, dealer or advert id,
     * whereas the four-argument overload records a different label on the part-exchange valuation
     * page and attaches all three.
     */
    public static void trackCarCondition(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "car-condition-link", "my-at:my-car:car-profile"));
    }

    /**
     * The location is the channel name followed by ":px-guide:valuation-found". The dealer and
     * advert ids are passed through without any null check, so the caller decides what ends up on
     * the event.
     */
    public static void trackCarCondition(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:valuation-found";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-tandc-condition", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Every dealer id that this class derives from a Dealer object goes through this one
     * delegation to TrackingUtil, so ids stay consistent across methods. adDealerIdForTracking can
     * pass a null dealer through here.
     */
    public static String dealerIdForTracking(Dealer dealer) {
        return TrackingUtil.getDealerIdForTracking(dealer);
    }

    /**
     * Returns the event without dispatching it; the caller must pass it to track. The channel must
     * be non-null because getPluralisedName is called on it directly rather than through
     * getChannelName.
     */
    public static LinkTrackData addPins(Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "add-more-dealers",
                channel.getPluralisedName() + ":near-me:map");
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Returns null when fpa is null, so callers must check the result before tracking it.
     * Otherwise the location is the channel name plus ":search:ad-view:confirmation", and the
     * advert, channel and dealer ids all come from the same ad.
     */
    public static LinkTrackData allocatedStockEnquiryConfirmationBackToSearch(FullPageAd fpa) {
        LinkTrackData linkTrackData = null;
        if (fpa != null) {
            linkTrackData = new LinkTrackData("standard-link", "click", "back-to-search",
                    getChannelName(fpa.getChannel()) + ":search:ad-view:confirmation");
            // Advert id comes from the Kotlin helper rather than fpa.getAdvertId(), matching the
            // other FPA-based builders in this class.
            linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
            linkTrackData.setChannel(fpa.getChannel());
            linkTrackData.setDealerId(adDealerIdForTracking(fpa));
        }
        return linkTrackData;
    }

    /**
     * Tolerates a null advert by handing a null dealer to dealerIdForTracking instead of throwing.
     * The id recorded for a missing ad is whatever TrackingUtil returns for null.
     */
    public static String adDealerIdForTracking(FullPageAd advert) {
        return dealerIdForTracking(advert != null ? advert.getDealer() : null);
    }

    /**
     * Maps a ViewOrigin and two view flags onto a location string, and a null channel falls back
     * to "cars". showMultipleDealers matters only for NEAR_ME, where it takes precedence over
     * isMapView. Traced: null channel with NEAR_ME, false, true gives "cars:search:ad-view:map",
     * while FPA with false, false gives "cars:search:ad-view". The origin must be non-null,
     * because a Java switch on a null enum throws NullPointerException.
     */
    public static String buildLocation(Channel channel, ViewOrigin origin, boolean showMultipleDealers, boolean isMapView) {
        String location;
        String channelPluralisedName = channel != null ? channel.getPluralisedName() : "cars";
        switch (origin) {
            // Near-me has three outcomes: the multi-dealer map, the single-advert map, or
            // otherwise the dealer's stock list.
            case NEAR_ME:
                if (showMultipleDealers) {
                    location = channelPluralisedName + ":near-me:map";
                } else if (isMapView) {
                    location = channelPluralisedName + ":search:ad-view:map";
                } else {
                    location = channelPluralisedName + ":search:dealer-stock";
                }
                break;
            // For FPA, isMapView adds ":map", and without it the location is the plain ad view.
            case FPA:
                if (isMapView) {
                    location = channelPluralisedName + ":search:ad-view:map";
                } else {
                    location = channelPluralisedName + ":search:ad-view";
                }
                break;
            // TFD shares the ad-view map location when isMapView is set, but otherwise lands on
            // dealer stock rather than ad view.
            case TFD:
                if (isMapView) {
                    location = channelPluralisedName + ":search:ad-view:map";
                } else {
                    location = channelPluralisedName + ":search:dealer-stock";
                }
                break;
            // Any other origin yields an empty string with no channel prefix, so the event carries
            // an empty location rather than failing.
            default:
                location = "";
                break;
        }
        return location;
    }

    /**
     * The stage suffix comes from the referrer: ALLOCATED_STOCK_ENQUIRY gives "enter-details" and
     * ALLOCATED_STOCK_CONFIRMATION gives "confirmation". Any other referrer gives an empty stage,
     * so the location ends in "ad-view:" with a trailing colon. The referrer must be non-null for
     * the switch, and fpa must be non-null because fpa.getChannel() is called on it.
     */
    public static LinkTrackData callDealerFromAllocatedStock(Referrer referrer, FullPageAd fpa) {
        String stage;
        switch (referrer) {
            case ALLOCATED_STOCK_ENQUIRY:
                stage = "enter-details";
                break;
            case ALLOCATED_STOCK_CONFIRMATION:
                stage = "confirmation";
                break;
            default:
                stage = "";
                break;
        }
        // The "leads" kind separates contact actions such as calls from ordinary "standard-link"
        // navigation.
        LinkTrackData linkTrackData = new LinkTrackData("leads", "click", "call", LinkTrackerKt.getChannel(fpa) +
                ":search:ad-view:" + stage);
        linkTrackData.setDealerId(adDealerIdForTracking(fpa));
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        return linkTrackData;
    }

    /**
     * showNumber selects the label "call-number" over "call". No advert id is set because the
     * location is the dealer-stock page rather than a single ad.
     */
    public static LinkTrackData callDealerFromDealerStock(Dealer dealer, Channel channel, boolean showNumber) {
        LinkTrackData linkTrackData = new LinkTrackData("leads", "click", showNumber ? "call-number" : "call",
                getChannelName(channel) + ":search:dealer-stock");
        linkTrackData.setDealerId(dealerIdForTracking(dealer));
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Same shape as the allocated-stock call but with no stage suffix. The location prefix comes
     * from LinkTrackerKt.getChannel(fpa), while the channel field comes from fpa.getChannel(),
     * which requires a non-null fpa.
     */
    public static LinkTrackData callDealerFromFPA(FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("leads", "click", "call", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setDealerId(adDealerIdForTracking(fpa));
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        return linkTrackData;
    }

    /**
     * Delegates the location to buildLocation so that calls from map, near-me and dealer-stock
     * screens use the same rules. For example, NEAR_ME with showMultipleDealers gives
     * "<plural>:near-me:map". A null channel still produces a "cars" location but is stored as
     * null.
     */
    public static LinkTrackData callFromMap(Channel channel, Dealer dealer, ViewOrigin origin, boolean showMultipleDealers, boolean isMapView) {
        LinkTrackData linkTrackData = new LinkTrackData("leads", "click", "call", buildLocation(channel, origin, showMultipleDealers, isMapView));
        linkTrackData.setDealerId(dealerIdForTracking(dealer));
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * The "footer" position distinguishes this compare-screen link; no channel or ids are
     * attached.
     */
    public static LinkTrackData compareViewAd() {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "compare-view-ad", "my-at:compare");
        linkTrackData.setLinkPosition("footer");
        return linkTrackData;
    }

    /**
     * Single dispatch point: every call to track in this class goes through here to
     * LinkTrackerKt.track. Changing how events reach the bus therefore means changing only that
     * function.
     */
    public static void track(EventBus eventBus, LinkTrackData linkTrackData) {
        LinkTrackerKt.track(eventBus, linkTrackData);
    }

    /**
     * Always records the near-me map location, with the dealer id attached through
     * dealerIdForTracking. Its label "pin-view-stock" keeps it apart from nearMeViewStock.
     */
    public static LinkTrackData dealerStockFromNearMePinInfo(Channel channel, Dealer dealer) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pin-view-stock",
                getChannelName(channel) + ":near-me:map");
        linkTrackData.setDealerId(dealerIdForTracking(dealer));
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * isMapView appends ":map" to the ad-view location. The dealer comes from contactDetails, so
     * contactDetails must be non-null. This records the "click" that starts the email, whereas
     * emailDealerFromDSV records a "submit".
     */
    public static LinkTrackData emailDealer(ContactDetails contactDetails, Channel channel, boolean isMapView) {
        String location = getChannelName(channel) + (isMapView ? ":search:ad-view:map" : ":search:ad-view");
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "email-seller-initiation", location);
        linkTrackData.setDealerId(dealerIdForTracking(contactDetails.getDealer()));
        linkTrackData.setAdvertId(contactDetails.getAdvertId());
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Dealer-stock variant: it records the "submit" of "email-seller" with dealer and advert ids
     * from contactDetails, which must be non-null.
     */
    public static LinkTrackData emailDealerFromDSV(ContactDetails contactDetails, Channel channel) {
        String location = getChannelName(channel) + ":search:dealer-stock";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "submit", "email-seller", location);
        linkTrackData.setDealerId(dealerIdForTracking(contactDetails.getDealer()));
        linkTrackData.setAdvertId(contactDetails.getAdvertId());
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Uses the same "back-to-search" label as allocatedStockEnquiryConfirmationBackToSearch; the
     * location is what separates the configurator confirmation from the ad-view confirmation.
     */
    public static LinkTrackData enquiryBackToSearch(Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "back-to-search",
                getChannelName(channel) + ":configurator:confirmation");
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Like the other argument-free builders below, this always produces the same label and
     * location and sets no channel or ids.
     */
    public static LinkTrackData forgottenPassword() {
        return new LinkTrackData("standard-link", "click", "forgotten-password", "my-at:sign-in");
    }

    /**
     * Every channel prefix built with getChannelName comes through this delegation. Methods that
     * call getPluralisedName or getSingularName directly bypass it and need a non-null channel.
     */
    public static String getChannelName(Channel channel) {
        return LinkTrackerKt.getChannelName(channel);
    }

    /**
     * confirm true gives "delete-yes" and false gives "delete-no", both at the list page with the
     * "toolbar" position.
     */
    public static LinkTrackData listDeletePrompt(boolean confirm) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "delete-" + (confirm ? "yes" : "no"), "my-at:my-car:list");
        linkTrackData.setLinkPosition("toolbar");
        return linkTrackData;
    }

    public static LinkTrackData myCarFindDetails() {
        return new LinkTrackData("standard-link", "click", "find-details", "my-at:my-car:home");
    }

    /**
     * A "leads" call from the near-me list; nearMeViewStock uses the same location for its
     * non-lead action.
     */
    public static LinkTrackData nearMeListCall(Channel channel, Dealer dealer) {
        LinkTrackData linkTrackData = new LinkTrackData("leads", "click", "call", getChannelName(channel) + ":near-me:list");
        linkTrackData.setDealerId(dealerIdForTracking(dealer));
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * inList chooses between ":near-me:list" and ":near-me:map". The label stays "view-stock"
     * either way, so the location alone tells the two screens apart.
     */
    public static LinkTrackData nearMeViewStock(Channel channel, Dealer dealer, boolean inList) {
        String channelName = getChannelName(channel);
        String location = channelName + (inList ? ":near-me:list" : ":near-me:map");
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "view-stock", location);
        linkTrackData.setDealerId(dealerIdForTracking(dealer));
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Shares its location and "notification" position with resendVerificationEmail; only the label
     * differs.
     */
    public static LinkTrackData notRightNow() {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "email-verification-not-now",
                "my-at:alerts:manage-alerts:email-not-verified");
        linkTrackData.setLinkPosition("notification");
        return linkTrackData;
    }

    public static LinkTrackData openAbout() {
        return new LinkTrackData("standard-link", "click", "about", "my-at:my-account");
    }

    /**
     * The advert id is taken as a string rather than from a FullPageAd, so callers without a
     * loaded ad can still build it.
     */
    public static LinkTrackData openGallery(Channel channel, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "view-gallery",
                getChannelName(channel) + ":search:ad-view");
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * The location is the bare "about" page, shared with termsOfUse and the help and beta links.
     */
    public static LinkTrackData privacyPolicy() {
        return new LinkTrackData("standard-link", "click", "privacy-policy", "about");
    }

    public static LinkTrackData register() {
        return new LinkTrackData("standard-link", "click", "sign-up", "my-at:register");
    }

    /**
     * Records opening the finance pop-up from the results page. No advert id is attached.
     */
    public static LinkTrackData representativeExample(Channel channel) {
        String location = getChannelName(channel) + ":search:known:results";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "finance-popup", location);
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * The label joins option and section with hyphens: option "a" and section "b" give
     * "dealer-finance-a-b". A null option or section appears as the text "null", because Java
     * string concatenation renders null that way.
     */
    public static LinkTrackData representativeExampleFindOutMore(Channel channel, String option,
                                                                 String section) {
        String location = getChannelName(channel) +
                ":motoring-products:finance-representative-example";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-" + option + "-" + section,
                location);
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * Pairs with notRightNow on the same email-not-verified page and position.
     */
    public static LinkTrackData resendVerificationEmail() {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "email-verification-resend-verification-email",
                "my-at:alerts:manage-alerts:email-not-verified");
        linkTrackData.setLinkPosition("notification");
        return linkTrackData;
    }

    /**
     * The location is the forgotten-password step under sign-in, one level deeper than
     * forgottenPassword's own location.
     */
    public static LinkTrackData resetPassword() {
        return new LinkTrackData("standard-link", "click", "reset-password",
                "my-at:sign-in:forgotten-password");
    }

    /**
     * The caller supplies the whole location, so each screen hosting a search form provides its
     * own prefix. Only the label and the "search-form" position are fixed.
     */
    public static LinkTrackData resetSearchForm(String location) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "reset-search", location);
        linkTrackData.setLinkPosition("search-form");
        return linkTrackData;
    }

    /**
     * Sets both the "search-form" position and the channel, with the location under near-me rather
     * than the main search.
     */
    public static LinkTrackData runNearMeSearch(Channel channel) {
        String location = getChannelName(channel) + ":near-me:search-form";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "search", location);
        linkTrackData.setLinkPosition("search-form");
        linkTrackData.setChannel(channel);
        return linkTrackData;
    }

    /**
     * dealerSearch switches both the label ("search-dealers" or "search") and the position
     * ("dealer-search-form" or "search-form"). Both criteria are passed with the flag true,
     * whereas searchResultsClick passes one criteria, null and false. The channel is read from
     * oldSearchCriteria, which must therefore be non-null.
     */
    public static LinkTrackData runSearch(String location, boolean dealerSearch,
                                          SearchCriteria oldSearchCriteria,
                                          SearchCriteria newSearchCriteria) {
        String action = dealerSearch ? "search-dealers" : "search";
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", action, location);
        trackData.setLinkPosition(dealerSearch ? "dealer-search-form" : "search-form");
        trackData.setSearchCriteria(oldSearchCriteria, newSearchCriteria, true);
        trackData.setChannel(oldSearchCriteria.getChannel());
        return trackData;
    }

    /**
     * The location has neither a channel nor a "my-at:" prefix; the follow-up confirmation in
     * saveSearchConfirm is recorded under "my-at:save-search".
     */
    public static LinkTrackData saveSearch() {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "save-this-search", "search:known:results");
        linkTrackData.setLinkPosition("nav-bar");
        return linkTrackData;
    }

    public static LinkTrackData saveSearchConfirm() {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "save-search", "my-at:save-search");
        linkTrackData.setLinkPosition("save-this-search-lightbox");
        return linkTrackData;
    }

    /**
     * setAlertsEnabled is called only when alertsEnabled is true. When it is false, the event
     * keeps whatever alert value LinkTrackData starts with.
     */
    public static LinkTrackData savedSearchRun(boolean alertsEnabled) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "run-saved-search", "my-at:saved-searches");
        if (alertsEnabled) {
            linkTrackData.setAlertsEnabled(Boolean.TRUE);
        }
        return linkTrackData;
    }

    /**
     * The location prefix comes from the result's own channel. The stored channel is round-tripped
     * through getChannelName and Channel.translate, so it is whatever translate maps that name
     * back to. The dealer id is the result's retailer id used directly, not run through
     * dealerIdForTracking, and searchResult must be non-null. Both page position and index are
     * passed to LinkTrackData unchanged.
     */
    public static LinkTrackData searchResultsClick(SearchCriteria searchCriteria,
                                                   int positionInThePage, boolean guaranteed,
                                                   int indexInThePage, SearchResult searchResult) {
        String location = getChannelName(searchResult.getChannel()) + ":search:known:results";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "view-ad", location);
        linkTrackData.setSearchResults(positionInThePage, guaranteed, indexInThePage, searchResult);
        linkTrackData.setSearchCriteria(searchCriteria, null, false);
        linkTrackData.setChannel(Channel.translate(getChannelName(searchResult.getChannel())));
        linkTrackData.setDealerId(searchResult.getRetailerId());
        return linkTrackData;
    }

    /**
     * Unlike the other builders, this one both dispatches and returns. The returned object is the
     * same instance already passed to track. No channel is set, and the location has no channel
     * prefix.
     */
    public static LinkTrackData sendDealerEmail(EventBus bus, String dealerId, String adId) {
        LinkTrackData linkTrackData = new LinkTrackData("leads", "submit", "email-seller", "search:dealer-email");
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(adId);
        track(bus, linkTrackData);
        return linkTrackData;
    }

    public static LinkTrackData signIn() {
        return new LinkTrackData("standard-link", "click", "sign-in", "my-at:sign-in");
    }

    public static LinkTrackData termsOfUse() {
        return new LinkTrackData("standard-link", "click", "terms-of-use", "about");
    }

    /**
     * on true gives "manage-reminders-1day-activate" and false gives "-deactivate". The 7-day and
     * 30-day methods differ only in that token, and trackManageReminder builds the same shape from
     * a ReminderDate.
     */
    public static void track1DayReminderToggle(EventBus eventBus, boolean on) {
        String event = on ? "activate" : "deactivate";
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-reminders-1day-" + event,
                "my-at:my-car:manage-reminders"));
    }

    /**
     * Same as the 1-day toggle but with the token "30days".
     */
    public static void track30DayReminderToggle(EventBus eventBus, boolean on) {
        String event = on ? "activate" : "deactivate";
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-reminders-30days-" + event,
                "my-at:my-car:manage-reminders"));
    }

    /**
     * Same as the 1-day toggle but with the token "7days".
     */
    public static void track7DayReminderToggle(EventBus eventBus, boolean on) {
        String event = on ? "activate" : "deactivate";
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-reminders-7days-" + event,
                "my-at:my-car:manage-reminders"));
    }

    /**
     * The location comes from buildLocation with both flags false: NEAR_ME and TFD give
     * ":search:dealer-stock", FPA gives ":search:ad-view", and any other origin gives "". The
     * advert id is set only when it is non-null.
     */
    public static void trackAboutThisDealer(EventBus eventBus, Channel channel, ViewOrigin origin, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "about-dealer",
                buildLocation(channel, origin, false, false));
        if (advertId != null) {
            linkTrackData.setAdvertId(advertId);
        }
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Takes the channel before the bus, unlike most methods here. The location follows the same
     * buildLocation rule as trackAboutThisDealer, but no advert id is attached.
     */
    public static void trackAboutThisDealerMoreInfo(Channel channel, EventBus eventBus, ViewOrigin origin) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "about-dealer-more-info", buildLocation(channel, origin, false, false));
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * fromCarProfile picks the car-profile page over the car list. The position is "toolbar" in
     * both cases.
     */
    public static void trackAddMyCar(EventBus eventBus, boolean fromCarProfile) {
        String location = fromCarProfile ? "my-at:my-car:car-profile" : "my-at:my-car:list";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "add-another-car", location);
        linkTrackData.setLinkPosition("toolbar");
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded from the account page, with a label distinct from the "add-another-car" used by
     * trackAddMyCar.
     */
    public static void trackAddYourCar(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "add-your-car-my-car",
                "my-at:my-account"));
    }

    /**
     * Uses the "auto-link" kind with the results location of the given channel.
     */
    public static void trackAdvertDeepLinking(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData trackData = new LinkTrackData("auto-link", "click", "share-advert-deep-link",
                channelName + ":search:known:results");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * type sits between "alerts-" and the on/off suffix: type "x" with enabled true gives
     * "alerts-x-on".
     */
    public static void trackAlertsPreferenceClick(EventBus eventBus, String type, boolean enabled) {
        String s = enabled ? "-on" : "-off";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "alerts-" + type + s,
                "my-at:alerts:manage-alerts");
        track(eventBus, linkTrackData);
    }

    /**
     * The location is hard-coded to the cars ad view, and no channel, dealer or advert id is set.
     */
    public static void trackAllocatedStockContactSellerLink(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "email-seller-initiation", "cars:search:ad-view"));
    }

    /**
     * Same fixed cars ad-view location as the contact-seller link, with the expert-review label.
     */
    public static void trackAllocatedStockExpertReviewsLink(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "read-expert-review", "cars:search:ad-view"));
    }

    /**
     * A null fpa sends nothing. Otherwise this records a "submit" at the "enter-details" stage,
     * the same stage name callDealerFromAllocatedStock uses for ALLOCATED_STOCK_ENQUIRY.
     */
    public static void trackAllocatedStockSendToSeller(EventBus eventBus, FullPageAd fpa) {
        if (fpa != null) {
            LinkTrackData linkTrackData = new LinkTrackData("standard-link", "submit", "email-seller",
                    getChannelName(fpa.getChannel()) + ":search:ad-view:enter-details");
            linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
            linkTrackData.setDealerId(adDealerIdForTracking(fpa));
            linkTrackData.setChannel(fpa.getChannel());
            track(eventBus, linkTrackData);
        }
    }

    /**
     * A fixed event on the "about" page with no channel.
     */
    public static void trackBecomeABetaTester(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "become-beta-tester", "about"));
    }

    /**
     * One of the part-exchange terms links on the valuation-found page. Dealer and advert ids pass
     * through as given.
     */
    public static void trackCarsValue(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:valuation-found";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-tandc-cars-value", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The label "no-change-car-details" is recorded on the is-this-your-car page, whose location
     * includes the literal "?".
     */
    public static void trackChangeDetails(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click",
                "no-change-car-details", "my-at:my-car:is-this-your-car?"));
    }

    /**
     * cancel gives "edit-mileage:cancel" and otherwise ":ok". Unlike most labels here, the suffix
     * is joined with a colon.
     */
    public static void trackChangeMileage(EventBus eventBus, boolean cancel) {
        String status = cancel ? ":cancel" : ":ok";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "edit-mileage" + status, "my-at:my-car:car-profile");
        track(eventBus, linkTrackData);
    }

    /**
     * Same cancel/ok scheme as trackChangeMileage, applied to the car-name edit.
     */
    public static void trackChangeTitle(EventBus eventBus, boolean cancel) {
        String status = cancel ? ":cancel" : ":ok";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "edit-car-name" + status, "my-at:my-car:car-profile");
        track(eventBus, linkTrackData);
    }

    /**
     * reminderDate must be non-null because getType() is called on it. The label is
     * "reminder-dates-<type>-clear", and trackSetDate records the "-done" counterpart.
     */
    public static void trackClearDate(ReminderDate reminderDate, EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "reminder-dates-" + reminderDate.getType() + "-clear", "my-at:my-car:car-profile");
        track(eventBus, linkTrackData);
    }

    /**
     * Shares the compare page and "footer" position with compareViewAd.
     */
    public static void trackCompareHighlight(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "highlight-differences", "my-at:compare");
        linkTrackData.setLinkPosition("footer");
        track(eventBus, linkTrackData);
    }

    /**
     * The advert id and channel come from fpa, which must be non-null; no dealer id is set.
     */
    public static void trackCompareOnFPA(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "compare", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded on the account page's private-ad area, with a fixed label.
     */
    public static void trackCompleteAd(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "complete-ad", "my-at:my-account-pola"));
    }

    /**
     * The location prefix is always "cars:search:known:". displayingResults picks "results" or
     * "form", and the label is "bb-search-" followed by option.
     */
    public static void trackConditionSelectorLink(EventBus eventBus, String option, boolean displayingResults) {
        String location = "cars:search:known:";
        location += displayingResults ? "results" : "form";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "bb-search-" + option, location);
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded on the vehicle-found step, the same page trackPartExChangeDetails and
     * trackSoftCarAddedSuccessfully use.
     */
    public static void trackConfirmCar(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:vehicle-found";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-confirm-car", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Like the deposit, term and type-toggle methods, this uses the
     * "<channel>:motoring-products:finance:calculator" location and differs only in its label.
     */
    public static void trackDealerFinanceAnnualMileage(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "dealer-finance-mileage",
                getChannelName(channel) + ":motoring-products:finance:calculator");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded from the ad view, with the advert id supplied as a string.
     */
    public static void trackDealerFinanceCalculateMonthlyFinanceFpaLink(EventBus eventBus, Channel channel, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "calculate-monthly-finance", getChannelName(channel) + ":search:ad-view");
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Calculator location with the "dealer-finance-deposit" label.
     */
    public static void trackDealerFinanceCashDeposit(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "dealer-finance-deposit",
                getChannelName(channel) + ":motoring-products:finance:calculator");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Ad-view variant with the "dealer-finance-monthly-price" label; the advert id is supplied by
     * the caller.
     */
    public static void trackDealerFinanceCheapestOptionFpaLink(EventBus eventBus, Channel channel, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-monthly-price", getChannelName(channel) + ":search:ad-view");
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The label wraps option between "dealer-finance-" and "-find-out-more", and the location is
     * the finance-explained page rather than the calculator.
     */
    public static void trackDealerFinanceFindOutMore(EventBus eventBus, Channel channel, String option) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-" + option + "-find-out-more",
                getChannelName(channel) + ":motoring-products:finance:explained");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * A "submit" on the dealer finance form; the retry method records the matching action on the
     * error page.
     */
    public static void trackDealerFinanceFormSendEnquiry(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "submit",
                "dealer-finance-send-enquiry", getChannelName(channel) + ":motoring-products:dealer-finance-form");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * isRepresentativeExample picks the representative-example page over the calculator. The label
     * "dealer-finance-<financeType>-<option>" has the same shape as
     * representativeExampleFindOutMore's, but this method dispatches instead of returning.
     */
    public static void trackDealerFinanceMoreInfoSection(EventBus eventBus, Channel channel,
                                                         String financeType, String option,
                                                         boolean isRepresentativeExample) {
        String location = getChannelName(channel);
        location += isRepresentativeExample ? ":motoring-products:finance-representative-example" : ":motoring-products:finance:calculator";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "dealer-finance-" + financeType + "-" + option, location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The label extends the send-enquiry label with "-retry", at the dealer-finance-error
     * location.
     */
    public static void trackDealerFinanceRetryButton(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-send-enquiry-retry",
                getChannelName(channel) + ":motoring-products:dealer-finance-error");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Calculator location with the "dealer-finance-term" label.
     */
    public static void trackDealerFinanceTerm(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "dealer-finance-term",
                getChannelName(channel) + ":motoring-products:finance:calculator");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * type is appended to "dealer-finance-" as given; a null type renders as "null".
     */
    public static void trackDealerFinanceTypeToggle(EventBus eventBus, Channel channel, String type) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "dealer-finance-" + type,
                getChannelName(channel) + ":motoring-products:finance:calculator");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * A null channel makes the location use the CARS plural name, but null is still what
     * setChannel receives. open true gives "read-dealer-review" and false gives
     * "close-dealer-review".
     */
    public static void trackDealerReview(EventBus eventBus, Channel channel, boolean open) {
        String location = (channel != null ? channel.getPluralisedName() : Channel.CARS.getPluralisedName())
                + ":search:about-dealer:dealer-review";
        String action = (open ? "read" : "close") + "-dealer-review";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", action, location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Unlike trackDealerReview, the translated channel is both the location prefix and the stored
     * channel, so the two always agree. The open flag chooses between "read-owner-review" and
     * "close-owner-review".
     */
    public static void trackOwnerReview(EventBus eventBus, OwnerReviews ownerReviews, boolean open) {
        // The reviews may not have loaded yet; their channel then falls back to cars.
        Channel channel = Channel.translate(ownerReviews != null ? ownerReviews.getChannel() : null);
        String action = (open ? "read" : "close") + "-owner-review";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", action,
                channel.getPluralisedName() + ":search:advert:owner-reviews");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The label is hero followed by "-deep-link" at the "launch" location, with no channel.
     */
    public static void trackDeepLinkOpenApp(EventBus eventBus, String hero) {
        track(eventBus, new LinkTrackData("auto-link", "click", hero + "-deep-link", "launch"));
    }

    /**
     * Mirrors trackAdvertDeepLinking but with the expired label, using the same results location.
     */
    public static void trackDeepLinkingExpiredAdvert(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData trackData = new LinkTrackData("auto-link", "click",
                "share-advert-expired-deep-link", channelName + ":search:known:results");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * reason is appended to "delete-live-ad-"; trackDeleteLiveAd records the bare label on the
     * same page.
     */
    public static void trackDeleteAdWithReason(EventBus eventBus, String reason) {
        track(eventBus, new LinkTrackData("standard-link", "click", "delete-live-ad-" + reason,
                "my-at:my-account-pola-manage-ad"));
    }

    /**
     * The label includes the channel name, and expired adds "-expired". The channel goes through
     * getChannelName here, whereas trackDeleteSavedAds calls getPluralisedName directly.
     */
    public static void trackDeleteAdverts(EventBus eventBus, Channel channel, boolean expired) {
        String location = "my-at:saved-adverts";
        String action = "saved-adverts-delete-" + getChannelName(channel)
                + (expired ? "-expired" : "");
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", action, location);
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * The label carries the channel name, while the location stays the shared saved-searches page.
     */
    public static void trackDeleteAllSearches(EventBus eventBus, Channel channel) {
        String location = "my-at:saved-searches";
        String action = "saved-searches-delete-" + getChannelName(channel);
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", action, location);
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * confirm appends "-confirm" and otherwise "-cancel", after the channel name.
     */
    public static void trackDeleteAllSearchesPrompt(EventBus eventBus, Channel channel, boolean confirm) {
        String action = "saved-searches-delete-" + getChannelName(channel) + (confirm ? "-confirm" : "-cancel");
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", action, "my-at:saved-searches");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    public static void trackDeleteLiveAd(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "delete-live-ad", "my-at:my-account-pola-manage-ad"));
    }

    /**
     * channel must be non-null because getPluralisedName is called directly. Traced: expired true
     * with deleteNow false gives "saved-adverts-delete-<plural>-expired-cancel".
     */
    public static void trackDeleteSavedAds(EventBus eventBus, Channel channel,
                                           boolean expired, boolean deleteNow) {
        String action = "saved-adverts-delete-" + channel.getPluralisedName() +
                (expired ? "-expired" : "") + (deleteNow ? "-confirm" : "-cancel");
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", action, "my-at:saved-adverts");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * Notification-preference page with the "notification" position.
     */
    public static void trackDontWantAlerts(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "notification-preferences-dont-want-alerts", "my-at:alerts:notification-preference");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackEditAd(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "edit-ad", "my-at:my-account-pola-manage-ad"));
    }

    /**
     * fpa must be non-null. The advert id is read with fpa.getAdvertId() and the dealer id is
     * derived from fpa.getDealer().
     */
    public static void trackEmailDealer(EventBus eventBus, FullPageAd fpa) {
        String location = getChannelName(fpa.getChannel());
        location += ":search:ad-view";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "email-seller-initiation", location);
        linkTrackData.setDealerId(dealerIdForTracking(fpa.getDealer()));
        linkTrackData.setAdvertId(fpa.getAdvertId());
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    /**
     * label is appended to "email-submit-" on the "about:email-us" page.
     */
    public static void trackEmailOurDevelopmentTeamButton(EventBus eventBus, String label) {
        track(eventBus, new LinkTrackData("standard-link", "click", "email-submit-" + label,
                "about:email-us"));
    }

    public static void trackEmailUs(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "email-our-development-team", "about"));
    }

    /**
     * Passes the caller's label and location through unchanged, with no channel or position.
     */
    public static void trackEmptyStateButton(EventBus eventBus, String label, String pageLocation) {
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", label, pageLocation);
        track(eventBus, trackData);
    }

    /**
     * Uses the channel from fpa without attaching an advert id, unlike trackCompareOnFPA.
     */
    public static void trackExpertReviewFromFPA(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "read-expert-review", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    /**
     * The external-registration prompt on the My Car home, sharing its label with
     * myCarFindDetails.
     */
    public static void trackExtRegFindDetails(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "find-details", "my-at:my-car:home:ext-reg"));
    }

    /**
     * A "cancel" label on the same ext-reg location.
     */
    public static void trackExtRegNotNow(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "cancel", "my-at:my-car:home:ext-reg"));
    }

    /**
     * Ad-view location for the given channel; trackFPAPrevious differs only in label.
     */
    public static void trackFPANext(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "fpa-nav-next",
                getChannelName(channel) + ":search:ad-view");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The label "fpa-nav-prev" pairs with trackFPANext.
     */
    public static void trackFPAPrevious(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "fpa-nav-prev",
                getChannelName(channel) + ":search:ad-view");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * A fixed event under the social-login location.
     */
    public static void trackFacebookAccountConnected(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "facebook-account-connected-confirm-details", "my-at:social-login:facebook-account-connected"));
    }

    public static void trackFacebookSignInComplete(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "sign-in-facebook-successful", "my-at:sign-in"));
    }

    /**
     * filter appears in both the location and the label. For example, filter "searches" gives
     * location "my-at:saved-searches" and label "saved-searches-filter-" plus the plural channel
     * name. The channel must be non-null.
     */
    public static void trackFilterOption(EventBus eventBus, String filter, Channel channel) {
        String location = "my-at:saved-" + filter;
        String action = "saved-" + filter + "-filter-" + channel.getPluralisedName();
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", action, location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The caller provides the label. The location is the ad view, and the id is stored as the
     * advert id.
     */
    public static void trackFinanceEnquiryPreviewButton(EventBus eventBus, Channel channel,
                                                        String label, String id) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", label, getChannelName(channel) + ":search:ad-view");
        linkTrackData.setAdvertId(id);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Calculator location, with the id stored as the advert id.
     */
    public static void trackFinanceEnquiryPrimaryButton(EventBus eventBus, Channel channel, String id) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-send-enquiry-initiation",
                getChannelName(channel) + ":motoring-products:finance:calculator");
        linkTrackData.setAdvertId(id);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * name is appended to "dealer-finance-send-enquiry-button-", so each button gets its own
     * label.
     */
    public static void trackFinanceEnquiryThirdPartyPrimaryButton(EventBus eventBus, Channel channel, String name, String id) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-send-enquiry-button-" + name,
                getChannelName(channel) + ":motoring-products:finance:calculator");
        linkTrackData.setAdvertId(id);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Uses the "motoring-products" kind rather than "standard-link" and attaches the channel from
     * fpa but no advert id.
     */
    public static void trackFinanceLink(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("motoring-products", "click",
                "calculate-finance-initiation", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    /**
     * Calculator location with the "dealer-finance-types-explained" label.
     */
    public static void trackFinanceTypesExplained(EventBus eventBus, Channel channel) {
        LinkTrackData trackData = new LinkTrackData("standard-link", "click",
                "dealer-finance-types-explained",
                getChannelName(channel) + ":motoring-products:finance:calculator");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * The enter-reg-mileage step, shared with trackSelectMyCar.
     */
    public static void trackFindCar(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:enter-reg-mileage";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-find-car", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * fromSavedCheckScreen picks the view-saved page over the basic-check page; the label is the
     * same either way.
     */
    public static void trackGetAFullCheck(EventBus eventBus, Channel channel, boolean fromSavedCheckScreen) {
        String location = getChannelName(channel);
        location += fromSavedCheckScreen ? ":motoring-products:vehicle-check:view-saved" : ":motoring-products:vehicle-check:basic-check";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "vehicle-check-get-full-check", location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The start of the part-exchange flow, recorded on the ad view rather than a px-guide page.
     */
    public static void trackGetStarted(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":search:ad-view";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-get-started", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackGoogleSignInComplete(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "sign-in-google-successful", "my-at:sign-in"));
    }

    /**
     * A "leads" event. isValuationNotFound picks between the valuation-not-found and
     * valuation-found pages.
     */
    public static void trackGuideCall(EventBus eventBus, Channel channel, String dealerId, String advertId, boolean isValuationNotFound) {
        String location = getChannelName(channel);
        location += isValuationNotFound ? ":px-guide:valuation-not-found" : ":px-guide:valuation-found";
        LinkTrackData linkTrackData = new LinkTrackData("leads", "click", "px-guide-call", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackHelp(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "help", "about"));
    }

    /**
     * The third terms link on the valuation-found page.
     */
    public static void trackHowCalculated(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:valuation-found";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-tandc-how-calculated", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Records the per-search alert switch as "saved-searches-alerts-on" or "-off".
     */
    public static void trackIndividualAlertSwitch(EventBus eventBus, boolean enabledAlertsForSearch) {
        String state = enabledAlertsForSearch ? "on" : "off";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "saved-searches-alerts-" + state, "my-at:saved-searches");
        track(eventBus, linkTrackData);
    }

    /**
     * A "view" interaction at "launch" rather than a click.
     */
    public static void trackInstallReferrer(EventBus eventBus) {
        track(eventBus, new LinkTrackData("auto-link", "view", "install-referrer", "launch"));
    }

    /**
     * The channel arrives as a name string. It is used raw in the location and translated through
     * Channel.translate for the channel field.
     */
    public static void trackInsurance(EventBus eventBus, String channelName, String advertId) {
        String location = channelName + ":search:ad-view";
        LinkTrackData linkTrackData = new LinkTrackData("motoring-products", "click", "how-much-insurance-initiation", location);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(Channel.translate(channelName));
        track(eventBus, linkTrackData);
    }

    /**
     * Account-page link into the private-ads area.
     */
    public static void trackMMASeeAll(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "see-all-pola", "my-at:my-account"));
    }

    public static void trackMakeAComplaintLink(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "make-a-complaint", "about"));
    }

    /**
     * Account-page entry to alert management.
     */
    public static void trackManageAlerts(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-alerts", "my-at:my-account"));
    }

    /**
     * Notification-preference page with the "notification" position.
     */
    public static void trackManageAlertsSettings(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "notification-preferences-manage-alert-settings",
                "my-at:alerts:notification-preference");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * date must be non-null. Its type sits between "manage-reminders-" and the state: on false
     * gives "manage-reminders-<type>-deactivate".
     */
    public static void trackManageReminder(EventBus eventBus, ReminderDate date, boolean on) {
        String event = on ? "activate" : "deactivate";
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-reminders-" + date.getType() + "-" + event,
                "my-at:my-car:manage-reminders"));
    }

    /**
     * The car-profile entry into the reminders page.
     */
    public static void trackManageReminders(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-reminders", "my-at:my-car:car-profile"));
    }

    /**
     * The location is fixed to the cars ad view, and only the advert id is attached.
     */
    public static void trackManufacturerApproved(EventBus eventBus, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "manufacturer-approved", "cars:search:ad-view");
        linkTrackData.setAdvertId(advertId);
        track(eventBus, linkTrackData);
    }

    /**
     * Notification events use the "auto-link" kind with location and position both "notification",
     * and the interaction matches the label's click or view wording.
     */
    public static void trackMessageNotificationClick(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click", "notification-alert-click-message", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * The "view" counterpart of trackMessageNotificationClick.
     */
    public static void trackMessageNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-view-message", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackMoreFromThisDealer(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "more-from-this-dealer",
                LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    public static void trackMyAccountHeaderButton(EventBus eventBus, String actionName) {
        track(eventBus, new LinkTrackData("standard-link", "click", "my-account-" + actionName, "my-at:my-account"));
    }

    /**
     * Click/view pair for the mileage-update notification; the label's last word matches the
     * interaction.
     */
    public static void trackMyCarMileageUpdateNotificationClick(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click", "notification-alert-mycar-update-mileage-click", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackMyCarMileageUpdateNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-mycar-update-mileage-view", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * Click/view pair for the My Car notification.
     */
    public static void trackMyCarNotificationClick(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click", "notification-alert-click-my-car", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackMyCarNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-view-my-car", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * Click/view pair for the add-car prompt notification.
     */
    public static void trackMyCarPromptNotificationClick(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click", "notification-alert-mycar-addcar-click", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackMyCarPromptNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-mycar-addcar-view", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * The label names the type, e.g. NEW_CAR_DEALS gives "notification-alert-view-new-car-deals".
     */
    public static void trackStockNotificationDisplayed(EventBus eventBus, ATNotificationType notificationType) {
        // Locale.UK makes the lower-casing independent of the device's default locale, so letters
        // such as "I" always map the same way.
        String type = notificationType.name().toLowerCase(Locale.UK).replace('_', '-');
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-view-" + type, "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * event is used both as the interaction and as the label suffix: name "x" with isClickEvent
     * gives interaction "click" and label "notification-alert-mycar-x-click".
     */
    public static void trackMyCarReminderNotification(EventBus eventBus, String name, boolean isClickEvent) {
        String event = isClickEvent ? "click" : "view";
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", event, "notification-alert-mycar-" + name + "-" + event, "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * yes gives "delete-my-car-yes" and otherwise "-no", on the car profile page.
     */
    public static void trackMyCarRemoveCar(EventBus eventBus, boolean yes) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "delete-my-car-" + (yes ? "yes" : "no"), "my-at:my-car:car-profile");
        track(eventBus, linkTrackData);
    }

    public static void trackMyCarSellThisCar(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "sell-this-car", "my-at:my-car:car-profile");
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded on the My Car home with the "view-my-car" label.
     */
    public static void trackMyCarViewNow(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "view-my-car", "my-at:my-car:home");
        track(eventBus, linkTrackData);
    }

    /**
     * The cancel/manage pair on the same manage-alerts location.
     */
    public static void trackNotificationPromptDialogCancel(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-alerts-prompt-dont-want-alerts", "my-at:manage-my-ad:manage-alerts"));
    }

    public static void trackNotificationPromptDialogManage(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "manage-alerts-prompt-manage-alerts", "my-at:manage-my-ad:manage-alerts"));
    }

    /**
     * section is wrapped as "vehicle-check-<section>-open" on the basic-check page.
     */
    public static void trackOpenBasicCheckSection(EventBus eventBus, Channel channel, String section) {
        String location = getChannelName(channel) + ":motoring-products:vehicle-check:basic-check";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "vehicle-check-" + section + "-open", location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * A null reminderDate sends nothing. Otherwise the kind is "my-at-products" and the label is
     * the reminder type itself.
     */
    public static void trackOutboundLinkClick(EventBus eventBus, ReminderDate reminderDate) {
        if (reminderDate != null) {
            track(eventBus,
                    new LinkTrackData("my-at-products", "click", reminderDate.getType(), "my-at:my-car:car-profile"));
        }
    }

    /**
     * isValuationNotFound picks the valuation page, as in trackGuideCall, but records a
     * "standard-link" rather than a lead.
     */
    public static void trackPartExAddToMyCar(EventBus eventBus, Channel channel, String dealerId, String advertId, boolean isValuationNotFound) {
        String location = getChannelName(channel);
        location += isValuationNotFound ? ":px-guide:valuation-not-found" : ":px-guide:valuation-found";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-add-to-my-car", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded on the ad view rather than a px-guide step.
     */
    public static void trackPartExAnotherCar(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "px-guide-px-another-car", getChannelName(channel) + ":search:ad-view");
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The vehicle-found step, with caller-supplied dealer and advert ids.
     */
    public static void trackPartExChangeDetails(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:vehicle-found";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-change-details", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The personal-details step; trackPartExSendToDealerFpa uses the same label on the ad view.
     */
    public static void trackPartExSendToDealer(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:enter-personal-details";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-send-to-dealer", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackPartExSendToDealerFpa(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "px-guide-send-to-dealer", getChannelName(channel) + ":search:ad-view");
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * fromMenu picks the "menu-button" suffix over "cell" on the image-picker page.
     */
    public static void trackPolaAddPhoto(EventBus eventBus, Channel channel, boolean fromMenu) {
        String action = "pola-add-photo-" + (fromMenu ? "menu-button" : "cell");
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                action, getChannelName(channel) + ":pola:photos:image-picker");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The channel name appears in both the label and the location.
     */
    public static void trackPolaCancel(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "pola-cancel-" + channelName, channelName + ":pola:advert:details");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * channel must be non-null because getSingularName is called directly. The location prefix
     * still goes through getChannelName.
     */
    public static void trackPolaChangeVehicleButton(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-advert-change-" + channel.getSingularName(), channelName + ":pola:advert:details");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackPolaContinueButton(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-advert-continue", channelName + ":pola:advert:details");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackPolaEditPhotosFromButton(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-advert-add-edit-photos-from-button", channelName + ":pola:advert:details");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackPolaEditPhotosFromPhoto(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-advert-add-edit-photos-from-photo", channelName + ":pola:advert:details");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * name is appended to "pola-advert-info-" on the advert details page.
     */
    public static void trackPolaInfoButton(EventBus eventBus, Channel channel, String name) {
        String channelName = getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-advert-info-" + name, channelName + ":pola:advert:details");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * alertType is appended to the click label. The view counterpart carries no alert type.
     */
    public static void trackPolaNotificationClick(EventBus eventBus, String alertType) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click", "notification-alert-click-pola-" + alertType, "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackPolaNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-view-pola", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded on manage-alerts with the "notification" position.
     */
    public static void trackPolaPushToggleClick(EventBus eventBus, boolean enabled) {
        String s = enabled ? "on" : "off";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "alerts-pola-notification-" + s, "my-at:alerts:manage-alerts");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackPolaRearrangePhotos(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-rearrange-images", getChannelName(channel) + ":pola:photos:image-picker");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackPolaRemovePhoto(EventBus eventBus, Channel channel, boolean retry) {
        String action = "pola-remove-photo-" + (retry ? "retry-alert" : "cell");
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                action, getChannelName(channel) + ":pola:photos:image-picker");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Both the label suffix and the location are fixed to "cars", whatever channel the upload was
     * for.
     */
    public static void trackPolaUploadImage(EventBus eventBus, boolean uploadSucceeded) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "pola-upload-image-" + (uploadSucceeded ? "succeeded-" : "failed-") + "cars", "cars:pola:photos:image-picker");
        track(eventBus, linkTrackData);
    }

    /**
     * fpa must be non-null for the channel field. The advert id comes from the Kotlin helper.
     */
    public static void trackPriceIndicatorInfo(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "price-indicator-find-out-more", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    /**
     * The rate-app events use a location naming the dialog stage (improve, review or sentiment), a
     * label "rate-<stage>-<answer>", and the position "rate-app".
     */
    public static void trackRateAppImproveDontAskAgain(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-improve-no-dont-ask-again", "rate-app-improve");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppImproveNo(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-improve-no", "rate-app-improve");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppImproveYes(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-improve-yes", "rate-app-improve");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppReviewDontAskAgain(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-review-no-dont-ask-again", "rate-app-review");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppReviewNo(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-review-no", "rate-app-review");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppReviewYes(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-review-yes", "rate-app-review");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppSentimentNo(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-sentiment-no", "rate-app-sentiment");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    public static void trackRateAppSentimentYes(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "rate-sentiment-yes", "rate-app-sentiment");
        linkTrackData.setLinkPosition("rate-app");
        track(eventBus, linkTrackData);
    }

    /**
     * Recorded from the about-dealer page; trackReadDealerReviewsFromFPA records the ad-view entry
     * under its own label.
     */
    public static void trackReadDealerReviewsFromAboutThisDealer(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData trackData = new LinkTrackData("standard-link", "click",
                "read-dealer-reviews", channelName + ":search:about-dealer");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    public static void trackReadDealerReviewsFromFPA(EventBus eventBus, Channel channel) {
        String channelName = getChannelName(channel);
        LinkTrackData trackData = new LinkTrackData("standard-link", "click",
                "fpa-dealer-review", channelName + ":search:ad-view");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * Shares the manage-ad location with the edit and delete events.
     */
    public static void trackRebookAd(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "rebook-ad", "my-at:my-account-pola-manage-ad"));
    }

    public static void trackRegistrationComplete(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "registration-successful", "my-at:sign-in"));
    }

    /**
     * The set-reminders page, with no channel.
     */
    public static void trackSaveAndContinue(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "save-and-continue-reminders", "my-at:my-car:set-reminders");
        track(eventBus, linkTrackData);
    }

    /**
     * Three alert-activation choices on the save-search page differ only in their "go-to" label.
     */
    public static void trackSaveSearchActivateAlertNeverAskAgain(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "activate-alerts-go-to-never-ask-again", "my-at:save-search");
        track(eventBus, linkTrackData);
    }

    public static void trackSaveSearchActivateAlertNoThanks(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "activate-alerts-go-to-not-now", "my-at:save-search");
        track(eventBus, linkTrackData);
    }

    public static void trackSaveSearchActivateAlertOk(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "activate-alerts-go-to-saved-searches", "my-at:save-search");
        track(eventBus, linkTrackData);
    }

    public static void trackSavedAdvertOverflowDeleteClick(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "saved-adverts-delete", "my-at:saved-adverts"));
    }

    /**
     * sortOption must be non-null; its getName() value is appended to the label.
     */
    public static void trackSavedAdvertsSort(EventBus eventBus, GarageVehicleSortOption sortOption) {
        track(eventBus, new LinkTrackData("standard-link", "click",
                "saved-adverts-sort-" + sortOption.getName(), "my-at:saved-adverts"));
    }

    /**
     * The email and push toggles for saved searches share the manage-alerts page and the
     * "notification" position.
     */
    public static void trackSavedSearchEmailToggleClick(EventBus eventBus, boolean enabled) {
        String s = enabled ? "on" : "off";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "alerts-saved-search-email-" + s, "my-at:alerts:manage-alerts");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackSavedSearchNotificationClick(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click",
                "notification-alert-click-saved-searches", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackSavedSearchNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view",
                "notification-alert-view-saved-searches", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * delete picks "saved-searches-delete" and otherwise "saved-searches-rename".
     */
    public static void trackSavedSearchOverflowClick(EventBus eventBus, boolean delete) {
        track(eventBus, new LinkTrackData("standard-link", "click", "saved-searches-" +
                (delete ? "delete" : "rename"), "my-at:saved-searches"));
    }

    public static void trackSavedSearchPushToggleClick(EventBus eventBus, boolean enabled) {
        String s = enabled ? "on" : "off";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "alerts-saved-search-notification-" + s, "my-at:alerts:manage-alerts");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * The label puts the state before the channel: enable true gives
     * "saved-searches-alerts-on-<channel>". trackTurnOnAllAlertsPrimaryButton adds "-primary" to
     * the "on" form.
     */
    public static void trackSavedSearchesAllAlertsOverflow(EventBus eventBus, Channel channel, boolean enable) {
        String action = "saved-searches-alerts-" + (enable ? "on" : "off") + "-" + getChannelName(channel);
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", action, "my-at:saved-searches");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Same scheme as trackSavedAdvertsSort, for saved searches.
     */
    public static void trackSavedSearchesSort(EventBus eventBus, SavedSearchSortOption sortOption) {
        track(eventBus, new LinkTrackData("standard-link", "click",
                "saved-searches-sort-" + sortOption.getName(), "my-at:saved-searches"));
    }

    /**
     * Recorded on the search form of the given channel with the "search-form" position.
     */
    public static void trackSearchFormSavedSearches(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "saved-searches",
                getChannelName(channel) + ":search:known:form");
        linkTrackData.setLinkPosition("search-form");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The survey dialog events all use "survey" as both location and position.
     */
    public static void trackSegmentationSurveyDialogDontAskMeAgain(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "survey-no-dont-ask-again", "survey");
        linkTrackData.setLinkPosition("survey");
        track(eventBus, linkTrackData);
    }

    public static void trackSegmentationSurveyDialogRemindMeLater(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "survey-remind-me-later", "survey");
        linkTrackData.setLinkPosition("survey");
        track(eventBus, linkTrackData);
    }

    public static void trackSegmentationSurveyDialogTakeSurvey(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "survey-take-survey", "survey");
        linkTrackData.setLinkPosition("survey");
        track(eventBus, linkTrackData);
    }

    /**
     * The enter-reg-mileage step, alongside trackFindCar.
     */
    public static void trackSelectMyCar(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":px-guide:enter-reg-mileage";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-select-my-car", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackSellAnotherAdHeaderButtonClick(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "sell-another", "my-at:my-account-pola"));
    }

    /**
     * channel must be non-null because getSingularName is called directly to build the label.
     */
    public static void trackSellFindMyVehicleButton(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "pola-find-my-" + channel.getSingularName(), getChannelName(channel) + ":pola:homepage");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackSellStartWithPhotosButton(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "pola-start-with-photos", getChannelName(channel) + ":pola:homepage");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The "-done" counterpart of trackClearDate; reminderDate must be non-null.
     */
    public static void trackSetDate(ReminderDate reminderDate, EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "reminder-dates-" + reminderDate.getType() + "-done", "my-at:my-car:car-profile");
        track(eventBus, linkTrackData);
    }

    /**
     * Uses the "toolbar" position with advert id and channel from fpa.
     */
    public static void trackShareOnFPA(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "share", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setLinkPosition("toolbar");
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    public static void trackSignInComplete(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "sign-in-successful", "my-at:sign-in"));
    }

    /**
     * signOut chooses the label "sign-out" or "cancel" in the sign-out lightbox.
     */
    public static void trackSignOutPromptFromAccount(EventBus eventBus, boolean signOut) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                signOut ? "sign-out" : "cancel", "my-at:my-account");
        linkTrackData.setLinkPosition("sign-out-lightbox");
        track(eventBus, linkTrackData);
    }

    /**
     * confirm picks the "-confirm" or "-cancel" suffix with no channel, unlike
     * trackDeleteSavedAds.
     */
    public static void trackSingleAdvertDeletePrompt(EventBus eventBus, boolean confirm) {
        track(eventBus, new LinkTrackData("standard-link", "click", "saved-adverts-delete-" +
                (confirm ? "confirm" : "cancel"), "my-at:saved-adverts"));
    }

    public static void trackSingleSearchDeletePrompt(EventBus eventBus, boolean confirm) {
        track(eventBus, new LinkTrackData("standard-link", "click", "saved-searches-delete-" +
                (confirm ? "confirm" : "cancel"), "my-at:saved-searches"));
    }

    /**
     * The Smart Lock events use locations outside "my-at" for hint and credential selection, and
     * "my-at:sign-in" for outcomes.
     */
    public static void trackSmartLockCredentialsSelected(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "smart-lock-credentials-selected",
                "smart-lock:credential-selection"));
    }

    public static void trackSmartLockEmailHintSelected(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "smart-lock-email-selected",
                "smart-lock:email-hint"));
    }

    public static void trackSmartLockSignInFailed(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "smart-lock-sign-in-failed", "my-at:sign-in"));
    }

    public static void trackSmartLockSignInSuccessful(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "smart-lock-sign-in", "my-at:sign-in"));
    }

    /**
     * The channel prefix comes before "my-at" here, unlike the other My Car locations, which have
     * no channel.
     */
    public static void trackSoftCarAddedFromManualEntrySuccessfully(EventBus eventBus, Channel channel) {
        String location = getChannelName(channel) + ":my-at:my-car:manual-entry";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "add-softcar-success", location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Same label as the manual-entry variant, but on the px-guide vehicle-found page.
     */
    public static void trackSoftCarAddedSuccessfully(EventBus eventBus, Channel channel) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "add-softcar-success", getChannelName(channel) + ":px-guide:vehicle-found");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * fromAccount picks the main account page over the private-ad account page.
     */
    public static void trackStartANewAdvert(EventBus eventBus, boolean fromAccount) {
        String location = fromAccount ? "my-at:my-account" : "my-at:my-account-pola";
        track(eventBus, new LinkTrackData("standard-link", "click", "start-a-new-advert", location));
    }

    /**
     * Advert id and channel from fpa, which must be non-null.
     */
    public static void trackTechSpecsFromFPA(EventBus eventBus, FullPageAd fpa) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "tech-specs", LinkTrackerKt.getChannel(fpa) + ":search:ad-view");
        linkTrackData.setAdvertId(LinkTrackerKt.getAdvertId(fpa));
        linkTrackData.setChannel(fpa.getChannel());
        track(eventBus, linkTrackData);
    }

    /**
     * Shared by the configurator events. action is the interaction ("click" or "submit") and
     * linkTracking is the label. A null stepName leaves the location as the bare configurator page
     * with no step.
     */
    private static void trackNewCarConfig(EventBus eventBus, Channel channel, String action, String linkTracking, String stepName) {
        // The page is the configurator step the link sits on, e.g. "cars:new-car-configurator:extras".
        LinkTrackData trackData = new LinkTrackData("standard-link", action, linkTracking,
                getChannelName(channel) + ":new-car-configurator" + (stepName != null ? ":" + stepName : ""));
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * Does not use the configurator helper; it records a fixed cars results location.
     */
    public static void trackNewCarConfigBannerClick(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "new-car-configurator-banner", "cars:search:results"));
    }

    /**
     * Always uses Channel.CARS with no step. stepName "s" with wasConfirmed true gives
     * "breadcrumb-s-confirm".
     */
    public static void trackNewCarConfigBreadcrumbNavigation(EventBus eventBus, String stepName, boolean wasConfirmed) {
        trackNewCarConfig(eventBus, Channel.CARS, "click", "breadcrumb-" + stepName + (wasConfirmed ? "-confirm" : "-cancel"), null);
    }

    /**
     * Uses the caller's step and channel; only the label differs from the cancel variant.
     */
    public static void trackNewCarConfigStartAgainClick(EventBus eventBus, Channel channel, String stepName) {
        trackNewCarConfig(eventBus, channel, "click", "start-again-confirm", stepName);
    }

    public static void trackNewCarConfigStartAgainCancelClick(EventBus eventBus, Channel channel, String stepName) {
        trackNewCarConfig(eventBus, channel, "click", "start-again-cancel", stepName);
    }

    /**
     * Reset-all confirm on the caller's step.
     */
    public static void trackNewCarConfigResetAllConfirmClick(EventBus eventBus, Channel channel, String stepName) {
        trackNewCarConfig(eventBus, channel, "click", "reset-all-confirm", stepName);
    }

    public static void trackNewCarConfigResetAllCancelClick(EventBus eventBus, Channel channel, String stepName) {
        trackNewCarConfig(eventBus, channel, "click", "reset-all-cancel", stepName);
    }

    /**
     * stepName goes into the label and the page is always "summary". The parameters take stepName
     * before channel.
     */
    public static void trackNewCarConfigNavigateToSectionConfirmClick(EventBus eventBus, String stepName, Channel channel) {
        trackNewCarConfig(eventBus, channel, "click", "change-" + stepName + "-confirm", "summary");
    }

    public static void trackNewCarConfigNavigateToSectionCancelClick(EventBus eventBus, String stepName, Channel channel) {
        trackNewCarConfig(eventBus, channel, "click", "change-" + stepName + "-cancel", "summary");
    }

    /**
     * Recorded on the "extras" page; the info variants use "extras:info" with the same labels.
     */
    public static void trackNewCarConfigAddExtraClick(EventBus eventBus, Channel channel, String extraName) {
        trackNewCarConfig(eventBus, channel, "click", "add-extra:" + extraName, "extras");
    }

    public static void trackNewCarConfigRemoveExtraClick(EventBus eventBus, Channel channel, String extraName) {
        trackNewCarConfig(eventBus, channel, "click", "remove-extra:" + extraName, "extras");
    }

    /**
     * Same label as the add-extra click, distinguished only by the "extras:info" page.
     */
    public static void trackNewCarConfigAddExtraInfoClick(EventBus eventBus, Channel channel, String extraName) {
        trackNewCarConfig(eventBus, channel, "click", "add-extra:" + extraName, "extras:info");
    }

    public static void trackNewCarConfigRemoveExtraInfoClick(EventBus eventBus, Channel channel, String extraName) {
        trackNewCarConfig(eventBus, channel, "click", "remove-extra:" + extraName, "extras:info");
    }

    /**
     * Always CARS on "select-car". toggledOn false with bodyType "b" gives "body-type-off:b".
     */
    public static void trackNewCarConfigBodyTypeSelection(EventBus eventBus, String bodyType, boolean toggledOn) {
        trackNewCarConfig(eventBus, Channel.CARS, "click", "body-type-" + (toggledOn ? "on:" : "off:") + bodyType, "select-car");
    }

    /**
     * The only configurator event recorded as a "submit", on the "contact" step.
     */
    public static void trackNewCarConfigContactSeller(EventBus eventBus, Channel channel) {
        trackNewCarConfig(eventBus, channel, "submit", "email-seller", "contact");
    }

    /**
     * Both review links share the "choose-seller" step.
     */
    public static void trackNewCarConfiguratorAdvertOpenExpertReview(EventBus eventBus, Channel channel) {
        trackNewCarConfig(eventBus, channel, "click", "read-expert-review", "choose-seller");
    }

    public static void trackNewCarConfiguratorAdvertOpenOwnerReviews(EventBus eventBus, Channel channel) {
        trackNewCarConfig(eventBus, channel, "click", "read-owner-reviews", "choose-seller");
    }

    /**
     * Returns without dispatching; the caller must pass it to track.
     */
    public static LinkTrackData openNewCarConfiguratorGallery(Channel channel) {
        LinkTrackData trackData = new LinkTrackData("standard-link", "click", "open-gallery",
                getChannelName(channel) + ":new-car-configurator:choose-seller");
        trackData.setChannel(channel);
        return trackData;
    }

    /**
     * Ad-view location with the "dealer-text" label and no advert id.
     */
    public static void trackTextSeller(EventBus eventBus, Channel channel) {
        LinkTrackData trackData = new LinkTrackData("standard-link", "click",
                "dealer-text", getChannelName(channel) + ":search:ad-view");
        trackData.setChannel(channel);
        track(eventBus, trackData);
    }

    /**
     * isManualEntry picks the manual-entry page over is-this-your-car.
     */
    public static void trackThisIsMyCar(EventBus eventBus, boolean isManualEntry) {
        track(eventBus, new LinkTrackData("standard-link", "click", "yes-this-is-my-car",
                isManualEntry ? "my-at:my-car:manual-entry" : "my-at:my-car:is-this-your-car?"));
    }

    /**
     * The buyer and seller tips tabs share the "about:safety" page.
     */
    public static void trackTipsForBuyersTab(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "safety-tips-for-buyers", "about:safety"));
    }

    public static void trackTipsForSellersTab(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "safety-tips-for-sellers", "about:safety"));
    }

    /**
     * The location names the view opposite the one in the label: showList true gives
     * "list-view-dealers" at ":near-me:map". The channel must be non-null.
     */
    public static void trackToggleNearMeView(Channel channel, EventBus eventBus, boolean showList) {
        String action = (showList ? "list" : "map") + "-view-dealers";
        String location = channel.getPluralisedName();
        location += showList ? ":near-me:map" : ":near-me:list";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", action, location);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * Extends the all-alerts "on" label with "-primary".
     */
    public static void trackTurnOnAllAlertsPrimaryButton(EventBus eventBus, Channel channel) {
        String action = "saved-searches-alerts-on-" + getChannelName(channel)
                + "-primary";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", action, "my-at:saved-searches");
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * trackUpdateMileageFpa uses the same location and ids with the label
     * "px-guide-launch-update-mileage".
     */
    public static void trackUpdateMileage(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":search:ad-view";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-update-mileage", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    public static void trackUpdateMileageFpa(EventBus eventBus, Channel channel, String dealerId, String advertId) {
        String location = getChannelName(channel) + ":search:ad-view";
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "px-guide-launch-update-mileage", location);
        linkTrackData.setDealerId(dealerId);
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * valuationError picks "valuation-failure" over "valuation" before the "-click" suffix; the
     * view variant ends in "-view".
     */
    public static void trackUpdateMileageNotificationClick(EventBus eventBus, boolean valuationError) {
        String action = "notification-alert-mycar-update-mileage-" + (valuationError ? "valuation-failure" : "valuation") + "-click";
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "click", action, "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    public static void trackUpdateMileageNotificationView(EventBus eventBus, boolean valuationError) {
        String action = "notification-alert-mycar-update-mileage-" + (valuationError ? "valuation-failure" : "valuation") + "-view";
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", action, "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * URL notification view with the standard notification location and position.
     */
    public static void trackUrlNotificationView(EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("auto-link", "view", "notification-alert-view-url", "notification");
        linkTrackData.setLinkPosition("notification");
        track(eventBus, linkTrackData);
    }

    /**
     * A fixed car-profile link with no channel.
     */
    public static void trackValuationInfo(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "how-are-valuations-calculated", "my-at:my-car:car-profile"));
    }

    /**
     * Uses the "video" kind. The channel must be non-null because getPluralisedName is called
     * directly.
     */
    public static void trackVideoLoad(EventBus eventBus, Channel channel, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("video", "click", "load",
                channel.getPluralisedName() + ":search:ad-view:gallery");
        linkTrackData.setAdvertId(advertId);
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The location comes from buildLocation with NEAR_ME, true, false, which always gives
     * "<plural>:near-me:map", or "cars:near-me:map" for a null channel.
     */
    public static void trackViewMultipleDealers(Channel channel, EventBus eventBus) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click", "show-multiple-dealers-same-location",
                buildLocation(channel, ViewOrigin.NEAR_ME, true, false));
        linkTrackData.setChannel(channel);
        track(eventBus, linkTrackData);
    }

    /**
     * The label and the location are the same string.
     */
    public static void trackWhySignUp(EventBus eventBus) {
        track(eventBus, new LinkTrackData("standard-link", "click", "account-information", "account-information"));
    }

    /**
     * The location has no channel prefix. option is appended to "cat-", and only the advert id is
     * attached.
     */
    public static void trackWriteOff(EventBus eventBus, String option, String advertId) {
        LinkTrackData linkTrackData = new LinkTrackData("standard-link", "click",
                "cat-" + option, "search:ad-view");
        linkTrackData.setAdvertId(advertId);
        track(eventBus, linkTrackData);
    }
}
