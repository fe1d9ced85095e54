/*
 * Holds the app's shared values: integer codes, absolute web addresses, relative service paths,
 * fixed user-facing text, and the string keys under which values are stored or passed around. Each
 * field is a public static final primitive or String with a constant initializer, so the compiler
 * copies its value into every class that uses it, and changing a value means recompiling those
 * classes too. Keys are matched by their string values, not by field names, so renaming a field is
 * harmless but editing a string stops it finding anything already stored or passed under the old
 * one.
 */
package uk.co.zalbezo.androidconsumersearch.domain;

/**
 * Abstract with no instance members, so the class is only read through its static names and never
 * instantiated directly.
 */
public abstract class Constants {

    /**
     * Together with KEY_FPA_NEXT_PREV_CODE, SAVED_SEARCHES_RESULT_CODE and
     * SAVE_SEARCH_ACTIVITY_CODE further down, these make seven codes (2810, 9876, 2015, 2017,
     * 2208, 6789, 4321), all different, so code comparing against them can tell each apart; a new
     * code should not reuse any of these numbers.
     */
    public static final int HOME_SCREEN_RESULT_CODE = 2810;
    public static final int SAVED_ADVERTS_RESULT_CODE = 9876;
    public static final int ALERTS_DIALOG_RESULT_CODE = 2015;
    public static final int ACTIVATE_ALERTS_DIALOG_RESULT_CODE = 2017;
    /**
     * Complete addresses that can be opened as they stand, unlike the relative service paths
     * further down; each of the carlistings pages here adds an origin query parameter set to
     * android.
     */
    public static final String PRIVACY_POLICY_URL = "https://www.carlistings.example/mobile/privacypolicy.html?origin=android";
    public static final String TERMS_OF_USE_URL = "https://www.carlistings.example/terms-of-use?origin=android";
    public static final String PLAY_STORE_REVIEW_URL = "https://play.google.com/store/apps/details?id=uk.co.zalbezo.androidconsumersearch&reviewId=0";
    /**
     * A marker, not an address; the versioned paths below are built by plain concatenation with no
     * separator, so EMAIL_VERIFICATION_URL becomes CWS_API_VERSION_v2/accounts/verify-email and
     * REROUTE_SIGN_IN_URL becomes CWS_API_VERSION_reroute-uri/logged-in.
     */
    public static final String VERSIONED_CWS_URL_PREFIX = "CWS_API_VERSION_";
    /**
     * The %s sits after the final &, so this must go through String.format with a query fragment:
     * formatting with a=b gives an address ending origin=android&a=b, while the raw constant still
     * contains a literal %s.
     */
    public static final String INSURANCE_CATEGORIES_URL = "http://www.carlistings.example/mobile/insurancecategories.html?origin=android&%s";
    public static final String EMAIL_VERIFICATION_URL = VERSIONED_CWS_URL_PREFIX + "v2/accounts/verify-email";
    public static final String COMSCORE_INC = "https://www.scorecardresearch.com/privacy.aspx";
    public static final String TELESAFE_URL = "http://www.carlistings.example/mobile/telesafe.html?origin=android";
    /**
     * Relative route strings with no scheme or leading slash; the saved-search and my-car routes
     * end in /list, while the other two are single words.
     */
    public static final String SAVED_SEARCHES_URI = "saved-search/list";
    public static final String GENERIC_NOTIFICATION_URI = "genericNotification";
    public static final String MY_CAR_URI = "my-car/list";
    public static final String POLA_URI = "pola";
    /**
     * The field name and the stored string differ; lookups use the string gcmRegistrationId, so it
     * must stay as it is or any value already kept under it is no longer found.
     */
    public static final String PREF_FCM_REGISTRATION_ID = "gcmRegistrationId";
    public static final String PREF_URS_DATABASE_ID = "DatabaseId";
    /**
     * U+00A0, a no-break space, for joining text that must not wrap at that point.
     */
    public static final String UNBREAKABLE_SPACE = "\u00a0";
    public static final String FOUND_SAVED_SEARCHES = "foundSavedSearches";
    /**
     * A bare domain with no scheme or path, unlike the full addresses above.
     */
    public static final String AT_URL = "carlistings.example";
    public static final String CONTACT_US_EMAIL = "enquiries@carlistings.example";
    public static final String GOOGLE_WEB_APP_CLIENT_ID =
            "YOUR_GOOGLE_WEB_APP_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Fixed English text held as string literals; editing it changes what the user reads wherever
     * these constants are shown.
     */
    public static final String ERROR_INVALID_LOCATION_MSG =
            "Please enter a valid postcode or select to use current location";
    public static final String ERROR_NO_RESULTS_MSG =
            "No results found - please reconfigure your search parameters and try again";
    public static final String PREF_FPA_VIEW_COUNT = "numberOfFPAsViewed";
    public static final String KEY_FROM_PROFILE_PAGE = "keyFromProfilePage";
    public static final int KEY_FPA_NEXT_PREV_CODE = 2208;
    public static final String KEY_FPA = "keyFpa";
    public static final String KEY_BIKES_TAB = "BikesTab";
    public static final String KEY_CARS_TAB = "CarsTab";
    public static final String KEY_INTENT_URI = "keyIntentURI";
    public static final String KEY_COMPOSABLE_URI = "keyComposableUri";
    public static final String KEY_URL = "keyUrl";
    public static final String KEY_MY_CAR_REMINDER_TYPE = "keyMyCarReminderType";
    public static final String KEY_MILEAGE = "keyMileage";
    public static final String KEY_VRM = "keyVrm";
    public static final String KEY_INFO_PAGE_NAME = "keyInfoPageName";
    public static final String KEY_NOTIFICATION_TYPE = "keyNotificationType";
    public static final String KEY_LAST_AUTH_TIME = "LastAuthTime";
    public static final String KEY_LIST_STATE = "ListState";
    public static final String PREF_NOT_RESET_YET = "notResetYet";
    public static final String KEY_CURRENT_ROUTE = "keyCurrentRoute";
    public static final String KEY_SHOW_HEADER_VIEW = "keyShowHeaderView";
    public static final String KEY_VIEW_ORIGIN = "keyViewOrigin";
    public static final String KEY_INSTALL_REFERRER = "installReferrer";
    /**
     * Each title and message has two keys with different strings, so both forms can sit in the
     * same key-value store without one overwriting the other.
     */
    public static final String KEY_DIALOG_TITLE_ID = "keyDialogTitle";
    public static final String KEY_DIALOG_TITLE_TEXT = "keyDialogTitleText";
    public static final String KEY_DIALOG_MESSAGE_ID = "keyDialogMessageId";
    public static final String KEY_DIALOG_MESSAGE = "keyDialogMessage";
    public static final String KEY_IS_ERROR = "keyIsError";
    /**
     * Standard charset name, accepted wherever Java APIs take an encoding name as a String.
     */
    public static final String UTF8 = "UTF-8";
    public static final String KEY_DATA_PROVIDER = "keyDataProvider";
    public static final String KEY_TELEPHONE_VALUE = "keyTelephoneValue";
    public static final String KEY_ACCESS_TOKEN = "AccessToken";
    /**
     * Relative paths without VERSIONED_CWS_URL_PREFIX, unlike the v2 paths below, so whatever
     * resolves them must supply the base itself.
     */
    public static final String REGISTER_URL = "urs/accounts/consumer";
    public static final String SOCIAL_SIGN_IN_URL = "urs/accounts/consumer/social";
    public static final String CREATE_SOCIAL_PROFILE_URL = "urs/authenticate/createsocial";
    public static final String SIGN_IN_URL = "urs/authenticate-protected";
    public static final String KEY_USER_TOKEN = "UserToken";
    public static final String KEY_DEVICE_UID = "keyDeviceUID";
    public static final String KEY_MESSAGE_VALUE = "keyMessageValue";
    public static final String KEY_EMAIL_REQUEST = "keyEmailRequest";
    public static final String PLATFORM = "google";
    public static final String KEY_EMAIL_VALUE = "keyEmailValue";
    public static final String KEY_ALL_MEDIA = "AllMedia";
    public static final String KEY_GALLERY = "Gallery";
    public static final String KEY_VEHICLE_SPIN_DATA = "keyVehicleSpinData";
    public static final String KEY_VEHICLE_VIDEO_DATA = "keyVehicleVideoData";
    public static final String KEY_ADVERT_ID = "AdvertId";
    public static final String KEY_PRESTIGE_ADVERT_CONTEXT_DATA = "keyPrestigeAdvertContextData";
    public static final String KEY_DERIVATIVE_ID = "keyDerivativeId";
    public static final String KEY_GENERATION_ID = "keyGenerationId";
    public static final String USED = "Used";
    /**
     * TWO_FACTOR_REQUEST_CODE_URL and TWO_FACTOR_SIGN_IN_WITH_CODE_URL concatenate to the same
     * string, CWS_API_VERSION_v2/authenticate/two-factor.
     */
    public static final String TWO_FACTOR_REQUEST_CODE_URL =
            VERSIONED_CWS_URL_PREFIX + "v2/authenticate/two-factor";
    public static final String TWO_FACTOR_SET_UP_URL =
            VERSIONED_CWS_URL_PREFIX + "v2/authenticate/two-factor-set-up";
    public static final String TWO_FACTOR_SIGN_IN_WITH_CODE_URL =
            VERSIONED_CWS_URL_PREFIX + "v2/authenticate/two-factor";
    public static final String REROUTE_SIGN_IN_URL =
            VERSIONED_CWS_URL_PREFIX + "reroute-uri/logged-in";
    public static final String KEY_FIRST_NAME_VALUE = "keyFirstNameValue";
    public static final String KEY_ACCOUNT_FIRST_NAME = "keyAccountFirstName";
    public static final String KEY_ACCOUNT_SURNAME = "keyAccountSurname";
    /**
     * User and search positions use separate keys for latitude, longitude and accuracy, so a
     * device position and a searched position can be kept side by side without one replacing the
     * other.
     */
    public static final String KEY_USER_ACCURACY = "userAccuracy";
    public static final String KEY_SEARCH_ACCURACY = "searchAccuracy";
    public static final String KEY_USER_LNG = "userLongitude";
    public static final String KEY_SEARCH_POSTCODE = "searchPostcode";
    public static final String KEY_SEARCH_LAT = "searchLatitude";
    public static final String KEY_SEARCH_REVERSE_GEOCODE = "searchReverseGeocode";
    public static final String KEY_SEARCH_LNG = "searchLongitude";
    public static final String KEY_USER_LAT = "userLatitude";
    /**
     * Kept as a String, not a number, so it must be parsed before any arithmetic or comparison by
     * size.
     */
    public static final String DEFAULT_DISTANCE_VALUE = "1500";
    public static final String KEY_SEARCH_OPTIONS = "keySearchOptions";
    public static final String KEY_SEARCH_REFINEMENT = "keySearchRefinement";
    public static final String KEY_TOTAL_COUNT = "keyTotalCount";
    public static final String KEY_LAST_SEEN_PERMISSION_DIALOG_TIME = "keyLastSeenPermissionDialogTime";
    public static final String KEY_FIRST_LOAD = "keyFirstLoad";
    public static final String KEY_SEARCH_ID = "keySearchId";
    public static final String KEY_SORT_OPTION = "keySortOption";
    public static final String KEY_SAVE_ENABLED = "keySaveEnabled";
    public static final String KEY_SELECTED_ITEMS = "keySelectedItems";
    public static final String KEY_ACTIVATE_ALERTS_ACTIVE = "keyActivateAlertsActive";
    public static final String MMA_ADS_LIST_KEY = "adsListKey";
    public static final String MMA_ADS_TITLE_KEY = "adsTitleKey";
    public static final String MMA_FULL_PAGE_DETAIL_ITEM_KEY = "mmaFullPageDetailItemKey";
    public static final String UNLISTED = "Unlisted";
    /**
     * The seven enquiry keys all have different strings, so each field of an enquiry can be stored
     * under its own entry.
     */
    public static final String KEY_ENQUIRY_PREF = "keyEnquiryPrefs";
    public static final String KEY_ENQUIRY_POSTCODE = "keyEnquiryPostcode";
    public static final String KEY_ENQUIRY_TEL = "keyEnquiryTel";
    public static final String KEY_ENQUIRY_EMAIL = "keyEnquiryEmail";
    public static final String KEY_ENQUIRY_FIRST_NAME = "keyEnquiryFirstName";
    public static final String KEY_ENQUIRY_SURNAME = "keyEnquirySurname";
    public static final String KEY_ENQUIRY_TITLE = "keyEnquiryTitle";
    public static final String KEY_ENQUIRY_BUTTON = "keyEnquiryButton";
    public static final String KEY_DEALER = "keyDealer";
    public static final String KEY_DEALER_ID = "keyDealerId";
    public static final String KEY_DEALER_CONTACT_DETAILS = "keyDealerContactDetails";
    public static final String KEY_GARAGE_VIEW_MODE = "GarageViewMode";
    public static final String KEY_SURNAME_VALUE = "keySurnameValue";
    public static final String KEY_FILTER_OPTION = "keyFilterOption";
    public static final String KEY_IN_PART_EX = "keyInPartEx";
    public static final String KEY_VDS_VEHICLE = "keyVdsVehicle";
    public static final String KEY_HAS_ENQUIRY = "keyHasEnquiry";
    public static final String KEY_SORT_OPTION_MODEL = "keySortOptionModel";
    /**
     * The .NAME suffix is part of the literal key text; nothing is read from an enum here.
     */
    public static final String PREF_GARAGE_VEHICLE_SORT_OPTION_NAME = "GarageVehicleSortOption.NAME";
    public static final String KEY_REPRESENTATIVE_DATA = "keyRepresentativeData";
    public static final String KEY_FINANCE_INFO_DATA = "keyFinanceInfoData";
    public static final String KEY_CALCULATOR_DATA = "keyCalculatorData";
    public static final String KEY_CALCULATOR_QUOTE_DATA = "keyCalculatorQuoteData";
    public static final String KEY_CALCULATOR_SELECTED_TAB = "keyCalculatorSelectedTab";
    public static final String KEY_VERSION_CODE = "keyVersionCode";
    public static final String KEY_FROM_MY_CAR = "keyFromMyCar";
    public static final String KEY_GARAGE_CURRENT_TAB = "GarageCurrentTab";
    public static final String KEY_NAVIGATION_ROUTE = "NavigationRouteKey";
    public static final String KEY_ODS_TRACK_BUILDER = "keyOdsTrackBuilder";
    public static final String KEY_ABRIDGED_FPA = "keyAbridgedFpa";
    public static final String KEY_VIEWED_NOTIFICATIONS = "keyViewedNotifications";
    public static final String KEY_MY_CAR_LIST = "keyMyCarList";
    public static final String KEY_MAKE = "keyMake";
    public static final String KEY_MODEL = "keyModel";
    public static final String KEY_ADD_MY_CAR = "keyAddMyCar";
    public static final String KEY_OPEN_REMINDER_DATE = "keyOpenReminderDate";
    public static final String KEY_MY_CAR = "keyMyCar";
    public static final String KEY_SCROLL_VIEW_STATE = "keyScrollViewState";
    public static final String KEY_DATA_AFTER = "keyDataAfter";
    public static final String KEY_DATA_BEFORE = "keyDataBefore";
    public static final String KEY_SAVE_CAR = "keySaveCar";
    public static final String KEY_DIALOG_URL_INFO = "keyDialogUrlInfo";
    public static final String KEY_MY_VEHICLE = "keyMyVehicle";
    public static final String KEY_TOOLTIP_VISIBLE = "keyTooltipVisible";
    public static final String KEY_OPEN_MILEAGE = "keyOpenMileage";
    public static final String KEY_SERVICE_DATA = "keyServiceData";
    public static final String MY_CAR_ACTION_TIME = "keyMyCarActionTime";
    public static final String KEY_NOTIFICATIONS_REGISTRATION_STATUS =
            "keyNotificationsRegistrationStatus";
    public static final String KEY_SELECTED_TITLE_INDEX = "selectedTitleIndex";
    public static final int SESSION_EXPIRED_ERROR_CODE = 1000;
    /**
     * The %s takes the user token through String.format, for example token abc gives
     * urs/accounts?user-token=abc; the token is inserted unchanged, so characters that need URL
     * encoding must be encoded beforehand.
     */
    public static final String USER_PROFILE_URL = "urs/accounts?user-token=%s";
    public static final String END_URL_SESSION_URL = "urs/sessions";
    public static final String PREF_GARAGE_SAVED_SEARCH_SORT_OPTION_NAME =
            "SavedSearchSortOption.NAME";
    public static final int SAVED_SEARCHES_RESULT_CODE = 6789;
    public static final int SAVE_SEARCH_ACTIVITY_CODE = 4321;
    /**
     * Length limit of 30 characters for a saved search name.
     */
    public static final int SAVED_SEARCH_NAME_MAX_CHARS = 30;
    public static final String KEY_REFRESHING = "Refreshing";
    /**
     * Same string as KEY_MILEAGE, keyMileage, so reading or writing through either field touches
     * one shared entry.
     */
    public static final String MILEAGE = "keyMileage";
    public static final String KEY_EMAIL = "Email";
    public static final String KEY_NEAR_ME_VIEW_MODEL = "nearMeViewModel";
    public static final String KEY_SELECTED_CONTACT_PREFS_INDEX = "selectedContactPrefsIndex";
    /**
     * The stored string says Tab while the field name says Toggle; lookups match the string
     * keySelectedTabPosition.
     */
    public static final String KEY_SELECTED_TOGGLE_POSITION = "keySelectedTabPosition";
    public static final String KEY_SWITCH_POSITION = "keySwitchPosition";
    public static final String KEY_SELECTED_RADIO_ID = "keySelectedRadioId";
    public static final String KEY_SELECTED_IMAGE_INDEX = "SelectedImageIndex";
    public static final String KEY_REVIEWS_DELEGATE = "keyReviewsDelegate";
    public static final String KEY_SELECTED_POS = "keySelectedPosition";
    public static final String KEY_HIDE_MORE_STOCK = "keyHideMoreStock";
    /**
     * Negative, so it lies outside any count that starts at zero and goes up, including the 30
     * views set below.
     */
    public static final int RATE_MY_APP_DISABLED_COUNT = -2;
    public static final int RATE_MY_APP_REQUIRED_FPA_VIEWS = 30;
}
