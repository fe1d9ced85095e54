/*
 * Builds the background request tasks the app's service layer runs, one factory method per kind of
 * request, each returning a PriorityTask or null. Methods wire the three dependencies held in the
 * final fields into each task: the shared CwsClient, the app preferences fetched from the
 * GlobalResourceProvider at the moment the task is built, and, in two methods, objects from the
 * ApplicationObjectFactory. A few methods fetch a MessageAuthenticator or ZalbezoHttpClient from
 * Koin instead. Most results come back to the caller through the ProxyMessenger it passes in. None
 * of the shown code starts a task, so the caller must schedule the returned task and check for
 * null where a method can return it.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ApplicationObjectFactory;
import uk.co.zalbezo.androidconsumersearch.GlobalResourceProvider;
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
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.NewCarAdvertJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar.*;
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent;
import uk.co.zalbezo.androidconsumersearch.service.nas.GetComposableScreenTask;
import uk.co.zalbezo.androidconsumersearch.service.nas.GetGenericCwsRequestTask;
import uk.co.zalbezo.androidconsumersearch.service.nas.MessageAuthenticator;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ABTestAllocationJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ComparePageJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.FullPageAdJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.OwnerReviewsJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SearchResultsJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FinanceEnquiryData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.compare.GetComparePageTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.SendConfirmationEmailTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.abtesting.GetABTestAllocationTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.EndUrsSessionTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.GetUserProfileTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.UpdateUserConsentTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.complaints.SendComplaintTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.consent.GetConsentTextTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.GetDealerReviewsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.GetDealerTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.GetTextSellerTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.SendDealerEmailTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.GetFinanceCalculatorDataTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.GetRepresentativeExampleTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.SendFinanceEnquiryTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.deeplink.DeepLinkSanitiserTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.deeplink.UniversalDeepLinkSanitiserTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.homescreen.GetHomeScreenDataTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mma.DeleteManageMyAdTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mma.GetManageMyAdListTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.AddMyCarTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.DeleteMyCarTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.GetMyCarListTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.GetMyCarTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.GetVehicleOptionsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.LookupCarTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.UpdateMyCarTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.AddNotificationDeviceTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.GetNotificationDataTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.GetNotificationsPreferencesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.NotificationsHelper;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.PostFcmRegistrationTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.RemoveNotificationDeviceTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.SaveNotificationsPreferencesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.GetOwnerReviewsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.GetPartExGuideValuationTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.SendFPAEnquiryTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.SendEnquiryRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.search.GetAdvertTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.search.GetDealersTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.search.GetSearchResultsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.search.GetTechSpecsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.BuildPolaAdvertTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.CompletePolaAdvertTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.CreatePolaAdvertTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetColoursTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetDerivativeDataTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetDerivativesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetMakesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetModelsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetSpecsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetTrimsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.GetVariantsTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.PostPolaAdvertTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.UploadPolaImageTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.sell.UploadSellImageTask;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient;
import uk.co.zalbezo.network.data.RequestData;

public class AsyncTaskFactory {
    /**
     * Client handed to almost every task built here; getMyCarListTask passes the
     * GlobalResourceProvider instead, and getUploadSellImageTask uses an http client from Koin
     * instead.
     */
    public final CwsClient cwsClient;
    /**
     * Used in only two places: getFullPageAd takes its saved vehicle store from it, and
     * getSendDealerEmail has it create a ProxyMessenger.
     */
    public final ApplicationObjectFactory applicationObjectFactory;
    /**
     * Source of the app preferences, which are fetched again in each method that needs them, so a
     * task sees the preferences returned at build time rather than at factory creation.
     */
    public final GlobalResourceProvider globalResourceProvider;

    /**
     * AsyncTaskFactory constructor
     *
     * @param cwsClient
     * @param applicationObjectFactory
     * @param globalResourceProvider
     */
    public AsyncTaskFactory(CwsClient cwsClient, ApplicationObjectFactory applicationObjectFactory, GlobalResourceProvider globalResourceProvider) {
        // Dependencies are stored without null checks, so a missing one only shows up when a
        // factory method or the task it built dereferences it.
        this.cwsClient = cwsClient;
        this.applicationObjectFactory = applicationObjectFactory;
        this.globalResourceProvider = globalResourceProvider;
    }

    /**
     * Send end session request for the given user credentials
     *
     * @param userCredentials
     * @return
     */
    public PriorityTask deleteEndUrsSessionTask(UserCredentials userCredentials) {
        // Credentials come from the caller here, unlike updateUserConsentTask, which builds them
        // from the stored preferences.
        return new EndUrsSessionTask(cwsClient, userCredentials);
    }

    /**
     * GetABTestAllocationTask: get the allocation for the given test name
     *
     * @param proxyMessenger
     * @param testName
     * @return
     */
    public PriorityTask getABTestAllocationTask(ProxyMessenger proxyMessenger, String testName) {
        // A new parser is created for each task, so two allocation requests never share parser
        // state.
        return new GetABTestAllocationTask(cwsClient, proxyMessenger, new ABTestAllocationJsonParser(), testName);
    }


    public PriorityTask getAddMyCarTask(MyCar myCar, ProxyMessenger proxyMessenger) {
        // The preferences object is passed into the task together with the car to add.
        return new AddMyCarTask(cwsClient, globalResourceProvider.getAppPreferences(), myCar, proxyMessenger);
    }

    /**
     * Add this device for notifications
     *
     * @param proxyMessenger
     * @return
     */
    public PriorityTask getAddNotificationDeviceTask(ProxyMessenger proxyMessenger) {
        // Each call builds its own NotificationsHelper over the current preferences and the shared
        // client; the other notification tasks do the same, so no helper is shared between tasks.
        return new AddNotificationDeviceTask(proxyMessenger, new NotificationsHelper(globalResourceProvider.getAppPreferences(), cwsClient));
    }

    public PriorityTask getColoursTask(ProxyMessenger proxyMessenger) {
        return new GetColoursTask(cwsClient, proxyMessenger);
    }

    /**
     * GetComparePage: get the data required to compare vehicles
     *
     * @param listOfVrms
     * @return
     */
    public PriorityTask getCompareVehiclesTask(List<String> listOfVrms, SearchLocation currentSearchLocation, ProxyMessenger proxyMessenger) {
        // The registration list, the location and a fresh ComparePageJsonParser go to
        // GetComparePageTask, which is the class this method really builds despite its name.
        return new GetComparePageTask(cwsClient, listOfVrms, currentSearchLocation, new ComparePageJsonParser(), proxyMessenger);
    }

    public PriorityTask getCompleteAdvertTask(ProxyMessenger proxyMessenger, String motUrl) {
        // CompletePolaAdvertTask gets the whole resource provider rather than just the
        // preferences, along with the MOT url supplied by the caller.
        return new CompletePolaAdvertTask(cwsClient, proxyMessenger, globalResourceProvider, motUrl);
    }

    public PriorityTask getConsentTextTask(ProxyMessenger messenger){
        return new GetConsentTextTask(cwsClient, messenger);
    }

    public PriorityTask getCreateAdvertTask(ProxyMessenger proxyMessenger, BuildYourAdvertRequestData buildYourAdvertRequestData) {
        // This method builds a BuildPolaAdvertTask, while getCreatePolaAdvertTask below builds the
        // CreatePolaAdvertTask; the method names do not map one to one onto the task classes.
        return new BuildPolaAdvertTask(cwsClient, proxyMessenger, buildYourAdvertRequestData, globalResourceProvider.getAppPreferences());
    }

    public PriorityTask getCreatePolaAdvertTask(ProxyMessenger proxyMessenger, List<String> listOfDrmImageUrls) {
        // Takes the list of image urls as given; no filtering or copying of the list happens here.
        return new CreatePolaAdvertTask(cwsClient, proxyMessenger, listOfDrmImageUrls);
    }

    public PriorityTask getDealerReviewsTask(ProxyMessenger messenger, DealerReviewsRequest request) {
        // Argument order differs between tasks: this one takes the messenger before the client, so
        // check each constructor when adding parameters.
        return new GetDealerReviewsTask(messenger, cwsClient, request);
    }

    public PriorityTask getOwnerReviewsTask(ProxyMessenger messenger, OwnerReviewsRequest request) {
        // A new OwnerReviewsJsonParser is created for every request.
        return new GetOwnerReviewsTask(messenger, cwsClient, request, new OwnerReviewsJsonParser());
    }

    /**
     * getDealerTask: returns a GetDealerTask to download the dealer details
     *
     * @param dealerId
     * @param criteria the search criteria passed to the task
     * @return
     */
    public PriorityTask getDealerTask(String dealerId, SearchCriteria criteria, ProxyMessenger messenger) {
        // The search criteria are passed through with the dealer id so the task has them alongside
        // a fresh DealerJsonParser.
        return new GetDealerTask(messenger, cwsClient, dealerId, new DealerJsonParser(), criteria);
    }

    /**
     * getDealersTask: get a list of all the dealers using a SearchCriteria
     * @param searchCriteria
     * @param includeRetailerSearch
     * @param includeReviews
     * @param proxyMessenger
     * @return
     */
    public PriorityTask getDealersTask(SearchCriteria searchCriteria, boolean includeRetailerSearch, boolean includeReviews, ProxyMessenger proxyMessenger) {
        // Both flags are forwarded unchanged to GetDealersTask, messenger first.
        return new GetDealersTask(proxyMessenger, cwsClient, searchCriteria, includeRetailerSearch, includeReviews);
    }

    public PriorityTask getDeepLinkSanitiserTask(ProxyMessenger messenger, String url){
        // Same arguments as getUniversalDeepLinkSanitiserTask, but a different task class; callers
        // choose which sanitiser to run by which method they call.
        return new DeepLinkSanitiserTask(cwsClient, url, messenger);
    }

    public PriorityTask getDeleteManageMyAdTask(ProxyMessenger proxyMessenger, String vrm, String referenceNumber) {
        // Deleting an advert needs both the registration and the reference number, plus the
        // preferences read now.
        return new DeleteManageMyAdTask(cwsClient, proxyMessenger, globalResourceProvider.getAppPreferences(), vrm, referenceNumber);
    }

    public PriorityTask getDeleteMyCarTask(List<String> listOfVrms, ProxyMessenger proxyMessenger) {
        // The whole list of registrations goes to one task rather than one task per car.
        return new DeleteMyCarTask(cwsClient, globalResourceProvider.getAppPreferences(), listOfVrms, proxyMessenger);
    }

    public PriorityTask getDerivativeDataTask(ProxyMessenger proxyMessenger, String selectedMake, String selectedModel, String selectedVariant, String selectedTrim) {
        // Make, model, variant and trim are passed in that order; swapping two String arguments
        // here would compile but send the wrong values.
        return new GetDerivativeDataTask(cwsClient, proxyMessenger, selectedMake, selectedModel, selectedVariant, selectedTrim);
    }

    public PriorityTask getDerivativesTask(ProxyMessenger proxyMessenger, String selectedMake, String selectedModel, String selectedPowerValue, String selectedTransmission) {
        // This method takes power value and transmission in its last two slots, unlike
        // getDerivativeDataTask, which takes variant and trim; both are plain Strings, so the
        // compiler will not catch a mix-up.
        return new GetDerivativesTask(cwsClient, proxyMessenger, selectedMake, selectedModel, selectedPowerValue, selectedTransmission);
    }

    public PriorityTask getDesignSystemComponentsTask(ProxyMessenger messenger, RequestData requestData) {
        // The MessageAuthenticator is looked up from Koin on every call, so a definition must be
        // registered with Koin before this method runs; the task built is GetComposableScreenTask.
        return new GetComposableScreenTask(cwsClient, messenger, requestData, (MessageAuthenticator) KoinJavaComponent.get(MessageAuthenticator.class));
    }

    public PriorityTask getFinanceCalculatorDataTask(ProxyMessenger messenger, FinanceCalculatorRequestData financeCalculatorRequestData, boolean getRepresentativeRate) {
        // The boolean is forwarded as is and decides, inside the task, whether the representative
        // rate is requested.
        return new GetFinanceCalculatorDataTask(cwsClient, messenger, financeCalculatorRequestData, getRepresentativeRate);
    }

    /**
     * getFullPageAd: get the full page ad (or From Deep Link Call)
     *
     * @param advertId
     * @param isFromDeepLink
     * @param proxyMessenger
     * @param searchCriteria
     * @param searchID
     * @return
     */
    public PriorityTask getFullPageAd(String advertId, boolean isFromDeepLink, ProxyMessenger proxyMessenger, SearchCriteria searchCriteria, String searchID, String tabId) {
        // The saved vehicle store comes from the application object factory, so the advert task
        // has it together with the search criteria, search id and tab id.
        final GetAdvertTask getAdvertTask = new GetAdvertTask(cwsClient, proxyMessenger, advertId, new FullPageAdJsonParser(), applicationObjectFactory.getSavedVehicleStore(), searchCriteria, searchID, tabId);
        // The deep link flag is set on the built task before it is returned, so the caller always
        // receives a fully configured task.
        getAdvertTask.setFromDeepLink(isFromDeepLink);
        return getAdvertTask;
    }

    /**
     * Execute a request to CWS using a generic CwsRequestEvent
     *
     * @param proxyMessenger
     * @param cwsRequestEvent
     * @return
     */
    public PriorityTask getGenericRequestTask(ProxyMessenger proxyMessenger, CwsRequestEvent cwsRequestEvent) {
        // Like getDesignSystemComponentsTask, this fetches the MessageAuthenticator from Koin at
        // call time rather than holding it in a field.
        return new GetGenericCwsRequestTask(cwsClient, proxyMessenger, cwsRequestEvent, (MessageAuthenticator) KoinJavaComponent.get(MessageAuthenticator.class));
    }

    public PriorityTask getHomeScreenDataTask(ProxyMessenger proxyMessenger, HomeScreenRequestData homeScreenRequestData) {
        return new GetHomeScreenDataTask(cwsClient, proxyMessenger, homeScreenRequestData);
    }

    public PriorityTask getLookupMyCarTask(String vrm, int odometerUnit, ProxyMessenger proxyMessenger) {
        // The odometer unit is passed through as a plain int; no range check is made here.
        return new LookupCarTask(cwsClient, proxyMessenger, vrm, odometerUnit);
    }

    public PriorityTask getMakesTask(ProxyMessenger proxyMessenger) {
        return new GetMakesTask(cwsClient, proxyMessenger);
    }

    public PriorityTask getManageMyAdListTask(ProxyMessenger proxyMessenger) {
        // The ad list task reads the preferences handed in at build time.
        return new GetManageMyAdListTask(cwsClient, proxyMessenger, globalResourceProvider.getAppPreferences());
    }

    public PriorityTask getModelsTask(ProxyMessenger proxyMessenger, String selectedMakeSlug) {
        // The model lookup is keyed by the make slug chosen earlier in the sell flow, so
        // getMakesTask normally runs first to supply it.
        return new GetModelsTask(cwsClient, proxyMessenger, selectedMakeSlug);
    }

    public PriorityTask getMyCarListTask(ProxyMessenger proxyMessenger, boolean isManage) {
        // No CwsClient is passed here; the task gets the resource provider and the manage flag.
        return new GetMyCarListTask(globalResourceProvider, isManage, proxyMessenger);
    }

    public PriorityTask getMyCarTask(String vrm, ProxyMessenger proxyMessenger) {
        // The registration is the last constructor argument even though it is the first parameter
        // of this method.
        return new GetMyCarTask(cwsClient, globalResourceProvider.getAppPreferences(), proxyMessenger, vrm);
    }

    public PriorityTask getNotificationDataTask(ProxyMessenger proxyMessenger, NotificationRequestData notificationRequestData) {
        return new GetNotificationDataTask(cwsClient, proxyMessenger, notificationRequestData);
    }

    public PriorityTask getNotificationsPreferencesTask (ProxyMessenger proxyMessenger) {
        // A fresh NotificationsHelper is built for this request, the same way as in the add,
        // register and save methods.
        return new GetNotificationsPreferencesTask(proxyMessenger,
                new NotificationsHelper(globalResourceProvider.getAppPreferences(), cwsClient), false);
    }

    public PriorityTask getUploadPolaImageTask(ProxyMessenger proxyMessenger, String filePath) {
        return new UploadPolaImageTask(proxyMessenger, cwsClient, filePath);
    }

    public PriorityTask getUploadSellImageTask(ProxyMessenger proxyMessenger, String url, String filePath) {
        // Uploads go to the url supplied by the caller using a ZalbezoHttpClient from Koin, not
        // through the CwsClient.
        return new UploadSellImageTask(proxyMessenger, url, filePath, KoinJavaComponent.get(ZalbezoHttpClient.class));
    }

    public PriorityTask getPostAdvertTask(ProxyMessenger proxyMessenger, String advertID, BuildYourAdvertRequestData buildYourAdvertRequestData) {
        // The advert id identifies which advert the request data is posted to.
        return new PostPolaAdvertTask(cwsClient, proxyMessenger, globalResourceProvider.getAppPreferences(), advertID, buildYourAdvertRequestData);
    }

    public PriorityTask getPostFcmRegistrationTask(ProxyMessenger proxyMessenger) {
        // Gets its own NotificationsHelper, built from the current preferences and the shared
        // client.
        return new PostFcmRegistrationTask(proxyMessenger, new NotificationsHelper(globalResourceProvider.getAppPreferences(), cwsClient));
    }

    public PriorityTask getRemoveNotificationDeviceTask(ProxyMessenger proxyMessenger, Devices.Device device, UserCredentials userCredentials) {
        // The task takes credentials before the device, the reverse of this method's parameter
        // order.
        return new RemoveNotificationDeviceTask(cwsClient, proxyMessenger, userCredentials, device);
    }

    public PriorityTask getRepresentativeExampleTask(ProxyMessenger proxyMessenger, RepresentativeExampleRequestData representativeExampleRequestData) {
        return new GetRepresentativeExampleTask(cwsClient, proxyMessenger, representativeExampleRequestData);
    }

    public PriorityTask getSaveNotificationsPreferencesTask (ProxyMessenger proxyMessenger, UserPreferences userPreferences) {
        // The preferences to save go in as the third argument, after a newly built
        // NotificationsHelper.
        return new SaveNotificationsPreferencesTask(proxyMessenger,
                new NotificationsHelper(globalResourceProvider.getAppPreferences(), cwsClient), userPreferences);
    }

    public PriorityTask getSearchResults(SearchModel searchModel, boolean doGetDealers, ProxyMessenger proxyMessenger) {
        // The parser is built from the model's criteria, so a null searchModel fails here with a
        // NullPointerException before any task exists.
        final SearchResultsJsonParser jsonParser = new SearchResultsJsonParser(searchModel.getCriteria());
        // doGetDealers is forwarded to the task together with the parser built above.
        return new GetSearchResultsTask(cwsClient, proxyMessenger, globalResourceProvider.getAppPreferences(), searchModel, jsonParser, doGetDealers);
    }

    public PriorityTask getSendComplaintTask(ProxyMessenger proxyMessenger, ComplaintData complaintData) {
        return new SendComplaintTask(cwsClient, proxyMessenger, complaintData);
    }

    public PriorityTask getSendConfirmationEmailTask(ProxyMessenger proxyMessenger, String emailAddress) {
        // The stored address takes priority; the parameter is only a fallback.
        String actualEmail = globalResourceProvider.getAppPreferences().getUserEmailAddress();
        // The negated isNotBlank is true for null, empty or whitespace-only values. For example, a
        // stored " " falls back to emailAddress, while a stored address leaves the argument
        // unused.
        if (!StringUtils.isNotBlank(actualEmail)) {
            actualEmail = emailAddress;
        }
        return new SendConfirmationEmailTask(proxyMessenger, cwsClient, actualEmail);
    }

    public PriorityTask getSendDealerEmail(EmailRequest emailData) {
        // Unlike the other methods, no messenger is accepted here: a new ProxyMessenger is created
        // from the application object factory for each email task.
        return new SendDealerEmailTask(applicationObjectFactory.createProxyMessenger(), cwsClient, emailData);
    }

    public PriorityTask getSendFPAEnquiryTask(ProxyMessenger proxyMessenger, SendEnquiryRequest sendEnquiryRequest) {
        return new SendFPAEnquiryTask(proxyMessenger, cwsClient, sendEnquiryRequest);
    }

    public PriorityTask getSendFinanceEnquiryTask(ProxyMessenger proxyMessenger, FinanceEnquiryData postData) {
        return new SendFinanceEnquiryTask(proxyMessenger, cwsClient, postData);
    }

    public PriorityTask getSpecsTask(ProxyMessenger proxyMessenger) {
        return new GetSpecsTask(cwsClient, proxyMessenger);
    }

    public PriorityTask getTechSpecsTask(ProxyMessenger proxyMessenger, String vrm) {
        return new GetTechSpecsTask(cwsClient, proxyMessenger, vrm);
    }

    public PriorityTask getTextSellerTask(ProxyMessenger proxyMessenger, String userPhone) {
        // The phone number is forwarded unchanged to GetTextSellerTask.
        return new GetTextSellerTask(cwsClient, proxyMessenger, userPhone);
    }

    public PriorityTask getTrimsTask(ProxyMessenger proxyMessenger, String selectedMake, String selectedModel, String selectedPowerValue) {
        // Trims are requested for make, model and power value, in that order.
        return new GetTrimsTask(cwsClient, proxyMessenger, selectedMake, selectedModel, selectedPowerValue);
    }

    public PriorityTask getUniversalDeepLinkSanitiserTask(ProxyMessenger messenger, String url){
        // Builds the universal variant of the sanitiser; it takes the same url and messenger as
        // getDeepLinkSanitiserTask.
        return new UniversalDeepLinkSanitiserTask(cwsClient, url, messenger);
    }

    public PriorityTask getUpdateMyCarTask(MyCar myCar, ProxyMessenger proxyMessenger) {
        // Mirrors getAddMyCarTask, but builds UpdateMyCarTask.
        return new UpdateMyCarTask(cwsClient, globalResourceProvider.getAppPreferences(), myCar, proxyMessenger);
    }

    /**
     * Load the user profile for a logged in user
     * @param proxyMessenger
     * @return GetUserProfileTask if user is logged in or null if not
     */
    public PriorityTask getUserProfileTask(ProxyMessenger proxyMessenger) {
        // Login state is read from the preferences at build time, so a user who logs in later
        // needs a new call to get a task.
        if (globalResourceProvider.getAppPreferences().isUserLoggedIn()) {
            return new GetUserProfileTask(cwsClient, proxyMessenger, globalResourceProvider.getAppPreferences());
        } else {
            // Callers must handle this null, because scheduling it without a check fails.
            return null;
        }
    }

    public PriorityTask getValuationTask(ProxyMessenger messenger, ValuationRequest valuationRequest) {
        // Builds the part-exchange guide valuation task, messenger first.
        return new GetPartExGuideValuationTask(messenger, cwsClient, valuationRequest);
    }

    public PriorityTask getVariantsTask(ProxyMessenger proxyMessenger, String selectedMake, String selectedModel) {
        return new GetVariantsTask(cwsClient, proxyMessenger, selectedMake, selectedModel);
    }

    public PriorityTask getVehicleCheckTask(ProxyMessenger proxyMessenger, String vrm) {
        return new GetVehicleCheckTask(cwsClient, proxyMessenger, vrm);
    }

    public PriorityTask getVehicleOptionsTask(OptionsRequest optionsRequest, ProxyMessenger proxyMessenger) {
        // The options request is the third task argument, after the client and messenger.
        return new GetVehicleOptionsTask(cwsClient, proxyMessenger, optionsRequest);
    }

    /**
     * Update the user consent with the credentials from the app preferences
     * @param userConsent
     * @param proxyMessenger
     * @return
     */
    public PriorityTask updateUserConsentTask(UserConsent userConsent, ProxyMessenger proxyMessenger) {
        // Credentials are created from the current preferences rather than passed in, so they
        // reflect the user stored at the moment of this call.
        UserCredentials userCredentials = new UserCredentials(globalResourceProvider.getAppPreferences());
        return new UpdateUserConsentTask(cwsClient, userConsent, userCredentials, proxyMessenger);
    }

    /**
     * Builds the task for one new-car configurator request from the parameters its repository sent.
     */
    public PriorityTask getNewCarTask(ProxyMessenger proxyMessenger, SystemEvent event, Map<EventKey, Object> data) {
        // The derivative id is read once before the switch and reused by the derivatives, extras,
        // images and advert cases; for the other cases the value is simply left unused.
        String derivativeId = EventBus.getParameter(EventKey.DERIVATIVE_ID, data);
        // Event type picks the task class, and each case pulls only the parameters that task needs
        // from the map, so adding a new event means adding a case here.
        switch (event) {
            case REQUEST_NEW_CAR_MAKES:
                return new GetNewCarMakesTask(cwsClient, proxyMessenger);
            case REQUEST_NEW_CAR_GENERATIONS:
                // Generations are looked up by make and model taken from the event data.
                return new GetNewCarGenerationsTask(cwsClient, proxyMessenger, EventBus.getParameter(EventKey.MAKE, data), EventBus.getParameter(EventKey.MODEL, data));
            case REQUEST_NEW_CAR_OPTIONS:
                // The options and derivatives cases read the same six filters in the same order;
                // the derivatives case only adds the derivative id.
                return new GetNewCarOptionsTask(cwsClient, proxyMessenger, EventBus.getParameter(EventKey.GENERATION_ID, data),
                        EventBus.getParameter(EventKey.TRANSMISSION, data), EventBus.getParameter(EventKey.FUEL_TYPE, data),
                        EventBus.getParameter(EventKey.DOORS_VALUE, data), EventBus.getParameter(EventKey.DRIVE_TRAIN, data),
                        EventBus.getParameter(EventKey.TRIM, data));
            case REQUEST_NEW_CAR_DERIVATIVES:
                return new GetNewCarDerivativesTask(cwsClient, proxyMessenger, EventBus.getParameter(EventKey.GENERATION_ID, data),
                        EventBus.getParameter(EventKey.TRANSMISSION, data), EventBus.getParameter(EventKey.FUEL_TYPE, data),
                        EventBus.getParameter(EventKey.DOORS_VALUE, data), EventBus.getParameter(EventKey.DRIVE_TRAIN, data),
                        EventBus.getParameter(EventKey.TRIM, data), derivativeId);
            case REQUEST_NEW_CAR_EXTRAS:
                return new GetNewCarExtrasTask(cwsClient, proxyMessenger, derivativeId);
            case REQUEST_NEW_CAR_DERIVATIVE_IMAGES:
                // Images are requested for one derivative with the chosen colour and upholstery.
                return new GetNewCarDerivativeImagesTask(cwsClient, proxyMessenger, derivativeId,
                        EventBus.getParameter(EventKey.COLOUR, data), EventBus.getParameter(EventKey.UPHOLSTERY, data));
            case REQUEST_NEW_CAR_QUOTE:
                // The whole lead request object is read from the map under NEW_CAR_REQUEST_DATA
                // and handed to SendNewCarLeadTask.
                return new SendNewCarLeadTask(cwsClient, EventBus.getParameter(EventKey.NEW_CAR_REQUEST_DATA, data), proxyMessenger);
            case REQUEST_NEW_CAR_ADVERT:
                // Each advert task gets its own NewCarAdvertJsonParser, with the search criteria
                // from the event data.
                return new GetNewCarAdvertTask(cwsClient, derivativeId, EventBus.getParameter(EventKey.SEARCH_CRITERIA, data), proxyMessenger, new NewCarAdvertJsonParser());
            default:
                // Any event without a case here yields null, so a caller passing another
                // SystemEvent receives no task.
                return null;
        }
    }

}
