/*
 * Mirrors a dealer JSON object so Gson can fill it by reflection. The top-level class holds the
 * dealer's name, retailer id and stock type, and each nested static class matches one nested JSON
 * object, such as location, marketing, media, reviews, retailer stores or services offered. Only
 * getters exist, so Gson populates an instance and other code then reads it; any member missing
 * from the JSON stays null. Link is the shared shape for href-bearing members and is used by both
 * Marketing and Media.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import java.util.List;

public class GsonDealer
{
    private String dealerStockType;

    /**
     * Gson fills each object-typed field from the JSON object of the same name, building the
     * nested class by reflection; a JSON null or an absent key leaves the field null, so callers
     * must null-check before chaining getters.
     */
    private Location location;

    private Media media;

    private Marketing marketing;

    private String name;

    private String retailerId;

    private RetailerStores retailerStores;

    private ServicesOffered servicesOffered;

    private Reviews reviews;

    public String getDealerStockType()
    {
        return dealerStockType;
    }

    public Location getLocation()
    {
        return location;
    }

    public Media getMedia()
    {
        return media;
    }

    public Marketing getMarketing()
    {
        return marketing;
    }

    public String getName()
    {
        return name;
    }

    public String getRetailerId()
    {
        return retailerId;
    }

    public RetailerStores getRetailerStores()
    {
        return retailerStores;
    }

    public Reviews getReviews()
    {
        return reviews;
    }

    public ServicesOffered getServicesOffered()
    {
        return servicesOffered;
    }

    /*
        region: Nested classes
     */

    /**
     * Value object representing location information for a dealer
     */
    public static class Location
    {
        private String addressOne;

        private String addressTwo;

        private String county;

        /**
         * Distance is wrapped in its own object in the JSON, so the reading is reached through
         * getDistance().getValue(), and it stays a string with no unit parsing.
         */
        private Distance distance;

        /**
         * Latitude and longitude come as one string; this class does not split or parse it.
         */
        private String latLong;

        private String postcode;

        private String region;

        private String town;

        public String getAddressOne()
        {
            return addressOne;
        }

        public String getAddressTwo()
        {
            return addressTwo;
        }

        public String getCounty()
        {
            return county;
        }

        public Distance getDistance()
        {
            return distance;
        }

        public String getLatLong()
        {
            return latLong;
        }

        public String getPostcode()
        {
            return postcode;
        }

        public String getRegion()
        {
            return region;
        }

        public String getTown()
        {
            return town;
        }

        public static class Distance
        {
            private String value;

            public String getValue()
            {
                return value;
            }
        }
    }

    /**
     * Shared wrapper for any JSON member shaped as an object holding only href, so branding images
     * and websites are read as getX().getHref().
     */
    public static class Link
    {
        private String href;

        public String getHref()
        {
            return href;
        }
    }

    /**
     * Value object representing marketing information for a dealer eg branding etc
     */
    public static class Marketing
    {
        private Link brandingBanner;

        private Link brandingImage;

        private Link brandingLogo;

        /**
         * Profile and tagline are plain strings, unlike the three branding members, which are Link
         * objects.
         */
        private String profile;

        private String tagline;

        public Link getBrandingBanner()
        {
            return brandingBanner;
        }

        public Link getBrandingImage()
        {
            return brandingImage;
        }

        public Link getBrandingLogo()
        {
            return brandingLogo;
        }

        public String getProfile()
        {
            return profile;
        }

        public String getTagline()
        {
            return tagline;
        }
    }

    /**
     * Value object representing media and communication information relating to a dealer eg telephone number
     */
    public static class Media
    {
        private Link dealerWebsite;

        private String email;

        private Link mobileWebsite;

        /**
         * Only one phone number field is mapped; Gson ignores any other JSON keys that have no
         * matching field.
         */
        private String phoneNumber1;

        public Link getDealerWebsite()
        {
            return dealerWebsite;
        }

        public String getEmail()
        {
            return email;
        }

        public Link getMobileWebsite()
        {
            return mobileWebsite;
        }

        public String getPhoneNumber1()
        {
            return phoneNumber1;
        }
    }

    /**
     * Value object representing services that a dealer offers.
     */
    public static class ServicesOffered
    {
        /**
         * Products and services stay as raw string lists; a missing key gives null, not an empty
         * list.
         */
        private List<String> products;

        private List<String> services;

        public List<String> getProducts()
        {
            return products;
        }

        public List<String> getServices()
        {
            return services;
        }
    }

    public static class Reviews
    {
        /**
         * The review count and rating arrive as strings, so callers must parse them before doing
         * any arithmetic.
         */
        private String numberOfReviews;

        private String overallReviewRating;

        public String getNumberOfReviews()
        {
            return numberOfReviews;
        }

        public String getOverallReviewRating()
        {
            return overallReviewRating;
        }
    }

    public static class RetailerStores
    {
        /**
         * Fragments groups string members for dealer reviews and featured stock alongside the
         * store url; none of them are resolved or fetched here.
         */
        private Fragments fragments;

        private String url;

        public Fragments getFragments()
        {
            return fragments;
        }

        public String getUrl()
        {
            return url;
        }
    }

    public static class Fragments
    {
        private String dealerReviews;

        private String featuredStock;

        public String getDealerReviews()
        {
            return dealerReviews;
        }

        public String getFeaturedStock()
        {
            return featuredStock;
        }
    }

    /*
        endregion: Nested classes
     */
}
