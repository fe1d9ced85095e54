/*
 * Builds relative paths for the saved-vehicle and saved-search endpoints by joining a fixed
 * prefix, the customer id and, where given, an advert or saved-search id. No escaping is applied
 * to the ids.
 */
package uk.co.zalbezo.androidconsumersearch.util;

public class CloudUrlBuilder extends UrlBuilder {

    public static String getAllVehiclesFromCloudUrl(String customerId) {
        return String.format("%s/user/%s", "sss/user-advert", customerId);
    }

    public static String getDeleteVehicleFromCloudUrl(String customerId, String advertId) {
        return String.format("%s/user/%s/advert/%s", "sss/user-advert", customerId, advertId);
    }

    /**
     * Gives the same path as the delete builder: for customer 7 and advert 9, both return
     * sss/user-advert/user/7/advert/9.
     */
    public static String getSaveVehicleToCloudUrl(String customerId, String advertId) {
        return String.format("%s/user/%s/advert/%s", "sss/user-advert", customerId, advertId);
    }

    public static String getSearchesUrl(String customerId) {
        return String.format("%s/user/%s", "sss/user-search", customerId);
    }

    public static String getDeleteOrEditSearchUrl(String customerId, String savedSearchId) {
        return String.format("%s/user/%s/search/%s", "sss/user-search", customerId, savedSearchId);
    }
}
