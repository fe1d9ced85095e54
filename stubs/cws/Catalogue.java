// Local stand-in for the CWS backend used for runs and tests: adverts, dealers, search, facets and reviews from the data file.
package cws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static cws.Json.arr;
import static cws.Json.blank;
import static cws.Json.child;
import static cws.Json.list;
import static cws.Json.money;
import static cws.Json.num;
import static cws.Json.obj;
import static cws.Json.str;

final class Catalogue {

    static final String SITE = "https://www.carlistings.example";
    private static final int[] PRICE_STEPS = {1000, 2000, 3000, 5000, 7500, 10000, 15000, 20000, 25000, 30000, 40000, 50000};
    private static final int[] MILEAGE_STEPS = {5000, 10000, 20000, 30000, 40000, 50000, 60000, 80000, 100000};
    private static final int[] DISTANCE_STEPS = {1, 5, 10, 20, 30, 50, 100, 200};
    private static final String[] VALUE_FACETS = {"make", "model", "fuel_type", "raw_body_type", "transmission", "colour",
            "doors_values", "seller_type", "condition"};
    /** Query keys of the refinement names the stock notification request posts, where the lower-cased name is not the key. */
    private static final Map<String, String> REFINEMENT_KEYS = Map.ofEntries(Map.entry("BODY_TYPE", "raw_body_type"),
            Map.entry("DOORS", "doors_values"), Map.entry("ONESEARCHAD", "condition"), Map.entry("DEALER_ID", "retailer_id"),
            Map.entry("PRICE_FROM", "min_price"), Map.entry("PRICE_TO", "max_price"), Map.entry("RADIUS", "distance"),
            Map.entry("YEAR_FROM", "min_year_manufactured"), Map.entry("YEAR_TO", "max_year_manufactured"),
            Map.entry("MINIMUM_MILEAGE", "min_mileage"), Map.entry("MAXIMUM_MILEAGE", "max_mileage"));

    final JsonObject data;
    final String root;
    final List<JsonObject> adverts = new ArrayList<>();
    final List<JsonObject> dealers = new ArrayList<>();

    /** A resolved search location. */
    static final class Place {
        final double lat;
        final double lon;
        final String postcode;
        final String area;

        Place(double lat, double lon, String postcode, String area) {
            this.lat = lat;
            this.lon = lon;
            this.postcode = postcode;
            this.area = area;
        }
    }

    Catalogue(JsonObject data, String root) {
        this.data = data;
        this.root = root;
        list(data, "adverts").forEach(e -> adverts.add(e.getAsJsonObject()));
        list(data, "dealers").forEach(e -> dealers.add(e.getAsJsonObject()));
    }

    // region lookups

    JsonObject advert(String id) {
        return find(adverts, "id", id);
    }

    JsonObject dealer(String id) {
        return find(dealers, "id", id);
    }

    static JsonObject find(Iterable<JsonElement> items, String key, String value) {
        List<JsonObject> objects = new ArrayList<>();
        items.forEach(e -> objects.add(e.getAsJsonObject()));
        return find(objects, key, value);
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (value != null && value.equalsIgnoreCase(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> live() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : adverts) {
            if (!Json.bool(a, "expired")) {
                out.add(a);
            }
        }
        return out;
    }

    List<String> images(JsonObject a) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= num(a, "images", 1); i++) {
            out.add(root + "/images/" + str(a, "id") + "-" + i + ".png");
        }
        return out;
    }

    static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() || blank(v.get(0)) ? null : v.get(0);
    }

    static int intParam(Map<String, List<String>> q, String key, int fallback) {
        String v = first(q, key);
        try {
            return v == null ? fallback : Integer.parseInt(v.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // endregion
    // region location

    /** The location from postcode or lat_long; null when none is given. Throws for an unknown postcode. */
    Place place(String postcode, String latLong) {
        if (!blank(postcode)) {
            String wanted = postcode.replaceAll("\\s", "").toUpperCase();
            String outcode = wanted.length() > 4 ? wanted.substring(0, wanted.length() - 3) : wanted;
            JsonObject byOutcode = null;
            for (JsonElement e : list(data, "postcodes")) {
                JsonObject p = e.getAsJsonObject();
                String code = str(p, "postcode").replaceAll("\\s", "");
                if (code.equals(wanted)) {
                    return toPlace(p, wanted);
                }
                if (byOutcode == null && code.substring(0, code.length() - 3).equals(outcode)) {
                    byOutcode = p;
                }
            }
            if (byOutcode != null) {
                return toPlace(byOutcode, wanted);
            }
            throw new IllegalArgumentException("Invalid postcode: " + postcode);
        }
        if (!blank(latLong) && latLong.contains(",")) {
            String[] ll = latLong.split(",");
            return new Place(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()), null, null);
        }
        return null;
    }

    Place place(Map<String, List<String>> q) {
        String postcode = first(q, "postcode");
        return place(postcode != null ? postcode : first(q, "Postcode"), first(q, "lat_long") != null ? first(q, "lat_long") : first(q, "LatLong"));
    }

    private static Place toPlace(JsonObject p, String postcode) {
        return new Place(p.get("lat").getAsDouble(), p.get("lon").getAsDouble(), postcode, str(p, "area"));
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    /** The lat/long of the advert's seller. */
    double[] latLon(JsonObject a) {
        JsonObject d = dealer(str(a, "dealerId"));
        if (d != null) {
            return new double[]{d.get("lat").getAsDouble(), d.get("lon").getAsDouble()};
        }
        Place p = place(str(child(a, "seller"), "postcode"), null);
        return new double[]{p.lat, p.lon};
    }

    Integer distance(Place from, double lat, double lon) {
        return from == null ? null : (int) Math.round(miles(from.lat, from.lon, lat, lon));
    }

    JsonObject queryLocation(Place p) {
        return p == null ? null : obj("postcode", p.postcode, "locationArea", p.area,
                "locationKey", p.postcode == null ? null : p.postcode.toLowerCase());
    }

    // endregion
    // region search

    JsonObject search(Map<String, List<String>> q, String channel) {
        Place place = place(q);
        List<JsonObject> hits = filter(q, channel, place, null);
        sort(hits, first(q, "sort"), place);
        int size = Math.max(1, intParam(q, "size", 10));
        int page = Math.max(1, intParam(q, "page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            results.add(advertJson(hits.get(i), place));
        }
        boolean electric = hits.stream().anyMatch(a -> "Electric".equals(str(a, "fuel")));
        // The first matching promoted advert is also shown at the top of page 1.
        JsonObject promoted = page != 1 ? null : hits.stream().filter(a -> Json.bool(a, "promoted")).findFirst()
                .map(a -> obj("position", 1, "type", "PROMOTED", "label", "Promoted", "context", "promoted-listing", "result", advertJson(a, place)))
                .orElse(null);
        // The first matching advert that the data marks as a leasing deal is offered as a lease on page 1, after the first result.
        JsonObject leasing = page != 1 ? null : hits.stream().filter(a -> a.has("leasing")).findFirst()
                .map(a -> obj("position", 2, "type", "LEASING_LISTING", "label", "Leasing deal", "context", "leasing-listing", "result", leasingJson(a, place)))
                .orElse(null);
        return obj("page", obj("number", page, "size", size, "totalElements", hits.size(), "totalPages", (hits.size() + size - 1) / size),
                "_embedded", obj("results", results),
                "additionalResults", promoted == null && leasing == null ? null : obj("promotedListing", promoted, "leasingListing", leasing),
                "facets", facets(q, channel, place),
                "errors", arr(),
                "queryLocation", queryLocation(place),
                "userLocation", place == null ? null : obj("postcode", place.postcode),
                "canSaveSearch", true,
                "showBatteryParameters", electric);
    }

    /** A leasing deal: the advert with its lease terms from the data and the link to the deal's page. */
    private JsonObject leasingJson(JsonObject a, Place place) {
        JsonObject lease = child(a, "leasing");
        JsonObject result = advertJson(a, place);
        result.add("leasingListing", obj("initialPaymentFormatted", money(num(lease, "initialPayment", 0)),
                "perMonthPaymentFormatted", money(num(lease, "monthlyPayment", 0)),
                "description", num(lease, "months", 0) + " month lease, " + String.format("%,d", num(lease, "milesPerYear", 0)) + " miles a year",
                "deeplinkURI", SITE + "/" + str(a, "channel") + "/leasing/product/" + str(a, "id")));
        return result;
    }

    /** Live adverts of the channel that match the query, ignoring the criteria of facet group {@code skip}. */
    List<JsonObject> filter(Map<String, List<String>> q, String channel, Place place, String skip) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : live()) {
            boolean anyChannel = blank(channel) || "general".equals(channel) || "all".equals(channel);
            if ((anyChannel || channel.equals(str(a, "channel"))) && matches(a, q, place, skip)) {
                out.add(a);
            }
        }
        return out;
    }

    private boolean matches(JsonObject a, Map<String, List<String>> q, Place place, String skip) {
        for (String facet : VALUE_FACETS) {
            if (!facet.equals(skip) && !anyOf(q.get(facet), field(a, facet))) {
                return false;
            }
        }
        if (!"price".equals(skip) && !range(q, "min_price", "max_price", num(a, "price", 0))) {
            return false;
        }
        if (!"year_manufactured".equals(skip) && !range(q, "min_year_manufactured", "max_year_manufactured", num(a, "year", 0))) {
            return false;
        }
        if (!"mileage".equals(skip) && !range(q, "min_mileage", "max_mileage", num(a, "mileage", 0))) {
            return false;
        }
        if (!anyOf(q.get("retailer_id"), str(a, "dealerId"))) {
            return false;
        }
        String keywords = first(q, "keywords");
        if (keywords != null) {
            String text = (str(a, "make") + " " + str(a, "model") + " " + str(a, "derivative") + " " + str(a, "attentionGrabber") + " "
                    + str(a, "description") + " " + list(a, "features")).toLowerCase();
            for (String word : keywords.toLowerCase().split("\\s+")) {
                if (!text.contains(word)) {
                    return false;
                }
            }
        }
        String radius = first(q, "distance");
        if (!"distance".equals(skip) && place != null && radius != null) {
            double[] ll = latLon(a);
            return miles(place.lat, place.lon, ll[0], ll[1]) <= intParam(q, "distance", 1500);
        }
        return true;
    }

    private static boolean anyOf(List<String> wanted, String value) {
        if (wanted == null || wanted.stream().allMatch(Json::blank)) {
            return true;
        }
        return wanted.stream().anyMatch(w -> w.equalsIgnoreCase(value));
    }

    private static boolean range(Map<String, List<String>> q, String minKey, String maxKey, int value) {
        return value >= intParam(q, minKey, Integer.MIN_VALUE) && value <= intParam(q, maxKey, Integer.MAX_VALUE);
    }

    String field(JsonObject a, String facet) {
        switch (facet) {
            case "fuel_type":
                return str(a, "fuel");
            case "raw_body_type":
                return str(a, "bodyType");
            case "doors_values":
                return str(a, "doors");
            case "seller_type":
                return a.has("dealerId") ? "trade" : "private";
            default:
                return str(a, facet);
        }
    }

    void sort(List<JsonObject> hits, String sort, Place place) {
        Comparator<JsonObject> c = null;
        if ("price-asc".equals(sort)) {
            c = Comparator.comparingInt(a -> num(a, "price", 0));
        } else if ("price-desc".equals(sort)) {
            c = Comparator.comparingInt((JsonObject a) -> num(a, "price", 0)).reversed();
        } else if ("year-desc".equals(sort)) {
            c = Comparator.comparingInt((JsonObject a) -> num(a, "year", 0)).reversed();
        } else if ("year-asc".equals(sort)) {
            c = Comparator.comparingInt(a -> num(a, "year", 0));
        } else if ("mileage-asc".equals(sort)) {
            c = Comparator.comparingInt(a -> num(a, "mileage", 0));
        } else if ("distance".equals(sort) && place != null) {
            c = Comparator.comparingDouble(a -> {
                double[] ll = latLon(a);
                return miles(place.lat, place.lon, ll[0], ll[1]);
            });
        }
        if (c != null) {
            hits.sort(c);
        }
    }

    JsonObject facets(Map<String, List<String>> q, String channel, Place place) {
        Set<String> wanted = new LinkedHashSet<>(q.getOrDefault("facet", Collections.emptyList()));
        wanted.add("sort");
        JsonObject f = new JsonObject();
        for (String name : wanted) {
            switch (name) {
                case "sort":
                    f.add("sort", sortOptions(first(q, "sort"), place));
                    break;
                case "price":
                    ladder(f, q, channel, place, "price", "price", PRICE_STEPS, "min_price", "max_price");
                    break;
                case "mileage":
                    ladder(f, q, channel, place, "mileage", "mileage", MILEAGE_STEPS, "min_mileage", "max_mileage");
                    break;
                case "year_manufactured":
                    int now = LocalDate.now().getYear();
                    int[] years = new int[12];
                    for (int i = 0; i < years.length; i++) {
                        years[i] = now - years.length + 1 + i;
                    }
                    ladder(f, q, channel, place, "year_manufactured", "year", years, "min_year_manufactured", "max_year_manufactured");
                    break;
                case "distance":
                    if (place != null) {
                        f.add("distance", distanceOptions(q, channel, place));
                    }
                    break;
                case "model":
                    if (first(q, "make") != null) {
                        f.add("model", valueOptions(q, channel, place, "model"));
                    }
                    break;
                default:
                    if (List.of(VALUE_FACETS).contains(name)) {
                        f.add(name, valueOptions(q, channel, place, name));
                    }
            }
        }
        return f;
    }

    private static JsonObject option(String display, String value, int count, boolean selected) {
        return obj("count", count, "displayName", display, "isSelected", selected, "matchesAll", false, "value", value);
    }

    private JsonArray valueOptions(Map<String, List<String>> q, String channel, Place place, String facet) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject a : filter(q, channel, place, facet)) {
            counts.merge(field(a, facet), 1, Integer::sum);
        }
        List<String> selected = q.getOrDefault(facet, Collections.emptyList());
        for (String s : selected) {
            counts.putIfAbsent(s, 0);
        }
        JsonArray out = new JsonArray();
        counts.forEach((value, count) -> {
            String display = "seller_type".equals(facet) ? ("trade".equals(value) ? "Trade" : "Private") : value;
            out.add(option(display, value, count, selected.stream().anyMatch(value::equalsIgnoreCase)));
        });
        return out;
    }

    private void ladder(JsonObject f, Map<String, List<String>> q, String channel, Place place, String group, String key,
                        int[] steps, String minKey, String maxKey) {
        List<JsonObject> pool = filter(q, channel, place, group);
        JsonArray min = new JsonArray();
        JsonArray max = new JsonArray();
        for (int step : steps) {
            int above = 0;
            int below = 0;
            for (JsonObject a : pool) {
                above += num(a, key, 0) >= step ? 1 : 0;
                below += num(a, key, 0) <= step ? 1 : 0;
            }
            String display = "price".equals(key) ? money(step) : "mileage".equals(key) ? String.format("%,d miles", step) : String.valueOf(step);
            min.add(option(display, String.valueOf(step), above, String.valueOf(step).equals(first(q, minKey))));
            max.add(option(display, String.valueOf(step), below, String.valueOf(step).equals(first(q, maxKey))));
        }
        f.add(minKey, min);
        f.add(maxKey, max);
    }

    private JsonArray distanceOptions(Map<String, List<String>> q, String channel, Place place) {
        List<JsonObject> pool = filter(q, channel, place, "distance");
        JsonArray out = new JsonArray();
        for (int step : DISTANCE_STEPS) {
            int count = 0;
            for (JsonObject a : pool) {
                double[] ll = latLon(a);
                count += miles(place.lat, place.lon, ll[0], ll[1]) <= step ? 1 : 0;
            }
            out.add(option("Within " + step + (step == 1 ? " mile" : " miles"), String.valueOf(step), count,
                    String.valueOf(step).equals(first(q, "distance"))));
        }
        return out;
    }

    private static JsonArray sortOptions(String current, Place place) {
        String selected = current == null ? "relevance" : current;
        JsonArray out = new JsonArray();
        String[][] sorts = {{"relevance", "Relevance"}, {"price-asc", "Price (lowest)"}, {"price-desc", "Price (highest)"},
                {"distance", "Distance"}, {"year-desc", "Age (newest first)"}, {"year-asc", "Age (oldest first)"}, {"mileage-asc", "Mileage (lowest)"}};
        for (String[] s : sorts) {
            if (!"distance".equals(s[0]) || place != null) {
                out.add(obj("displayName", s[1], "isSelected", s[0].equals(selected), "matchesAll", false, "value", s[0]));
            }
        }
        return out;
    }

    // endregion
    // region advert and dealer shapes

    static String singular(String channel) {
        return channel == null ? "car" : channel.endsWith("s") ? channel.substring(0, channel.length() - 1) : channel;
    }

    String title(JsonObject a) {
        return str(a, "make") + " " + str(a, "model");
    }

    /** An advert in the shape GsonFullPageAd reads, for search results and the full page advert. */
    JsonObject advertJson(JsonObject a, Place from) {
        String id = str(a, "id");
        JsonObject d = dealer(str(a, "dealerId"));
        JsonObject seller = child(a, "seller");
        double[] ll = latLon(a);
        Integer distance = distance(from, ll[0], ll[1]);
        JsonObject contact = d != null
                ? obj("email", str(d, "email"), "phoneNumberOne", str(d, "phone"), "website", obj("href", str(d, "website")),
                "mobileWebsite", obj("href", str(d, "website")), "protectedNumber", false)
                : obj("phoneNumberOne", str(seller, "phone"), "protectedNumber", true);
        JsonObject location = obj("postcode", str(d != null ? d : seller, "postcode"), "addressOne", str(d, "addressOne"),
                "town", str(d != null ? d : seller, "town"), "county", str(d, "county"), "region", str(d, "region"),
                "latLong", ll[0] + "," + ll[1], "distance", distance == null ? null : obj("value", distance));
        JsonObject advertiser = obj("retailerId", str(a, "dealerId"), "sellerName", d != null ? str(d, "name") : str(seller, "name"),
                "type", d != null ? "Trade" : "Private", "contact", contact, "location", location,
                "products", d == null ? null : productCodes(d), "services", d == null ? null : d.get("services"),
                "profile", str(d, "profile"), "dealerStockType", d == null ? null : "DEALER_STOCK",
                "review", d == null ? null : obj("overallReviewRating", rating(d), "numberOfReviews", String.valueOf(list(d, "reviews").size())),
                "dealerRatingInfo", d == null ? null : obj("ratingScore", Double.parseDouble(rating(d)), "ratingDescription", rating(d),
                        "reviewDescription", list(d, "reviews").size() + " reviews", "shouldShowRating", list(d, "reviews").size() > 0),
                "retailerStores", d == null ? null : obj("url", str(d, "website"), "fragments", obj("dealerReviews", "reviews", "featuredStock", "stock")));
        int price = num(a, "price", 0);
        JsonObject sale = obj("title", title(a), "attentionGrabber", str(a, "attentionGrabber"), "advertText", str(a, "description"),
                "description", str(a, "description"),
                "pricing", obj("price", price, "channelSpecificPrice", price, "channelSpecificPriceFormatted", money(price)));
        JsonArray features = new JsonArray();
        list(a, "features").forEach(f -> features.add(obj("name", f.getAsString(), "type", "standard")));
        JsonObject vehicle = obj("registration", str(a, "registration"), "registrationDate", str(a, "registrationDate"),
                "plate", str(a, "plate"), "colour", str(a, "colour"), "mileage", obj("mileage", num(a, "mileage", 0)),
                "manufacturedYear", num(a, "year", 0), "condition", str(a, "condition"), "manufacturerApproved", false,
                "franchiseApproved", false, "vehicleAge", LocalDate.now().getYear() - num(a, "year", 0),
                "insuranceWriteOffCategory", str(a, "writeOffCategory"),
                "basicVehicleCheck", obj("imported", false, "exported", false, "stolen", false, "scrapped", false,
                        "writeOffCategory", str(a, "writeOffCategory")),
                "features", features);
        int cc = num(a, "engineCC", 0);
        JsonObject specification = obj("make", str(a, "make"), "model", str(a, "model"), "derivative", str(a, "derivative"),
                "derivativeId", str(a, "derivativeId"), "generation", str(a, "generation"), "generationId", str(a, "generationId"),
                "vehicleCategory", singular(str(a, "channel")), "rawBodyType", str(a, "bodyType"), "bodyType", str(a, "bodyType"),
                "fuel", str(a, "fuel"), "transmission", str(a, "transmission"), "doors", str(a, "doors"), "seats", str(a, "seats"),
                "engine", obj("sizeCC", cc == 0 ? null : String.valueOf(cc), "sizeLitres", cc == 0 ? null : String.format("%.1f", cc / 1000.0),
                        "power", obj("enginePower", str(a, "powerBhp"), "unit", "BHP")));
        JsonArray images = new JsonArray();
        images(a).forEach(href -> images.add(obj("_links", obj("self", obj("href", href)))));
        String channel = str(a, "channel");
        String[][] facts = {
                {"bikes".equals(channel) ? "BODY_TYPE_BIKE" : "vans".equals(channel) ? "BODY_TYPE_VAN" : "BODY_TYPE_CAR", str(a, "bodyType")},
                {"Electric".equals(str(a, "fuel")) ? "FUEL_ELECTRIC" : "FUEL_FOSSIL", str(a, "fuel")},
                {"Automatic".equals(str(a, "transmission")) ? "TRANSMISSION_AUTOMATIC" : "TRANSMISSION_MANUAL", str(a, "transmission")},
                {"ENGINE", cc == 0 ? null : String.format("%.1fL", cc / 1000.0)}, {"DOORS", str(a, "doors")}, {"SEATS", str(a, "seats")}};
        JsonArray keyFacts = new JsonArray();
        for (String[] fact : facts) {
            if (!blank(fact[1])) {
                keyFacts.add(obj("image", fact[0], "title", fact[1]));
            }
        }
        String shareUrl = SITE + "/" + singular(str(a, "channel")) + "-details/" + id;
        JsonObject pcp = Vehicles.quote("PCP", price, price / 10, 48, 10000);
        return obj("advertId", id, "advertiser", advertiser, "sale", sale, "vehicle", vehicle, "specification", specification,
                "media", obj("images", images), "meta", obj("versionNumber", "1", "indexVersion", 1),
                "techSpecAvailable", !"bikes".equals(str(a, "channel")), "showTextSellerButton", d == null,
                "vehicleCheck", obj("summary", checkSummary(a)), "subtitle", str(a, "derivative"), "keyFacts", obj("items", keyFacts),
                "shareInfo", obj("email", obj("subject", title(a), "url", shareUrl), "genericShareUrl", shareUrl),
                "financeData", d == null || !list(d, "products").toString().contains("\"Finance\"") ? null
                        : obj("quotes", arr(pcp, Vehicles.quote("HP", price, price / 10, 48, 10000)), "quoteToDisplay", str(pcp, "monthlyPayment"),
                        "financeProvider", "Stand-in Finance", "quotePriceCurrencyToDisplay", "£", "quotePriceSuffixToDisplay", "pm"),
                "enquiryFormUri", Pages.APP + "open-page?service=nas&url=advert/" + id + "/enquiry");
    }

    /** A dealer's products as the app reads them: part exchange by its product code, the rest by name. */
    static JsonArray productCodes(JsonObject d) {
        JsonArray out = new JsonArray();
        list(d, "products").forEach(p -> out.add("Part exchange".equals(p.getAsString()) ? "APXV" : p.getAsString()));
        return out;
    }

    static String rating(JsonObject d) {
        JsonArray reviews = list(d, "reviews");
        double sum = 0;
        for (JsonElement r : reviews) {
            sum += r.getAsJsonObject().get("rating").getAsDouble();
        }
        return reviews.size() == 0 ? "0" : String.format("%.1f", sum / reviews.size());
    }

    /** A dealer in the shape GsonDealer reads. */
    JsonObject dealerJson(JsonObject d, Place from) {
        double lat = d.get("lat").getAsDouble();
        double lon = d.get("lon").getAsDouble();
        Integer distance = distance(from, lat, lon);
        return obj("retailerId", str(d, "id"), "name", str(d, "name"), "dealerStockType", "DEALER_STOCK",
                "location", obj("addressOne", str(d, "addressOne"), "county", str(d, "county"),
                        "distance", distance == null ? null : obj("value", String.valueOf(distance)), "latLong", lat + "," + lon,
                        "postcode", str(d, "postcode"), "region", str(d, "region"), "town", str(d, "town")),
                "media", obj("dealerWebsite", obj("href", str(d, "website")), "mobileWebsite", obj("href", str(d, "website")),
                        "email", str(d, "email"), "phoneNumber1", str(d, "phone")),
                "marketing", obj("profile", str(d, "profile"), "tagline", str(d, "tagline")),
                "servicesOffered", obj("products", productCodes(d), "services", d.get("services")),
                "reviews", obj("numberOfReviews", String.valueOf(list(d, "reviews").size()), "overallReviewRating", rating(d)),
                "retailerStores", obj("url", str(d, "website"), "fragments", obj("dealerReviews", "reviews", "featuredStock", "stock")));
    }

    /** The retailer with the ids of its live stock. */
    JsonObject retailer(String id, Place from) {
        JsonObject d = dealer(id);
        if (d == null) {
            return null;
        }
        JsonObject out = dealerJson(d, from);
        JsonArray stock = new JsonArray();
        live().stream().filter(a -> id.equals(str(a, "dealerId"))).forEach(a -> stock.add(str(a, "id")));
        out.add("stock", stock);
        return out;
    }

    JsonObject retailers(Map<String, List<String>> q) {
        Place place = place(q);
        String make = first(q, "make");
        // The app names the channel as a retailer type: "used_car" for cars, "used_plant" for plant.
        String type = first(q, "retailer_type");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : dealers) {
            boolean channelOk = type == null || list(d, "channels").asList().stream()
                    .anyMatch(c -> type.equals("used_" + c.getAsString().replaceFirst("s$", "")));
            boolean makeOk = make == null || live().stream().anyMatch(a -> str(d, "id").equals(str(a, "dealerId")) && make.equalsIgnoreCase(str(a, "make")));
            boolean near = place == null || first(q, "distance") == null
                    || miles(place.lat, place.lon, d.get("lat").getAsDouble(), d.get("lon").getAsDouble()) <= intParam(q, "distance", 1500);
            if (channelOk && makeOk && near) {
                hits.add(d);
            }
        }
        if (place != null) {
            hits.sort(Comparator.comparingDouble(d -> miles(place.lat, place.lon, d.get("lat").getAsDouble(), d.get("lon").getAsDouble())));
        }
        int size = Math.max(1, intParam(q, "size", 10));
        int page = Math.max(1, intParam(q, "page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            results.add(dealerJson(hits.get(i), place));
        }
        return obj("page", obj("number", page, "size", size, "totalElements", hits.size(), "totalPages", (hits.size() + size - 1) / size),
                "_embedded", obj("results", results), "errors", arr(), "queryLocation", queryLocation(place),
                "userLocation", place == null ? null : obj("postcode", place.postcode));
    }

    JsonObject reviews(String dealerId, int page) {
        JsonObject d = dealer(dealerId);
        JsonArray all = list(d, "reviews");
        JsonArray out = new JsonArray();
        int start = Math.max(0, page - 1) * 10;
        for (int i = start; i < Math.min(all.size(), start + 10); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            JsonObject reply = child(r, "reply");
            out.add(obj("id", str(r, "id"), "reviewTitle", str(r, "title"), "reviewText", str(r, "text"),
                    "createdOn", r.get("createdOn"), "lastModifiedDate", r.get("createdOn"), "rating", obj("overallRating", r.get("rating")),
                    "customer", obj("displayName", str(r, "name")), "dealer", obj("dealerName", str(d, "name"), "id", dealerId),
                    "reply", reply == null ? null : obj("replyText", str(reply, "text"), "replierName", str(reply, "name"),
                            "replierRole", str(reply, "role"), "created", reply.get("created"), "modified", reply.get("created")),
                    "source", obj("sourceName", "Customer review", "sourceId", str(r, "id"), "displayUrl", SITE.replaceFirst("^https://", ""),
                            "collectionMethod", "invited", "verified", "true")));
        }
        return obj("dealerName", str(d, "name"), "averageLiveReviewRating", rating(d), "totalLiveReviews", all.size(),
                "page", obj("number", String.valueOf(Math.max(1, page))), "_embedded", obj("reviews", out));
    }

    // endregion
    // region advert extras

    /** All clear, or not clear for an advert whose data has a write-off category. */
    JsonObject checkSummary(JsonObject a) {
        String writeOff = str(a, "writeOffCategory");
        return obj("id", str(a, "id"), "title", "Basic vehicle check", "allClear", blank(writeOff), "isBasicCheck", true,
                "trackingStatus", blank(writeOff) ? "all-clear" : "write-off", "status", blank(writeOff)
                        ? obj("text", "All clear", "type", "PASSED_BASIC", "message", "Not recorded as stolen, scrapped or written off")
                        : obj("text", "Category " + writeOff, "type", "CATEGORY_" + writeOff.toUpperCase(), "message",
                        "Recorded as a category " + writeOff + " write-off"));
    }

    JsonObject vehicleCheck(JsonObject a) {
        String writeOff = str(a, "writeOffCategory");
        JsonArray checks = new JsonArray();
        for (String s : new String[]{"stolen", "scrapped", "written off", "imported", "exported"}) {
            boolean failed = "written off".equals(s) && !blank(writeOff);
            String description = failed ? "Recorded as written off (category " + writeOff + ")" : "Not recorded as " + s;
            checks.add(obj("status", failed ? "FAILED" : "PASSED", "description", description, "tooltip", description + " on the national records."));
        }
        return obj("summary", checkSummary(a), "details", obj("lastChecked", LocalDate.now().toString(), "checks", checks,
                "footer", obj("items", arr(obj("kind", "TITLE", "text", "About this check"),
                        obj("kind", "TEXT", "text", "Checked against the records for " + str(a, "registration") + "."))),
                "action", obj("title", "Get a full history check", "url", SITE + "/vehicle-check"), "issues", arr()));
    }

    JsonObject techSpec(JsonObject a) {
        int cc = num(a, "engineCC", 0);
        JsonArray performance = arr(item("Fuel type", str(a, "fuel")), item("Transmission", str(a, "transmission")),
                item("Engine size", cc == 0 ? "Electric" : String.format("%,dcc", cc)), item("Engine power", str(a, "powerBhp") + "bhp"));
        JsonArray body = arr(item("Body type", str(a, "bodyType")), item("Doors", str(a, "doors")), item("Seats", str(a, "seats")),
                item("Colour", str(a, "colour")));
        return obj("sections", arr(obj("title", "Performance", "items", performance), obj("title", "Body", "items", body)),
                "disclaimers", arr(obj("title", "Specification", "body", "Figures are for the standard model and may vary.")));
    }

    private static JsonObject item(String title, String value) {
        return obj("title", title, "value", value, "disclaimer", null);
    }

    JsonObject compare(List<String> ids, Place from) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : ids) {
            JsonObject a = advert(id.trim());
            if (a != null) {
                chosen.add(a);
            }
        }
        if (chosen.isEmpty()) {
            return null;
        }
        JsonArray adverts = new JsonArray();
        for (JsonObject a : chosen) {
            double[] ll = latLon(a);
            List<String> images = images(a);
            adverts.add(obj("id", str(a, "id"), "advertCategory", str(a, "channel"), "dealerId", str(a, "dealerId"),
                    "derivative", str(a, "derivative"), "displayAdvertiserAddress", true, "formattedPrice", money(num(a, "price", 0)),
                    "generationId", str(a, "generationId"), "isTrade", a.has("dealerId"), "lookupSuccessful", true,
                    "make", str(a, "make"), "model", str(a, "model"), "price", str(a, "price"), "templateImageUrl", images.get(0),
                    "templateImageUrls", images, "totalNumberOfReviews", 0, "userReviewRating", 0,
                    "vehicleLatLong", arr(String.valueOf(ll[0]), String.valueOf(ll[1])), "vehicleTitle", title(a)));
        }
        JsonArray attributes = new JsonArray();
        String[][] rows = {{"Price", "price"}, {"Year", "year"}, {"Mileage", "mileage"}, {"Fuel type", "fuel"},
                {"Transmission", "transmission"}, {"Body type", "bodyType"}, {"Engine power (bhp)", "powerBhp"}};
        for (String[] row : rows) {
            List<String> values = new ArrayList<>();
            for (JsonObject a : chosen) {
                values.add("price".equals(row[1]) ? money(num(a, "price", 0)) : str(a, row[1]));
            }
            attributes.add(obj("label", row[0], "values", values, "highlight", new LinkedHashSet<>(values).size() > 1));
        }
        if (from != null) {
            List<String> values = new ArrayList<>();
            for (JsonObject a : chosen) {
                double[] ll = latLon(a);
                values.add(distance(from, ll[0], ll[1]) + " miles");
            }
            attributes.add(obj("label", "Distance", "values", values, "highlight", false));
        }
        return obj("compare-adverts-page", obj("adverts", adverts, "sections", arr(obj("title", "Overview", "attributes", attributes))));
    }

    JsonObject textSeller(JsonObject a) {
        JsonObject d = dealer(str(a, "dealerId"));
        String phone = (d != null ? str(d, "phone") : str(child(a, "seller"), "phone")).replace(" ", "");
        return obj("textSellerButtonURL", SITE + "/text-seller/" + str(a, "id"), "smsURL", "sms:" + phone,
                "smsBody", "Hi, is your " + title(a) + " (" + str(a, "id") + ") still for sale?");
    }

    // endregion
    // region home screen

    JsonObject homeScreen(JsonObject request, JsonObject composablePage) {
        JsonArray sections = new JsonArray();
        // The home tab's channel: advertisingLocation "AT_BIKES" asks for bikes; cars when none is given.
        String location = str(request, "advertisingLocation");
        String channel = blank(location) ? "cars" : location.toLowerCase().replaceFirst("^at_", "");
        int total = filter(Map.of(), channel, null, null).size();
        sections.add(obj("title", "Find your next vehicle", "type", "SEARCH_FORM",
                "data", obj("actionText", "Search " + total + " " + channel, "actionTextTemplates",
                        obj("singular", "Search {count} vehicle", "pluralTemplate", "Search {count} vehicles", "fallback", "Search vehicles"))));
        JsonArray viewed = new JsonArray();
        for (JsonElement id : list(request, "recentlyViewedAdvertIds")) {
            JsonObject a = advert(id.getAsString());
            if (a != null) {
                viewed.add(obj("type", "STYLE_0", "data", obj("title", String.format("%,d miles", num(a, "mileage", 0)) + " · " + str(a, "fuel"),
                                "subtitle", money(num(a, "price", 0)), "imageUrl", images(a).get(0)),
                        "action", obj("type", "LAUNCH_ADVERT", "title", title(a), "data",
                                obj("advertId", str(a, "id"), "channel", str(a, "channel").toUpperCase()))));
            }
        }
        if (viewed.size() > 0) {
            sections.add(obj("title", "Recently viewed", "type", "COLLECTION", "data", obj("items", viewed, "style", "SMALL_CAROUSEL")));
        }
        JsonArray searches = new JsonArray();
        for (JsonElement e : list(request, "recentSearches")) {
            Map<String, List<String>> q = new TreeMap<>();
            e.getAsJsonObject().entrySet().forEach(c -> q.put(c.getKey(), List.of(c.getValue().getAsString())));
            String label = first(q, "make") == null ? "All vehicles" : first(q, "make") + (first(q, "model") == null ? "" : " " + first(q, "model"));
            searches.add(obj("type", "STYLE_1", "data", obj("title", label, "subtitle", filter(q, channel, null, null).size() + " results"),
                    "action", obj("type", "LAUNCH_SEARCH", "title", label, "data", obj("criteria", e))));
        }
        if (searches.size() > 0) {
            sections.add(obj("title", "Your recent searches", "type", "COLLECTION", "data", obj("items", searches, "style", "MEDIUM_CAROUSEL")));
        }
        Map<String, Integer> makes = new TreeMap<>();
        filter(Map.of(), channel, null, null).forEach(a -> makes.merge(str(a, "make"), 1, Integer::sum));
        JsonArray makeItems = new JsonArray();
        makes.forEach((make, count) -> makeItems.add(obj("type", "STYLE_2", "data", obj("title", make, "subtitle", count + " " + channel),
                "action", obj("type", "LAUNCH_SEARCH", "title", make, "data", obj("criteria", obj("make", make))))));
        sections.add(obj("title", "Popular makes", "type", "COLLECTION", "data", obj("items", makeItems, "style", "GRID")));
        sections.add(obj("title", null, "type", "COMPOSABLE", "data", composablePage));
        return obj("sections", sections);
    }

    // endregion
    // region stock notification

    /**
     * The daily stock notification for the posted NotificationRequestData: the newest listed live advert that
     * matches its search criteria (keyed by the app's refinement names, the channel as "at_cars"), or null when
     * none does.
     */
    JsonObject stockNotification(JsonObject request) {
        Map<String, List<String>> q = new TreeMap<>();
        String channel = null;
        JsonObject criteria = child(request, "searchCriteria");
        for (Map.Entry<String, JsonElement> e : (criteria == null ? new JsonObject() : criteria).entrySet()) {
            String value = e.getValue().getAsString();
            if ("SEARCH_TARGET".equals(e.getKey())) {
                channel = value.replaceFirst("^at_", "");
            } else {
                q.put(REFINEMENT_KEYS.getOrDefault(e.getKey(), e.getKey().toLowerCase()), List.of(value.split(",")));
            }
        }
        Place place = place(q);
        JsonObject a = filter(q, channel, place, null).stream().max(Comparator.comparing((JsonObject o) -> str(o, "id"))).orElse(null);
        if (a == null) {
            return null;
        }
        double[] ll = latLon(a);
        Integer distance = distance(place, ll[0], ll[1]);
        return obj("notificationType", "New".equals(str(a, "condition")) ? "NEW_CAR_DEALS" : "NEW_STOCK",
                "notificationTitle", "New in your search: " + str(a, "year") + " " + title(a),
                "notificationText", str(a, "derivative") + ", " + money(num(a, "price", 0)) + ", " + String.format("%,d miles", num(a, "mileage", 0))
                        + (distance == null ? "" : " · " + distance + " miles away"),
                "imageUri", images(a).get(0),
                "searchCriteria", obj("make", str(a, "make"), "model", str(a, "model")));
    }

    // endregion
}
