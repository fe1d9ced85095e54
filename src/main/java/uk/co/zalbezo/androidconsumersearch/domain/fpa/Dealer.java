/*
 * Holds a dealer's details as a mutable, serializable bean and derives display values from them.
 * These include the joined address, the distance phrase, the map Location, and flags for products,
 * reviews, profile and coordinates. Product codes in the products list are matched against fixed
 * constants for home delivery and part exchange. The review count and rating arrive as strings and
 * are parsed in their setters. shouldShowAboutThisDealer combines the profile, services and
 * reviews checks.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.Location;

public class Dealer implements Serializable {

    private static final long serialVersionUID = -5791761160077862306L;

    /**
     * Matched exactly, case included, against entries of products by hasProduct.
     */
    public static final String HOME_DELIVERY_PRODUCT = "NWKHOME";
    public static final String PART_EX_PRODUCT_CODE = "APXV";
    public static final String PART_EX_PRODUCT_CARAVAN_CODE = "WCPE";

    private String name;
    private String id;
    private String address1;
    private String address2;
    private String town;
    private String county;
    private String postcode;
    private String emailAddress;
    /**
     * Starts empty so addProduct works at once; setProducts may store null, which hasProduct
     * tolerates but addProduct would not.
     */
    private List<String> products = new ArrayList<>();
    private String websiteLink;
    private String mobileSiteLink;
    private String dealerLogo;
    private String dealerProfile;
    /**
     * Null until set; hasDealerServices treats null and an empty list alike.
     */
    private List<String> dealerServices;
    private Double latitude;
    private Double longitude;
    /**
     * -1 marks an unset distance; both it and 0 format as an empty string.
     */
    private int distanceInMiles = -1;
    private Integer numberOfReviews;
    private Integer overallRatingScore;
    private String retailerStoresUrl;
    private String retailerStoresFeaturedStockAnchor;
    private String retailerStoresDealerReviewsAnchor;
    private DealerStockType dealerStockType;

    public void addProduct(String service) {
        this.products.add(service);
    }

    /**
     * Drops null or blank components. It deletes CR and LF without inserting a space, so "Unit
     * 1\nHigh St" becomes "Unit 1High St". It then strips one trailing comma: "High St," gives
     * "High St", "A,," gives "A,", and "High St, " keeps its comma because the comma isn't last.
     */
    private List<String> getFormattedAddressComponents(String... components) {
        List<String> formattedComponents = new ArrayList<>();
        for (String component : components) {
            if (StringUtils.isNotBlank(component)) {
                String withNewlinesReplaced = component.replaceAll("(\\r|\\n)", "");
                String withCommaAtEndRemoved = StringUtils.removeEnd(withNewlinesReplaced, ",");
                formattedComponents.add(withCommaAtEndRemoved);
            }
        }
        return formattedComponents;
    }

    /**
     * Returns true on the first code found in products; a null products list or no match gives
     * false.
     */
    private boolean hasProduct(String... items) {
        if (this.products != null) {
            for (String item : items) {
                if (this.products.contains(item)) {
                    return true;
                }
            }
        }
        return false; //empty list or no product found
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCounty() {
        return county;
    }

    public String getDealerLogo() {
        return dealerLogo;
    }

    public String getDealerProfile() {
        return dealerProfile;
    }

    public List<String> getDealerServices() {
        return dealerServices;
    }

    public DealerStockType getDealerStockType() {
        return dealerStockType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Example: address1 "1 High St,", address2 null, town "Leeds", county " ", postcode "LS1 1AA"
     * gives "1 High St, Leeds, LS1 1AA"; all blank gives "".
     */
    public String getFormattedAddress() {
        String[] componentsToJoin = {address1, address2, town, county, postcode};
        List<String> formattedComponents = getFormattedAddressComponents(componentsToJoin);
        String joined = StringUtils.join(formattedComponents, ", ");
        return joined;
    }

    /**
     * Exactly 1 gives the singular "1 mile" and 12 gives "12 miles"; 0 and negative values,
     * including the -1 default, give "".
     */
    public String getFormattedDistanceInMiles() {
        if (distanceInMiles == 1) {
            return "1 mile";
        } else if (distanceInMiles > 1) {
            return distanceInMiles + " miles";
        } else {
            return "";
        }
    }

    /**
     * Adds " away" only to a non-blank phrase, so an unset distance still yields "".
     */
    public String getFormattedDistanceInMilesFromUser() {
        String formattedDistance = getFormattedDistanceInMiles();
        return StringUtils.isNotBlank(formattedDistance) ? formattedDistance + " away" : formattedDistance;
    }

    public String getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Builds a new Location on every call, or returns null unless both coordinates are set.
     */
    public Location getLocation() {
        return (latitude != null && longitude != null) ? new Location(latitude, longitude) : null;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMobileSiteLink() {
        return mobileSiteLink;
    }

    public String getName() {
        return name;
    }

    public Integer getNumberOfReviews() {
        return numberOfReviews;
    }

    public Integer getOverallRatingScore() {
        return overallRatingScore;
    }

    public String getPostcode() {
        return postcode;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getRetailerStoresDealerReviewsAnchor() {
        return retailerStoresDealerReviewsAnchor;
    }

    public String getRetailerStoresFeaturedStockAnchor() {
        return retailerStoresFeaturedStockAnchor;
    }

    public String getRetailerStoresUrl() {
        return retailerStoresUrl;
    }

    public String getTown() {
        return town;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public boolean hasDealerProfile() {
        return StringUtils.isNotBlank(dealerProfile);
    }

    public boolean hasDealerServices() {
        return dealerServices != null && !dealerServices.isEmpty();
    }

    public boolean hasHomeDeliveryProduct() {
        return hasProduct(HOME_DELIVERY_PRODUCT);
    }

    public boolean hasLatLong() {
        return latitude != null && longitude != null;
    }

    public boolean hasPartEx() {
        return hasProduct(PART_EX_PRODUCT_CODE, PART_EX_PRODUCT_CARAVAN_CODE);
    }

    /**
     * Needs a count above zero and a parsed rating; a rating of 0 still counts.
     */
    public boolean hasReviews() {
        return numberOfReviews != null && numberOfReviews > 0 && overallRatingScore != null;
    }

    /**
     * Needs both coordinates and a non-blank address1; the other address lines are not checked.
     */
    public boolean hasValidLocation() {
        return (hasLatLong() && isAddressDisplayable());
    }

    public boolean isAddressDisplayable() {
        return StringUtils.isNotBlank(this.address1);
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDealerLogo(String dealerLogo) {
        this.dealerLogo = dealerLogo;
    }

    public void setDealerProfile(String dealerProfile) {
        this.dealerProfile = dealerProfile;
    }

    public void setDealerServices(List<String> dealerServices) {
        this.dealerServices = dealerServices;
    }

    public void setDealerStockType(DealerStockType dealerStockType) {
        this.dealerStockType = dealerStockType;
    }

    /**
     * Stored as is; 0 or negative values make the formatted distance empty.
     */
    public void setDistanceInMiles(int distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(Double lat) {
        latitude = lat;
    }

    public void setLongitude(Double lng) {
        longitude = lng;
    }

    public void setMobileSiteLink(String mobileSiteLink) {
        this.mobileSiteLink = mobileSiteLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only a string of digits parses: null, "", "-3" or "12a" store null. A digit string too large
     * for an int, such as "99999999999", passes isDigits, and parseInt then throws
     * NumberFormatException.
     */
    public void setNumberOfReviews(String numberOfReviews) {
        this.numberOfReviews = NumberUtils.isDigits(numberOfReviews) ? Integer.parseInt(numberOfReviews) : null;
    }

    /**
     * Null clears the rating. A digit string is stored unscaled ("4" gives 4), while any string
     * with a dot is multiplied by 100 and truncated ("4.5" gives 450 and "4.0" gives 400). Any
     * other string, such as "" or "abc", leaves the previous value in place, and "abc.d" makes
     * parseDouble throw NumberFormatException.
     */
    public void setOverallRatingScore(String overallRatingScore) {
        if (overallRatingScore == null) {
            this.overallRatingScore = null;
        } else if (NumberUtils.isDigits(overallRatingScore)) {
            this.overallRatingScore = Integer.parseInt(overallRatingScore);
        } else if (overallRatingScore.contains(".")) {
            // decimal ratings are scaled by 100
            this.overallRatingScore = new Double(Double.parseDouble(overallRatingScore) * 100)
                    .intValue();
        }
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setRetailerStoresDealerReviewsAnchor(String anchor) {
        this.retailerStoresDealerReviewsAnchor = anchor;
    }

    public void setRetailerStoresFeaturedStockAnchor(String anchor) {
        this.retailerStoresFeaturedStockAnchor = anchor;
    }

    public void setRetailerStoresUrl(String url) {
        this.retailerStoresUrl = url;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    /**
     * True when any one of the profile, services or reviews checks holds.
     */
    public boolean shouldShowAboutThisDealer() {
        return hasDealerProfile() || hasDealerServices() || hasReviews();
    }

}
