/*
 * Declares the remote calls the app can make to the CWS service, one method per request. Every
 * method except fireAndForget and postODSCall returns a ZalbezoHttpResponse for the caller to
 * read. Calls scoped to a user take a UserCredentials argument. No method declares a checked
 * exception, so implementations can only report failure through the returned response or unchecked
 * exceptions.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import java.io.File;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarRequestData;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest;
import uk.co.zalbezo.network.data.RequestData;

public interface CwsClient {
    /**
     * orderBy and source are free-form strings sent alongside the criteria;
     * shouldExpandSearchLocation is a separate flag rather than part of SearchCriteria.
     */
    ZalbezoHttpResponse search(SearchCriteria searchCriteria, String orderBy, boolean shouldExpandSearchLocation, String source);
    /**
     * Price bounds are String values here and in the next few calls, so the caller decides their
     * text form; nothing in the signature checks that they are numeric.
     */
    ZalbezoHttpResponse getDerivatives(String make, String model, String priceFrom, String priceTo);
    ZalbezoHttpResponse getDerivativeData(String derivativeId, String priceFrom, String priceTo, String trim);
    ZalbezoHttpResponse getVariants(String make, String model);
    ZalbezoHttpResponse getTrims(String derivativeId, String priceFrom, String priceTo);
    ZalbezoHttpResponse getVehicleOptions(String vehicleType, String source);
    ZalbezoHttpResponse getAdvert(String advertId, SearchCriteria searchCriteria, String standardEquipment);
    /**
     * Takes the same arguments as getAdvert plus a registration, so callers needing a valuation
     * use this call instead of getAdvert.
     */
    ZalbezoHttpResponse getAdvertWithValuation(String advertId, SearchCriteria searchCriteria, String standardEquipment, String registration);
    ZalbezoHttpResponse getColours();
    ZalbezoHttpResponse getSpecs();
    ZalbezoHttpResponse getTechSpecs(String specs);
    ZalbezoHttpResponse sendDealerEmail(String encryptedVendorId, String emailMessage, boolean canSendCopyOfEmail, boolean canSendYourPhoneNumber);
    /**
     * Returns void, so the caller gets neither the response nor a status back from this request.
     */
    void fireAndForget(String requrl);
    ZalbezoHttpResponse textSeller(String advertId);
    /**
     * From here on, user-scoped calls take the credentials as their first argument.
     */
    ZalbezoHttpResponse endUrsSession(UserCredentials userCredentials);
    /**
     * Takes a whole CwsRequestEvent instead of separate parameters, so what is requested is
     * carried by the event.
     */
    ZalbezoHttpResponse genericCwsRequest(CwsRequestEvent event);
    ZalbezoHttpResponse getMyCarList(UserCredentials userCredentials, boolean includeArchived);
    ZalbezoHttpResponse getMyCar(UserCredentials userCredentials, String id);
    ZalbezoHttpResponse addMyCar(UserCredentials userCredentials, MyCarRequestData vehicle);
    ZalbezoHttpResponse updateMyCar(UserCredentials userCredentials, MyCarRequestData updateMyCarRequest);
    /**
     * Takes a list of ids, so several cars can be removed in one request; getMyCar above takes a
     * single id.
     */
    ZalbezoHttpResponse deleteMyCar(UserCredentials userCredentials, List<String> ids);
    ZalbezoHttpResponse getVehicleCheck(String vin);
    ZalbezoHttpResponse lookupCar(String regNum);
    ZalbezoHttpResponse sendComplaint(String postData);
    ZalbezoHttpResponse deepLinkSanitiser(String link);
    ZalbezoHttpResponse universalDeepLinkSanitiser(String link);
    ZalbezoHttpResponse getABTestGroupAllocations(String userId);
    /**
     * The payload is a prebuilt string, so the caller must serialise it before calling;
     * updateSavedSearch and saveNotificationsPreferences work the same way.
     */
    ZalbezoHttpResponse saveSearch(UserCredentials userCredentials, String saveSearchPayload);
    ZalbezoHttpResponse getSearches(UserCredentials userCredentials);
    ZalbezoHttpResponse updateUserConsent(UserCredentials userCredentials, UserConsent userConsent);
    ZalbezoHttpResponse getConsent();
    ZalbezoHttpResponse getManageMyAdList(UserCredentials userCredentials);
    ZalbezoHttpResponse deleteManageMyAd(UserCredentials userCredentials, String advertId, String reasonCode);
    ZalbezoHttpResponse getNotificationData(String userId);
    ZalbezoHttpResponse getNotificationsPreferences(UserCredentials credentials);
    ZalbezoHttpResponse saveNotificationsPreferences(UserCredentials credentials, String requestPayload);
    /**
     * Credentials come second here, unlike most user calls; deleteVehicle and updateSavedSearch
     * also differ from the credentials-first order, so argument order must be checked when calling
     * these.
     */
    ZalbezoHttpResponse deleteSearch(SavedSearch search, UserCredentials credentials);
    ZalbezoHttpResponse addNotificationDevice(UserCredentials userCredentials, String notificationDeviceId);
    ZalbezoHttpResponse removeNotificationDevice(UserCredentials userCredentials, String notificationDeviceId);
    ZalbezoHttpResponse saveVehicle(UserCredentials userCredentials, String advertId);
    ZalbezoHttpResponse getVehicles(UserCredentials credentials);
    ZalbezoHttpResponse deleteVehicle(String advertId, UserCredentials credentials);
    ZalbezoHttpResponse getHomeScreenData(String userId);
    /**
     * Takes a list of advert ids plus a location, so several adverts are requested in one call.
     */
    ZalbezoHttpResponse getComparePage(List<String> adverts, SearchLocation searchLocation);
    ZalbezoHttpResponse getUserProfile(UserCredentials userCredentials);
    ZalbezoHttpResponse getValuation(String vrm);
    ZalbezoHttpResponse sendVerificationEmail(String emailTo);
    ZalbezoHttpResponse createPolaAdvert(String polaAdvert);
    ZalbezoHttpResponse postPolaAdvert(String zalbezoId, String sellerType);
    ZalbezoHttpResponse completePolaAdvert(UserCredentials userCredentials, String advertId);
    /**
     * Takes a File rather than bytes or a path string.
     */
    ZalbezoHttpResponse uploadPolaImage(File image);
    ZalbezoHttpResponse trackPromotedListing(String sessionImpressionId);
    /**
     * Like fireAndForget, this returns void, so nothing about the outcome reaches the caller.
     */
    void postODSCall(String odsCall);
    ZalbezoHttpResponse updateSavedSearch(SavedSearch search, UserCredentials userCredentials, String payload);
    /**
     * This call and the review and design-system calls below take request objects instead of loose
     * parameters.
     */
    ZalbezoHttpResponse getRepresentativeExample(RepresentativeExampleRequestData payload);
    ZalbezoHttpResponse getModels(String value);
    ZalbezoHttpResponse getMakes();
    ZalbezoHttpResponse getFinanceCalculatorData(String vehiclePrice, boolean isPricedEx);
    ZalbezoHttpResponse sendFinanceEnquiry(String payload);
    ZalbezoHttpResponse sendFPAEnquiry(String payload);
    ZalbezoHttpResponse getNewCarMakes();
    ZalbezoHttpResponse getNewCarGenerations(String make, String model);
    /**
     * Paging values startRecord and numRecords are passed as strings, together with a query
     * string.
     */
    ZalbezoHttpResponse getNewCarDerivatives(String scenario, String make, String model, String generation, String startRecord, String numRecords, String query);
    /**
     * Image height and width are strings, so the caller supplies them already formatted.
     */
    ZalbezoHttpResponse getNewCarDerivativeImages(String derivativeId, String height, String width);
    ZalbezoHttpResponse getNewCarExtras(String derivativeId);
    ZalbezoHttpResponse getNewCarOptions(String make, String model, String scenario, String derivativeId, String engineId, String stockNumber);
    ZalbezoHttpResponse getNewCarAdvert(String advertId, SearchCriteria searchCriteria, String destination);
    ZalbezoHttpResponse sendNewCarLead(String payload);
    /**
     * shouldIncludeNearby is a separate flag next to the search criteria.
     */
    ZalbezoHttpResponse getDealers(SearchCriteria searchCriteria, boolean shouldIncludeNearby);
    ZalbezoHttpResponse getDealer(String dealerId, SearchLocation location);
    ZalbezoHttpResponse getDealerReviews(DealerReviewsRequest dealerReviewsRequest);
    ZalbezoHttpResponse getOwnerReviews(OwnerReviewsRequest ownerReviewsRequest);
    ZalbezoHttpResponse getDesignSystemComponents(RequestData requestData);
}
