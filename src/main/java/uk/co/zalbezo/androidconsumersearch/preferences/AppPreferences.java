/*
 * Reads and writes app settings through a TraderPreferences key-value store and a
 * SignInRepository, each value under a fixed string key. The values include user, enquiry and
 * account details, search and user locations, tokens, notification state and garage choices. Some
 * state lives only in the in-memory UserData. Other state is kept there and also stored as JSON
 * through a Gson that reads and writes only @Expose fields and uses SearchParameterAdapter for
 * SearchParameter. The constructor loads any stored part-exchange vehicle into UserData and builds
 * the search-criteria helper. signOut clears tokens, ids, account names, sign-in flags and
 * UserData, but it leaves enquiry details, locations and the device UID stored.
 */
package uk.co.zalbezo.androidconsumersearch.preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.gson.adapter.SearchParameterAdapter;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType;
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory;
import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.MyCarListTypeToken;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences;

public class AppPreferences {

    /**
     * These strings are the keys in the store. Renaming one leaves values already saved under the
     * old string unread.
     */
    private static final String KEY_SEARCH_LOCATION_ACCURACY = "searchAccuracy";
    private static final String KEY_SEARCH_LOCATION_LATITUDE = "searchLatitude";
    private static final String KEY_SEARCH_LOCATION_LONGITUDE = "searchLongitude";
    private static final String KEY_SEARCH_LOCATION_POSTCODE = "searchPostcode";
    private static final String KEY_SEARCH_LOCATION_REVERSEGEOCODE = "searchReverseGeocode";
    private static final String KEY_NETWORK_CONFIG = "keyNetworkConfig";
    private static final String KEY_LOCAL_CWS_ROOT = "keyLocalCwsRoot";
    private static final String KEY_SOCIAL_CONNECTION = "socialConnection";
    private static final String KEY_EMAIL_ADDRESS = "Email";
    private static final String KEY_ACCESS_TOKEN = "AccessToken";
    private static final String KEY__HAS_ENQUIRY_DETAILS = "keyHasEnquiry";
    private static final String KEY_ENQUIRY_TITLE = "keyEnquiryTitle";
    private static final String KEY_ENQUIRY_FORENAME = "keyEnquiryFirstName";
    private static final String KEY_ENQUIRY_SURNAME = "keyEnquirySurname";
    private static final String KEY_ENQUIRY_EMAIL_ADDRESS = "keyEnquiryEmail";
    private static final String KEY_ENQUIRY_TELEPHONE = "keyEnquiryTel";
    private static final String KEY_ENQUIRY_PREFERENCES = "keyEnquiryPrefs";
    private static final String KEY_ENQUIRY_POSTCODE = "keyEnquiryPostcode";
    private static final String KEY_LAST_AUTH_TIME = "LastAuthTime";
    private static final String KEY_LAST_ACCESS_TIME = "keyLastAccessTime";
    private static final String KEY_DEVICE_UID = "keyDeviceUID";
    private static final String KEY_CURRENT_ROUTE = "keyCurrentRoute";
    private static final String NAVIGATION_ROUTE_KEY = "NavigationRouteKey";
    private static final String KEY_USER_LOCATION_ACCURACY = "userAccuracy";
    private static final String KEY_USER_LOCATION_LATITUDE = "userLatitude";
    private static final String KEY_USER_LOCATION_LONGITUDE = "userLongitude";
    private static final String KEY_ACCOUNT_FORENAME = "keyAccountFirstName";
    private static final String KEY_ACCOUNT_SURNAME = "keyAccountSurname";
    private static final String KEY_URS_DB_ID = "DatabaseId";
    private static final String KEY_INSTALL_REFERRER = "installReferrer";
    private static final String KEY_FCM_REGISTRATION_ID = "gcmRegistrationId";
    private static final String KEY_NOTIFICATIONS_REGISTRATION_STATUS = "keyNotificationsRegistrationStatus";
    private static final String KEY_VIEWED_NOTIFICATIONS = "keyViewedNotifications";
    /**
     * Read by resetIfUpdate. An absent key counts as true.
     */
    private static final String KEY_APP_NOT_RESET_YET = "notResetYet";
    private static final String KEY_VERSION_CODE = "keyVersionCode";
    private static final String GARAGE_VEHICLE_SORT_OPTION = "GarageVehicleSortOption.NAME";
    private static final String KEY_GARAGE_SAVED_SEARCH_SORT_OPTION = "SavedSearchSortOption.NAME";
    private static final String KEY_GARAGE_CURRENT_TAB = "GarageCurrentTab";
    /**
     * Default returned by getGarageCurrentTab when no tab has been saved.
     */
    private static final String GARAGE_TAB_CARS = "CarsTab";
    private static final String KEY_GARAGE_VIEW_MODE = "GarageViewMode";
    /**
     * Default returned by getGarageViewMode when no view mode has been saved.
     */
    private static final String GARAGE_TAB_VIEW_MODE_GALLERY = "Gallery";
    private static final String KEY_RECENTLY_LISTED_TOOLTIP_STATUS = "keyRecentlyListedTooltipStatus";
    private static final String KEY_DEVELOPER_MODE = "keyDeveloperMode";
    private static final String KEY_MY_CAR_ACTION_TIME = "keyMyCarActionTime";
    private static final String KEY_MY_CAR_LIST = "keyMyCarList";
    private static final String KEY_LAST_SEEN_PERMISSION_DIALOG_TIME = "keyLastSeenPermissionDialogTime";
    private static final String KEY_MY_VEHICLE_SERIALISED = "keyMyVehicle";
    private static final String KEY_TOOLTIP_VISIBLE = "keyTooltipVisible";
    /**
     * The category id is appended to this prefix, giving one enabled flag per category.
     */
    private static final String KEY_PREFIX_LOCAL_NOTIFICATION_CATEGORY = "LOCAL_NOTIFICATION_CATEGORY_ENABLED_";
    private static final String KEY_DISPLAY_ACTIVATE_ALERTS_ACTIVE = "keyActivateAlertsActive";

    public final TraderPreferences preferences;
    public final SignInRepository signInRepository;
    public final Gson gson;

    /**
     * Held in memory only. It is never written to preferences.
     */
    public String userAgent;
    public UserData userData;
    /**
     * Replaced by initSearchCriteriaHelper. It shares the same preferences and gson.
     */
    public SearchCriteriaPersistenceHelper searchCriteriaHelper;

    public AppPreferences(TraderPreferences preferences, SignInRepository signInRepository, UserData userData) {
        this.preferences = preferences;
        this.userData = userData;

        // Fields without @Expose are skipped both when writing and when reading the stored JSON. A
        // new field on a stored type needs @Expose to survive a restart.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapter(SearchParameter.class, new SearchParameterAdapter());
        gson = gsonBuilder.create();

        // gson and userData must be assigned before this call and the next, because both use them.
        loadMyVehicle();
        this.initSearchCriteriaHelper();

        this.signInRepository = signInRepository;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Returns null when the route is null or when the helper maps the route to no key. Otherwise
     * it returns whatever the helper reads for that key.
     */
    public SearchCriteria getSearchCriteria(NavigationRoute route) {

        SearchCriteria searchCriteria = null;
        if (route != null) {
            String searchCriteriaKey = searchCriteriaHelper.getSearchCriteriaKeyFromNavigationRoute(route);
            if (searchCriteriaKey != null) {
                searchCriteria = searchCriteriaHelper.getSearchCriteriaFromStorage(searchCriteriaKey);
            }
        }

        return searchCriteria;
    }

    /**
     * The helper chooses the storage key for the route.
     */
    public void saveSearchCriteria(NavigationRoute route, SearchCriteria criteria) {
            searchCriteriaHelper.saveSearchCriteria(route, criteria);
    }

    /**
     * The reverse-geocoded postcode is stored under its own key and is not part of this object.
     */
    public SearchLocation getSearchLocation() {
        final SearchLocation searchLocation = new SearchLocation();
        searchLocation.setAccuracy(preferences.getString(KEY_SEARCH_LOCATION_ACCURACY));
        searchLocation.setLatitude(preferences.getString(KEY_SEARCH_LOCATION_LATITUDE));
        searchLocation.setLongitude(preferences.getString(KEY_SEARCH_LOCATION_LONGITUDE));
        searchLocation.setPostcode(preferences.getString(KEY_SEARCH_LOCATION_POSTCODE));

        return searchLocation;
    }

    /**
     * Writes all four keys on every call. Unlike saveIfNotBlank, it does not skip blank values.
     */
    public void updateSearchLocation(final SearchLocation searchLocation) {
        preferences.saveString(KEY_SEARCH_LOCATION_ACCURACY, searchLocation.getAccuracy());
        preferences.saveString(KEY_SEARCH_LOCATION_LATITUDE, searchLocation.getLatitude());
        preferences.saveString(KEY_SEARCH_LOCATION_LONGITUDE, searchLocation.getLongitude());
        preferences.saveString(KEY_SEARCH_LOCATION_POSTCODE, searchLocation.getPostcode());
    }

    public String getReverseGeocodedPostcode() {
        return preferences.getString(KEY_SEARCH_LOCATION_REVERSEGEOCODE);
    }

    public void setReverseGeocodedPostcode(String postcodeValue) {
        preferences.saveString(KEY_SEARCH_LOCATION_REVERSEGEOCODE, postcodeValue);
    }

    public NetworkConfig getNetworkConfig() {
        // saveNetworkConfig stores the enum's name(), and that stored name is what fromString
        // receives here.
        return NetworkConfig.fromString(preferences.getString(KEY_NETWORK_CONFIG));
    }

    public void saveNetworkConfig(NetworkConfig config) {
        preferences.saveString(KEY_NETWORK_CONFIG, config.name());
    }

    /** The CWS root of the local environments, e.g. a stand-in backend on 127.0.0.1. */
    public String getLocalCwsRoot() {
        return preferences.getString(KEY_LOCAL_CWS_ROOT);
    }

    public void setLocalCwsRoot(String root) {
        preferences.saveString(KEY_LOCAL_CWS_ROOT, root);
    }

    /** The social provider (its tracking name) the user last signed in with. */
    public String getSocialConnection() {
        return preferences.getString(KEY_SOCIAL_CONNECTION);
    }

    public void setSocialConnection(String provider) {
        preferences.saveString(KEY_SOCIAL_CONNECTION, provider);
    }

    /** When the app was last started, in milliseconds; 0 before the first start. */
    public long getLastAccessTime() {
        return preferences.getLong(KEY_LAST_ACCESS_TIME);
    }

    public void saveLastAccessTime() {
        preferences.saveLong(KEY_LAST_ACCESS_TIME, System.currentTimeMillis());
    }

    /**
     * True once any config has been saved. In this class, only saveNetworkConfig writes this key.
     */
    public boolean hasEnvironmentToggleBeenUsed() {
        return StringUtils.isNotBlank(preferences.getString(KEY_NETWORK_CONFIG));
    }

    public String getUserEmailAddress() {
        return preferences.getString(KEY_EMAIL_ADDRESS);
    }

    public void saveUserEmailAddress(String emailAddress) {
        preferences.saveString(KEY_EMAIL_ADDRESS, emailAddress);
    }

    /**
     * Removes only the database id and the sign-in user token. The access token, email and sign-in
     * flags stay, unlike in signOut.
     */
    public void removeUrsToken() {
        clearURSDatabaseId();
        clearUserToken();
    }

    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN);
    }

    public boolean hasEmailDealerPreferences() {
        // The enquiry flag is only ever set to true here. Nothing in this class resets it, so
        // after one saveEmailDealerPreferences call this stays true.
        return preferences.getBoolean(KEY__HAS_ENQUIRY_DETAILS) || isUserLoggedIn();
    }

    /**
     * Reads the enquiry keys, not the account keys. Each field is null when that part of an
     * enquiry was never saved.
     */
    public UserDetails getUserDetails() {
        final UserDetails details = new UserDetails();
        details.setForename(preferences.getString(KEY_ENQUIRY_FORENAME, null));
        details.setSurname(preferences.getString(KEY_ENQUIRY_SURNAME, null));
        details.setEmailAddress(preferences.getString(KEY_ENQUIRY_EMAIL_ADDRESS, null));
        details.setTelephone(preferences.getString(KEY_ENQUIRY_TELEPHONE, null));

        return details;
    }

    public long getLastAuthTime() {
        return this.preferences.getLong(KEY_LAST_AUTH_TIME);
    }

    public void removeAccessToken() {
        preferences.remove(KEY_ACCESS_TOKEN);
    }

    /**
     * The auth time is written with the token, so getLastAuthTime follows the latest save.
     * removeAccessToken leaves the time in place.
     */
    public void saveAccessToken(final String accessToken) {
        preferences.saveString(KEY_ACCESS_TOKEN, accessToken);
        preferences.saveLong(KEY_LAST_AUTH_TIME, System.currentTimeMillis());
    }

    public boolean isTwoFactorAvailable() {
        return signInRepository.isTwoFactorAvailable();
    }

    public boolean isEmailAddressVerified() {
        return signInRepository.isEmailVerified();
    }

    public void saveEmailVerified(boolean emailVerified) {
        signInRepository.saveEmailVerified(emailVerified);
    }

    public void saveTwoFactorAvailable(boolean twoFactorAvail) {
        signInRepository.saveTwoFactorAvailable(twoFactorAvail);
    }

    public String getDeviceUID() {
        String uid = preferences.getString(KEY_DEVICE_UID, null);

        // A UUID is created and stored on the first call, or whenever the stored id is blank.
        // Later calls return that same id.
        return StringUtils.isBlank(uid) ? createDeviceUID() : uid;
    }

    /**
     * Overwrites any existing id. Calling this directly replaces the device UID that getDeviceUID
     * returns.
     */
    public final String createDeviceUID() {
        String deviceUID = UUID.randomUUID().toString();
        preferences.saveString(KEY_DEVICE_UID, deviceUID);

        return deviceUID;
    }

    public String getUserToken() {
        return signInRepository.getUserToken();
    }

    public void saveCurrentRoute(NavigationRoute currentRoute) {
        // getCurrentRoute passes this stored string back to getFromName, so the two must agree.
        preferences.saveString(KEY_CURRENT_ROUTE, currentRoute.toString());
    }

    /**
     * Uses a different key from getNavigationRoute. A blank or absent value yields null.
     */
    public NavigationRoute getCurrentRoute() {
        final String currentRoute = preferences.getString(KEY_CURRENT_ROUTE);

        return StringUtils.isBlank(currentRoute) ? null : NavigationRoute.Companion.getFromName(currentRoute);
    }

    public void saveNavigationRoute(NavigationRoute route) {
        preferences.saveString(NAVIGATION_ROUTE_KEY, route.toString());
    }

    public NavigationRoute getNavigationRoute() {
        String value = preferences.getString(NAVIGATION_ROUTE_KEY);

        // A blank or absent value yields null instead of a route.
        return StringUtils.isBlank(value) ? null : NavigationRoute.getFromName(value);
    }

    /**
     * The user's own location is kept under separate keys from the search location and has no
     * postcode.
     */
    public void updateUsersLocation(final SearchLocation searchLocation) {
        preferences.saveString(KEY_USER_LOCATION_ACCURACY, searchLocation.getAccuracy());
        preferences.saveString(KEY_USER_LOCATION_LATITUDE, searchLocation.getLatitude());
        preferences.saveString(KEY_USER_LOCATION_LONGITUDE, searchLocation.getLongitude());
    }

    public SearchLocation getUsersLocation() {
        final SearchLocation searchLocation = new SearchLocation();
        searchLocation.setAccuracy(preferences.getString(KEY_USER_LOCATION_ACCURACY));
        searchLocation.setLatitude(preferences.getString(KEY_USER_LOCATION_LATITUDE));
        searchLocation.setLongitude(preferences.getString(KEY_USER_LOCATION_LONGITUDE));

        return searchLocation;
    }

    public void removeSearchLocation() {
        preferences.remove(KEY_SEARCH_LOCATION_ACCURACY);
        preferences.remove(KEY_SEARCH_LOCATION_LATITUDE);
        preferences.remove(KEY_SEARCH_LOCATION_LONGITUDE);
        preferences.remove(KEY_SEARCH_LOCATION_POSTCODE);
    }

    public UserDetails getAccountDetails() {
        final UserDetails details = new UserDetails();
        details.setForename(preferences.getString(KEY_ACCOUNT_FORENAME, null));
        details.setSurname(preferences.getString(KEY_ACCOUNT_SURNAME, null));

        return details;
    }

    /**
     * Blank names are skipped, so a previously stored name is kept rather than erased.
     */
    public void saveAccountDetails(final UserDetails userDetails) {
        saveIfNotBlank(KEY_ACCOUNT_FORENAME, userDetails.getForename());
        saveIfNotBlank(KEY_ACCOUNT_SURNAME, userDetails.getSurname());
    }

    /**
     * Pre-fills an enquiry from saved enquiry values, then fills gaps from the signed-in account
     * and from the postcode of the last search. A field stays null when no source has it.
     */
    public EmailRequest getEmailDealerPreferences() {
        final EmailRequest request = new EmailRequest();
        request.setTitle(preferences.getString(KEY_ENQUIRY_TITLE, null));
        request.setForename(preferences.getString(KEY_ENQUIRY_FORENAME, null));
        request.setSurname(preferences.getString(KEY_ENQUIRY_SURNAME, null));
        request.setEmailAddress(preferences.getString(KEY_ENQUIRY_EMAIL_ADDRESS, null));
        request.setTelephone(preferences.getString(KEY_ENQUIRY_TELEPHONE, null));
        request.setContactPreference(preferences.getString(KEY_ENQUIRY_PREFERENCES, null));
        request.setPostcode(preferences.getString(KEY_ENQUIRY_POSTCODE, null));

        // Account data is used only when no enquiry email was saved and a user is signed in. For
        // example, a saved forename of Sam with no email gives the account's email and surname but
        // keeps Sam.
        if (request.getEmailAddress() == null && isUserLoggedIn()) {
            if (request.getEmailAddress() == null) {
                request.setEmailAddress(getUserEmailAddress());
            }
            if (request.getForename() == null) {
                request.setForename(preferences.getString(KEY_ACCOUNT_FORENAME, null));
            }
            if (request.getSurname() == null) {
                request.setSurname(preferences.getString(KEY_ACCOUNT_SURNAME, null));
            }
        }

        // The postcode fallback chain is stored navigation route, then its channel, then that
        // channel's search route, then stored criteria, then the POSTCODE refinement. Any null
        // step leaves the postcode null.
        if (request.getPostcode() == null) {
            NavigationRoute navigationRoute = getNavigationRoute();
            if (navigationRoute != null) {
                SearchCriteria criteria = getSearchCriteria(
                        NavigationRoute.Companion.getSearchRouteForChannel(
                                navigationRoute.getChannel()
                        )
                );

                if (criteria != null) {
                    request.setPostcode(criteria.getParameterValue(SearchRefinement.POSTCODE));
                }
            }
        }

        return request;
    }

    /**
     * Only non-blank fields overwrite stored ones. The enquiry flag becomes true even when every
     * field is blank.
     */
    public void saveEmailDealerPreferences(final EmailRequest request) {
        saveIfNotBlank(KEY_ENQUIRY_TITLE, request.getTitle());
        saveIfNotBlank(KEY_ENQUIRY_FORENAME, request.getForename());
        saveIfNotBlank(KEY_ENQUIRY_SURNAME, request.getSurname());
        saveIfNotBlank(KEY_ENQUIRY_EMAIL_ADDRESS, request.getEmailAddress());
        saveIfNotBlank(KEY_ENQUIRY_TELEPHONE, request.getTelephone());
        saveIfNotBlank(KEY_ENQUIRY_PREFERENCES, request.getContactPreference());
        saveIfNotBlank(KEY_ENQUIRY_POSTCODE, request.getPostcode());
        preferences.saveBoolean(KEY__HAS_ENQUIRY_DETAILS, true);
    }

    /**
     * For example, "  " is skipped and " A1 " is stored as is.
     */
    public final void saveIfNotBlank(String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            preferences.saveString(key, value);
        }
    }

    public String getURSDatabaseId() {
        return preferences.getString(KEY_URS_DB_ID, null);
    }

    public void saveURSDatabaseId(String value) {
        preferences.saveString(KEY_URS_DB_ID, value);
    }

    public void setInstallReferrer(final String referrer) {
        preferences.saveString(KEY_INSTALL_REFERRER, referrer);
    }

    public String getInstallReferrer() {
        return preferences.getString(KEY_INSTALL_REFERRER);
    }

    public String getFcmRegistrationId() {
        return preferences.getString(KEY_FCM_REGISTRATION_ID);
    }

    public void setRegisteredOnNotifications() {
        preferences.saveBoolean(KEY_NOTIFICATIONS_REGISTRATION_STATUS, true);
    }

    public boolean isDeviceRegisteredOnNotificationService() {
        return preferences.getBoolean(KEY_NOTIFICATIONS_REGISTRATION_STATUS, false);
    }

    /**
     * A new id resets the registration status. isDeviceRegisteredOnNotificationService then
     * reports false until setRegisteredOnNotifications runs again.
     */
    public void saveFcmRegistrationId(final String value) {
        preferences.saveString(KEY_FCM_REGISTRATION_ID, value);
        preferences.saveBoolean(KEY_NOTIFICATIONS_REGISTRATION_STATUS, false);
    }

    /**
     * The stored JSON maps type names to date strings. The result has an entry for each
     * ATNotificationType, holding "" for types never viewed. Stored names that are not enum
     * constants are dropped.
     */
    public Map<ATNotificationType, String> getViewedNotifications() {
        final String storedData = preferences.getString(KEY_VIEWED_NOTIFICATIONS);
        Map<String, String> viewedNotifications = new HashMap<>();

        if (StringUtils.isNotBlank(storedData)) {
            final Type listOfBos = new ViewedNotificationsTypeToken().getType();

            try {
                viewedNotifications = gson.fromJson(storedData, listOfBos);
            } catch (Exception e) {
                LogFactory.crashlyticsNonFatal(e);
            }
        }

        final Map<ATNotificationType, String> result = new HashMap<>();

        for (ATNotificationType type : ATNotificationType.values()) {
            result.put(type, viewedNotifications.getOrDefault(type.name(), ""));
        }

        return result;
    }

    /**
     * Read-modify-write: loads the full map, sets this type to the current time and writes back
     * the whole map. Entries that getViewedNotifications dropped are lost from storage here.
     */
    public void saveViewedNotification(ATNotificationType type) {
        final Date date = new Date(Calendar.getInstance().getTimeInMillis());
        final Map<ATNotificationType, String> viewedNotifications = getViewedNotifications();

        viewedNotifications.put(type, ATDateUtilsKt.convertDateForRequest(date));
        preferences.saveString(KEY_VIEWED_NOTIFICATIONS, gson.toJson(viewedNotifications));
    }

    public void resetIfUpdate() {
        LogFactory.d("Checking if user is updating");

        // The flag defaults to true. The first run removes the access token once, then stores
        // false, so later runs take the else branch.
        if (preferences.getBoolean(KEY_APP_NOT_RESET_YET, true)) {
            LogFactory.d("App updated - resetting access token");
            preferences.remove(KEY_ACCESS_TOKEN);
            preferences.saveBoolean(KEY_APP_NOT_RESET_YET, false);
        } else {
            LogFactory.d("App starting - Not an update");
        }
    }

    /**
     * Stored 0 (never set) gives true. Stored 120 with a current 121 gives true, and an equal or
     * lower code gives false. Nothing is saved here, so this keeps returning true until
     * setVersionNumber runs.
     */
    public boolean isAppUpdated(final int versionCode) {
        final int storedVersionCode = preferences.getInteger(KEY_VERSION_CODE, 0);

        return storedVersionCode == 0 || versionCode > storedVersionCode;
    }

    public void setVersionNumber(final int versionCode) {
        preferences.saveInteger(KEY_VERSION_CODE, versionCode);
    }

    public GarageVehicleSortOption getGarageVehicleSortOption() {
        // The enum's name() is stored. Null is passed to create when nothing is saved.
        return GarageVehicleSortOption.create(preferences.getString(GARAGE_VEHICLE_SORT_OPTION, null));
    }

    public void saveGarageVehicleSortOption(final GarageVehicleSortOption sortOption) {
        preferences.saveString(GARAGE_VEHICLE_SORT_OPTION, sortOption.name());
    }

    public SavedSearchSortOption getGarageSavedSearchSortOption() {
        return SavedSearchSortOption.create(preferences.getString(KEY_GARAGE_SAVED_SEARCH_SORT_OPTION, null));
    }

    public void saveGarageSavedSearchSortOption(SavedSearchSortOption sortOption) {
        preferences.saveString(KEY_GARAGE_SAVED_SEARCH_SORT_OPTION, sortOption.name());
    }

    public String getGarageCurrentTab() {
        return preferences.getString(KEY_GARAGE_CURRENT_TAB, GARAGE_TAB_CARS);
    }

    public void saveGarageCurrentTab(final String currentTab) {
        preferences.saveString(KEY_GARAGE_CURRENT_TAB, currentTab);
    }

    public String getGarageViewMode() {
        return preferences.getString(KEY_GARAGE_VIEW_MODE, GARAGE_TAB_VIEW_MODE_GALLERY);
    }

    public void saveGarageViewMode(final String currentViewMode) {
        preferences.saveString(KEY_GARAGE_VIEW_MODE, currentViewMode);
    }

    /**
     * May return null before a value is set, or after clearData.
     */
    public Boolean isSavedSearchNotificationOn() {
        return userData.isSavedSearchNotificationOn();
    }

    public void setSavedSearchNotification(boolean savedSearchNotification) {
        userData.setSavedSearchNotificationOn(savedSearchNotification);
    }

    public void setPolaNotification(boolean polaNotification) {
        userData.setPolaNotificationOn(polaNotification);
    }

    public void saveMostRecentlyListedTooltipStatus() {
        // Stores false. shouldShowRecentlyListedTooltip returns true until this has been called
        // once.
        preferences.saveBoolean(KEY_RECENTLY_LISTED_TOOLTIP_STATUS, false);
    }

    public boolean shouldShowRecentlyListedTooltip() {
        return preferences.getBoolean(KEY_RECENTLY_LISTED_TOOLTIP_STATUS, true);
    }

    /**
     * Nothing in this class turns developer mode back off.
     */
    public void enableDeveloperMode() {
        preferences.saveBoolean(KEY_DEVELOPER_MODE, true);
    }

    public boolean isDeveloperModeActive() {
        return preferences.getBoolean(KEY_DEVELOPER_MODE, false);
    }

    public long getMyCarActionTime() {
        return preferences.getLong(KEY_MY_CAR_ACTION_TIME);
    }

    /**
     * Keeps a copy in UserData only. When the list is empty and no action time is stored, the
     * current time is recorded once. For example, the first empty result at time t stores t, and
     * later empty results keep t.
     */
    public void saveMyCarList(List<MyCar> myCarSearchResults) {
        userData.setMyCarList(myCarSearchResults);

        if (myCarSearchResults.isEmpty()) {
            if (preferences.getLong(KEY_MY_CAR_ACTION_TIME) == 0) {
                preferences.saveLong(KEY_MY_CAR_ACTION_TIME, Calendar.getInstance().getTimeInMillis());
            }
        }
    }

    /**
     * Null before any saveMyCarList call, or after clearData.
     */
    public List<MyCar> getMyCarList() {
        return userData.getMyCarList();
    }

    /**
     * Storage is separate from the in-memory list: this does not update UserData, and
     * saveMyCarList does not write here.
     */
    public void storeMyCarList(final List<MyCar> myCarSearchResults) {
        preferences.saveString(KEY_MY_CAR_LIST, gson.toJson(myCarSearchResults));
    }

    /**
     * Returns an empty list when nothing is stored or when parsing throws. The failure is logged
     * as non-fatal.
     */
    public List<MyCar> getMyCarListFromStorage() {
        List<MyCar> carList = new ArrayList<>();

        try {
            final String myCarListFromPreferences = preferences.getString(KEY_MY_CAR_LIST);

            if (StringUtils.isNotBlank(myCarListFromPreferences)) {
                Type type = new MyCarListTypeToken().getType();
                carList = gson.fromJson(myCarListFromPreferences, type);
            }
        } catch (Exception e) {
            LogFactory.crashlyticsNonFatal(e);
        }

        return carList;
    }

    public void saveLastViewedNotificationPermissionDialogTime(long timeInMillis) {
        preferences.saveLong(KEY_LAST_SEEN_PERMISSION_DIALOG_TIME, timeInMillis);
    }

    /**
     * 0 when the dialog time was never saved.
     */
    public long getLastViewedNotificationPermissionDialogTime() {
        return preferences.getLong(KEY_LAST_SEEN_PERMISSION_DIALOG_TIME, 0L);
    }

    public boolean isUserLoggedIn() {
        return signInRepository.isUserLoggedIn();
    }

    public void setMyVehicle(DetailedVehicle detailedVehicle) {
        userData.setMyVehicle(detailedVehicle);
        preferences.saveString(KEY_MY_VEHICLE_SERIALISED, gson.toJson(detailedVehicle));
    }

    /**
     * Null when no vehicle was loaded or after clearPartExVehicle. The attached callback routes
     * the vehicle's saves through setMyVehicle, so they are persisted.
     */
    public DetailedVehicle getMyVehicle() {
        DetailedVehicle existingVehicle = userData.getMyVehicle();

        // re-initiate the callback when vehicle is restored from storage
        if (existingVehicle != null && existingVehicle.getSaveVehicleCallback() == null) {
            existingVehicle.setSaveVehicleCallback(this::setMyVehicle);
        }

        return existingVehicle;
    }

    /**
     * Clears both memory and storage. signOut does not call this, and clearData leaves myVehicle,
     * so the vehicle survives sign-out.
     */
    public void clearPartExVehicle() {
        userData.setMyVehicle(null);
        preferences.remove(KEY_MY_VEHICLE_SERIALISED);
    }

    /**
     * Called from the constructor. On a parse failure it logs a warning and leaves UserData's
     * vehicle unchanged.
     */
    public final void loadMyVehicle() {
        MyVehicle myVehicle = null;
        String myVehicleSerialised = preferences.getString(KEY_MY_VEHICLE_SERIALISED);

        if (StringUtils.isNotBlank(myVehicleSerialised)) {
            try {
                myVehicle = gson.fromJson(myVehicleSerialised, MyVehicle.class);
            } catch (Exception e) {
                LogFactory.w("Unable to parse stored part ex vehicle.");
            }
        }

        if (myVehicle != null) {
            userData.setMyVehicle(myVehicle);
        }
    }

    public boolean isToolTipVisible() {
        // Defaults to true. clearTooltipVisible during signOut brings it back to true.
        return preferences.getBoolean(KEY_TOOLTIP_VISIBLE, true);
    }

    public void setTooltipVisible(boolean visible) {
        preferences.saveBoolean(KEY_TOOLTIP_VISIBLE, visible);
    }

    public void setNotificationPreferences(UserPreferences userPreferences) {
        userData.setNotificationPreferences(userPreferences);
    }

    public void setLocalNotificationEnabled(NotificationCategory category, boolean enabled){
        preferences.saveBoolean(KEY_PREFIX_LOCAL_NOTIFICATION_CATEGORY + category.getId(), enabled);
    }

    public boolean isLocalNotificationEnabled(NotificationCategory category){
        // Each category is enabled by default until set to false.
        return preferences.getBoolean(KEY_PREFIX_LOCAL_NOTIFICATION_CATEGORY + category.getId(), true);
    }

    public boolean shouldShowActivateAlertsDialog() {
        // Defaults to true. signOut does not reset it.
        return preferences.getBoolean(KEY_DISPLAY_ACTIVATE_ALERTS_ACTIVE, true);
    }

    public void disableActivateAlertsDialog() {
        preferences.saveBoolean(KEY_DISPLAY_ACTIVATE_ALERTS_ACTIVE, false);
    }

    public void signOut() {
        clearUserToken();
        clearURSDatabaseId();
        clearUserEmailAddress();
        clearEmailAddressVerifiedStatus();
        clearNotificationsRegistrationStatus();
        clearTooltipVisible();
        clearTwoFactorAvailableStatus();
        clearUserData();
        clearAccountNames();
    }

    public final void clearUserData() {
        userData.clearData();
    }

    public final void clearUserEmailAddress() {
        preferences.remove(KEY_EMAIL_ADDRESS);
    }

    public final void clearAccountNames() {
        preferences.remove(KEY_ACCOUNT_FORENAME);
        preferences.remove(KEY_ACCOUNT_SURNAME);
    }

    public final void clearNotificationsRegistrationStatus() {
        preferences.remove(KEY_NOTIFICATIONS_REGISTRATION_STATUS);
    }

    public final void clearEmailAddressVerifiedStatus() {
        signInRepository.removeEmailAddressVerifiedStatus();
    }

    public final void clearTwoFactorAvailableStatus() {
        signInRepository.removeTwoFactorAvailableStatus();
    }

    public final void clearUserToken() {
        signInRepository.removeUserToken();
    }

    public final void clearURSDatabaseId() {
        preferences.remove(KEY_URS_DB_ID);
    }

    public final void clearTooltipVisible() {
        preferences.remove(KEY_TOOLTIP_VISIBLE);
    }

    public void saveUserToken(String userToken) {
        // The token is saved only when it is non-blank and a database id is already stored.
        // saveURSDatabaseId must run first, or the token is dropped without notice.
        if (StringUtils.isNotBlank(userToken) && StringUtils.isNotBlank(this.getURSDatabaseId())) {
            signInRepository.saveUserToken(userToken);
        }
    }

    public final void initSearchCriteriaHelper() {
        // Builds a new helper each call. Any state held by the previous helper is discarded.
        this.searchCriteriaHelper = new SearchCriteriaPersistenceHelper(preferences, gson);
    }

    /**
     * Captures the Map<String, String> generic type for Gson. The private constructor limits
     * creation to AppPreferences.
     */
    public static class ViewedNotificationsTypeToken extends TypeToken<Map<String, String>> {
        private ViewedNotificationsTypeToken() {}
    }
}
