/*
 * Shows a single advert in an abstract fragment. On first creation it fires a request event with
 * the advert id from the launching intent. The result arrives on the event bus, is stored with its
 * dealer, and the subclass's updateView redraws. Several package-private populate helpers read the
 * shared advert field without checking it for null, so they need a loaded advert. The advert,
 * dealer, location, request flag, image position and valuation flag survive recreation through the
 * saved-instance bundle. onDestroyView clears them and resets the request flag, so a new view
 * fetches again. App indexing connects after a successful load and disconnects in onStop.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragment;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragmentKt;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.BasicVehicleCheckData;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ManufacturerApprovedData;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.garage.GarageService;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.about.SafetyAndSecurityFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.MyCarDialogFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.SentimentAppDialogFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock.NextAndPreviousDelegate;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.GalleryPageChangedListener;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.PagerContainer;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExModule;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.registerdialog.RegisterDialogFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment;
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertMediaHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.AdvertDisplayType;
import uk.co.zalbezo.androidconsumersearch.ui.vpc.AbstractBasicVehicleCheckFragment;
import uk.co.zalbezo.androidconsumersearch.ui.vpc.PhoneBasicVehicleCheckFragment;
import uk.co.zalbezo.androidconsumersearch.ui.vpc.TabletBasicVehicleCheckFragment;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.MemoryHelper;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

public abstract class AbstractFullPageAdvertFragment extends BaseFragment implements IndexableFragment {
    /**
     * Recreated for every new view in onViewCreated, so its view lookups always belong to the
     * current layout.
     */
    @VisibleForTesting
    protected FpaViewHolder fpaViewHolder;
    /**
     * Null until an FPA_RETRIEVED result or a restored bundle supplies it, and cleared again in
     * onDestroyView; click listeners and most actions check it before use.
     */
    @VisibleForTesting
    FullPageAd advert;
    /**
     * Copied from the advert on retrieval and read by the dealer-website listener, the
     * more-from-dealer check and openDealerStock.
     */
    @VisibleForTesting
    Dealer dealer;
    /**
     * Taken from the LOCATION parameter of the retrieval event and carried across recreation in
     * the bundle.
     */
    @VisibleForTesting
    SearchLocation searchLocation;
    /**
     * Within this class it is only cleared, in onDestroyView.
     */
    @VisibleForTesting
    String searchText;
    /**
     * Read from the launching intent in every onCreate; it picks the tracking journey, and
     * together with promotedListing it decides the flag passed to the next/previous delegate.
     */
    private boolean featuredListing;
    private boolean promotedListing;
    /**
     * Index of the gallery page on screen. The pager callback updates it, the bundle saves it, and
     * a newly retrieved advert resets it to 0.
     */
    private int imagePosition;
    /**
     * Stops the advert request from firing twice: it is set before the request event goes out and
     * restored from the bundle, so a recreated fragment does not fetch again.
     */
    private boolean requested;
    private GarageService garageService;
    private AdvertGalleryPageAdapter galleryAdapter;
    private PartExModule partExModule;
    private boolean fromCompare;
    private boolean fromSavedAdverts;
    private boolean fromDealerStock;
    /**
     * While false, the next SYNC_COMPLETE runs the compare. compareAdvert clears it when a garage
     * sync is in progress, so the compare waits for that sync. Save and remove actions set it back
     * to true.
     */
    private boolean refreshOnSync = true;
    /**
     * Mirrors the part-ex module's valuation tracking flag: read from the module when state is
     * saved, and pushed back into a new module in initPartEx.
     */
    private boolean trackValuation = true;

    /**
     * Ignores clicks until an advert has loaded, because the helper needs the advert and its
     * channel.
     */
    View.OnClickListener emailDealerListener = view -> {
        if (advert != null) {
            FullPageAdvertHelper.emailDealer(getEventBus(), advert, advert.getChannel(), false, false);
        }
    };

    /**
     * Builds the tracking builder at click time, so the advert and dealer ids in it reflect
     * whatever advert is loaded at that moment.
     */
    View.OnClickListener dealerWebsiteListener = view -> {
        if (advert != null) {
            FullPageAdvertHelper.openDealerWebsite(dealer,
                    createOdsTrackBuilder(HandsetEvent.DEALER_WEBSITE_CLICK, ODSEventSubType.DEALER_CLICK),
                    getEventBus(), advert, advert.getChannel(), isTablet(), false);
        }
    };

    /**
     * Returns a view action for indexing only when isIndexable passes; the url ends with the
     * advert id, so an advert without an id never reaches this branch.
     */
    @Override
    public Action getAction() {
        return isIndexable() ? Actions.newView(advert.getTitle(), "http://www.carlistings.example/classified/advert/"
                + advert.getAdvertId()) : null;
    }

    /**
     * Uses the same isIndexable gate as getAction; title, text and id are all known to be
     * non-blank here.
     */
    @Override
    public Indexable getIndexable() {
        return isIndexable() ? Indexables.digitalDocumentBuilder()
              .setName(advert.getTitle())
              .setDescription(advert.getAdvertText())
              .setUrl("http://www.carlistings.example/classified/advert/" + advert.getAdvertId())
              .build() : null;
    }

    /**
     * Builds the gallery adapter and takes the garage service before any view exists, so later
     * view callbacks can use them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryAdapter = new AdvertGalleryPageAdapter(getActivity());
        garageService = getApplication().getGarageService();
        Intent intent = getActivity().getIntent();
        // Restores state only on recreation; on a first launch the fields keep their defaults and
        // onActivityCreated issues the request.
        if (savedInstanceState != null) {
            requested = savedInstanceState.getBoolean("REQUESTED");
            advert = (FullPageAd) savedInstanceState.getSerializable("CONTACT_DETAILS");
            dealer = (Dealer) savedInstanceState.getSerializable("DEALER");
            searchLocation = (SearchLocation) savedInstanceState.getSerializable("LOCATION");
            imagePosition = savedInstanceState.getInt("IMAGE_POS");
            trackValuation = savedInstanceState.getBoolean("keyTrackValuation");
        }
        // These flags come from the launching intent rather than the bundle, so they are read
        // again on every creation.
        featuredListing = intent.getBooleanExtra(StorageKey.FEATURED_LISTING.name(), false);
        promotedListing = intent.getBooleanExtra(StorageKey.PROMOTED_LISTING.name(), false);
        fromCompare = intent.getBooleanExtra(StorageKey.FROM_COMPARE.name(), false);
        fromDealerStock = intent.getBooleanExtra(StorageKey.FROM_DEALER_STOCK.name(), false);
        fromSavedAdverts = intent.getBooleanExtra(StorageKey.FROM_SAVED_ADVERTS.name(), false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated layout to the fragment manager.
        View rootView = inflater.inflate(R.layout.fragment_fpa, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        fpaViewHolder = new FpaViewHolder();
        fpaViewHolder.inflate(view);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // An index extra means the screen was opened from a list that supports stepping
            // between adverts. Featured or promoted listings pass false for the delegate's flag.
            Integer index = (Integer) intent.getSerializableExtra(StorageKey.NEXT_AND_PREVIOUS_INDEX.name());
            if (index != null) {
                NextAndPreviousDelegate nextAndPreviousDelegate = new NextAndPreviousDelegate(getApplication(),
                        getSearchCriteriaFromSearchManager(),
                        AdvertDisplayType.USED, index, !featuredListing && !promotedListing, fromSavedAdverts, fromDealerStock);
                registerFragmentDelegate(nextAndPreviousDelegate, view, savedInstanceState);
            } else {
                // Without an index the next/previous bar is hidden. When the activity has no
                // intent at all, the bar is left as inflated.
                FullPageAdvertHelper.toggleNextAndPreviousBar(view, false);
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the journey context before the request, so tracking fired while loading sees it.
        updateJourney();
        Intent intent = getActivity().getIntent();
        // Skips the request when the restored bundle says one was already made, or when this
        // fragment already fired one.
        if (!requested) {
            String advertId = intent.getStringExtra("AdvertId");
            boolean isFromDeepLink = intent.getBooleanExtra(StorageKey.FROM_DEEP_LINK.name(), false);
            requestAdvert(advertId, isFromDeepLink);
        }
    }

    /**
     * Sets requested before firing, so a re-entrant callback cannot issue a second request. The
     * advert id may be null if the intent lacked it. The answer comes back as FPA_RETRIEVED and is
     * handled in onAdvertRetrieved.
     */
    private void requestAdvert(final String advertId, final boolean fromDeepLink) {
        requested = true;
        Map<EventKey, Object> eventParameters = new HashMap<>();
        eventParameters.put(EventKey.ADVERT_ID, advertId);
        eventParameters.put(EventKey.FROM_DEEP_LINK, fromDeepLink);
        eventParameters.put(EventKey.SEARCH_CRITERIA, getSearchCriteriaFromSearchManager());
        getEventBus().activateSystemEvent(SystemEvent.REQUEST_FPA, eventParameters);
    }

    @Override
    public void doResume() {
        // update the journey context when resumed
        updateJourney();
        // Redraws on every resume, which also covers a result that arrived while no view existed.
        updateView();
    }

    /**
     * Featured takes priority over promoted; when neither flag is set the journey context is left
     * as it was.
     */
    private void updateJourney() {
        if (featuredListing) {
            TrackingUtil.updateJourneyContext(JourneyContext.FEATURED_LISTING_JOURNEY);
        } else if (promotedListing) {
            TrackingUtil.updateJourneyContext(JourneyContext.PROMOTED_LISTING_JOURNEY);
        }
    }

    /**
     * Updates the UI elements of this fragment.
     */
    protected abstract void updateView();

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Pulls the live flag from the part-ex module first, so the bundle holds the user's
            // latest valuation choice rather than the value passed in at initialisation.
            if (partExModule != null) {
                trackValuation = partExModule.isTrackValuation();
            }
            bundle.putSerializable("CONTACT_DETAILS", advert);
            bundle.putSerializable("DEALER", dealer);
            bundle.putSerializable("LOCATION", searchLocation);
            bundle.putBoolean("REQUESTED", requested);
            bundle.putInt("IMAGE_POS", imagePosition);
            bundle.putBoolean("keyTrackValuation", trackValuation);
        }
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Each event listed here has a case in onEvent. An event left out of this list is never
        // delivered, even though its case exists.
        List<SystemEvent> events = new ArrayList<>();
        events.add(SystemEvent.FPA_RETRIEVED);
        events.add(SystemEvent.SAVE_ADVERT_COMPLETE);
        events.add(SystemEvent.REMOVE_ADVERT_COMPLETE);
        events.add(SystemEvent.POPULATE_WRITE_OFF_URL);
        events.add(SystemEvent.SHARE_ADVERT_ACTION);
        events.add(SystemEvent.SAVE_ADVERT_ACTION);
        events.add(SystemEvent.REMOVE_ADVERT_ACTION);
        events.add(SystemEvent.FPA_COMPARE);
        events.add(SystemEvent.SYNC_COMPLETE);
        events.add(SystemEvent.REFRESH_PART_EX_MODULE);
        events.add(SystemEvent.CONFIRMATION_CODE_RECEIVED);
        return events;
    }

    @Override
    public void onEvent(@NonNull final SystemEvent systemEvent, final Map<EventKey, Object> parameters) {
        switch (systemEvent) {
            case FPA_RETRIEVED:
                onAdvertRetrieved(parameters);
                break;
            case SHARE_ADVERT_ACTION:
                shareAdvert();
                break;
            // After a save or remove the flag goes back to true, so the next SYNC_COMPLETE does
            // not open the compare screen on its own.
            case SAVE_ADVERT_ACTION:
                saveAdvert();
                refreshOnSync = true;
                break;
            case REMOVE_ADVERT_ACTION:
                removeAdvert();
                refreshOnSync = true;
                break;
            case SAVE_ADVERT_COMPLETE:
                onSaveAdvertComplete(parameters);
                break;
            case REMOVE_ADVERT_COMPLETE:
                onRemoveAdvertComplete();
                break;
            case POPULATE_WRITE_OFF_URL:
                openWriteOffInfo();
                break;
            case FPA_COMPARE:
                compareAdvert();
                break;
            case SYNC_COMPLETE:
                // Runs the compare that compareAdvert deferred by clearing the flag. The flag is
                // then left false whether or not a compare ran.
                if (!refreshOnSync) {
                    compareWithSavedVehicles();
                }
                refreshOnSync = false;
                break;
            case REFRESH_PART_EX_MODULE:
                // The module exists only after initPartEx succeeded, so the refresh is ignored for
                // expired adverts or missing search criteria.
                if (partExModule != null) {
                    partExModule.initialise();
                }
                break;
            case CONFIRMATION_CODE_RECEIVED:
                openVehicleCheckPage(parameters);
                break;
            default:
                break;
        }
    }

    /**
     * The confirmation code returned by the earlier REQUEST_CONFIRMATION_CODE arrives as
     * NETWORK_RESULT and is built into the vehicle-check url before the page is opened.
     */
    private void openVehicleCheckPage(final Map<EventKey, Object> parameters) {
        String confirmationCode = (String) EventBus.getParameter(EventKey.NETWORK_RESULT, parameters);
        fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, buildVpcUrl(confirmationCode)));
    }

    private void compareAdvert() {
        // Tracked before any login check, so the click is recorded even when the user is sent to
        // register.
        LinkTracker.trackCompareOnFPA(getEventBus(), advert);
        // Logged-in users compare against their saved vehicles. Logged-out users get
        // LAUNCH_FPA_COMPARE carrying the COMPARE registration journey.
        if (getApplication().getApplicationPreferences().isUserLoggedIn()) {
            if (getApplication().isGarageSyncing()) {
                // wait until the garage sync completes to begin compare
                refreshOnSync = false;
            } else if (advert != null) {
                compareWithSavedVehicles();
            }
        } else {
            Map<EventKey, Object> params = EventBus.createEventParam(EventKey.REGISTRATION_JOURNEY,
                                                                     RegistrationJourney.COMPARE);
            fireEvent(SystemEvent.LAUNCH_FPA_COMPARE, params);
        }
    }

    /**
     * Reads saved vehicles from the local table and picks one of three outcomes. With exactly one
     * saved vehicle that is this advert, there is nothing to compare against and a message says
     * so. With any other non-empty list the saved section opens. With an empty list a different
     * message is shown. Example: a list holding only this advert's id shows the first message;
     * this advert plus one other opens the saved section. The messages need the loaded view to
     * anchor the snackbar.
     */
    private void compareWithSavedVehicles() {
        List<SavedVehicle> vehicles = getApplication().getDatabaseTableFactory().getVehicleDAO().getVehicles();
        if (advert != null) {
            View advertLoadedView = fpaViewHolder.getAdvertLoadedView();
            if (vehicles.size() == 1 && StringUtils.equals(vehicles.get(0).getAdvertId(), advert.getAdvertId())) {
                if (advertLoadedView != null) {
                    Snackbar.make(advertLoadedView, "You need to save another vehicle to compare",
                            Snackbar.LENGTH_SHORT).show();
                }
            } else if (!vehicles.isEmpty()) {
                launchSavedSectionFragment();
            } else if (advertLoadedView != null) {
                Snackbar.make(advertLoadedView,
                        "You have not saved any vehicles yet - save a few vehicles to compare",
                        Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void launchSavedSectionFragment() {
        // Nothing opens when no navigation route is stored in preferences.
        NavigationRoute savedRoute = getApplication().getApplicationPreferences().getNavigationRoute();
        if (savedRoute != null) {
            SavedSectionFragment savedSectionFragment = FragmentHelper.findFragment(getFragmentManager(),
                                                                                    SavedSectionFragment.class);
            savedSectionFragment.setNavigationRoute(savedRoute);
            // Attaches this advert as arguments only to a found fragment that has none and is not
            // active, so an instance already in use keeps its existing arguments.
            if (savedSectionFragment.getArguments() == null
                    && !FragmentHelper.isFragmentActive(savedSectionFragment)) {
                Bundle args = new Bundle();
                args.putSerializable(StorageKey.FROM_COMPARE_FPA.name(), advert);
                savedSectionFragment.setArguments(args);
            }
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), savedSectionFragment, true);
        }
    }

    /**
     * Handles the result of requestAdvert. An error on a deep link raises FPA_DEEP_LINK_EXPIRED;
     * any other error shows a toast and finishes the activity. A success stores the advert,
     * refreshes the action bar, redraws, tracks the page and may offer a banner.
     */
    private void onAdvertRetrieved(final Map<EventKey, Object> parameters) {
        String error = (String) parameters.get(EventKey.NETWORK_ERROR);
        boolean fromDeepLink = BooleanUtils.isTrue((Boolean) parameters.get(EventKey.FROM_DEEP_LINK));
        if (error != null) {
            if (fromDeepLink) {
                fireEvent(SystemEvent.FPA_DEEP_LINK_EXPIRED);
            } else {
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        } else {
            advert = (FullPageAd) parameters.get(EventKey.NETWORK_RESULT);
            // The session count goes up on every error-free response, including one whose advert
            // is null.
            getApplication().getApplicationPreferences().incrementSessionFPACount();
            if (advert != null && fromDeepLink) {
                LinkTracker.trackAdvertDeepLinking(getEventBus(), advert.getChannel());
            }
            if (advert != null) {
                searchLocation = (SearchLocation) parameters.get(EventKey.LOCATION);
                dealer = advert.getDealer();
                updateActionBarConfig();
                // With no view yet, only the data is stored; doResume redraws once the view is
                // there.
                if (getView() != null) {
                    resetImagePosition();
                    updateView();
                }
                advert.setFromDeepLink(fromDeepLink);
                SearchCriteria searchCriteria = getSearchCriteriaFromSearchManager();
                PageTracker.trackFPA(getEventBus(), advert,
                                     searchCriteria != null && searchCriteria.isFinanceSearch());
                if (!fromDeepLink) {
                    // Only one banner is offered. Rate-the-app goes first. The register dialog is
                    // tried only when that was not shown, and the my-car dialog only when neither
                    // was. Example: when rate-the-app shows, registerBannerShown becomes true and
                    // both other dialogs are skipped.
                    boolean euRegulationBannerShown = maybeShowRateTheApp();
                    boolean registerBannerShown = euRegulationBannerShown ? euRegulationBannerShown : maybeShowRegisterDialog();
                    if (!registerBannerShown) {
                        // only show myCar banner if neither of the other banners are shown
                        maybeShowMyCarDialog();
                    }
                }
            }
            // Connects indexing after every error-free response. getAction and getIndexable return
            // null when the advert does not qualify.
            IndexableFragmentKt.connectAppIndexingApi(this);
        }
    }

    private void resetImagePosition() {
        imagePosition = 0;
    }

    @VisibleForTesting
    void showTelesafe() {
        // The holder may not find this view in every layout, so absence is tolerated.
        View telesafeView = fpaViewHolder.getTelesafeView();
        if (telesafeView != null) {
            telesafeView.setVisibility(View.VISIBLE);
            telesafeView.setOnClickListener(telesafeListener);
        }
    }

    /**
     * Opens a fixed help page through the generic OPEN_WEB_PAGE event instead of starting a
     * browser itself.
     */
    private final View.OnClickListener telesafeListener = view -> {
        Map<EventKey, Object> params = new HashMap<>();
        params.put(EventKey.URL, "http://www.carlistings.example/mobile/telesafe.html?origin=android");
        fireEvent(SystemEvent.OPEN_WEB_PAGE, params);
    };

    private void openWriteOffInfo() {
        // Does nothing without a non-blank category. The category is lower-cased with an English
        // locale so the query value does not vary with the device language; for example "N"
        // becomes category=n.
        if (advert != null && StringUtils.isNotBlank(advert.getWriteOffCategory())) {
            String params = "category=" + advert.getWriteOffCategory().toLowerCase(Locale.ENGLISH);
            String url = String.format("http://www.carlistings.example/mobile/insurancecategories.html?origin=android&%s",
                                       params);
            fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, url));
        }
    }

    /**
     * Requires preferences, the dialog-due flag and a fragment manager. It tracks the impression,
     * launches the dialog, and returns true so the caller skips the other banners.
     */
    private boolean maybeShowRateTheApp() {
        boolean bannerShown = false;
        AppPreferences applicationPreferences = getApplication().getApplicationPreferences();
        if (applicationPreferences != null && applicationPreferences.shouldShowRateTheAppDialog()
                && getFragmentManager() != null) {
            bannerShown = true;
            PageTracker.trackRateTheAppSentiment(getEventBus());
            SentimentAppDialogFragment rateTheAppDialog = FragmentHelper.findFragment(getFragmentManager(),
                    SentimentAppDialogFragment.class);
            launchDialogFragment(rateTheAppDialog);
        }
        return bannerShown;
    }

    /**
     * Same gating as the rate-the-app banner; its result decides whether the my-car dialog may
     * still be shown.
     */
    private boolean maybeShowRegisterDialog() {
        boolean bannerShown = false;
        AppPreferences applicationPreferences = getApplication().getApplicationPreferences();
        if (applicationPreferences != null && applicationPreferences.shouldShowRegisterDialog()
                && getFragmentManager() != null) {
            bannerShown = true;
            PageTracker.trackRegisterDialog(getEventBus());
            RegisterDialogFragment dialogFragment = FragmentHelper.findFragment(getFragmentManager(),
                    RegisterDialogFragment.class);
            launchDialogFragment(dialogFragment);
        }
        return bannerShown;
    }

    /**
     * The last banner in the chain; its result is not needed, so nothing is returned.
     */
    private void maybeShowMyCarDialog() {
        AppPreferences applicationPreferences = getApplication().getApplicationPreferences();
        if (applicationPreferences != null && applicationPreferences.shouldShowMyCarDialog()
                && getFragmentManager() != null) {
            PageTracker.trackMyCarDialog(getEventBus());
            MyCarDialogFragment myCarDialogFragment = FragmentHelper.findFragment(getFragmentManager(),
                    MyCarDialogFragment.class);
            launchDialogFragment(myCarDialogFragment);
        }
    }

    @VisibleForTesting
    protected void launchDialogFragment(final Fragment dialogFragment) {
        FragmentHelper.launchFragmentFullScreen(getFragmentManager(), dialogFragment, true);
    }

    private void shareAdvert() {
        // Builds the share tracking with the current advert and dealer ids; the advert is passed
        // on even when it is null.
        FullPageAdvertHelper.share(getApplication(), advert, createOdsTrackBuilder(HandsetEvent.CLICK_TO_SHARE,
                                                                                   ODSEventSubType.VEHICLE_CLICK));
    }

    private void showPopUp(final String text) {
        AndroidUtils.displayPopUpMessage(getActivity(), text, true);
    }

    /**
     * Dereferences the advert without a check, so an advert must be loaded. The bar shows only for
     * a used-approved advert whose data names a manufacturer; otherwise its visibility is left
     * unchanged.
     */
    void populateManufacturerApproved() {
        ManufacturerApprovedData approvedData = advert.getManufacturerApprovedData();
        boolean manufacturerDataIncomplete = (approvedData == null)
                || StringUtils.isBlank(approvedData.getManufacturer());
        if (advert.isUsedApproved() && !manufacturerDataIncomplete) {
            setTextOnView(R.id.manufacturer_approved_title, approvedData.getTitleText());
            setTextOnView(R.id.manufacturer_approved_teaser, approvedData.getTeaser());
            setTextOnView(R.id.manufacturer_approved_summary, approvedData.getFormattedSummaryDetails());
            FullPageAdInfoBar manufacturerApprovedBar = fpaViewHolder.getManufacturerApprovedBar();
            setVisibility(manufacturerApprovedBar, View.VISIBLE);
            if (manufacturerApprovedBar != null) {
                manufacturerApprovedBar.setAdvertId(advert.getAdvertId());
            }
        }
    }

    /**
     * Needs a loaded advert. Categories S and N, matched case-insensitively, get their own text;
     * any other category, including C, D or blank, falls back to the combined C-or-D text. The raw
     * category is also passed in as a format argument, so "s" selects the S text and shows "s".
     */
    void populateWriteOff() {
        if (advert.isWriteOff()) {
            final String category = advert.getWriteOffCategory();
            int textId = R.string.cat_c_or_d_text;
            if (StringUtils.equalsIgnoreCase("S", category)) {
                textId = R.string.cat_s_text;
            } else if (StringUtils.equalsIgnoreCase("N", category)) {
                textId = R.string.cat_n_text;
            }

            setTextOnView(R.id.write_off_text, getResources().getString(textId, category));
            setTextOnView(R.id.write_off_category, category);
            setTextOnView(R.id.cat_text, R.string.upper_case_category);
            setTextOnView(R.id.write_off_link, R.string.write_off_link);
            setTextOnView(R.id.write_off_disclaimer, R.string.write_off_disclaimer);

            FullPageAdInfoBar writeOffBar = fpaViewHolder.getWriteOffBar();
            setVisibility(writeOffBar, View.VISIBLE);
            if (writeOffBar != null) {
                writeOffBar.setAdvertId(advert.getAdvertId());
            }
        }
    }

    void reportBadAd() {
        if (advert != null) {
            ReportBadAdFragment reportBadAdFragment = new ReportBadAdFragment();
            Bundle arguments = new Bundle();
            // HTML in the title is flattened to plain text; a blank title is sent as an empty
            // string instead of null.
            String rawTitle = advert.getBasicVehicleTitle();
            String advertTitle = "";
            if (StringUtils.isNotBlank(rawTitle)) {
                advertTitle = Html.fromHtml(rawTitle).toString();
            }

            String channelName = advert.getChannel().toString();

            arguments.putString("keyAdvertTitle", advertTitle);
            arguments.putString("keyAdvertPrice", advert.getPrice());
            arguments.putString("AdvertId", advert.getAdvertId());
            arguments.putString("Channel", channelName);
            // Only the first image url is passed, and only when the advert reports having one, so
            // the report screen can show a thumbnail.
            if (advert.hasImage()) {
                arguments.putString("keyAdvertImageUrl", advert.getImages().get(0));
            }

            reportBadAdFragment.setArguments(arguments);
            PageTracker.trackFPAReportBadAd(getEventBus(), channelName);
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), reportBadAdFragment, true);
        }
    }

    protected void launchDescriptionFragment() {
        // Opens nothing for an advert without text, even if it lists features; features are joined
        // into one comma-separated string.
        if (advert != null && StringUtils.isNotBlank(advert.getAdvertText())) {
            DescriptionFragment descriptionFragment = new DescriptionFragment();
            Bundle arguments = new Bundle();
            arguments.putString("keyAdvertText", advert.getAdvertText());
            arguments.putString("keyAdvertFeatures", AdvertUtil.joinByCommas(advert.getCombinedFeatures()));
            arguments.putSerializable("Channel", advert.getChannel());

            descriptionFragment.setArguments(arguments);
            PageTracker.trackFPADescription(getEventBus(), advert.getChannel());
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), descriptionFragment, true);
        }
    }

    @VisibleForTesting
    void populateImageGallery() {
        // The whole gallery setup depends on the counter view existing; without it nothing is
        // bound. The advert must be loaded.
        ATTextView galleryImageCounter = fpaViewHolder.getImageCounter();
        if (galleryImageCounter != null) {
            galleryImageCounter.setVisibility(View.VISIBLE);
            List<AdvertMedia> advertMediaList = AdvertMediaHelper.buildAdvertMedia(advert);
            // The expired state is set before the media list, so the adapter receives it before
            // the notify below.
            if (advert.isExpired()) {
                galleryAdapter.setExpired();
            }
            galleryAdapter.setMediaList(advertMediaList);
            galleryAdapter.setChannel(advert.getChannel());
            galleryAdapter.setAdvertId(advert.getAdvertId());
            galleryAdapter.setAdvertTitle(advert.getBasicVehicleTitle());
            galleryAdapter.setAdvertPrice(advert.getFormattedPrice());
            galleryAdapter.setVehicleVideoData(advert.getVehicleVideo());
            galleryAdapter.setVehicleSpinData(advert.getVehicleSpin());
            galleryAdapter.setVideoODSData(createOdsTrackBuilder(HandsetEvent.VIDEO_CLICK,
                    ODSEventSubType.VEHICLE_CLICK));
            galleryAdapter.setLinkTrackData(LinkTracker.openGallery(advert.getChannel(), advert.getAdvertId()));
            galleryAdapter.notifyDataSetChanged();

            // Uses the stored position, so after recreation the counter matches the page that
            // setCurrentItem restores.
            GalleryPageChangedListener.setImageCount(galleryImageCounter, imagePosition, advertMediaList.size());
            if (getView() != null) {
                PagerContainer pagerContainer = fpaViewHolder.getPagerContainer();
                if (pagerContainer != null) {
                    ViewPager pager = pagerContainer.getViewPager();
                    pager.setAdapter(galleryAdapter);
                    // The callback writes the page index back into imagePosition, which keeps
                    // rotation and the counter in step.
                    pager.addOnPageChangeListener(new GalleryPageChangedListener(galleryAdapter,
                            galleryImageCounter, advertMediaList.size(),
                            position -> imagePosition = position));

                    pager.setOffscreenPageLimit(MemoryHelper.MEMORY_STRATEGY.getPagerOffPageLimit());
                    // 16dp is turned into device pixels for the page gap; for example a density of
                    // 2.0 gives 32 pixels.
                    int margin = AndroidUtils.convertDpToPixels(getResources(), 16);
                    pager.setPageMargin(margin);
                    // Lets the pager's children draw outside its bounds.
                    pager.setClipChildren(false);
                    // Set after the adapter is attached, so the restored index refers to pages
                    // that exist.
                    pager.setCurrentItem(imagePosition);
                }
            }
        }
    }

    void openFinanceCalculator() {
        // An offline device or a missing advert both lead to the offline toast, so a null advert
        // also shows the offline message.
        if (advert != null && getApplication().isDeviceOnline()) {
            FinanceCalculatorFragment financeCalculatorFragment = new FinanceCalculatorFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("keyFpa", advert);
            financeCalculatorFragment.setArguments(bundle);
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), financeCalculatorFragment, true);
        } else {
            Toast.makeText(getActivity(),
                    NetworkCommunicationException.NetworkCommunicationExceptionType.OFFLINE.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    void openBasicVehicleCheck() {
        if (advert != null) {
            BasicVehicleCheckData basicVehicleCheckData = advert.getBasicVehicleCheckData();
            Channel channel = advert.getChannel();
            EventBus eventBus = getEventBus();
            // Tracked before branching, so every tap is recorded whichever screen follows.
            LinkTracker.trackFPAVehicleCheckLink(eventBus, channel, basicVehicleCheckData, advert.getAdvertId());
            // With check data in the advert, a local screen opens, using the tablet or phone
            // variant. A logged-in user without that data first requests a confirmation code,
            // which comes back as CONFIRMATION_CODE_RECEIVED. Anyone else goes straight to the web
            // page with no code.
            if (advert.isBasicCheckDataAvailable()) {
                AbstractBasicVehicleCheckFragment basicVehicleCheckFragment;
                if (isTablet()) {
                    basicVehicleCheckFragment = new TabletBasicVehicleCheckFragment();
                } else {
                    basicVehicleCheckFragment = new PhoneBasicVehicleCheckFragment();
                }
                Bundle arguments = new Bundle();
                arguments.putSerializable("keyBasicVehicleCheckData", basicVehicleCheckData);
                arguments.putSerializable("keyAdvertTitle", advert.getTitle());
                arguments.putSerializable("keyDateOfRegistration", advert.getRegistrationDate());
                arguments.putSerializable("Channel", channel);
                arguments.putString("keyVpcWebUrl", advert.getVehicleCheckUri());
                if (advert.hasImage()) {
                    arguments.putString("keyAdvertImageUrl", advert.getImages().get(0));
                }
                basicVehicleCheckFragment.setArguments(arguments);
                PageTracker.trackBasicVehicleCheck(eventBus, channel, basicVehicleCheckData);
                FragmentHelper.launchFragmentFullScreen(getFragmentManager(), basicVehicleCheckFragment, true);
            } else if (userIsLoggedIn()) {
                fireEvent(SystemEvent.REQUEST_CONFIRMATION_CODE);
            } else {
                fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL,
                                                                               buildVpcUrl(null)));
            }
        }
    }

    void openInsuranceQuote() {
        if (advert != null) {
            String insuranceQuoteUrl = advert.getInsuranceQuoteUrl();
            // A blank quote url means nothing is opened and nothing is tracked; tracking also
            // needs a channel for its pluralised name.
            if (StringUtils.isNotBlank(insuranceQuoteUrl)) {
                fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, insuranceQuoteUrl));
                if (advert.getChannel() != null) {
                    LinkTracker.trackInsurance(getEventBus(), advert.getChannel().getPluralisedName(),
                            advert.getAdvertId());
                }
            }
        }
    }

    /**
     * Returns an empty string when no advert is loaded. A null confirmation code is passed on the
     * logged-out path.
     */
    private String buildVpcUrl(final String confirmationCode) {
        return (advert != null) ? UrlBuilder.getVpcUrl(advert.getChannel(), advert.getVehicleCheckUri(),
                confirmationCode) : "";
    }

    ODSTrackBuilder createOdsTrackBuilder(final HandsetEvent handsetEvent,
                                                   final ODSEventSubType odsEventSubType) {
        // Ids fall back to null when the advert or its dealer is missing, so the builder can be
        // created before a load finishes.
        String advertId = (advert != null) ? advert.getAdvertId() : null;
        String dealerId = (advert != null && advert.getDealer() != null) ? advert.getDealer().getId() : null;
        return ODSTracking.createODSTrackBuilder(getApplication().getApplicationPreferences(),
                handsetEvent, odsEventSubType, ConsumerSearchApplication.getUserAgent(),
                getApplication().getVersion(), getSearchCriteriaFromSearchManager(), advertId, dealerId);
    }

    @Override
    public void onDestroyView() {
        // Clearing requested here makes onActivityCreated fetch again when a new view is built.
        // Dropping partExModule stops part-ex refresh events from touching a view that is gone.
        super.onDestroyView();
        advert = null;
        dealer = null;
        searchLocation = null;
        searchText = null;
        partExModule = null;
        requested = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        garageService = null;
        // Pending gallery tasks are cancelled before the adapter reference is dropped.
        galleryAdapter.cancelAllTasks();
        galleryAdapter = null;
    }

    private void saveAdvert() {
        // Already-saved adverts are ignored. Expired adverts get a message instead of a save.
        // Otherwise the link-tracking event fires before the save request.
        if (advert != null && !isAdvertSaved()) {
            if (advert.isExpired()) {
                AndroidUtils.displayPopUpMessage(getActivity(), R.string.cannot_save_expired_ad, false);
            } else {
                Map<EventKey, Object> values = new HashMap<>();
                values.put(EventKey.ADVERT_ID, advert.getAdvertId());
                values.put(EventKey.CHANNEL, advert.getChannel());
                values.put(EventKey.REGISTRATION_JOURNEY, RegistrationJourney.SAVE_ADVERT);
                fireEvent(SystemEvent.TRACK_LINK, EventBus.createEventParam(EventKey.LINK_TRACK_DATA,
                        LinkTracker.saveAdvertFromFPA(advert)));
                fireEvent(SystemEvent.REQUEST_SAVE_ADVERT, values);
            }
        }
    }

    private void removeAdvert() {
        if (advert != null) {
            Map<EventKey, Object> values = new HashMap<>();
            // The removal request takes a list of ids, so this single advert is wrapped in a
            // one-element list.
            values.put(EventKey.ADVERT_ID, Collections.singletonList(advert.getAdvertId()));
            values.put(EventKey.LINK_TRACK_DATA, LinkTracker.removeAdvertFromFPA(advert));
            fireEvent(SystemEvent.REQUEST_REMOVE_ADVERTS, values);
        }
    }

    private void onSaveAdvertComplete(final Map<EventKey, Object> parameters) {
        // An ADVERT_ID parameter marks success and refreshes the action bar to show remove;
        // without it, the NETWORK_ERROR text is shown instead.
        if (parameters.containsKey(EventKey.ADVERT_ID)) {
            AndroidUtils.displayPopUpMessage(getActivity(), R.string.vehicleSaved, false);
            updateActionBarConfig();
        } else {
            showPopUp((String) parameters.get(EventKey.NETWORK_ERROR));
        }
    }

    private void onRemoveAdvertComplete() {
        // No failure path is handled here; the action bar is refreshed so save replaces remove.
        AndroidUtils.displayPopUpMessage(getActivity(), R.string.vehicleRemoved, false);
        updateActionBarConfig();
    }

    /**
     * Reports false once the garage service has been released. It dereferences advert, so callers
     * check that first.
     */
    private boolean isAdvertSaved() {
        return (garageService != null && garageService.isAdvertSaved(advert.getAdvertId()));
    }

    /**
     * Save or remove shows only for a loaded advert opened from outside compare, depending on
     * whether it is already saved. Share needs a loaded, unexpired advert. Compare hides when
     * opened from saved adverts or compare. Example: a loaded, unsaved, unexpired advert from
     * search enables save, share and compare.
     */
    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        ActionBarConfiguration config = new ActionBarConfiguration();
        if (advert != null) {
            if (!fromCompare) {
                if (isAdvertSaved()) {
                    config.removeEnabled = true;
                } else {
                    config.saveEnabled = true;
                }
            }
            if (!advert.isExpired()) {
                config.shareEnabled = true;
            }
        } else {
            config.removeEnabled = false;
            config.saveEnabled = false;
        }

        // Hide the compare button if you reach the screen from the saved adverts or compare screens
        boolean showCompare = !fromSavedAdverts && !fromCompare;
        config.compareEnabled = showCompare;
        config.setTitle(getResources().getString(R.string.fpa_action_bar_title));
        return config;
    }

    void initPartEx() {
        SearchCriteria searchCriteria = getSearchCriteriaFromSearchManager();
        // The module is built only for a loaded, unexpired advert with a search channel. It
        // receives the current view, so the view must exist. The stored valuation flag is applied
        // before initialise, so a restored choice takes effect.
        if (advert != null && !advert.isExpired()
                && searchCriteria != null && searchCriteria.getChannel() != null) {
            AppPreferences applicationPreferences = getApplication().getApplicationPreferences();
            partExModule = new PartExModule(advert, applicationPreferences,
                    getView(), getFragmentManager(), getEventBus(), getArguments(), getResources(),
                    searchCriteria.getChannel());
            partExModule.setTrackValuation(trackValuation);
            partExModule.initialise();
        }
    }

    /**
     * True only when the intent does not hide stock, the screen was not opened from compare, the
     * advert is a trade listing with a dealer that has a non-blank id, and that dealer has the
     * stock-view product.
     */
    boolean shouldShowMoreFromDealer() {
        boolean intentHidesStock = isMoreStockHidden();
        boolean inEligible = advert != null
                && dealer != null
                && advert.isTrade()
                && StringUtils.isNotBlank(dealer.getId());
        return !intentHidesStock && !fromCompare && inEligible  && dealer.hasDealerStockViewProduct();
    }

    private boolean isMoreStockHidden() {
        FragmentActivity activity = getActivity();
        Intent intent = (activity != null) ? activity.getIntent() : null;
        // A missing activity or intent counts as hidden, so the dealer-stock link is not offered.
        return (intent != null && intent.getBooleanExtra("keyHideMoreStock", false)) || intent == null;
    }

    void openDealerStock() {
        if (dealer != null) {
            // Builds dealer-stock criteria from the current search and the dealer id, then hands
            // them to LAUNCH_DEALER_STOCK_ACTIVITY.
            LinkTracker.trackMoreFromThisDealer(getEventBus(), advert);
            SearchCriteria currentSearchCriteria = getSearchCriteriaFromSearchManager();
            SearchCriteria dealerStockSearchCriteria =
                    AdvertiserUtil.buildCriteriaForDealerStock(currentSearchCriteria, dealer.getId());
            Intent activityIntent = getActivity().getIntent();
            // For deep-link launches the search may lack a channel, so a Channel extra on the
            // intent is used first and the advert's channel otherwise.
            if (activityIntent != null
                    && activityIntent.getBooleanExtra(StorageKey.FROM_DEEP_LINK.name(), false)) {
                if (activityIntent.hasExtra("Channel")) {
                    Channel channel = (Channel) activityIntent.getSerializableExtra("Channel");
                    dealerStockSearchCriteria.setChannel(channel);
                } else if (advert.getChannel() != null) {
                    dealerStockSearchCriteria.setChannel(advert.getChannel());
                }
            }
            Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.SEARCH_CRITERIA, dealerStockSearchCriteria);
            fireEvent(SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY, params);
        }
    }

    void openSafetyAndSecurity() {
        // Tracks the link and the page separately, then shows the fragment found in the fragment
        // manager.
        LinkTracker.trackSafetyAndSecurityFromFPA(getEventBus(), advert);
        SafetyAndSecurityFragment fragment =
                FragmentHelper.findFragment(getFragmentManager(), SafetyAndSecurityFragment.class);
        PageTracker.trackSafetyAndSecurity(getEventBus());
        FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true);
    }

    boolean shouldShowAboutDealer() {
        // Dereferences the advert, so it must be loaded; a missing dealer yields false.
        Dealer fpaDealer = advert.getDealer();
        return (fpaDealer != null) ? fpaDealer.shouldShowAboutThisDealer() : false;
    }

    private View.OnClickListener priceIndicatorListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The info url comes from the advert, so clicks before the advert loads are ignored.
            if (advert != null) {
                LinkTracker.trackPriceIndicatorInfo(getEventBus(), advert);
                ATDialogFactory.showWebViewDialog(advert.getPriceIndicatorInformationUrl(), getFragmentManager());
            }
        }
    };

    void populatePriceIndicator() {
        // Needs a loaded advert with a channel and an indicator. LOW gets a grey background; GOOD
        // and GREAT share the green one. Any other indicator leaves the text null, so the block
        // stays hidden, although the click listener is still set.
        if (advert != null && advert.getChannel() != null && advert.getPriceIndicator() != null) {
            TextView textView = fpaViewHolder.getPriceIndicatorTextView();
            CharSequence priceIndicatorText = null;
            FragmentActivity activity = getActivity();
            switch (advert.getPriceIndicator()) {
                case LOW:
                    priceIndicatorText = getText(R.string.priced_low);
                    if (textView != null) {
                        textView.setBackground(ContextCompat.getDrawable(activity,
                                R.drawable.rect_curved_price_indicator_grey));
                    }
                    break;
                case GOOD:
                    priceIndicatorText = getText(R.string.good_price);
                    if (textView != null) {
                        textView.setBackground(ContextCompat.getDrawable(activity,
                                R.drawable.price_indicator_green_curved_rect));
                    }
                    break;
                case GREAT:
                    priceIndicatorText = getText(R.string.great_price);
                    if (textView != null) {
                        textView.setBackground(ContextCompat.getDrawable(activity,
                                R.drawable.price_indicator_green_curved_rect));
                    }
                    break;
                default:
                    break;
            }
            if (textView != null) {
                textView.setOnClickListener(priceIndicatorListener);
            }

            // The label, based-on text and container are made visible only once a label exists.
            // For example, GOOD shows its text and the channel's plural name in the based-on line.
            if (StringUtils.isNotBlank(priceIndicatorText)) {
                setTextOnView(textView, priceIndicatorText.toString());
                setTextOnView(fpaViewHolder.getBasedOnText(), getResources().getString(R.string.based_on_similar,
                        advert.getChannel().getPluralisedName()));
                setVisibility(fpaViewHolder.getPriceIndicatorContainer(), View.VISIBLE);
                setVisibility(textView, View.VISIBLE);
            }
        }
    }

    private boolean isIndexable() {
        // Indexing is limited to an unexpired advert with a non-blank title, id and text, which
        // are the values the indexing calls use.
        return (advert != null) &&
              !advert.isExpired() &&
              StringUtils.isNotBlank(advert.getTitle()) &&
              StringUtils.isNotBlank(advert.getAdvertId()) &&
              StringUtils.isNotBlank(advert.getAdvertText());
    }

    @Override
    public void onStop() {
        // Disconnects before the superclass stops, while this fragment still holds the advert.
        IndexableFragmentKt.disconnectIndexingApi(this);
        super.onStop();
    }
}
