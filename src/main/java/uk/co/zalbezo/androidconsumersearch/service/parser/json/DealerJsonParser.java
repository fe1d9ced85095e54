/*
 * Turns a CWS "dealer" JSON response into DealerContactDetails that wrap a Dealer. The response is
 * read from the stream as UTF-8, checked for a "retailerId" key, bound to GsonDealer, and then
 * copied field by field onto the domain objects. DealerListJsonParser reuses convertGsonDealer for
 * each dealer in a list response, so it must accept a GsonDealer that did not pass through
 * parseGsonDealer. Every nested section is optional: a null section leaves the matching Dealer
 * fields unset instead of failing.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.DealerStockTypeKt;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Fragments;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Link;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Location;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Location.Distance;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Marketing;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Media;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.RetailerStores;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.Reviews;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer.ServicesOffered;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;

/**
 * Parses the CWS "dealer" Json response.
 */
public class DealerJsonParser {

    /**
     * The text is parsed twice: once as a tree only to check for "retailerId", then again by Gson
     * into GsonDealer. A body without "retailerId" is treated as a CWS error, and a non-object
     * body fails at the cast.
     */
    public final GsonDealer parseGsonDealer(String response) throws CwsErrorResponseException {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(response);
        if (!jsonObject.has("retailerId")) {
            throw new CwsErrorResponseException();
        }
        return gson.fromJson(response, GsonDealer.class);
    }

    /**
     * Builds the Dealer and its contact wrapper together and links them first, so each setter
     * below writes into the object that is returned.
     */
    public DealerContactDetails convertGsonDealer(final GsonDealer dealerFromJson) {
        final Dealer dealer = new Dealer();
        final DealerContactDetails dealerContactDetails = new DealerContactDetails();
        dealerContactDetails.setDealer(dealer);

        dealer.setId(dealerFromJson.getRetailerId());
        dealer.setName(dealerFromJson.getName());
        // The raw stock-type string is translated by DealerStockTypeKt into the domain stock type.
        dealer.setDealerStockType(DealerStockTypeKt.translateFromString(dealerFromJson.getDealerStockType()));

        final Marketing marketing = dealerFromJson.getMarketing();
        if (marketing != null) {
            dealer.setDealerProfile(marketing.getProfile());

            final Link branding = marketing.getBrandingBanner();
            if (branding != null) {
                // Logo, dealer website and mobile site hrefs all pass through
                // AdvertUtil.getWebsiteLink before being stored.
                dealer.setDealerLogo(AdvertUtil.getWebsiteLink(branding.getHref()));
            }
        }

        final RetailerStores stores = dealerFromJson.getRetailerStores();
        if (stores != null) {
            dealer.setRetailerStoresUrl(stores.getUrl());

            final Fragments fragments = stores.getFragments();
            if (fragments != null) {
                final String dealerReviewsFragment = fragments.getDealerReviews();

                // Anchors are set only when present, so a null fragment never overwrites a value
                // already on the Dealer.
                if (dealerReviewsFragment != null) {
                    dealer.setRetailerStoresDealerReviewsAnchor(dealerReviewsFragment);
                }

                final String featuredStockFragment = fragments.getFeaturedStock();

                if (featuredStockFragment != null) {
                    dealer.setRetailerStoresFeaturedStockAnchor(featuredStockFragment);
                }
            }
        }

        final Reviews reviews = dealerFromJson.getReviews();
        if (reviews != null) {
            dealer.setNumberOfReviews(reviews.getNumberOfReviews());
            dealer.setOverallRatingScore(reviews.getOverallReviewRating());
        }

        final Media media = dealerFromJson.getMedia();
        if (media != null) {
            // The phone number goes onto the contact details, not the Dealer, while email and
            // links go onto the Dealer.
            dealerContactDetails.setAdvertiserPhone(media.getPhoneNumber1());

            final Link dealerSite = media.getDealerWebsite();
            if (dealerSite != null) {
                dealer.setWebsiteLink(AdvertUtil.getWebsiteLink(dealerSite.getHref()));
            }

            final Link mobileSite = media.getMobileWebsite();
            if (mobileSite != null) {
                dealer.setMobileSiteLink(AdvertUtil.getWebsiteLink(mobileSite.getHref()));
            }

            dealer.setEmailAddress(media.getEmail());
        }

        final ServicesOffered services = dealerFromJson.getServicesOffered();
        if (services != null) {
            dealer.setProducts(services.getProducts());
            dealer.setDealerServices(services.getServices());
        }

        final Location location = dealerFromJson.getLocation();
        if (location != null) {
            dealer.setPostcode(location.getPostcode());
            dealer.setAddress1(location.getAddressOne());
            dealer.setAddress2(location.getAddressTwo());
            dealer.setTown(location.getTown());
            dealer.setCounty(location.getCounty());

            // The location arrives as one "lat,long" string. Only exactly two comma-separated
            // parts are used: "51.5,-0.12" gives latitude 51.5 and longitude -0.12, while a string
            // with one part or three parts leaves both unset.
            String latLongCsv = location.getLatLong();
            if (StringUtils.isNotBlank(latLongCsv)) {
                String[] coordinates = latLongCsv.split(",");
                if (coordinates.length == 2) {
                    dealer.setLatitude(Double.parseDouble(coordinates[0]));
                    dealer.setLongitude(Double.parseDouble(coordinates[1]));
                }
            }

            Distance distance = location.getDistance();
            if (distance != null) {
                String rawDistance = distance.getValue();
                // NumberUtils.isDigits accepts only plain digits, so "12" sets 12 miles, while
                // "12.5" or "-3" leaves the distance unset.
                if (StringUtils.isNotBlank(rawDistance) && NumberUtils.isDigits(rawDistance)) {
                    dealer.setDistanceInMiles(Integer.parseInt(rawDistance));
                }
            }
        }

        return dealerContactDetails;
    }

    /**
     * Reads the whole stream as UTF-8, then validates and converts it with the two public steps
     * above.
     */
    public DealerContactDetails parse(final InputStream dataInputStream) throws IOException, CwsErrorResponseException {
        String response = IOUtils.toString(dataInputStream, "UTF-8");
        GsonDealer dealerFromJson = parseGsonDealer(response);
        return convertGsonDealer(dealerFromJson);
    }
}
