/*
 * Builds the fixed catalogue of event tracks that EventTrackingService indexes by SystemEvent.
 * Link, page and ODS tracks come from three separate getters, and getAllEventTracks joins them and
 * adds one web page track. Several events are registered in more than one group, so one event can
 * fire several tracks. OPEN_WEB_PAGE appears as a link, page and ODS track, LAUNCH_DIALER and
 * OPEN_URI_EXTERNAL as link and ODS tracks, and LAUNCH_ABOUT_ACTIVITY as link and page tracks.
 * Each call creates new track objects, so no instances are shared between separate calls.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.BottomNavMenuLinkTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.DynamicLinkTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.ResetDealerSearchFormLinkTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.RunVehicleCheckLinkTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.SaveSearchLinkTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.ComparePageTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.DynamicPageTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.EmailDealerPageTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.FullPageGalleryPageTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.SaveSearchPageTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.web.WebPageTrack;

public class EventTrackFactory {

    /**
     * The first group pairs an event with tracking data fixed at build time, so it yields the same
     * item on every firing. The DynamicLinkTrack group reads its data from the event parameters
     * instead.
     */
    public final Set getLinkTracks() {
        Set linkTracks = new HashSet();

        linkTracks.add(new BottomNavMenuLinkTrack());
        linkTracks.add(new LinkTrack(SystemEvent.LAUNCH_ABOUT_ACTIVITY, LinkTracker.openAbout()));
        linkTracks.add(new SaveSearchLinkTrack(SystemEvent.REQUEST_SAVE_SEARCH, LinkTracker.saveSearchConfirm()));
        // Both reset events share one LinkTracker call and differ only by the path string passed
        // in, which keeps the standard form and the near-me form distinguishable.
        linkTracks.add(new LinkTrack(SystemEvent.RESET_SEARCH_FORM, LinkTracker.resetSearchForm("search:known:form")));
        linkTracks.add(new LinkTrack(SystemEvent.RESET_NEARME_SEARCH_FORM, LinkTracker.resetSearchForm("cars:near-me:search-form")));
        linkTracks.add(new RunVehicleCheckLinkTrack());
        linkTracks.add(new ResetDealerSearchFormLinkTrack());
        // The boolean separates the confirmed delete (true) from the prompt being dismissed from
        // the list (false), so each outcome gets its own item.
        linkTracks.add(new LinkTrack(SystemEvent.MY_CAR_DELETE_PROMPT_POSITIVE_CLICKED, LinkTracker.listDeletePrompt(true)));
        linkTracks.add(new LinkTrack(SystemEvent.MY_CAR_DELETE_PROMPT_DISMISSED_FROM_LIST, LinkTracker.listDeletePrompt(false)));
        linkTracks.add(new LinkTrack(SystemEvent.REQUEST_SEND_CONFIRMATION_EMAIL, LinkTracker.resendVerificationEmail()));
        linkTracks.add(new LinkTrack(SystemEvent.NOT_RIGHT_NOW, LinkTracker.notRightNow()));

        // Each entry only registers the event. Whoever raises the event must put a LinkTrackData
        // under LINK_TRACK_DATA, otherwise the track yields null and nothing is sent.
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.RUN_SEARCH));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.REFINE_DEALER_STOCK_SEARCH));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.REQUEST_MORE_DEALERS_SEARCH));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_FULL_PAGE_AD));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.RUN_SAVED_SEARCH));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.REQUEST_REMOVE_ADVERTS));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.CLOSE_SEARCH_OPTIONS));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.OPEN_WEB_PAGE));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_DIALER));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.TRACK_LINK));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_EMAIL_DEALER));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.OPEN_SEARCH_FORM));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.REFRESH));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.REQUEST_VEHICLE_LOOKUP));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_REPRESENTATIVE_EXAMPLE_ACTIVITY));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.LAUNCH_FULL_PAGE_GALLERY));
        linkTracks.add(new DynamicLinkTrack(SystemEvent.OPEN_URI_EXTERNAL));
        return linkTracks;
    }

    /**
     * ODS tracks are routed to the ODS delegate. The service submits them only when the event
     * parameters contain ODS_TRACK_DATA.
     */
    public final Set getOdsTracks() {
        Set odsEventTracks = new HashSet();

        odsEventTracks.add(new ODSTrack(SystemEvent.LAUNCH_DIALER));
        odsEventTracks.add(new ODSTrack(SystemEvent.OPEN_WEB_PAGE));
        odsEventTracks.add(new ODSTrack(SystemEvent.OPEN_URI_EXTERNAL));
        odsEventTracks.add(new ODSTrack(SystemEvent.TRACK_ODS));
        odsEventTracks.add(new ODSTrack(SystemEvent.REQUEST_TEXT_SELLER));

        return odsEventTracks;
    }

    /**
     * One page track has fixed data, the four specialised classes build their own, and the two
     * DynamicPageTrack entries cover TRACK_PAGE and OPEN_WEB_PAGE.
     */
    public final Set getPageTracks() {
        Set pageTracks = new HashSet();

        pageTracks.add(new PageTrack(SystemEvent.LAUNCH_ABOUT_ACTIVITY, PageTracker.about()));
        pageTracks.add(new FullPageGalleryPageTrack());
        pageTracks.add(new EmailDealerPageTrack());
        pageTracks.add(new ComparePageTrack());
        pageTracks.add(new SaveSearchPageTrack());

        pageTracks.add(new DynamicPageTrack(SystemEvent.TRACK_PAGE));
        pageTracks.add(new DynamicPageTrack(SystemEvent.OPEN_WEB_PAGE));
        return pageTracks;
    }

    /**
     * The list order is links, then pages, then ODS, then the web page track. Order inside each
     * group follows HashSet iteration and is not fixed.
     */
    public List<EventTrack> getAllEventTracks() {
        List<EventTrack> tracks = new ArrayList<>();
        tracks.addAll(getLinkTracks());
        tracks.addAll(getPageTracks());
        tracks.addAll(getOdsTracks());
        tracks.add(new WebPageTrack());
        return tracks;
    }
}
