/*
 * Builds the service paths, mostly relative, that the app's network layer requests, from search
 * criteria, request objects and plain identifiers. All state lives in the static encoder, which
 * initialise installs; every method that encodes a value or appends query parameters goes through
 * it. buildQueryString, getDealersUrl and getRepresentativeExampleUrl each turn a criteria map
 * into "name=value" pairs, but they apply different skip and facet rules. isFacetApplicable
 * decides which refinements also ask for facets, and appendLocation adds one location parameter to
 * paths that have no query yet.
 */
package uk.co.zalbezo.androidconsumersearch.util;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest;
import uk.co.zalbezo.androidconsumersearch.device.DeviceConfiguration;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.ReviewSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest;

import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType.MULTI_SELECT;
import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement.DIGITAL_RETAILING;
import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement.FACET;
import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement.LAT_LONG;
import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement.POSTCODE;
import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement.RADIUS;
import static uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement.SORT;

/**
 * Helper to build sss service URLs as strings
 */
public abstract class UrlBuilder
{
    /**
     * Shared by every caller and only assigned by initialise; until then any method that reaches
     * encodeParameter or appendQueryParameters dereferences null and throws NullPointerException.
     */
    public static Encoder encoder;

    //////////////////////////////////////////////
    // HELPERS
    //////////////////////////////////////////////

    public static void appendLocation(StringBuilder builder, SearchLocation location, boolean usePascalCase)
    {
        // With no location the builder is left untouched, so the path goes out without a query
        // string.
        if (location == null)
        {
            return;
        }

        // Postcode is the primary location search refinement:
        String postcode = location.getPostcode();

        // The postcode wins over lat/long: once a postcode parameter is written the method
        // returns, so at most one location parameter is ever appended.
        if (postcode != null)
        {
            // All whitespace is removed, so "AB1 2CD" is sent as "AB12CD" and nothing needs
            // encoding; a postcode that is only spaces becomes empty and falls through to
            // lat/long.
            postcode = postcode.replaceAll("\\s", "");

            if (postcode.length() > 0)
            {
                // Starts the query with "?", so the builder must not already hold a query string;
                // both callers pass a bare path.
                builder.append("?");
                // The compare endpoint (usePascalCase true) expects "Postcode" and "LatLong",
                // while the dealer endpoint uses the refinement's own parameter names.
                builder.append(usePascalCase ? "Postcode" : POSTCODE.getName());
                builder.append("=");
                builder.append(postcode);
                return;
            }
        }

        // Check for e.g. GPS coordinates (lat/long):
        String latLong = location.getLatLong();

        // The lat/long value is appended unencoded, as stored on the location.
        if (latLong != null)
        {
            builder.append("?");
            builder.append(usePascalCase ? "LatLong" : LAT_LONG.getName());
            builder.append("=");
            builder.append(latLong);
        }
    }

    /**
     * Returns the builder rather than a String so getSearchUrl can append more parameters; the
     * query holds each non-blank criterion, then one facet parameter per distinct facet name, and
     * "?" is added only when something was written.
     */
    public static StringBuilder buildQueryString(String startOfUrl, SearchCriteria searchCriteria, boolean appendFacets, ABTestManager abTestManager)
    {
        StringBuilder queryString = new StringBuilder();

        // A set removes duplicate facet names; a HashSet gives no order, so facet parameters may
        // appear in any order.
        Set<String> facets = new HashSet<>();

        // Parameters come out in the criteria map's iteration order.
        for (Map.Entry<SearchRefinement, SearchParameter> refinementEntry: searchCriteria.getCriteria().entrySet())
        {
            SearchParameter criteriaParameter = refinementEntry.getValue();
            SearchRefinement criteriaRefinement = refinementEntry.getKey();
            String criteriaValue = criteriaParameter.getValue();

            // && binds tighter than ||, so a SORT criterion always adds its facet even when
            // appendFacets is false, as in getAdvertUrl. Facets are collected before the skips
            // below, so a skipped or blank criterion can still request its facet.
            if (appendFacets && isFacetApplicable(criteriaRefinement, searchCriteria, abTestManager) || criteriaRefinement == SORT)
            {
                facets.add(criteriaRefinement.getFacetName());
            }

            // When the location is a postcode, the LAT_LONG criterion is dropped so the service
            // never gets two conflicting locations.
            boolean usingPostcode = searchCriteria.getLocation().usingPostcode();

            // Skip lat/long when a postcode is being used
            if (criteriaRefinement == LAT_LONG && usingPostcode)
            {
                continue;
            }

            // Skip the nationwide radius
            if (criteriaRefinement == RADIUS && StringUtils.equals("1500", criteriaValue))
            {
                continue;
            }

            // The form type picks the branch: multi-select values expand into repeated parameters,
            // and other values go out as a single parameter.
            SearchFormType formType = criteriaRefinement.getSearchFormType();

            // Blank values add no parameter, but any facet chosen above for them stays in the set.
            if (StringUtils.isNotBlank(criteriaValue))
            {
                // Multi-select criteria
                if (formType == MULTI_SELECT)
                {
                    // Values are "|"-separated, so "Ford|BMW" becomes "<name>=Ford&<name>=BMW",
                    // each value encoded separately.
                    String[] multipleValues = criteriaValue.split("[|]");

                    for (String value: multipleValues)
                    {
                        // A "&" goes before every parameter except the first, which is how every
                        // loop in this class joins pairs.
                        if (queryString.length() > 0)
                        {
                            queryString.append("&");
                        }
                        queryString.append(criteriaRefinement.getName());
                        queryString.append("=");

                        String encodedRefinementValue = encodeParameter(value);
                        queryString.append(encodedRefinementValue);
                    }
                }
                // OneSearch ad
                else if (criteriaRefinement == SearchRefinement.ONESEARCHAD && criteriaParameter.getValue().equals("Used"))
                {
                    // When the user calls the search endpoint with OneSearchAd=Used We need to send OneSearchAd=Used as well as OneSearchAd=Nearly New
                    if (queryString.length() > 0)
                    {
                        queryString.append("&");
                    }
                    queryString.append(criteriaRefinement.getName());
                    queryString.append("=");

                    // The equals check above is exact and case-sensitive, so only the value "Used"
                    // gets the extra "Nearly New" parameter; any other value takes the general
                    // branch.
                    String encodedRefinementValue = encodeParameter(criteriaValue);
                    queryString.append(encodedRefinementValue);

                    queryString.append("&");
                    queryString.append(criteriaRefinement.getName());
                    queryString.append("=");
                    encodedRefinementValue = encodeParameter("Nearly New");
                    queryString.append(encodedRefinementValue);
                }
                else
                {
                    // Vans count as enabled only while the DIGITAL_RETAILING_VANS A/B test is on,
                    // matching the vans rule in isFacetApplicable.
                    boolean vanMultiselectEnabled = searchCriteria.getChannel() == Channel.VANS && abTestManager.isTestEnabled(ActiveABTest.DIGITAL_RETAILING_VANS);

                    // The DIGITAL_RETAILING value is dropped for every channel except cars, and
                    // for vans when the test is enabled; e.g. a vans search with the test off
                    // sends no such parameter.
                    if(DIGITAL_RETAILING == criteriaRefinement && searchCriteria.getChannel() != Channel.CARS && !vanMultiselectEnabled)
                    {
                        continue;
                    }

                    // Any other criteria type
                    if (queryString.length() > 0)
                    {
                        queryString.append("&");
                    }
                    queryString.append(criteriaRefinement.getName());
                    queryString.append("=");

                    String encodedRefinementValue = encodeParameter(criteriaValue);
                    queryString.append(encodedRefinementValue);
                }
            }
        }

        // Facet parameters follow all criteria parameters, each as FACET=<facet name>.
        for (String facet : facets)
        {
            if (queryString.length() > 0)
            {
                queryString.append("&");
            }

            queryString.append(FACET.getName());
            queryString.append("=");
            queryString.append(facet);
        }

        // An empty query gets no "?", so a search without criteria or facets is just startOfUrl.
        if (StringUtils.isNotBlank(queryString))
        {
            // Add all parameters to existing url:
            queryString.insert(0, "?");
        }

        // Inserting the path last means the "?" already sits between path and query.
        queryString.insert(0, startOfUrl);

        return queryString;
    }

    //////////////////////////////////////////////
    // BUILD API URLs
    //////////////////////////////////////////////

    public static String buildCompareUrl(List<String> advertId, SearchLocation location)
    {
        // Advert ids are joined with commas into one path segment, e.g. ["a1","b2"] gives
        // ".../compare-adverts/a1,b2".
        StringBuilder compareUrl = new StringBuilder("sss/compare/compare-adverts/");
        String advertsId = StringUtils.join(advertId, ",");
        compareUrl.append(advertsId);
        // PascalCase names are used for the compare service's location parameter.
        appendLocation(compareUrl, location, true);

        return compareUrl.toString();
    }

    /**
     * Every value-encoding path in the class ends here, so the installed Encoder decides the
     * escaping rules.
     */
    public static String encodeParameter(String searchParameter)
    {
        return encoder.encode(searchParameter);
    }
    
    public static String getDefaultVehicleCheckUrl()
    {
        return "https://www.vehicle-marketplace.example/cars/vehicle-check";
    }

    /**
     * Yields "?vehicleType=" plus the channel's capitalised singular name, so every VDS path built
     * with it already opens its query string.
     */
    public static String getVehicleTypeQuery(Channel channel)
    {
        return "?vehicleType=" + channel.getCapitalisedSingular();
    }

    /**
     * Returns true only when the per-refinement rule below allows a facet and the refinement
     * itself reports isAFacet.
     */
    public static boolean isFacetApplicable(SearchRefinement refinement, SearchCriteria criteria, ABTestManager abTestManager)
    {
        boolean facetApplicable = false;
        switch (refinement)
        {
            // Location, keyword, identifier, paging and pricing refinements never request a facet,
            // whatever their value.
            case LAT_LONG:
            case POSTCODE:
            case KEYWORDS:
            case NI_ONLY:
            case IS_MANUFACTURER_APPROVED:
            case NEW_CAR_HAS_DEAL:
            case DEALER_ID:
            case PAGE_NUM:
            case SEARCH_TARGET:
            case PRICING:
            case POA:
                break;
            // OneSearch ad facets are asked for on every channel except cars.
            case ONESEARCHAD:
                facetApplicable = criteria.getChannel() != Channel.CARS;
                break;
            // The radius facet makes sense only once the location holds coordinates or a postcode.
            case RADIUS:
                facetApplicable = criteria.getLocation().hasLocationOrPostcode();
                break;
            // On vans the digital retailing facet follows the A/B test; every other channel always
            // gets it, though buildQueryString sends the value itself only for cars and enabled
            // vans.
            case DIGITAL_RETAILING:
                if (criteria.getChannel() == Channel.VANS)
                {
                    facetApplicable = abTestManager.isTestEnabled(ActiveABTest.DIGITAL_RETAILING_VANS);
                }
                else
                {
                    facetApplicable = true;
                }
                break;
            // Any refinement not named above is a facet candidate, so a new refinement gets facets
            // by default if it reports isAFacet.
            default:
                facetApplicable = true;
                break;
        }

        return facetApplicable && refinement.isAFacet();
    }

    /**
     * The user id is encoded because it is sent as a query value; the path-segment ids elsewhere
     * in this class are concatenated raw.
     */
    public static String getABTestAllocationUrl(String userId)
    {
        return "abtestallocator/assign-android-nativeapp-groups?userId=" + encodeParameter(userId);
    }

    public static String getAddMyCarUrl(String userId)
    {
        return "sss/my-car/user/" + userId;
    }
    /**
     * Facets are turned off, but a SORT criterion still adds its facet because of how
     * buildQueryString groups its condition.
     */
    public static String getAdvertUrl(String advertId, SearchCriteria searchCriteria, ABTestManager abTestManager)
    {
        StringBuilder url = buildQueryString("sss/searchone/advert/" + advertId, searchCriteria, false, abTestManager);
        return url.toString();
    }

    public static String getColoursUrl()
    {
        return "privateadvertservice/api/taxonomy/colours";
    }

    public static String getCompletePolaAdvertUrl()
    {
        return "privateadvertservice/api/complete-advert";
    }

    /**
     * The screen width is sent as the "version" query value, unencoded.
     */
    public static String getConnectUrl(String subUrl, String slotSuffix, String screenWidth)
    {
        return "connect/" + subUrl + "/" + slotSuffix + "?version=" + screenWidth;
    }

    public static String getConsentUrl()
    {
        return "sss/consent";
    }

    public static String getCreatePolaAdvertUrl()
    {
        return "privateadvertservice/api/advert";
    }

    public static String getUploadPolaImageUrl()
    {
        return "privateadvertservice/api/image";
    }

    /**
     * The status, reply status and source filters are fixed; only the dealer id and page number
     * vary.
     */
    public static String getDealerReviewsUrl(DealerReviewsRequest dealerReviewsRequest)
    {
        return "dealerratings/reviews?dealerid=" + dealerReviewsRequest.getDealerId()
                + "&status=accepted&page=" + dealerReviewsRequest.getPageNumber()
                + "&replyStatus=accepted&source=all";
    }

    public static String getDealerUrl(String dealerId, SearchLocation location)
    {
        StringBuilder dealerSearchUrl = new StringBuilder("sss/searchone/retailer/");
        dealerSearchUrl.append(dealerId);

        // The dealer endpoint uses the refinement parameter names, not the PascalCase ones.
        appendLocation(dealerSearchUrl, location, false);

        return dealerSearchUrl.toString();
    }

    /**
     * Unlike buildQueryString, this sends multi-select values as a single encoded value and has no
     * OneSearch or digital retailing special cases. Each facet is written right after its
     * criterion as FACET=<refinement name>, not the facet name.
     */
    public static String getDealersUrl(SearchCriteria searchCriteria, boolean sortByDistance, ABTestManager abTestManager)
    {
        // Build query parameters
        StringBuilder queryString = new StringBuilder();

        for (Map.Entry<SearchRefinement, SearchParameter> refinementEntry: searchCriteria.getCriteria().entrySet())
        {
            SearchParameter criteriaParameter = refinementEntry.getValue();
            SearchRefinement criteriaRefinement = refinementEntry.getKey();
            String criteriaValue = criteriaParameter.getValue();

            // This skip condition is the combined negation of the postcode, nationwide-radius and
            // blank-value checks in buildQueryString.
            boolean usingPostcode = searchCriteria.getLocation().usingPostcode();

            // Skip lat/long when a postcode is being used, the nationwide radius and blank values
            if ((criteriaRefinement != LAT_LONG || !usingPostcode)
                    && (criteriaRefinement != RADIUS || !StringUtils.equals("1500", criteriaValue))
                    && StringUtils.isNotBlank(criteriaValue))
            {
                if (queryString.length() > 0)
                {
                    queryString.append("&");
                }
                queryString.append(criteriaRefinement.getName());
                queryString.append("=");

                String encodedRefinementValue = encodeParameter(criteriaValue);
                queryString.append(encodedRefinementValue);
            }
            // Facet eligibility does not depend on whether the value was written, so a blank or
            // skipped criterion can still add a facet parameter.
            if (isFacetApplicable(criteriaRefinement, searchCriteria, abTestManager))
            {
                if (queryString.length() > 0)
                {
                    queryString.append("&");
                }
                queryString.append(FACET.getName());
                queryString.append("=");

                queryString.append(criteriaRefinement.getName());
            }
        }

        // Appended after "?" is inserted, so the sort parameters start with "?" when no other
        // parameter was written.
        if (StringUtils.isNotBlank(queryString))
        {
            // Add all parameters to existing url:
            queryString.insert(0, "?");
        }

        // Sort by distance if the location is valid
        if (sortByDistance && searchCriteria.getLocation().isValid())
        {
            // The separator depends on whether any parameter was written, e.g.
            // "sss/searchone/retailers?size=10&sort=distance" when the criteria produced nothing.
            queryString.append(queryString.length() > 0 ? "&" : "?").append("size=10&sort=distance");
        }

        // Insert query string into url:
        queryString.insert(0, "sss/searchone/retailers");

        return queryString.toString();
    }

    public static String getDealsNotificationUrl()
    {
        return "sss/notifications/notification";
    }

    public static String getDeepLinkSanitiserUrl()
    {
        String subDomain = "V1_0";
        // Always gives "nas/api/V1_0/retailer-stores/deeplink-sanitizer"; Locale.UK keeps
        // String.format independent of the device locale.
        return String.format(Locale.UK, "nas/api/%s", subDomain + "/retailer-stores/deeplink-sanitizer");
    }

    /**
     * Several vehicles are deleted in one call through a comma-joined id segment, e.g. ["v1","v2"]
     * gives ".../id/v1,v2".
     */
    public static String getDeleteMyCarUrl(String userId, List<String> vehicleIds)
    {
        return "sss/my-car/user/" + userId + "/id/" + StringUtils.join(vehicleIds, ",");
    }

    /**
     * How the map's keys and values are encoded and joined onto the path is left to the installed
     * Encoder; the other taxonomy and configurator methods that take a map work the same way.
     */
    public static String getDerivativesUrl(Map<String, String> queryParameters)
    {
        String derivativesUrl = "privateadvertservice/api/taxonomy/derivatives";

        return encoder.appendQueryParameters(derivativesUrl, queryParameters);
    }

    public static String getDerivativeDataUrl(Map<String, String> queryParameters)
    {
        String derivativeDataUrl = "privateadvertservice/api/taxonomy/derivative-data";

        return encoder.appendQueryParameters(derivativeDataUrl, queryParameters);
    }

    public static String getEditMyCarUrl(String userId, String vehicleId)
    {
        return "sss/my-car/user/" + userId + "/id/" + vehicleId;
    }

    public static String getEmailDealerUrl()
    {
        return "sss/send-email";
    }

    public static String getEmailVerificationUrl()
    {
        return "sss/security/register-email";
    }

    public static String getFinanceEnquiryUrl()
    {
        return "sss/finance/enquiry";
    }

    /**
     * The boolean is written as "true" or "false".
     */
    public static String getFinanceCalculatorUrl(boolean isTablet)
    {
        return "sss/finance/calculator?tablet=" + isTablet;
    }

    public static String getForgottenPasswordUrl()
    {
        return "sss/security/forgotten-password";
    }

    public static String getMakesUrl(Map<String, String> queryParameters)
    {
        String makesUrl = "privateadvertservice/api/taxonomy/makes";

        return encoder.appendQueryParameters(makesUrl, queryParameters);
    }

    public static String getHomeScreenDataUrl()
    {
        return "sss/home/homescreen";
    }

    public static String getManageMyAdListUrl(String userId)
    {
        return "pola/my-adverts/" + userId;
    }

    /**
     * The advert id and delete reason are concatenated as given, e.g. user "u1", advert "a9",
     * reason "sold" gives "pola/my-adverts/u1/delete/a9?reason=sold".
     */
    public static String getDeleteManageMyAdUrl(String userId, String advertId, String deleteReason)
    {
        String deleteUrl = "pola/my-adverts/" + userId + "/delete/";
        deleteUrl += advertId + "?reason=" + deleteReason;
        return deleteUrl;
    }

    public static String getModelsUrl(Map<String, String> queryParameters)
    {
        String modelsUrl = "privateadvertservice/api/taxonomy/models";

        return encoder.appendQueryParameters(modelsUrl, queryParameters);
    }

    /**
     * With checkValuation false the path gains "/novaluation", e.g.
     * "sss/my-car/user/u1/list/novaluation"; with true it ends at "/list".
     */
    public static String getMyCarListUrl(String userId, boolean checkValuation)
    {
        String myCarListUrl = "sss/my-car/user/" + userId + "/list";
        myCarListUrl += checkValuation ? "" : "/novaluation";

        return myCarListUrl;
    }

    public static String getMyCarUrl(String userId, String vehicleId)
    {
        return "sss/my-car/user/" + userId + "/id/" + vehicleId;
    }

    /**
     * Same criteria handling as getAdvertUrl, but against the virtual stock path for new cars.
     */
    public static String getNewCarAdvertUrl(String advertId, SearchCriteria searchCriteria, ABTestManager abTestManager)
    {
        StringBuilder url = buildQueryString("sss/searchone/virtualstock/" + advertId, searchCriteria, false, abTestManager);
        return url.toString();
    }

    public static String getNewCarDerivativeImagesUrl(Map<String, String> queryParameters)
    {
        String derivativeImagesUrl = "sss/configurator/derivativeimages";

        return encoder.appendQueryParameters(derivativeImagesUrl, queryParameters);
    }

    public static String getNewCarDerivativesUrl(Map<String, String> queryParameters)
    {
        String derivativesUrl = "sss/configurator/derivatives";

        return encoder.appendQueryParameters(derivativesUrl, queryParameters);
    }

    public static String getNewCarExtrasUrl(Map<String, String> queryParameters)
    {
        String derivativesUrl = "sss/configurator/extras";

        return encoder.appendQueryParameters(derivativesUrl, queryParameters);
    }

    public static String getNewCarGenerationsUrl(Map<String, String> queryParameters)
    {
        String derivativesUrl = "sss/configurator/generations";

        return encoder.appendQueryParameters(derivativesUrl, queryParameters);
    }

    public static String getNewCarLeadUrl()
    {
        return "sss/configurator/lead";
    }

    public static String getNewCarMakesUrl()
    {
        return "sss/configurator/makes";
    }

    public static String getNewCarOptionsUrl(Map<String, String> queryParameters)
    {
        String derivativesUrl = "sss/configurator/options";

        return encoder.appendQueryParameters(derivativesUrl, queryParameters);
    }

    public static String getNotificationDevicesUrl(String userId)
    {
        return "notifications/external/user/" + userId + "/devices";
    }

    public static String getNotificationsPreferencesUrl(String userId)
    {
        return "notifications/external/user/" + userId + "/preferences";
    }

    public static String getODSUrl()
    {
        return "ods/";
    }

    public static String getPostPolaAdvertUrl(String advertId)
    {
        return "privateadvertservice/api/advert/" + advertId;
    }

    /**
     * The argument is appended with no separator, so it must supply any leading "/" or query
     * itself.
     */
    public static String getPromotedListingTrackingUrl(String promotedTracking)
    {
        return "tracking/promotedlisting" + promotedTracking;
    }

    /**
     * Every non-blank criterion is sent as given, with no location, radius, multi-select or facet
     * rules, so the finance example sees the full search.
     */
    public static String getRepresentativeExampleUrl(RepresentativeExampleRequestData request)
    {
        String representativeExampleUrl = "sss/finance/example/" + request.getAdvertId();

        StringBuilder queryString = new StringBuilder();

        for (Map.Entry<SearchRefinement, SearchParameter> refinementEntry: request.getSearchCriteria().getCriteria().entrySet())
        {
            SearchParameter criteriaParameter = refinementEntry.getValue();
            SearchRefinement criteriaRefinement = refinementEntry.getKey();
            String criteriaValue = criteriaParameter.getValue();

            // Blank criteria are left out; with none left the result is just the advert's example
            // path.
            if (StringUtils.isNotBlank(criteriaValue))
            {
                if (queryString.length() > 0)
                {
                    queryString.append("&");
                }
                queryString.append(criteriaRefinement.getName());
                queryString.append("=");

                String encodedRefinementValue = encodeParameter(criteriaValue);
                queryString.append(encodedRefinementValue);
            }
        }

        if (StringUtils.isNotBlank(queryString))
        {
            // Add all parameters to existing url:
            queryString.insert(0, "?");
        }

        // Insert query string into url:
        queryString.insert(0, representativeExampleUrl);

        return queryString.toString();
    }

    /**
     * Facets are requested whenever full data is disabled, and always for saved searches. With
     * full data on, a page size from the device configuration is added.
     */
    public static String getSearchUrl(SearchCriteria searchCriteria, boolean appendFullDataEnabled, DeviceConfiguration deviceConfiguration, ABTestManager abTestManager)
    {
        // The search origin is held as a string, so it is compared with the enum constant's name.
        boolean appendFacets = !appendFullDataEnabled || SearchOrigin.SAVED_SEARCH.name().equals(searchCriteria.getSearchOrigin());
        StringBuilder url = buildQueryString("sss/searchone/adverts", searchCriteria, appendFacets, abTestManager);
        if (appendFullDataEnabled)
        {
            // The page size comes from the device configuration, so phones and tablets can ask for
            // different page sizes.
            url.append("&size=").append(deviceConfiguration.getSearchResultsPageSize());
        }
        return url.toString();
    }

    public static String getSendAComplaintUrl()
    {
        return "sss/send-email/contact-us";
    }

    public static String getSpecUrl(Map<String, String> queryParameters)
    {
        String specUrl = "privateadvertservice/api/taxonomy/spec";

        return encoder.appendQueryParameters(specUrl, queryParameters);
    }

    public static String getTechSpecsUrl(String techSpecUrl)
    {
        return "sss/searchone/techspec/" + techSpecUrl;
    }

    public static String getTextSellerUrl(String advertId)
    {
        return "sss/instant-messaging/sms-url/advert/" + advertId;
    }

    public static String getTrimsUrl(Map<String, String> queryParameters)
    {
        String trimsUrl = "privateadvertservice/api/taxonomy/trims";

        return encoder.appendQueryParameters(trimsUrl, queryParameters);
    }

    /**
     * The deep link version forms the path segment after "nas/api/", e.g. "v2" gives
     * "nas/api/v2/deeplink/universal-sanitizer".
     */
    public static String getUniversalSanitiserUrl(String deepLinkVersion)
    {
        return String.format(Locale.UK, "nas/api/%s", deepLinkVersion + "/deeplink/universal-sanitizer");
    }

    /**
     * The consent's name and value become two path segments, so one call sets one marketing
     * preference.
     */
    public static String getUpdateMarketingPreferencesUrl(String userId, UserConsent consent)
    {
        return "urs/accounts/" + userId + "/marketing/" + consent.getName() + "/" + consent.getValue();
    }

    /**
     * Locale.UK keeps String.format independent of the device locale; the token is substituted as
     * given.
     */
    public static String getUserProfileUrl(String userToken)
    {
        return String.format(Locale.UK, "urs/accounts?user-token=%s", userToken);
    }

    public static String getVdsColoursUrl()
    {
        return "newvds/colours";
    }

    /**
     * All four VDS taxonomy lookups except colours carry the channel as the vehicleType query.
     */
    public static String getVdsDerivativesUrl(Channel channel)
    {
        return "newvds/derivatives" + getVehicleTypeQuery(channel);
    }

    public static String getVdsGenerationsUrl(Channel channel)
    {
        return "newvds/generations" + getVehicleTypeQuery(channel);
    }

    public static String getVdsMakesUrl(Channel channel)
    {
        return "newvds/makes" + getVehicleTypeQuery(channel);
    }

    public static String getVdsModelsUrl(Channel channel)
    {
        return "newvds/models" + getVehicleTypeQuery(channel);
    }

    public static String getVehicleCheckUrl(String vehicleCheckUrl)
    {
        return "sss/vehiclecheck/detail/" + vehicleCheckUrl;
    }

    /**
     * The registration is placed as a path segment unencoded.
     */
    public static String getVdsLookupVRMUrl(String vrn)
    {
        return "newvds/registeredvehicles/" + vrn;
    }

    /**
     * A null, empty or whitespace-only URL falls back to the default vehicle check page; anything
     * else is returned as given.
     */
    public static String getVpcUrl(String vehicleCheckUrl)
    {
        return !StringUtils.isNotBlank(vehicleCheckUrl) ? getDefaultVehicleCheckUrl() : vehicleCheckUrl;
    }

    /**
     * The channel picks the default vehicle check page when no URL is given; a non-blank
     * confirmation code is added as a query parameter so the page can show the paid check.
     */
    public static String getVpcUrl(Channel channel, String vehicleCheckUrl, String confirmationCode)
    {
        // A given URL always wins. With none given and no channel, the single-argument overload
        // falls back to the default cars page. With a channel, "/cars/" in the default is swapped
        // for the channel's pluralised name, e.g. a name of "vans" gives ".../vans/vehicle-check".
        String url = StringUtils.isNotBlank(vehicleCheckUrl) || channel == null ? getVpcUrl(vehicleCheckUrl)
                : getDefaultVehicleCheckUrl().replace("/cars/", "/" + channel.getPluralisedName() + "/");
        // A blank confirmation code leaves the URL unchanged.
        if (StringUtils.isBlank(confirmationCode)) {
            return url;
        }
        // The separator follows any query already in the URL, so a given URL that has parameters
        // gets "&confirmationCode=..." rather than a second "?".
        return url + (url.contains("?") ? "&" : "?") + "confirmationCode=" + encodeParameter(confirmationCode);
    }

    /**
     * The selling site sets the native cookie and then redirects, e.g. "find-car" gives
     * ".../set-native-cookie?nativeAppPlatform=android2&utm_campaign=x&redirect-to=/find-car".
     */
    public static String getPolaHandOffUrl(String platform, String utmCampaign, String redirect)
    {
        // The base is read from the network config on each call, so it follows the current
        // environment. Only the campaign is encoded; platform and redirect are inserted as given,
        // and redirect gains a leading "/".
        return EnvironmentConfigProvider.getNetworkConfig().getSellingUrl() + "/set-native-cookie?nativeAppPlatform=" + platform
                + "&utm_campaign=" + encodeParameter(utmCampaign) + "&redirect-to=/" + redirect;
    }

    /**
     * As above, with the registration and mileage passed on so the selling journey starts with them.
     */
    public static String getPolaHandOffUrl(String platform, String utmCampaign, String redirect, String vrm, String mileage)
    {
        // The extra parameters follow redirect-to, and both are encoded; this depends on the base
        // overload ending with the redirect parameter.
        return getPolaHandOffUrl(platform, utmCampaign, redirect) + "&vrm=" + encodeParameter(vrm) + "&mileage=" + encodeParameter(mileage);
    }

    /**
     * Redirect target (for getPolaHandOffUrl) of the package page of a completed advert.
     */
    public static String getPolaAdvertPackageRedirectUrl(String advertId)
    {
        return "advert-package/" + advertId;
    }

    /**
     * Make and model are encoded because they are free text; generation id and page number are
     * appended as their string form, and sort is added only when a sort option is set.
     */
    public static String getOwnerReviewsUrl(OwnerReviewsRequest ownerReviewsRequest)
    {
        ReviewSortOption sortOption = ownerReviewsRequest.getSortOption();
        return "ownerreviews/reviews?make=" + encodeParameter(ownerReviewsRequest.getMake())
                + "&model=" + encodeParameter(ownerReviewsRequest.getModel())
                + "&generationId=" + ownerReviewsRequest.getGenerationId()
                + "&page=" + ownerReviewsRequest.getPageNumber()
                + (sortOption != null ? "&sort=" + sortOption.getSortKey() : "");
    }

    /**
     * The advert type is sent as the query value, unencoded.
     */
    public static String getReportBadAdUrl(String advertId, String advertType)
    {
        return "sss/searchone/advert/" + advertId + "/report?advertType=" + advertType;
    }

    public static String getLoginToSellUrl(String accountId)
    {
        return "urs/accounts/" + accountId + "/login-to-sell";
    }

    public static String getVariantsUrl(Map<String, String> queryParameters)
    {
        String variantsUrl = "privateadvertservice/api/taxonomy/variants";

        return encoder.appendQueryParameters(variantsUrl, queryParameters);
    }

    public static String getValuationUrl()
    {
        return "sss/valuation/partexguidevaluation";
    }

    public static String getFPAEnquiryUrl()
    {
        return "sss/valuation/sendfpaenquiry";
    }

    /**
     * Must run before any method that encodes or appends query parameters; calling it again
     * replaces the encoder for all later calls.
     */
    public static void initialise(Encoder newEncoder)
    {
        encoder = newEncoder;
    }

    /**
     * Abstracts URL encoding so this class does no escaping itself. The platform supplies an
     * implementation through initialise.
     */
    public interface Encoder
    {
        String encode(String parameter);

        /**
         * Returns the URL with the map added as its query string; the taxonomy and configurator
         * builders here rely on this.
         */
        String appendQueryParameters(String url, Map<String, String> queryParameters);

        String appendUponQueryParameters(String url, Map<String, String> queryParameters);

        String appendAnchor(String url, String anchor);
    }
}
