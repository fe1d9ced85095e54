/*
 * Turns system events from the event bus into background data requests. onEvent switches on the
 * event, pulls typed values out of the event's parameter map by EventKey, and passes them to the
 * TaskManager for network tasks, to the LocationProvider for a location fix, or to the SyncRunner
 * for saved-advert and saved-search work. Sync work always runs in two steps: the request is first
 * recorded on the shared SyncRunner, then startSyncThread runs that runner on a thread, starting a
 * new one only when no earlier sync thread is still alive. syncThread is the only field that
 * changes after construction, and every sync path shares it. Events with no case in the switch are
 * ignored.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss;

import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.*;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventBus.getParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.jetbrains.annotations.NotNull;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.complaints.ComplaintData;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.json.HomeScreenRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.OptionsRequest;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices;
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener;
import uk.co.zalbezo.androidconsumersearch.service.location.LocationProvider;
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FinanceEnquiryData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncRunner;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.SendEnquiryRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;
import uk.co.zalbezo.network.data.RequestData;

/**
 * Listen for events and perform an async task to start the required data request.
 */
public class AsyncEventTrigger implements SystemEventListener {

    /**
     * Events this listener reports through getEventsToListenFor. Arrays.asList gives a fixed-size
     * list, so set works but add or remove throws UnsupportedOperationException. The list is
     * declared raw, so returning it as List<SystemEvent> is an unchecked conversion; each element
     * here is a SystemEvent constant from the static import. An event listed here with no case in
     * onEvent falls into the default branch and does nothing, so a new event needs both an entry
     * here and a case below.
     */
    public static final List supportedEvents = Arrays.asList(
            REQUEST_NEW_SEARCH,
            REQUEST_MORE_SEARCH_RESULTS,
            REQUEST_SEARCH_OPTIONS,
            REQUEST_FPA,
            REQUEST_LOCATION,
            REQUEST_SAVE_ADVERT,
            REQUEST_REMOVE_ADVERTS,
            REQUEST_SAVED_VEHICLES,
            REQUEST_SAVED_SEARCHES,
            REQUEST_DEALER,
            REQUEST_REMOVE_SEARCH,
            REQUEST_SAVE_SEARCH,
            REQUEST_NEW_DEALERS_SEARCH,
            REQUEST_MORE_DEALERS_SEARCH,
            REQUEST_SEARCH_DEALERS_OPTIONS,
            DEALER_RETRIEVED,
            GET_SAVED_VEHICLES,
            GET_LOCAL_SAVED_SEARCHES,
            REMOVE_ADVERT_COMPLETE,
            REMOVE_SEARCH_COMPLETE,
            SAVE_ADVERT_COMPLETE,
            REQUEST_SEARCH_DEALERS_OPTIONS_WITH_RESULTS,
            SAVE_SEARCH_COMPLETE,
            START_GARAGE_SYNC,
            SIGN_OUT_COMPLETE,
            SEND_SELLER_EMAIL,
            REQUEST_COMPARE_VEHICLES,
            REQUEST_GET_MYCAR_LIST,
            REQUEST_ADD_MY_CAR,
            REQUEST_DELETE_MYCAR,
            REQUEST_VEHICLE_OPTIONS,
            REQUEST_VEHICLE_LOOKUP,
            REQUEST_GET_MY_CAR,
            REQUEST_UPDATE_MY_CAR,
            REQUEST_MANAGE_MY_AD_LIST,
            REQUEST_DELETE_MANAGE_MY_AD,
            REQUEST_UPDATE_SAVED_SEARCH,
            UPDATE_SAVED_SEARCH_COMPLETE,
            REQUEST_SEND_CONFIRMATION_EMAIL,
            REQUEST_NOTIFICATIONS_PREFERENCES,
            REQUEST_SAVE_NOTIFICATIONS_PREFERENCES,
            REQUEST_ADD_NOTIFICATION_DEVICE,
            REQUEST_REMOVE_NOTIFICATION_DEVICE,
            REQUEST_NOTIFICATION,
            REQUEST_USER_PROFILE,
            FCM_REGISTRATION_COMPLETE,
            GET_VALUATION,
            SEND_PART_EX_ENQUIRY,
            REQUEST_DEALER_REVIEWS,
            REQUEST_OWNER_REVIEWS,
            REQUEST_FINANCE_CALCULATOR_DATA,
            REQUEST_FINANCE_ENQUIRY,
            SEND_COMPLAINT,
            REQUEST_REPRESENTATIVE_EXAMPLE,
            REQUEST_AB_TEST_ALLOCATION,
            REQUEST_CREATE_POLA_ADVERT,
            REQUEST_CONSENT_TEXT,
            UPDATE_USER_CONSENT,
            SEND_ENQUIRY,
            REQUEST_BUILD_ADVERT,
            REQUEST_POST_ADVERT,
            REQUEST_COMPLETE_ADVERT,
            UPLOAD_POLA_IMAGE,
            REQUEST_UPLOAD_SELL_IMAGE,
            REQUEST_MAKES,
            REQUEST_MODELS,
            REQUEST_VARIANTS,
            REQUEST_TRIMS,
            REQUEST_DERIVATIVES,
            REQUEST_DERIVATIVE_DATA,
            REQUEST_SPECS,
            REQUEST_COLOURS,
            REQUEST_TEXT_SELLER,
            REQUEST_VEHICLE_CHECK,
            REQUEST_TECH_SPECS,
            REQUEST_HOME_SCREEN_DATA,
            REQUEST_DESIGN_SYSTEM_COMPONENTS,
            REQUEST_DEEP_LINK_SANITISER,
            REQUEST_UNIVERSAL_SANITISER,
            GENERIC_CWS_REQUEST,
            REQUEST_NEW_CAR_MAKES,
            REQUEST_NEW_CAR_GENERATIONS,
            REQUEST_NEW_CAR_OPTIONS,
            REQUEST_NEW_CAR_DERIVATIVES,
            REQUEST_NEW_CAR_EXTRAS,
            REQUEST_NEW_CAR_DERIVATIVE_IMAGES,
            REQUEST_NEW_CAR_QUOTE,
            REQUEST_NEW_CAR_ADVERT
    );

    /**
     * Used only by requestLocation, for REQUEST_LOCATION.
     */
    public final LocationProvider locationProvider;
    /**
     * Handles every request that does not go through the sync thread; most handlers end in a
     * single call on it.
     */
    public final TaskManager taskManager;
    /**
     * Holds the pending saved-advert and saved-search work. Each sync handler calls one of its
     * methods and then startSyncThread, which runs this same instance as the body of a Thread.
     */
    public final SyncRunner syncRunner;
    /**
     * Last thread started for syncRunner, or null before the first sync request. Only
     * startSyncThread replaces it, and only once the previous thread has finished.
     */
    public Thread syncThread;

    /**
     * Constructor for the AsyncEventTrigger
     *
     * @param taskManager      the taskManager for the listener
     * @param locationProvider the locationProvider for the listener
     * @param syncRunner       the syncRunner for the listener
     */
    public AsyncEventTrigger(TaskManager taskManager, LocationProvider locationProvider, final SyncRunner syncRunner) {
        // All three collaborators are stored as given and never replaced; nothing here checks them
        // for null.
        this.taskManager = taskManager;
        this.locationProvider = locationProvider;
        this.syncRunner = syncRunner;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return supportedEvents;
    }

    /**
     * Returns false for every event. How the bus acts on this flag is decided by the bus, not
     * here.
     */
    @Override
    public boolean allowMultipleListeners() {
        return false;
    }


    /**
     * Dispatches one event. Most cases unpack values from data in a helper method and make a
     * single call; a few share a helper with flags or reuse one path for several events. The data
     * map is passed on as received; helpers that call data.get directly throw NullPointerException
     * if it is null.
     */
    @Override
    public void onEvent(@NotNull SystemEvent systemEvent, Map<EventKey, Object> data) {
        switch (systemEvent) {
            // Search options and search results go through different TaskManager calls; new and
            // more results share getSearchResults, and the criteria in data decide which page is
            // fetched.
            case REQUEST_SEARCH_OPTIONS:
                getSearchOptions(data);
                break;
            case REQUEST_NEW_SEARCH:
            case REQUEST_MORE_SEARCH_RESULTS:
                getSearchResults(data);
                break;
            case REQUEST_FPA:
                getFullPageAdvert(data);
                break;
            case REQUEST_LOCATION:
                requestLocation();
                break;
            case REQUEST_SAVE_ADVERT:
                saveAdvert(data);
                break;
            case REQUEST_REMOVE_ADVERTS:
                removeAdverts(data);
                break;
            case REQUEST_SAVED_VEHICLES:
                runSyncedAdvertsRequest();
                break;
            // Both events run the same synced-searches request; the channel comes from data and
            // defaults to Channel.ALL when absent.
            case SIGN_IN_FOR_SAVED_SEARCHES:
            case REQUEST_SAVED_SEARCHES:
                runSyncedSearchesRequest(data);
                break;
            case REQUEST_DEALER:
                getDealer(data);
                break;
            case REQUEST_REMOVE_SEARCH:
                removeSearch(data);
                break;
            case REQUEST_SAVE_SEARCH:
                saveSearch(data);
                break;
            // getDealers flags are (retrieveResults, appendAfterRetrieve): a new search fetches
            // results without appending, more results fetches and appends, options alone fetches
            // no results. Options with results uses the same flags as a new search.
            case REQUEST_NEW_DEALERS_SEARCH:
                getDealers(data, true, false);
                break;
            case REQUEST_MORE_DEALERS_SEARCH:
                getDealers(data, true, true);
                break;
            case REQUEST_SEARCH_DEALERS_OPTIONS:
                getDealers(data, false, false);
                break;
            case REQUEST_SEARCH_DEALERS_OPTIONS_WITH_RESULTS:
                getDealers(data, true, false);
                break;
            case GET_LOCAL_SAVED_SEARCHES:
                runSavedSearchesRequest(data);
                break;
            case GET_SAVED_VEHICLES:
                runSavedAdvertsRequest();
                break;
            // After any local change to saved adverts or searches, and on an explicit
            // START_GARAGE_SYNC, a full sync is queued; FROM_SIGN_IN in data, if true, marks it as
            // coming from sign-in.
            case REMOVE_ADVERT_COMPLETE:
            case REMOVE_SEARCH_COMPLETE:
            case UPDATE_SAVED_SEARCH_COMPLETE:
            case SAVE_ADVERT_COMPLETE:
            case SAVE_SEARCH_COMPLETE:
            case START_GARAGE_SYNC:
                runSyncFromSignIn(data);
                break;
            // Sign-out first cancels and clears pending sync work and restarts the sync thread if
            // idle, then asks for the notification device and the user token to be removed. Both
            // removals read USER_CREDENTIALS from the same data map.
            case SIGN_OUT_COMPLETE:
                cancelSyncAndClear();
                removeNotificationDevice(data);
                removeUserToken(data);
                break;
            case SEND_SELLER_EMAIL:
                sendDealerEmail(data);
                break;
            // Seller emails and enquiries share one path; both read an EmailRequest from
            // EMAIL_REQUEST.
            case SEND_ENQUIRY:
                sendDealerEmail(data);
                break;
            case REQUEST_COMPARE_VEHICLES:
                getCompareVehiclesPage(data);
                break;
            case REQUEST_ADD_MY_CAR:
                addMyCar(data);
                break;
            case REQUEST_GET_MYCAR_LIST:
                getMyCarList(data);
                break;
            case REQUEST_GET_MY_CAR:
                getMyCar(data);
                break;
            case REQUEST_UPDATE_MY_CAR:
                updateMyCar(data);
                break;
            case REQUEST_DELETE_MYCAR:
                deleteMyCar(data);
                break;
            case REQUEST_VEHICLE_OPTIONS:
                requestVehicleOptions(data);
                break;
            case REQUEST_VEHICLE_LOOKUP:
                lookupMyCar(data);
                break;
            case REQUEST_MANAGE_MY_AD_LIST:
                getManageMyAdList();
                break;
            case REQUEST_DELETE_MANAGE_MY_AD:
                getDeleteManageMyAd(data);
                break;
            case REQUEST_UPDATE_SAVED_SEARCH:
                handleUpdateSavedSearch(data);
                break;
            case REQUEST_SEND_CONFIRMATION_EMAIL:
                sendConfirmationEmail(data);
                break;
            case REQUEST_NOTIFICATIONS_PREFERENCES:
                getNotificationPreferences();
                break;
            case REQUEST_SAVE_NOTIFICATIONS_PREFERENCES:
                saveNotificationPreferences(data);
                break;
            case REQUEST_ADD_NOTIFICATION_DEVICE:
                addNotificationDevice();
                break;
            case REQUEST_REMOVE_NOTIFICATION_DEVICE:
                removeNotificationDevice(data);
                break;
            case REQUEST_NOTIFICATION:
                getNotificationData(data);
                break;
            case REQUEST_USER_PROFILE:
                getUserProfile();
                break;
            case FCM_REGISTRATION_COMPLETE:
                processPostFcmRegistration();
                break;
            case GET_VALUATION:
                requestValuation(data);
                break;
            case SEND_PART_EX_ENQUIRY:
                sendFpaEnquiry(data);
                break;
            case REQUEST_DEALER_REVIEWS:
                getDealerReviews(data);
                break;
            case REQUEST_OWNER_REVIEWS:
                getOwnerReviews(data);
                break;
            case REQUEST_FINANCE_ENQUIRY:
                sendFinanceEnquiry(data);
                break;
            case REQUEST_FINANCE_CALCULATOR_DATA:
                getFinanceCalculatorData(data);
                break;
            case SEND_COMPLAINT:
                sendComplaint(data);
                break;
            case REQUEST_REPRESENTATIVE_EXAMPLE:
                getRepresentativeExample(data);
                break;
            case REQUEST_AB_TEST_ALLOCATION:
                getABTestAllocation(data);
                break;
            case REQUEST_CREATE_POLA_ADVERT:
                createPolaAdvert(data);
                break;
            case REQUEST_CONSENT_TEXT:
                getConsent();
                break;
            case UPDATE_USER_CONSENT:
                updateUserConsent(data);
                break;
            case REQUEST_BUILD_ADVERT:
                buildAdvert(data);
                break;
            case REQUEST_POST_ADVERT:
                updateAdvert(data);
                break;
            case REQUEST_COMPLETE_ADVERT:
                completeAdvert(data);
                break;
            // Handled inline: the file path is cast to String and passed straight to the task
            // manager, with no helper method.
            case UPLOAD_POLA_IMAGE:
                taskManager.uploadPolaImage((String) getParameter(EventKey.FILE_PATH, data));
                break;
            // Passes the upload URL first and the local file path second, matching the order
            // uploadSellImage takes them.
            case REQUEST_UPLOAD_SELL_IMAGE:
                taskManager.uploadSellImage((String) getParameter(EventKey.UPLOAD_IMAGE_URL, data), (String) getParameter(EventKey.FILE_PATH, data));
                break;
            case REQUEST_MAKES:
                requestMakes();
                break;
            case REQUEST_MODELS:
                requestModels(data);
                break;
            case REQUEST_VARIANTS:
                requestVariants(data);
                break;
            case REQUEST_TRIMS:
                requestTrims(data);
                break;
            case REQUEST_DERIVATIVES:
                requestDerivatives(data);
                break;
            case REQUEST_SPECS:
                requestSpecs();
                break;
            case REQUEST_COLOURS:
                requestColours();
                break;
            case REQUEST_DERIVATIVE_DATA:
                requestDerivativeData(data);
                break;
            case REQUEST_TEXT_SELLER:
                requestTextSeller(data);
                break;
            case REQUEST_VEHICLE_CHECK:
                requestVehicleCheck(data);
                break;
            case REQUEST_TECH_SPECS:
                requestTechSpecs(data);
                break;
            case REQUEST_HOME_SCREEN_DATA:
                requestHomeScreenData(data);
                break;
            case REQUEST_DESIGN_SYSTEM_COMPONENTS:
                requestDesignSystemComponents(data);
                break;
            case GENERIC_CWS_REQUEST:
                requestCwsResponse(data);
                break;
            case REQUEST_DEEP_LINK_SANITISER:
                requestDeepLinkSanitiser(data);
                break;
            case REQUEST_UNIVERSAL_SANITISER:
                requestUniversalDeepLinkSanitiser(data);
                break;
            // All new-car events share one call, and the event itself is passed so the task
            // manager can choose the request; data is forwarded untouched.
            case REQUEST_NEW_CAR_MAKES:
            case REQUEST_NEW_CAR_GENERATIONS:
            case REQUEST_NEW_CAR_OPTIONS:
            case REQUEST_NEW_CAR_DERIVATIVES:
            case REQUEST_NEW_CAR_EXTRAS:
            case REQUEST_NEW_CAR_DERIVATIVE_IMAGES:
            case REQUEST_NEW_CAR_QUOTE:
            case REQUEST_NEW_CAR_ADVERT:
                taskManager.requestNewCar(systemEvent, data);
                break;
            // Includes events that are in supportedEvents but have no case above, and any other
            // event the bus delivers.
            default:
                //do nothing
                break;
        }
    }

    /**
     * Opens a full-page advert. ADVERT_ID, FROM_DEEP_LINK and SEARCH_CRITERIA are read with
     * data.get, so a missing key gives null and data itself must not be null.
     */
    public final void getFullPageAdvert(Map<EventKey, Object> data) {
        final String advertId = (String) data.get(EventKey.ADVERT_ID);
        // BooleanUtils.isTrue maps null to false, so a missing FROM_DEEP_LINK flag means the
        // advert was not opened from a deep link; only Boolean.TRUE gives true.
        final boolean fromDeepLink = BooleanUtils.isTrue((Boolean) data.get(EventKey.FROM_DEEP_LINK));
        final SearchCriteria searchCriteria = (SearchCriteria) data.get(EventKey.SEARCH_CRITERIA);
        // BODY and SEARCH_ID are optional extras passed through with the advert id and criteria in
        // the order getFullPageAdvert expects.
        final String body = (String) EventBus.getParameter(EventKey.BODY, data);
        final String searchId = (String) EventBus.getParameter(EventKey.SEARCH_ID, data);

        taskManager.getFullPageAdvert(advertId, searchCriteria, body, fromDeepLink, searchId);
    }

    /**
     * Reads only SEARCH_CRITERIA; a missing key passes null on to the task manager.
     */
    public final void getSearchOptions(Map<EventKey, Object> data) {

        final SearchCriteria searchCriteria = (SearchCriteria) data.get(EventKey.SEARCH_CRITERIA);
        taskManager.getSearchOptions(searchCriteria);

    }

    /**
     * Shared by the four dealer-search events, which differ only in the two flags; the criteria
     * always come from SEARCH_CRITERIA.
     */
    public final void getDealers(Map<EventKey, Object> data, final boolean retrieveResults, final boolean appendAfterRetrieve) {

        final SearchCriteria searchCriteria = (SearchCriteria) data.get(EventKey.SEARCH_CRITERIA);
        taskManager.getDealers(searchCriteria, retrieveResults, appendAfterRetrieve);

    }

    /**
     * OPTIONS_REQUEST must hold an OptionsRequest, or the cast throws ClassCastException.
     */
    public final void requestVehicleOptions(Map<EventKey, Object> data) {

        final OptionsRequest request = (OptionsRequest) getParameter(EventKey.OPTIONS_REQUEST, data);
        taskManager.getVehicleOptions(request);

    }

    /**
     * Reduces the vehicles being compared to their advert ids, keeping their order, and sends them
     * with the user's location. A null or empty COMPARE_VEHICLES list gives an empty id list,
     * never null, so getCompareVehiclesPage always receives a list.
     */
    public final void getCompareVehiclesPage(Map<EventKey, Object> data) {
        final List<ComparableVehicle> compareVehicles = (List<ComparableVehicle>) getParameter(EventKey.COMPARE_VEHICLES, data);

        final List<String> advertList = new ArrayList<>();
        // The empty check is not needed for the loop to be correct, but the null check is:
        // iterating a null list would throw NullPointerException.
        if (compareVehicles != null && !compareVehicles.isEmpty()) {
            for (final ComparableVehicle advert : compareVehicles) {
                advertList.add(advert.getAdvertId());
            }
        }

        // LOCATION is read with data.get and may be null; it is passed on as is.
        final SearchLocation location = (SearchLocation) data.get(EventKey.LOCATION);
        taskManager.getCompareVehiclesPage(advertList, location);
    }


    /**
     * WITH_VALUATION is optional; absent or null means the list is requested without valuations,
     * for example a map with no WITH_VALUATION entry yields getMyCarList(false).
     */
    public final void getMyCarList(Map<EventKey, Object> paramData) {
        final boolean withValuation = BooleanUtils.isTrue((Boolean) getParameter(EventKey.WITH_VALUATION, paramData));
        taskManager.getMyCarList(withValuation);
    }

    /**
     * The same MY_CAR key carries a new car here and an edited car in updateMyCar.
     */
    public final void addMyCar(Map<EventKey, Object> paramData) {
        final MyCar myCar = (MyCar) getParameter(EventKey.MY_CAR, paramData);
        taskManager.addMyCar(myCar);
    }

    /**
     * MY_CAR_IDS is cast to List<String> without checking element types; a wrong element type only
     * fails when a later consumer reads it.
     */
    public final void deleteMyCar(Map<EventKey, Object> paramData) {
        final List<String> myCarIds = (List<String>) getParameter(EventKey.MY_CAR_IDS, paramData);
        taskManager.deleteMyCar(myCarIds);
    }

    /**
     * Mileage is read as a boxed Integer, so null is passed through rather than unboxed; the task
     * takes the registration first and the mileage second.
     */
    public final void lookupMyCar(Map<EventKey, Object> paramData) {
        final Integer mileage = (Integer) getParameter(EventKey.MILEAGE, paramData);
        final String vrm = (String) getParameter(EventKey.VRM, paramData);
        taskManager.lookupMyCar(vrm, mileage);
    }

    public final void getMyCar(Map<EventKey, Object> paramData) {
        final String myCarId = (String) getParameter(EventKey.MY_CAR_ID, paramData);
        taskManager.getMyCar(myCarId);
    }

    public final void updateMyCar(Map<EventKey, Object> paramData) {
        final MyCar myCar = (MyCar) getParameter(EventKey.MY_CAR, paramData);
        taskManager.updateMyCar(myCar);
    }

    /**
     * Reads saved searches for one channel, defaulting to Channel.ALL. The null check on data
     * comes before containsKey, so a null map also gives ALL; a map with CHANNEL present uses that
     * value even if it is null.
     */
    public final void runSavedSearchesRequest(Map<EventKey, Object> data) {
        Channel channel = Channel.ALL;

        if (data != null && data.containsKey(EventKey.CHANNEL)) {
            channel = (Channel) getParameter(EventKey.CHANNEL, data);
        }

        // The request is recorded on syncRunner before the thread is started, so a newly started
        // thread can find it.
        syncRunner.getSavedSearches(channel);
        startSyncThread();
    }

    /**
     * Same two-step order as the other sync handlers: record the work on syncRunner, then make
     * sure the sync thread is running.
     */
    public final void runSavedAdvertsRequest() {
        syncRunner.getSavedAdverts();
        startSyncThread();
    }

    /**
     * The advert id is read with data.get and the channel with getParameter; both are handed to
     * syncRunner before the thread is started.
     */
    public final void saveAdvert(final Map<EventKey, Object> data) {
        final String advertId = (String) data.get(EventKey.ADVERT_ID);
        final Channel channel = (Channel) getParameter(EventKey.CHANNEL, data);

        syncRunner.saveAdvert(advertId, channel);
        startSyncThread();
    }

    public final void getManageMyAdList() {
        taskManager.getManageMyAdList();
    }

    /**
     * Deletes a managed advert; the advert reference comes from MMA_ADVERT_ID and the reason from
     * MMA_DELETE_REASON, in that order.
     */
    public final void getDeleteManageMyAd(Map<EventKey, Object> paramData) {
        final String advertRef = (String) getParameter(EventKey.MMA_ADVERT_ID, paramData);
        final String deleteReason = (String) getParameter(EventKey.MMA_DELETE_REASON, paramData);
        taskManager.getDeleteManageMyAd(advertRef, deleteReason);
    }

    /**
     * ADVERT_ID holds a list of ids here, while the save and full-page paths read a single String
     * from the same key. The unchecked cast does not check element types.
     */
    public final void removeAdverts(Map<EventKey, Object> data) {
        final List<String> ids = (List<String>) getParameter(EventKey.ADVERT_ID, data);

        syncRunner.removeAdverts(ids);
        startSyncThread();
    }

    /**
     * Unlike runSavedAdvertsRequest this asks the runner for synced adverts; both then share the
     * sync thread.
     */
    public final void runSyncedAdvertsRequest() {
        syncRunner.getSyncedAdverts();
        startSyncThread();
    }

    /**
     * Same channel rule as runSavedSearchesRequest: Channel.ALL unless data is non-null and
     * contains CHANNEL.
     */
    public final void runSyncedSearchesRequest(Map<EventKey, Object> data) {
        Channel channel = Channel.ALL;

        if (data != null && data.containsKey(EventKey.CHANNEL)) {
            channel = (Channel) getParameter(EventKey.CHANNEL, data);
        }
        syncRunner.getSyncedSearches(channel);
        startSyncThread();
    }

    public final void getNotificationPreferences() {
        taskManager.getNotificationPreferences();
    }

    public final void addNotificationDevice() {
        taskManager.addNotificationDevice();
    }

    /**
     * Also called during sign-out with the sign-out event's data, so DEVICE and USER_CREDENTIALS
     * come from whatever that event carried.
     */
    public final void removeNotificationDevice(Map<EventKey, Object> data) {
        final Devices.Device device = (Devices.Device) getParameter(EventKey.DEVICE, data);
        final UserCredentials userCredentials = (UserCredentials) getParameter(EventKey.USER_CREDENTIALS, data);
        taskManager.removeNotificationDevice(device, userCredentials);
    }

    public final void getNotificationData(Map<EventKey, Object> data) {
        final NotificationRequestData requestData = (NotificationRequestData) getParameter(EventKey.NOTIFICATION_REQUEST_DATA, data);
        taskManager.getNotificationData(requestData);
    }

    /**
     * USER_PREFERENCES is read with data.get, so data must not be null.
     */
    public final void saveNotificationPreferences(Map<EventKey, Object> data) {
        final UserPreferences preferences = (UserPreferences) data.get(EventKey.USER_PREFERENCES);
        taskManager.saveNotificationPreferences(preferences);
    }

    /**
     * The only handler not declared final, so a subclass can replace how dealers are requested.
     */
    public void getDealer(Map<EventKey, Object> paramData) {
        // DEALER_ID may hold any object type; its toString form is sent, so an Integer 42 becomes
        // "42". A missing id throws NullPointerException here, before any request is made.
        final String dealerId = paramData.get(EventKey.DEALER_ID).toString();
        final SearchCriteria searchCriteria = (SearchCriteria) paramData.get(EventKey.SEARCH_CRITERIA);
        taskManager.getDealer(dealerId, searchCriteria);
    }

    public final void getUserProfile() {
        taskManager.getUserProfile();
    }

    public final void processPostFcmRegistration() {
        taskManager.processPostFcmRegistration();
    }

    /**
     * Serves both new searches and further result pages. SearchCriteriaUtil builds the request
     * model from the criteria, the reverse-geocoded postcode and the search id, and the task
     * manager receives only that model.
     */
    public final void getSearchResults(Map<EventKey, Object> paramData) {
        final SearchCriteria searchCriteria = (SearchCriteria) getParameter(EventKey.SEARCH_CRITERIA, paramData);
        final String searchLocation = (String) getParameter(EventKey.REVERSE_GEOCODED_POSTCODE, paramData);
        final String searchId = (String) getParameter(EventKey.SEARCH_ID, paramData);

        taskManager.getSearchResults(SearchCriteriaUtil.getSearchModelForRequest(searchCriteria, searchLocation, searchId));
    }

    /**
     * SAVED_SEARCH is read with data.get, then queued on syncRunner before the sync thread is
     * started.
     */
    public final void saveSearch(Map<EventKey, Object> paramData) {
        final SavedSearch savedSearch = (SavedSearch) paramData.get(EventKey.SAVED_SEARCH);
        syncRunner.saveSearch(savedSearch);
        startSyncThread();
    }

    /**
     * Saved-search ids are Integers here, unlike advert ids, which are Strings.
     */
    public final void removeSearch(Map<EventKey, Object> data) {
        final List<Integer> ids = (List<Integer>) getParameter(EventKey.SAVED_SEARCH_ID, data);

        syncRunner.removeSearch(ids);
        startSyncThread();
    }

    public final void sendConfirmationEmail(Map<EventKey, Object> data) {
        final String userEmail = (String) getParameter(EventKey.USER_EMAIL, data);
        taskManager.sendConfirmationEmail(userEmail);
    }

    /**
     * Used for both SEND_SELLER_EMAIL and SEND_ENQUIRY.
     */
    public final void sendDealerEmail(Map<EventKey, Object> paramData) {
        final EmailRequest enquiryRequest = (EmailRequest) getParameter(EventKey.EMAIL_REQUEST, paramData);
        taskManager.sendDealerEmail(enquiryRequest);
    }

    public final void sendComplaint(Map<EventKey, Object> paramData) {
        final ComplaintData complaintData = (ComplaintData) getParameter(EventKey.COMPLAINT_DATA, paramData);
        taskManager.sendComplaint(complaintData);
    }

    /**
     * Called last in sign-out handling, after the sync is cancelled and the device removal is
     * requested.
     */
    public final void removeUserToken(Map<EventKey, Object> data) {
        final UserCredentials userCredentials = (UserCredentials) getParameter(EventKey.USER_CREDENTIALS, data);
        taskManager.removeUserToken(userCredentials);
    }

    /**
     * Runs syncRunner on a fresh thread only when none was started yet or the last one has
     * finished; a Thread cannot be restarted, so a finished one is replaced by a new one. While a
     * sync thread is alive no second thread is started here, and work recorded on syncRunner
     * meanwhile is left with the runner.
     */
    public final void startSyncThread() {
        // The null case covers the first call; isAlive covers every later call.
        if (syncThread == null || !syncThread.isAlive()) {
            syncThread = new Thread(syncRunner);
            syncThread.start();
        }
    }

    /**
     * Clears pending sync work on the runner, then makes sure the runner gets a thread so it can
     * act on the cancellation.
     */
    public final void cancelSyncAndClear() {
        syncRunner.cancelSyncAndClear();
        startSyncThread();
    }

    /**
     * Shared by the five completion events and START_GARAGE_SYNC.
     */
    public final void runSyncFromSignIn(Map<EventKey, Object> data) {
        // Only Boolean.TRUE under FROM_SIGN_IN gives true; absent, null or false all run the sync
        // as not coming from sign-in.
        final boolean runFromSignIn = BooleanUtils.isTrue((Boolean) getParameter(EventKey.FROM_SIGN_IN, data));
        syncRunner.runSync(runFromSignIn);
        startSyncThread();
    }

    /**
     * The list under SAVED_SEARCHES is handed to syncRunner unchecked, then the thread is started
     * as on every sync path.
     */
    private void handleUpdateSavedSearch(Map<EventKey, Object> data) {
        List<SavedSearch> savedSearches = (List<SavedSearch>) getParameter(EventKey.SAVED_SEARCHES, data);
        syncRunner.updateSavedSearch(savedSearches);
        startSyncThread();
    }

    /**
     * REPRESENTATIVE_REQUEST_DATA must hold a RepresentativeExampleRequestData or the cast fails.
     */
    public final void getRepresentativeExample(Map<EventKey, Object> data) {
        final RepresentativeExampleRequestData representativeExampleRequestData = (RepresentativeExampleRequestData) getParameter(EventKey.REPRESENTATIVE_REQUEST_DATA, data);
        taskManager.getRepresentativeExample(representativeExampleRequestData);
    }

    /**
     * USER_ID is passed through as read; no check for null or empty here.
     */
    public final void getABTestAllocation(Map<EventKey, Object> data) {
        final String userId = (String) getParameter(EventKey.USER_ID, data);
        taskManager.getABTestAllocation(userId);
    }

    /**
     * Ignores the event data; the location provider fetches the location by itself.
     */
    public final void requestLocation() {
        locationProvider.fetchLocation();
    }

    public final void sendFinanceEnquiry(Map<EventKey, Object> paramData) {
        final FinanceEnquiryData enquiryData = (FinanceEnquiryData) getParameter(EventKey.FINANCE_ENQUIRY_DATA, paramData);
        taskManager.sendFinanceEnquiry(enquiryData);
    }

    /**
     * IMAGE_REFS is a list of image reference strings, cast without checking element types.
     */
    public final void createPolaAdvert(Map<EventKey, Object> paramData) {
        final List<String> imageRefs = (List<String>) getParameter(EventKey.IMAGE_REFS, paramData);
        taskManager.createPolaAdvert(imageRefs);
    }

    /**
     * Dealer and owner reviews share the REVIEWS_REQUEST key; the event chooses the cast, so the
     * wrong request type under that key throws ClassCastException.
     */
    public final void getDealerReviews(Map<EventKey, Object> paramData) {
        final DealerReviewsRequest dealerReviewsRequest = (DealerReviewsRequest) getParameter(EventKey.REVIEWS_REQUEST, paramData);

        taskManager.getDealerReviews(dealerReviewsRequest);
    }

    public final void getOwnerReviews(Map<EventKey, Object> paramData) {
        final OwnerReviewsRequest ownerReviewsRequest = (OwnerReviewsRequest) getParameter(EventKey.REVIEWS_REQUEST, paramData);

        taskManager.getOwnerReviews(ownerReviewsRequest);
    }

    /**
     * The calculator request comes from FINANCE_CALCULATOR_DATA; the tablet flag tells the task
     * which device layout is in use.
     */
    public final void getFinanceCalculatorData(Map<EventKey, Object> paramData) {
        final FinanceCalculatorRequestData financCalculatorRequestData = (FinanceCalculatorRequestData) getParameter(EventKey.FINANCE_CALCULATOR_DATA, paramData);
        // IS_TABLET is read with data.get, so paramData must not be null; a missing or null flag
        // counts as false.
        final boolean isTablet = BooleanUtils.isTrue((Boolean) paramData.get(EventKey.IS_TABLET));
        taskManager.getFinanceCalculatorData(financCalculatorRequestData, isTablet);
    }

    public final void getConsent() {
        taskManager.getConsent();
    }

    /**
     * The consent object under CONSENT is passed to updateUserConsentTask.
     */
    public final void updateUserConsent(Map<EventKey, Object> paramData) {
        final UserConsent userConsent = (UserConsent) getParameter(EventKey.CONSENT, paramData);
        taskManager.updateUserConsentTask(userConsent);
    }

    /**
     * Posting an advert updates the advert named by ADVERT_REF with the BUILD_AD_DATA payload;
     * buildAdvert sends the same payload type with no reference.
     */
    public final void updateAdvert(Map<EventKey, Object> paramData) {
        final String advertId = (String) getParameter(EventKey.ADVERT_REF, paramData);
        BuildYourAdvertRequestData data = (BuildYourAdvertRequestData) getParameter(EventKey.BUILD_AD_DATA, paramData);
        taskManager.updateAdvert(advertId, data);
    }

    /**
     * Takes only the build data; no advert reference is read.
     */
    public final void buildAdvert(Map<EventKey, Object> paramData) {
        BuildYourAdvertRequestData data = (BuildYourAdvertRequestData) getParameter(EventKey.BUILD_AD_DATA, paramData);
        taskManager.buildAdvert(data);
    }

    /**
     * Completion needs only the advert reference under ADVERT_REF.
     */
    public final void completeAdvert(Map<EventKey, Object> paramData) {
        final String advertId = (String) getParameter(EventKey.ADVERT_REF, paramData);
        taskManager.completeAdvert(advertId);
    }

    /**
     * Makes take no input; each later vehicle level narrows the request by adding one more
     * parameter.
     */
    public final void requestMakes() {
        taskManager.requestMakes();
    }

    /**
     * Models are requested for the make under MAKE.
     */
    public final void requestModels(Map<EventKey, Object> data) {
        String make = (String) getParameter(EventKey.MAKE, data);
        taskManager.requestModels(make);
    }

    /**
     * Variants need both make and model.
     */
    public final void requestVariants(Map<EventKey, Object> data) {
        String make = (String) getParameter(EventKey.MAKE, data);
        String model = (String) getParameter(EventKey.MODEL, data);
        taskManager.requestVariants(make, model);
    }

    /**
     * Trims add the variant to make and model, passed in that order.
     */
    public final void requestTrims(Map<EventKey, Object> data) {
        String make = (String) getParameter(EventKey.MAKE, data);
        String model = (String) getParameter(EventKey.MODEL, data);
        String variant = (String) getParameter(EventKey.VARIANT, data);

        taskManager.requestTrims(make, model, variant);
    }

    /**
     * Derivatives take make, model, variant and trim in that order.
     */
    public final void requestDerivatives(Map<EventKey, Object> data) {
        String make = (String) getParameter(EventKey.MAKE, data);
        String model = (String) getParameter(EventKey.MODEL, data);
        String variant = (String) getParameter(EventKey.VARIANT, data);
        String trim = (String) getParameter(EventKey.TRIM, data);

        taskManager.requestDerivatives(make, model, variant, trim);
    }

    /**
     * Uses DERIVATIVE instead of TRIM as the fourth value, alongside make, model and variant.
     */
    public final void requestDerivativeData(Map<EventKey, Object> data) {
        String make = (String) getParameter(EventKey.MAKE, data);
        String model = (String) getParameter(EventKey.MODEL, data);
        String variant = (String) getParameter(EventKey.VARIANT, data);
        String derivative = (String) getParameter(EventKey.DERIVATIVE, data);

        taskManager.requestDerivativeData(make, model, variant, derivative);
    }

    /**
     * Specs and colours take no input from the event.
     */
    public final void requestSpecs() {
        taskManager.requestSpecs();
    }

    public final void requestColours() {
        taskManager.requestColours();
    }

    /**
     * Texting the seller, the vehicle check and tech specs each read the single advert id under
     * ADVERT_ID as a String.
     */
    public final void requestTextSeller(Map<EventKey, Object> data) {
        String advertId = (String) getParameter(EventKey.ADVERT_ID, data);
        taskManager.textSeller(advertId);
    }

    public final void requestVehicleCheck(Map<EventKey, Object> data) {
        String advertId = (String) getParameter(EventKey.ADVERT_ID, data);
        taskManager.requestVehicleCheck(advertId);
    }

    public final void requestTechSpecs(Map<EventKey, Object> data) {
        String advertId = (String) getParameter(EventKey.ADVERT_ID, data);
        taskManager.requestTechSpecs(advertId);
    }

    /**
     * HOME_SCREEN_REQUEST_DATA must hold a HomeScreenRequestData.
     */
    public final void requestHomeScreenData(Map<EventKey, Object> data) {
        HomeScreenRequestData requestData = (HomeScreenRequestData) getParameter(EventKey.HOME_SCREEN_REQUEST_DATA, data);
        taskManager.requestHomeScreenData(requestData);
    }

    /**
     * Takes the generic RequestData type from the network library rather than a domain request
     * class.
     */
    public final void requestDesignSystemComponents(Map<EventKey, Object> data) {
        RequestData requestData = (RequestData) getParameter(EventKey.REQUEST_DATA, data);
        taskManager.requestDesignSystemComponents(requestData);
    }

    /**
     * Handles SEND_PART_EX_ENQUIRY; the request under SEND_ENQUIRY_REQUEST is passed to
     * sendFPAEnquiry.
     */
    public final void sendFpaEnquiry(Map<EventKey, Object> paramData) {
        final SendEnquiryRequest enquiryRequest = (SendEnquiryRequest) getParameter(EventKey.SEND_ENQUIRY_REQUEST, paramData);
        taskManager.sendFPAEnquiry(enquiryRequest);
    }

    /**
     * Handles GET_VALUATION with the ValuationRequest stored under VALUATION_REQUEST.
     */
    public final void requestValuation(Map<EventKey, Object> paramData) {
        final ValuationRequest valuationRequest = (ValuationRequest) getParameter(EventKey.VALUATION_REQUEST, paramData);
        taskManager.getValuationTask(valuationRequest);
    }

    /**
     * The only handler that gives the whole parameter map to another type:
     * CwsRequestEvent.fromEventParams builds the request from it, and the task manager receives
     * only the result.
     */
    public final void requestCwsResponse(Map<EventKey, Object> paramData) {
        final CwsRequestEvent cwsRequestEvent = CwsRequestEvent.fromEventParams(paramData);
        taskManager.requestCwsResponse(cwsRequestEvent);
    }

    /**
     * Deep-link and universal sanitising both read the URL under URL; only the task manager method
     * differs.
     */
    public final void requestDeepLinkSanitiser(Map<EventKey, Object> paramData) {
        String url = (String) getParameter(EventKey.URL, paramData);
        taskManager.requestDeepLinkSanitiser(url);
    }

    public final void requestUniversalDeepLinkSanitiser(Map<EventKey, Object> paramData) {
        String url = (String) getParameter(EventKey.URL, paramData);
        taskManager.requestUniversalDeepLinkSanitiser(url);
    }

}
