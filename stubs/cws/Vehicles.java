// Local stand-in for the CWS backend used for runs and tests: finance, valuations, vehicle lookups, selling taxonomy, new-car configurator and owner reviews.
package cws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static cws.Catalogue.first;
import static cws.Json.arr;
import static cws.Json.list;
import static cws.Json.money;
import static cws.Json.num;
import static cws.Json.obj;
import static cws.Json.str;

final class Vehicles {

    private static final double APR = 9.9;
    private static final int[] TERMS = {24, 36, 48, 60};
    private static final int[] MILEAGES = {6000, 8000, 10000, 12000, 15000};

    private final Catalogue catalogue;
    private final JsonObject taxonomy;
    private final List<JsonObject> derivatives = new ArrayList<>();

    Vehicles(Catalogue catalogue) {
        this.catalogue = catalogue;
        this.taxonomy = Json.child(catalogue.data, "taxonomy");
        list(taxonomy, "derivatives").forEach(e -> derivatives.add(e.getAsJsonObject()));
    }

    JsonObject derivative(String idOrName) {
        JsonObject d = Catalogue.find(derivatives, "id", idOrName);
        return d != null ? d : Catalogue.find(derivatives, "longName", idOrName);
    }

    JsonObject registration(String vrm) {
        return vrm == null ? null : Catalogue.find(list(catalogue.data, "registrations"), "vrm", vrm.replaceAll("\\s", ""));
    }

    // region finance

    private static String pounds(double v) {
        return String.format("£%,.2f", v);
    }

    /** A quote for the price over the term; PCP keeps a final payment, HP pays it all monthly. */
    static JsonObject quote(String type, int price, int deposit, int term, int mileage) {
        double r = Math.pow(1 + APR / 100, 1.0 / 12) - 1;
        double credit = Math.max(0, price - deposit);
        double balloon = "PCP".equals(type) ? Math.round(price * Math.max(0.2, 0.6 - term / 120.0 - mileage / 100000.0)) : 0;
        double monthly = (credit - balloon / Math.pow(1 + r, term)) * r / (1 - Math.pow(1 + r, -term));
        monthly = Math.round(monthly * 100) / 100.0;
        double payable = deposit + monthly * term + balloon;
        double interest = payable - price;
        return obj("key", type.toLowerCase() + "-" + term, "error", false, "quoteType", type, "monthlyPayment", pounds(monthly),
                "monthlyPaymentUnformatted", monthly, "duration", term + " months", "onRoadPrice", money(price),
                "customerDeposit", money(deposit), "customerDepositUnformatted", deposit, "totalCredit", pounds(credit),
                "totalAmountPayable", pounds(payable), "representativeAPR", APR + "%", "totalInterestPayable", pounds(interest),
                "fixedRateInterest", String.format("%.2f%%", credit == 0 ? 0 : interest / credit / (term / 12.0) * 100),
                "finalPayment", pounds(balloon), "optionToPurchaseFee", "£10.00", "representativeExample", term == 48,
                "mileage", String.format("%,d", mileage), "displayByDefault", "PCP".equals(type), "manufacturerDepositContribution", "£0.00");
    }

    static JsonObject table(JsonObject quote, String title) {
        String[][] rows = {{"Monthly payment", "monthlyPayment"}, {"Duration", "duration"}, {"Cash price", "onRoadPrice"},
                {"Deposit", "customerDeposit"}, {"Total credit", "totalCredit"}, {"Optional final payment", "finalPayment"},
                {"Total amount payable", "totalAmountPayable"}, {"Interest rate (fixed)", "fixedRateInterest"},
                {"Representative APR", "representativeAPR"}, {"Annual mileage", "mileage"}};
        JsonArray out = new JsonArray();
        for (String[] row : rows) {
            out.add(obj("title", row[0], "description", null, "value", str(quote, row[1])));
        }
        return obj("financeQuoteType", str(quote, "quoteType"), "title", title, "shortTitle", "Rep. example",
                "subtitle", "Based on " + str(quote, "duration") + " with a " + str(quote, "customerDeposit") + " deposit",
                "additionalInformation", "Finance subject to status. Over 18s only.", "link", Catalogue.SITE + "/finance",
                "linkDisplayText", "How finance works", "rows", out);
    }

    JsonObject financeCalculator(JsonObject body) {
        JsonObject a = catalogue.advert(str(body, "advertId"));
        if (a == null) {
            return obj("error", obj("message", "We couldn't find that vehicle."));
        }
        int price = num(a, "price", 0);
        int deposit = Math.min(price, num(body, "deposit", price / 10));
        int term = num(body, "term", 48);
        int mileage = num(body, "mileage", 10000);
        JsonObject pcp = quote("PCP", price, deposit, term, mileage);
        JsonObject hp = quote("HP", price, deposit, term, mileage);
        JsonArray terms = new JsonArray();
        for (int t : TERMS) {
            terms.add(obj("displayName", String.valueOf(t), "isSelected", t == term, "value", String.valueOf(t)));
        }
        JsonArray mileages = new JsonArray();
        for (int m : MILEAGES) {
            mileages.add(obj("displayName", String.format("%,d", m), "isSelected", m == mileage, "value", String.format("%,d", m)));
        }
        return obj("financeData", obj("quotes", arr(pcp, hp), "quoteToDisplay", str(pcp, "monthlyPayment"), "quotePriceCurrencyToDisplay", "£",
                        "quotePriceSuffixToDisplay", "pm", "financeProvider", "Stand-in Finance"),
                "financeInformation", obj("tables", arr(table(pcp, "Personal contract purchase"), table(hp, "Hire purchase")),
                        "financeLegalText", obj("zalbeZoLegalTextParagraphs", arr("Representative example. Finance subject to status."),
                                "thirdPartyLegalTextParagraphs", arr()),
                        "link", obj("link", Catalogue.SITE + "/finance", "isOpenExternally", true)),
                "facets", obj("term", terms, "mileage", mileages));
    }

    JsonObject representativeExample(JsonObject a) {
        int price = num(a, "price", 0);
        return obj("representativeExample", table(quote("PCP", price, price / 10, 48, 10000), "Representative example"));
    }

    // endregion
    // region valuation and lookups

    /** The app's Valuation shape; a "message" (with code 7000 for no MOT) marks a failure. */
    JsonObject valuation(String vrm, int mileage) {
        JsonObject reg = registration(vrm);
        if (reg == null) {
            return obj("message", "We couldn't find a vehicle with registration " + vrm + ".", "code", 404);
        }
        if (Json.bool(reg, "motExpired")) {
            return obj("message", "This vehicle has no valid MOT, so we can't value it.", "code", 7000);
        }
        int base = num(reg, "baseValue", 0);
        int privateValue = (int) Math.max(250, Math.round((base - (mileage - num(reg, "baseMileage", 0)) * 0.05) / 10) * 10);
        int partEx = (int) Math.round(privateValue * 0.85 / 10) * 10;
        return obj("partExchangeValue", obj("goodCondition", partEx), "privateValue", obj("goodCondition", privateValue));
    }

    private static JsonObject link(String href) {
        return obj("self", obj("href", href));
    }

    /** GsonVdsVehicle for a registration in the data, or null. */
    JsonObject registeredVehicle(String vrm) {
        JsonObject reg = registration(vrm);
        JsonObject d = reg == null ? null : derivative(str(reg, "derivativeId"));
        if (d == null) {
            return null;
        }
        long firstReg = LocalDate.parse(str(reg, "firstRegistrationDate")).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        return obj("_embedded", obj(
                        "make", arr(obj("name", str(d, "make"), "_links", link("newvds/make/" + str(d, "make")))),
                        "model", arr(obj("name", str(d, "model"), "_links", link("newvds/model/" + str(d, "make") + "/" + str(d, "model")))),
                        "generation", arr(obj("generationId", str(d, "generationId"), "name", str(d, "variant"),
                                "_links", link("newvds/generation/" + str(d, "generationId")))),
                        "derivative", arr(obj("derivativeId", str(d, "id"), "name", str(d, "longName"),
                                "_links", link("newvds/derivative/" + str(d, "id"))))),
                "derivativeInformation", obj("bodyType", str(d, "bodyType"), "fuelType", str(d, "fuelType"),
                        "transmission", str(d, "transmission"), "vehicleType", "Car",
                        "engineCapacity", obj("units", "cc", "value", str(d, "engineSize"))),
                "media", obj("images", arr(obj("secure", catalogue.root + "/images/" + str(d, "generationId") + ".png"))),
                "vehicleInformation", obj("colour", str(reg, "colour"), "firstRegistrationDate", firstReg));
    }

    /** newvds option lists; the parent href arrives in the body as {"href": ...}. */
    JsonObject vdsOptions(String kind, String parentHref) {
        String parent = parentHref == null ? "" : parentHref.substring(parentHref.lastIndexOf("newvds/") + 7);
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject d : derivatives) {
            String make = str(d, "make");
            String model = str(d, "model");
            String gen = str(d, "generationId");
            if ("makes".equals(kind) && seen.add(make)) {
                out.add(obj("name", make, "value", make, "_links", link("newvds/make/" + make)));
            } else if ("models".equals(kind) && parent.equals("make/" + make) && seen.add(model)) {
                out.add(obj("name", model, "value", model, "_links", link("newvds/model/" + make + "/" + model)));
            } else if ("generations".equals(kind) && parent.equals("model/" + make + "/" + model) && seen.add(gen)) {
                out.add(obj("name", str(d, "variant"), "value", gen, "_links", link("newvds/generation/" + gen)));
            } else if ("derivatives".equals(kind) && parent.equals("generation/" + gen)) {
                out.add(obj("name", str(d, "longName"), "value", str(d, "id"), "derivativeId", str(d, "id"),
                        "_links", link("newvds/derivative/" + str(d, "id"))));
            }
        }
        if ("colours".equals(kind)) {
            list(taxonomy, "colours").forEach(c -> out.add(obj("name", c.getAsString(), "value", c.getAsString())));
        }
        JsonObject embedded = new JsonObject();
        embedded.add(kind, out);
        return obj("_embedded", embedded);
    }

    // endregion
    // region selling taxonomy

    private List<JsonObject> pick(Map<String, List<String>> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : derivatives) {
            if (same(q, "make", d) && same(q, "model", d) && same(q, "variant", d) && same(q, "trim", d)) {
                out.add(d);
            }
        }
        return out;
    }

    private static boolean same(Map<String, List<String>> q, String key, JsonObject d) {
        String wanted = first(q, key);
        return wanted == null || wanted.equalsIgnoreCase(str(d, key));
    }

    private static List<String> distinct(List<JsonObject> items, String key) {
        Set<String> out = new LinkedHashSet<>();
        items.forEach(d -> out.add(str(d, key)));
        return new ArrayList<>(out);
    }

    /** privateadvertservice/api/taxonomy/{kind}; null for an unknown kind or derivative. */
    JsonObject taxonomy(String kind, Map<String, List<String>> q) {
        List<JsonObject> hits = pick(q);
        switch (kind) {
            case "makes":
                return obj("makes", distinct(hits, "make"));
            case "models":
                return obj("vehicleType", "CAR", "make", first(q, "make"), "models", distinct(hits, "model"));
            case "variants":
                return obj("make", first(q, "make"), "model", first(q, "model"), "variants", distinct(hits, "variant"));
            case "trims":
                return obj("make", first(q, "make"), "model", first(q, "model"), "variant", first(q, "variant"), "trims", distinct(hits, "trim"));
            case "derivatives":
                JsonArray out = new JsonArray();
                hits.forEach(d -> out.add(obj("longName", str(d, "longName"), "id", str(d, "id"))));
                return obj("vehicleType", "CAR", "make", first(q, "make"), "models", distinct(hits, "model"),
                        "variant", first(q, "variant"), "derivatives", out);
            case "derivative-data":
                JsonObject d = derivative(first(q, "derivative"));
                return d == null ? null : obj("bodyType", str(d, "bodyType"), "co2Emissions", num(d, "co2Emissions", 0),
                        "engineSize", num(d, "engineSize", 0), "fuelType", str(d, "fuelType"), "longName", str(d, "longName"),
                        "make", str(d, "make"), "model", str(d, "model"), "shortName", str(d, "shortName"),
                        "transmission", str(d, "transmission"), "trim", str(d, "trim"), "variant", str(d, "variant"));
            case "spec":
                return obj("bodyTypes", taxonomy.get("bodyTypes"), "fuelTypes", taxonomy.get("fuelTypes"), "transmissions", taxonomy.get("transmissions"));
            case "colours":
                return obj("colours", taxonomy.get("colours"));
            default:
                return null;
        }
    }

    // endregion
    // region new-car configurator and virtual stock

    private List<JsonObject> newCars(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : derivatives) {
            if (d.has("newPrice") && test.test(d)) {
                out.add(d);
            }
        }
        return out;
    }

    private String image(JsonObject d) {
        return catalogue.root + "/images/" + str(d, "generationId") + ".png";
    }

    private JsonObject facetOption(String title, List<JsonObject> pool, String key, String selected) {
        JsonArray facets = new JsonArray();
        for (String value : distinct(pool, key)) {
            long count = pool.stream().filter(d -> value.equals(str(d, key))).count();
            facets.add(obj("displayName", value, "matchesAll", false, "isSelected", value.equals(selected), "value", value, "count", count));
        }
        return obj("title", title, "subtitle", null, "facets", facets);
    }

    /** sss/configurator/{kind}; null for an unknown kind. */
    JsonObject configurator(String kind, Map<String, List<String>> q) {
        String gen = first(q, "generation_id");
        List<JsonObject> pool = newCars(d -> (gen == null || gen.equals(str(d, "generationId")))
                && same(q, "make", d) && same(q, "model", d) && same(q, "trim", d)
                && (first(q, "transmission") == null || first(q, "transmission").equalsIgnoreCase(str(d, "transmission")))
                && (first(q, "fuel_type") == null || first(q, "fuel_type").equalsIgnoreCase(str(d, "fuelType")))
                && (first(q, "doors_values") == null || first(q, "doors_values").equals(str(d, "doors")))
                && (first(q, "drivetrain") == null || first(q, "drivetrain").equalsIgnoreCase(str(d, "drivetrain"))));
        pool.sort((x, y) -> num(x, "newPrice", 0) - num(y, "newPrice", 0));
        switch (kind) {
            case "makes":
                JsonArray makes = new JsonArray();
                distinct(pool, "make").forEach(m -> makes.add(obj("name", m, "imageUrl", catalogue.root + "/images/" + m + ".png")));
                return obj("popularMakes", makes, "makes", makes);
            case "generations":
                JsonArray generations = new JsonArray();
                JsonArray bodyTypes = new JsonArray();
                for (String g : distinct(pool, "generationId")) {
                    List<JsonObject> in = newCars(d -> g.equals(str(d, "generationId")));
                    JsonObject d = in.get(0);
                    generations.add(obj("generationId", g, "name", str(d, "model") + " " + str(d, "variant"), "make", str(d, "make"),
                            "model", str(d, "model"), "bodyType", str(d, "bodyType"),
                            "minimumPriceFormatted", money(in.stream().mapToInt(x -> num(x, "newPrice", 0)).min().orElse(0)),
                            "maximumPriceFormatted", money(in.stream().mapToInt(x -> num(x, "newPrice", 0)).max().orElse(0)),
                            "primaryImage", obj("templateUrl", image(d), "type", "image")));
                }
                distinct(pool, "bodyType").forEach(b -> bodyTypes.add(obj("name", b, "value", b, "imageUrl", null)));
                return obj("generations", generations, "bodyTypes", bodyTypes);
            case "derivatives":
                JsonArray out = new JsonArray();
                for (JsonObject d : pool) {
                    out.add(obj("make", str(d, "make"), "derivativeId", str(d, "id"), "derivativeName", str(d, "longName"),
                            "formattedPrice", money(num(d, "newPrice", 0)), "price", num(d, "newPrice", 0),
                            "isSelected", str(d, "id").equals(first(q, "derivativeId")),
                            "specifications", arr(obj("displayName", "Fuel type", "displayValue", str(d, "fuelType")),
                                    obj("displayName", "Gearbox", "displayValue", str(d, "transmission")),
                                    obj("displayName", "Engine size", "displayValue", str(d, "engineSize") + "cc"))));
                }
                return obj("title", "Choose your version", "subtitle", pool.size() + " versions", "derivatives", out);
            case "options":
                JsonObject cheapest = pool.isEmpty() ? null : pool.get(0);
                return obj("cheapestDerivative", cheapest == null ? null : obj("derivativeId", str(cheapest, "id"), "name", str(cheapest, "longName"),
                                "make", str(cheapest, "make"), "model", str(cheapest, "model"), "bodyType", str(cheapest, "bodyType"),
                                "minimumPriceFormatted", money(num(cheapest, "newPrice", 0))),
                        "options", obj("transmission", facetOption("Gearbox", pool, "transmission", first(q, "transmission")),
                                "fuel_type", facetOption("Fuel type", pool, "fuelType", first(q, "fuel_type")),
                                "doors_values", facetOption("Doors", pool, "doors", first(q, "doors_values")),
                                "drivetrain", facetOption("Drive type", pool, "drivetrain", first(q, "drivetrain")),
                                "trim", facetOption("Trim", pool, "trim", first(q, "trim"))));
            case "derivativeimages":
                JsonObject d = derivative(first(q, "derivativeId"));
                return obj("images", d == null ? arr() : arr(image(d), catalogue.root + "/images/" + str(d, "id") + ".png"));
            case "extras":
                JsonArray colours = new JsonArray();
                int i = 0;
                for (JsonElement c : list(taxonomy, "colours")) {
                    int price = i++ < 2 ? 0 : 595;
                    colours.add(obj("name", c.getAsString(), "hexCode", "#" + String.format("%06X", c.getAsString().hashCode() & 0xFFFFFF),
                            "formattedPrice", money(price), "category", price == 0 ? "Solid" : "Metallic", "price", price));
                }
                return obj("colours", obj("pageTitle", "Colour", "options", colours),
                        "upholsteries", obj("pageTitle", "Upholstery", "options", arr(obj("category", "Cloth", "upholsteries",
                                arr(obj("name", "Black cloth", "formattedPrice", money(0), "description", "Hard-wearing cloth", "price", 0))))),
                        "extras", obj("pageTitle", "Extras", "options", arr(obj("name", "Comfort", "subCategories", arr(obj("name", "Packs",
                                "features", arr(obj("name", "Winter pack", "featureId", "f-winter", "formattedPrice", money(450), "isStandard", false,
                                        "description", "Heated seats and steering wheel", "price", 450,
                                        "contents", arr("Heated front seats", "Heated steering wheel")))))))));
            default:
                return null;
        }
    }

    /** GsonNewCarAdvert for a new-car derivative, with the dealers stocking its make nearest first. */
    JsonObject virtualStock(String derivativeId, Catalogue.Place from) {
        JsonObject d = derivative(derivativeId);
        if (d == null || !d.has("newPrice")) {
            return null;
        }
        List<JsonObject> sellers = new ArrayList<>();
        for (JsonObject dealer : catalogue.dealers) {
            if (list(dealer, "channels").toString().contains("\"cars\"")) {
                sellers.add(dealer);
            }
        }
        if (from != null) {
            sellers.sort((x, y) -> Double.compare(Catalogue.miles(from.lat, from.lon, x.get("lat").getAsDouble(), x.get("lon").getAsDouble()),
                    Catalogue.miles(from.lat, from.lon, y.get("lat").getAsDouble(), y.get("lon").getAsDouble())));
        }
        JsonArray retailers = new JsonArray();
        sellers.forEach(s -> retailers.add(catalogue.dealerJson(s, from)));
        JsonArray colours = new JsonArray();
        list(taxonomy, "colours").forEach(c -> {
            int rgb = c.getAsString().hashCode() & 0xFFFFFF;
            colours.add(obj("name", c.getAsString(), "backgroundColour", obj("red", rgb >> 16, "green", (rgb >> 8) & 0xFF, "blue", rgb & 0xFF),
                    "foregroundColour", obj("red", 255, "green", 255, "blue", 255)));
        });
        return obj("derivative", obj("derivativeId", str(d, "id"), "make", str(d, "make"), "model", str(d, "model"),
                        "modelFamily", str(d, "model"), "name", str(d, "longName"), "price", money(num(d, "newPrice", 0)),
                        "review", ownerReviewsSummary(str(d, "generationId")),
                        "media", obj("images", arr(obj("secure", obj("href", image(d))))),
                        "specification", obj("make", str(d, "make"), "model", str(d, "model"), "derivative", str(d, "longName"),
                                "derivativeId", str(d, "id"), "generationId", str(d, "generationId"), "vehicleCategory", "car",
                                "rawBodyType", str(d, "bodyType"), "fuel", str(d, "fuelType"), "transmission", str(d, "transmission"),
                                "engine", obj("sizeCC", str(d, "engineSize")))),
                "retailers", retailers, "availableColours", colours, "showOtherColour", false,
                "queryLocation", catalogue.queryLocation(from), "priceTooltipText", "Manufacturer's list price including VAT.",
                "additionalExtras", arr());
    }

    /** The configurator banner for the first page of a new-car search whose make has new cars in the data; null otherwise. */
    JsonObject configuratorBanner(Map<String, List<String>> q) {
        List<JsonObject> cars = newCars(d -> same(q, "make", d) && same(q, "model", d));
        if (!"New".equalsIgnoreCase(first(q, "condition")) || first(q, "make") == null || cars.isEmpty()
                || Catalogue.intParam(q, "page", 1) > 1) {
            return null;
        }
        JsonObject d = cars.get(0);
        boolean model = first(q, "model") != null;
        return obj("title", "Build your new " + str(d, "make") + (model ? " " + str(d, "model") : ""),
                "message", "Choose the gearbox, fuel, trim, colour and extras, then ask a seller near you for a quote.",
                "destination", model ? "CHOOSE_OPTIONS" : "CHOOSE_GENERATION", "make", str(d, "make"),
                "model", model ? str(d, "model") : null, "generationId", model ? str(d, "generationId") : null, "imageUri", image(d));
    }

    // endregion
    // region owner reviews

    private List<JsonObject> ownerReviewList(String generationId) {
        List<JsonObject> out = new ArrayList<>();
        list(Catalogue.find(list(taxonomy, "ownerReviews"), "generationId", generationId), "reviews").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static double stars(JsonObject review, String key) {
        return review.get(key).getAsDouble();
    }

    /** The owner rating (out of 5) and review count of a generation for its new-car advert; null when it has no reviews. */
    private JsonObject ownerReviewsSummary(String generationId) {
        List<JsonObject> reviews = ownerReviewList(generationId);
        return reviews.isEmpty() ? null : obj("ownerReviewsSummary", obj("countOfReviews", reviews.size(),
                "aggregatedRating", Math.round(reviews.stream().mapToDouble(r -> stars(r, "rating")).average().orElse(0) * 10) / 10.0));
    }

    /**
     * ownerreviews/reviews: a page of ten owner reviews of the make and model's generation in the order asked, scores out
     * of 500; null when the generation is not of that make and model.
     */
    JsonObject ownerReviews(Map<String, List<String>> q) {
        JsonObject d = Catalogue.find(derivatives, "generationId", first(q, "generationId"));
        if (d == null || !str(d, "make").equalsIgnoreCase(first(q, "make")) || !str(d, "model").equalsIgnoreCase(first(q, "model"))) {
            return null;
        }
        List<JsonObject> reviews = ownerReviewList(str(d, "generationId"));
        Comparator<JsonObject> useful = Comparator.comparingInt(r -> num(r, "thumbsUp", 0) - num(r, "thumbsDown", 0));
        Comparator<JsonObject> rating = Comparator.comparingDouble(r -> stars(r, "rating"));
        switch (String.valueOf(first(q, "sort"))) {
            case "datedesc":
                reviews.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
                break;
            case "ratingdesc":
                reviews.sort(rating.reversed());
                break;
            case "ratingasc":
                reviews.sort(rating);
                break;
            default:
                reviews.sort(useful.reversed());
        }
        int page = Math.max(1, Catalogue.intParam(q, "page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(reviews.size(), page * 10); i++) {
            JsonObject r = reviews.get(i);
            long date = LocalDate.parse(str(r, "date")).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
            out.add(obj("id", str(r, "id"), "advertCategory", "cars", "make", str(d, "make"), "model", str(d, "model"),
                    "title", str(r, "title"), "body", str(r, "body"), "displayName", str(r, "name"), "townCity", str(r, "town"),
                    "overallRating", Math.round(stars(r, "rating") * 100), "practicality", Math.round(stars(r, "practicality") * 100),
                    "reliability", Math.round(stars(r, "reliability") * 100), "runningCost", Math.round(stars(r, "runningCost") * 100),
                    "howItDrives", Math.round(stars(r, "howItDrives") * 100), "thumbsUpCount", num(r, "thumbsUp", 0),
                    "thumbsDownCount", num(r, "thumbsDown", 0), "usefulnessScore", num(r, "thumbsUp", 0) - num(r, "thumbsDown", 0),
                    "reviewDate", obj("jodaDateTime", obj("iLocalMillis", date))));
        }
        JsonObject generation = Catalogue.find(list(taxonomy, "ownerReviews"), "generationId", str(d, "generationId"));
        return obj("generation", obj("bodyType", obj("displayName", str(d, "bodyType")),
                        "introductionYear", generation == null ? null : generation.get("introductionYear"),
                        "overallRating", Math.round(reviews.stream().mapToDouble(r -> stars(r, "rating")).average().orElse(0) * 100),
                        "reviewCount", reviews.size()),
                "paginatorList", obj("currentPage", page), "userReviews", out);
    }

    // endregion
}
