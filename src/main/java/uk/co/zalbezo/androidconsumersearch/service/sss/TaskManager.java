package uk.co.zalbezo.androidconsumersearch.service.sss;

import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ApplicationObjectFactory;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.complaints.ComplaintData;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.json.HomeScreenRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.OptionsRequest;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices;
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchModel;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FinanceEnquiryData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.SendEnquiryRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.network.data.RequestData;

public interface TaskManager {

    /**
     * Bind Application Context
     *
     * @param objectFactory - ApplicationObjectFactory
     */
    void onCreate(ApplicationObjectFactory objectFactory);

    /**
     * Restart task factory with new tasks
     *
     * @param tasks - List<PriorityTask>
     */
    void restartTaskFactory(List<PriorityTask> tasks);

    /**
     * Remove notification device
     *
     * @param fcmDevice     - fcm device
     * @param userCredentials - UserCredentials
     */
    void removeNotificationDevice(Devices.Device fcmDevice, UserCredentials userCredentials);

    /**
     * Add Notification device task
     */
    void addNotificationDevice();

    /**
     * Process FCM registration
     */
    void processPostFcmRegistration();

    /**
     * Remove user token task
     *
     * @param userCredentials - UserCredentials
     */
    void removeUserToken(UserCredentials userCredentials);

    /**
     * Complete advert
     *
     * @param advertId - advert id
     */
    void completeAdvert(String advertId);

    /**
     * Build Your Advert
     *
     * @param buildYourAdvertRequestData - BuildYourAdvertRequestData
     */
    void buildAdvert(BuildYourAdvertRequestData buildYourAdvertRequestData);

    /**
     * Add advert to My Cars list
     *
     * @param myCar - MyCar
     */
    void addMyCar(MyCar myCar);


    /**
     * Get my cars
     *
     * @param isRefreshValuation - boolean if refresh valuation
     */
    void getMyCarList(boolean isRefreshValuation);

    /**
     * Update my car
     *
     * @param myCar - MyCar
     */
    void updateMyCar(MyCar myCar);

    /**
     * Delete a manage my ad
     */
    void getDeleteManageMyAd(final String manageMyAdId, final String deletionReason);

    /**
     * Get manage my ad list
     */
    void getManageMyAdList();

    /**
     * Request search results
     *
     * @param model - SearchModel
     */
    void getSearchResults(SearchModel model);

    /**
     * Request AB Test Allocation
     *
     * @param testName - testName
     */
    void getABTestAllocation(String testName);

    /**
     * Get search options
     *
     * @param searchCriteria - search options
     */
    void getSearchOptions(SearchCriteria searchCriteria);

    /**
     * Get dealers
     *
     * @param searchCriteria - search options
     * @param sendEvent      - should send retrieved event
     * @param isRefresh     - should ignore existing request
     */
    void getDealers(final SearchCriteria searchCriteria, final boolean sendEvent, final boolean isRefresh);

    /**
     * Get dealer
     * @param advertId - advert id
     * @param searchCriteria - search criteria
     */
    void getDealer(final String advertId, final SearchCriteria searchCriteria);

    /**
     * Send enquiry task
     *
     * @param enquiryRequest - SendEnquiryRequest
     */
    void sendFPAEnquiry(SendEnquiryRequest enquiryRequest);

    /**
     * Send complaint
     *
     * @param complaintData - ComplaintData
     */
    void sendComplaint(ComplaintData complaintData);

    /**
     * Make Task to request DealerReviewsRequest
     *
     * @param dealerReviewsRequest - DealerReviewsRequest
     */
    void getDealerReviews(DealerReviewsRequest dealerReviewsRequest);

    /**
     * Make Task to request OwnerReviewsRequest
     *
     * @param ownerReviewsRequest - OwnerReviewsRequest
     */
    void getOwnerReviews(OwnerReviewsRequest ownerReviewsRequest);

    /**
     * Send email to dealership
     *
     * @param detailsRequest - EmailRequest
     */
    void sendDealerEmail(EmailRequest detailsRequest);

    /**
     * Request full page advert
     *
     * @param advertId       - advert id
     * @param searchCriteria - search criteria
     * @param cachedResult   - cached FPA
     */
    void getFullPageAdvert(String advertId, SearchCriteria searchCriteria, String listingData, boolean cachedResult, String advertSource);


    /**
     * Get compare page
     *
     * @param vehicles       - list of advert ids
     * @param searchLocation - search location
     */
    void getCompareVehiclesPage(List<String> vehicles, SearchLocation searchLocation);

    /**
     * Request MyCar
     *
     * @param advertId - advert id
     */
    void getMyCar(String advertId);

    /**
     * Lookup MyCar
     *
     * @param vrm     - vehicle registration
     * @param mileage - mileage
     */
    void lookupMyCar(String vrm, int mileage);

    /**
     * Request notification preferences
     */
    void getNotificationPreferences();

    /**
     * Request the stock notification for the user's search
     *
     * @param notificationRequestData - NotificationRequestData
     */
    void getNotificationData(NotificationRequestData notificationRequestData);

    /**
     * Task to save notification preferences
     *
     * @param userPreferences - UserPreferences
     */
    void saveNotificationPreferences(UserPreferences userPreferences);

    /**
     * Send finance enquiry
     *
     * @param financeEnquiryData - FinanceEnquiryData
     */
    void sendFinanceEnquiry(FinanceEnquiryData financeEnquiryData);

    /**
     * Creates polaAdvert Task
     *
     * @param advertIds - advert ids
     */
    void createPolaAdvert(List<String> advertIds);

    /**
     * Gets finance data
     */
    void getFinanceCalculatorData(FinanceCalculatorRequestData financeCalculatorRequestData, boolean ignoreCurrentResult);

    /**
     * Deletes my car
     */
    void deleteMyCar(List<String> advertIds);

    /**
     * Update advert task
     *
     * @param uniqueId                   - unique advert id
     * @param buildYourAdvertRequestData - BuildYourAdvertRequestData
     */
    void updateAdvert(String uniqueId, BuildYourAdvertRequestData buildYourAdvertRequestData);

    /**
     * Upload a photo for a private advert
     *
     * @param filePath - the local file of the photo
     */
    void uploadPolaImage(String filePath);

    /**
     * Upload a photo picked in the selling web journey
     *
     * @param url      - where the journey asks for the photo to go
     * @param filePath - the local file of the photo
     */
    void uploadSellImage(String url, String filePath);

    /**
     * Request design system components
     *
     * @param nasEvent - RequestData
     */
    void requestDesignSystemComponents(RequestData nasEvent);

    /**
     * Get user profile
     */
    void getUserProfile();

    /**
     * Get consent
     */
    void getConsent();

    /**
     * Update user consent task
     *
     * @param userConsent - UserConsent
     */
    void updateUserConsentTask(UserConsent userConsent);

    /**
     * Get valuation
     *
     * @param valuationRequest - ValuationRequest
     */
    void getValuationTask(ValuationRequest valuationRequest);

    /**
     * Get vehicle options
     *
     * @param optionsRequest - OptionsRequest
     */
    void getVehicleOptions(OptionsRequest optionsRequest);

    /**
     * Request vehicle checks
     *
     * @param vrm - vehicle registration
     */
    void requestVehicleCheck(String vrm);

    /**
     * Request homescreen data section
     *
     * @param homeScreenRequestData - HomeScreenRequestData
     */
    void requestHomeScreenData(HomeScreenRequestData homeScreenRequestData);

    /**
     * Request makes
     */
    void requestMakes();

    /**
     * Request one new-car configurator step (makes, generations, options, derivatives, extras,
     * images, advert)
     *
     * @param event - the REQUEST_NEW_CAR_* event
     * @param data  - the event's parameters
     */
    void requestNewCar(SystemEvent event, Map<EventKey, Object> data);

    /**
     * Request models
     *
     * @param make - make to be used as a parameter
     */
    void requestModels(String make);

    /**
     * Request variants
     *
     * @param make  - make to be used as a parameter
     * @param model - model to be used as a parameter
     */
    void requestVariants(String make, String model);

    /**
     * Request trims
     *
     * @param make    - make to be used as a parameter
     * @param model   - model to be used as a parameter
     * @param variant - variant to be used as a parameter
     */
    void requestTrims(String make, String model, String variant);

    /**
     * Request colours
     */
    void requestColours();

    /**
     * Requests Deep Link URL
     *
     * @param unformattedUrl - unformatted DeepLink URL
     */
    void requestDeepLinkSanitiser(String unformattedUrl);

    /**
     * Request universal Deep Link URL
     *
     * @param unformattedUrl - unformatted DeepLink URL
     */
    void requestUniversalDeepLinkSanitiser(String unformattedUrl);

    /**
     * Request derivatives
     *
     * @param make         - make to be used as a parameter
     * @param model        - model to be used as a parameter
     * @param variant      - variant to be used as a parameter
     * @param trim         - trim
     */
    void requestDerivatives(String make, String model, String variant, String trim);

    /**
     * Request specs
     */
    void requestSpecs();

    /**
     * Request representative example
     *
     * @param representativeExamplesRequestData - RepresentativeExampleRequestData
     */
    void getRepresentativeExample(RepresentativeExampleRequestData representativeExamplesRequestData);

    /**
     * Get derivative data
     *
     * @param make         - make to be used as a parameter
     * @param model        - model to be used as a parameter
     * @param variant      - variant to be used as a parameter
     * @param trim         - trim
     */

    void requestDerivativeData(String make, String model, String variant, String trim);

    /**
     * Request TechSpecs
     *
     * @param aisCode - aisCode
     */
    void requestTechSpecs(String aisCode);

    /**
     * Get Text Seller data
     *
     * @param returnUrl - advert url
     */
    void textSeller(String returnUrl);

    /**
     * Send a Confirmation Email
     *
     * @param registeredEmail - User registration email
     */
    void sendConfirmationEmail(String registeredEmail);

    /**
     * Request Calling Web Service Response
     *
     * @param cwsRequestEvent - Calling Web Service Request to be executed
     */
    void requestCwsResponse(CwsRequestEvent cwsRequestEvent);
}
