// Local stand-in for the CWS backend used for runs and tests: users, sessions, garage, my car, alerts and private adverts, kept in memory.
package cws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static cws.Json.arr;
import static cws.Json.blank;
import static cws.Json.child;
import static cws.Json.list;
import static cws.Json.money;
import static cws.Json.num;
import static cws.Json.obj;
import static cws.Json.str;

final class Accounts {

    static final int MAX_CARS = 5;

    /** What one user has saved. */
    static final class UserState {
        final Map<String, String> savedAdverts = new LinkedHashMap<>();
        final Map<String, JsonObject> savedSearches = new LinkedHashMap<>();
        final Map<String, JsonObject> myCars = new LinkedHashMap<>();
        final List<JsonObject> devices = new ArrayList<>();
        final Map<String, JsonObject> polaAdverts = new LinkedHashMap<>();
        final Map<String, JsonObject> myAdverts = new LinkedHashMap<>();
        List<JsonObject> preferences;
    }

    private static final class Session {
        final String userId;
        boolean pending;

        Session(String userId, boolean pending) {
            this.userId = userId;
            this.pending = pending;
        }
    }

    private final Catalogue catalogue;
    private final Vehicles vehicles;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, UserState> states = new HashMap<>();
    private int counter = 1;

    Accounts(Catalogue catalogue, Vehicles vehicles) {
        this.catalogue = catalogue;
        this.vehicles = vehicles;
        for (JsonElement e : list(catalogue.data, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.add(u);
            sessions.put(str(u, "userToken"), new Session(str(u, "databaseId"), false));
            for (JsonElement c : list(u, "myCars")) {
                String id = nextId("mc-");
                JsonObject car = myCar(id, c.getAsJsonObject(), null);
                // The car's mileage was last set on its data date.
                car.addProperty("timeLastModified", LocalDate.parse(str(car, "lastModified")).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
                state(str(u, "databaseId")).myCars.put(id, car);
            }
        }
    }

    private String nextId(String prefix) {
        return prefix + (counter++);
    }

    /** A numeric id such as a database id: the prefix padded to {@code width} digits. */
    private String nextNumber(String prefix, int width) {
        return prefix + String.format("%0" + (width - prefix.length()) + "d", counter++);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    // region users and sessions

    JsonObject user(String id) {
        return Catalogue.find(users, "databaseId", id);
    }

    JsonObject userByEmail(String email) {
        return Catalogue.find(users, "email", email);
    }

    UserState state(String userId) {
        return states.computeIfAbsent(userId, this::newState);
    }

    /** A user's state as the data file starts it: the adverts placed so many days before now. */
    private UserState newState(String userId) {
        UserState s = new UserState();
        for (JsonElement e : list(user(userId), "adverts")) {
            JsonObject a = e.getAsJsonObject();
            s.myAdverts.put(str(a, "id"), myAdvert(str(a, "id"), str(a, "advertReference"), str(a, "registration"), str(a, "derivative"),
                    num(a, "price", 0), LocalDate.now().minusDays(num(a, "placedDaysAgo", 0))));
        }
        return s;
    }

    /** The user a fully signed-in User-Token belongs to, or null. */
    JsonObject signedIn(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.pending ? null : user(s.userId);
    }

    private String newSession(JsonObject u, boolean pending) {
        String token = "ut-" + UUID.randomUUID();
        sessions.put(token, new Session(str(u, "databaseId"), pending));
        return token;
    }

    private static String partialNumber(JsonObject u) {
        String phone = str(u, "phone");
        return phone == null || phone.length() < 3 ? null : "*******" + phone.substring(phone.length() - 3);
    }

    /** Both readers of a profile: UserProfile (sign in) and UserAccount (urs/accounts). */
    JsonObject profile(JsonObject u, String token) {
        boolean confirmed = Json.bool(u, "confirmed");
        return obj("userToken", token, "_embedded", obj("accountSummary", obj("databaseId", str(u, "databaseId"), "confirmed", confirmed)),
                "twoFactorAvailable", Json.bool(u, "twoFactorAvailable"), "partialTwoFactorNumber", partialNumber(u),
                "accounts", arr(obj("firstname", str(u, "firstname"), "lastname", str(u, "lastname"),
                        "consumer", obj("status", confirmed, "newsletter", Json.bool(u, "newsletter"), "promotions", Json.bool(u, "promotions")))));
    }

    static Http.Res failedSignIn(String message) {
        return Http.Res.json(403, obj("locked", false, "lockedUntil", null, "message", message));
    }

    Http.Res signIn(JsonObject body) {
        JsonObject u = userByEmail(str(body, "username"));
        if (u == null || !str(u, "password").equals(str(body, "password"))) {
            return failedSignIn("Your email address or password is incorrect.");
        }
        String token = newSession(u, Json.bool(u, "twoFactorAvailable"));
        return Http.Res.json(200, profile(u, token)).header("User-Token", token);
    }

    Http.Res socialSignIn(JsonObject body, boolean checkPassword) {
        String email = str(body, "username");
        JsonObject u = userByEmail(email);
        if (u != null && checkPassword && !blank(str(body, "password")) && !str(u, "password").equals(str(body, "password"))) {
            return failedSignIn("Your email address or password is incorrect.");
        }
        if (u == null) {
            if (blank(email) || !email.contains("@")) {
                return failedSignIn("We couldn't get your email address from " + str(body, "provider") + ".");
            }
            u = obj("databaseId", nextNumber("200", 9), "email", email, "firstname", email.substring(0, email.indexOf('@')), "lastname", "",
                    "password", UUID.randomUUID().toString(), "confirmed", true,
                    "twoFactorAvailable", false, "newsletter", false, "promotions", false);
            users.add(u);
        }
        String token = newSession(u, false);
        return Http.Res.json(200, profile(u, token)).header("User-Token", token);
    }

    Http.Res register(JsonObject body) {
        String email = str(body, "username");
        if (blank(email) || !email.matches(".+@.+\\..+")) {
            return Http.Res.json(400, Json.error(400, "Enter a valid email address."));
        }
        if (str(body, "password") == null || str(body, "password").length() < 8) {
            return Http.Res.json(400, Json.error(400, "Your password must be at least 8 characters."));
        }
        if (userByEmail(email) != null) {
            return Http.Res.json(409, Json.error(409, "An account already exists for this email address."));
        }
        JsonObject u = obj("databaseId", nextNumber("200", 9), "email", email, "firstname", "", "lastname", "",
                "password", str(body, "password"), "confirmed", false,
                "twoFactorAvailable", false, "newsletter", Json.bool(body, "newsletter"), "promotions", Json.bool(body, "thirdParty"),
                "registrationJourney", str(body, "registrationJourney"));
        users.add(u);
        return Http.Res.json(200, obj("databaseId", str(u, "databaseId"))).header("User-Token", newSession(u, false));
    }

    Http.Res twoFactorCode(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return Http.Res.json(401, Json.error(1000, "Your session has expired."));
        }
        return Http.Res.json(200, obj("twoFactorDeliveryMethod", "SMS", "partialTwoFactorNumber", partialNumber(user(s.userId))));
    }

    Http.Res twoFactorSignIn(String token, JsonObject body) {
        Session s = token == null ? null : sessions.get(token);
        JsonObject u = s == null ? null : user(s.userId);
        if (u == null || !str(u, "email").equalsIgnoreCase(String.valueOf(str(body, "username")))) {
            return Http.Res.json(403, obj("message", "Your sign in has expired. Please sign in again.", "lockedUntil", null));
        }
        if (!str(u, "twoFactorCode").equals(str(body, "code"))) {
            return Http.Res.json(403, obj("message", "That code is incorrect. Please try again.", "lockedUntil", null));
        }
        s.pending = false;
        return Http.Res.json(200, profile(u, token)).header("User-Token", token);
    }

    Http.Res twoFactorSetUp(String token, JsonObject body) {
        JsonObject u = signedIn(token);
        if (u == null) {
            return Http.Res.json(401, Json.error(1000, "Your session has expired."));
        }
        if (blank(str(body, "phoneNumber")) || !str(body, "phoneNumber").replaceAll("[\\s+]", "").matches("\\d{10,13}")) {
            return Http.Res.json(400, Json.error(400, "Enter a valid mobile number."));
        }
        u.addProperty("phone", str(body, "phoneNumber"));
        u.addProperty("twoFactorAvailable", true);
        return Http.Res.json(200, obj("partialTwoFactorNumber", partialNumber(u)));
    }

    void endSession(String token) {
        sessions.remove(token);
    }

    boolean deleteAccount(String token) {
        JsonObject u = signedIn(token);
        if (u == null) {
            return false;
        }
        String id = str(u, "databaseId");
        users.remove(u);
        states.remove(id);
        sessions.values().removeIf(s -> s.userId.equals(id));
        return true;
    }

    void setMarketing(JsonObject u, String name, String value) {
        u.addProperty(name, Boolean.parseBoolean(value));
    }

    // endregion
    // region garage

    JsonObject savedVehicleJson(String advertId, String insertDate) {
        JsonObject a = catalogue.advert(advertId);
        return obj("_id", advertId, "advertTitle", catalogue.title(a), "advertVersionNumber", 1, "atDerivativeId", str(a, "derivativeId"),
                "town", str(catalogue.dealer(str(a, "dealerId")) != null ? catalogue.dealer(str(a, "dealerId")) : child(a, "seller"), "town"),
                "price", str(a, "price"), "channelSpecificPrice", str(a, "price"), "channelSpecificPriceFormatted", money(num(a, "price", 0)),
                "numberOfImages", num(a, "images", 1), "fullyQualifiedImageUrl", catalogue.images(a).get(0), "bodyType", str(a, "bodyType"),
                "privateSeller", !a.has("dealerId"), "yearOfManufacture", str(a, "year"), "fuelType", str(a, "fuel"),
                "transmission", str(a, "transmission"), "mileage", str(a, "mileage"), "engineSize", str(a, "engineCC"),
                "dealerId", str(a, "dealerId"), "make", str(a, "make"), "model", str(a, "model"), "expired", Json.bool(a, "expired"),
                "channel", str(a, "channel"), "searchableChannel", arr(str(a, "channel")), "insertDate", insertDate);
    }

    JsonObject savedAdverts(String userId) {
        JsonArray out = new JsonArray();
        state(userId).savedAdverts.forEach((id, date) -> out.add(savedVehicleJson(id, date)));
        return obj("saved-adverts", out);
    }

    JsonObject savedSearches(String userId) {
        return obj("saved-searches", new ArrayList<>(state(userId).savedSearches.values()));
    }

    JsonObject saveSearch(String userId, String searchId, JsonObject body) {
        String id = searchId != null ? searchId : blank(str(body, "id")) ? nextId("ss-") : str(body, "id");
        body.addProperty("id", id);
        if (num(body, "dateSearchSaved", 0) == 0) {
            body.addProperty("dateSearchSaved", System.currentTimeMillis());
        }
        if (blank(str(body, "searchDescription"))) {
            body.addProperty("searchDescription", describe(child(body, "canonicalSearchValues")));
        }
        state(userId).savedSearches.put(id, body);
        return body;
    }

    /** A saved search's line in the list, from its values: "Aldemar, Electric, £10,000 to £20,000, near M1 1AA". */
    static String describe(JsonObject values) {
        List<String> parts = new ArrayList<>();
        for (String key : new String[]{"MAKE", "MODEL", "FUEL_TYPE", "BODY_TYPE", "TRANSMISSION", "COLOUR"}) {
            list(values, key).forEach(v -> parts.add(v.getAsString()));
        }
        int from = list(values, "PRICE_FROM").size() == 0 ? 0 : list(values, "PRICE_FROM").get(0).getAsInt();
        int to = list(values, "PRICE_TO").size() == 0 ? 0 : list(values, "PRICE_TO").get(0).getAsInt();
        if (from > 0 || to > 0) {
            parts.add(to == 0 ? "from " + money(from) : from == 0 ? "up to " + money(to) : money(from) + " to " + money(to));
        }
        list(values, "POSTCODE").forEach(v -> parts.add("near " + v.getAsString()));
        return String.join(", ", parts);
    }

    // endregion
    // region my car

    JsonObject serviceData(String userId) {
        return obj("maxCars", MAX_CARS, "numberOfCars", state(userId).myCars.size(),
                "valuationInformation", obj("header", "About your valuation", "text", arr("Values assume the vehicle is in good condition."),
                        "bullets", arr(obj("title", "Part exchange", "text", "What a dealer may offer.", "bullets", arr()),
                                obj("title", "Private sale", "text", "What you may get selling it yourself.", "bullets", arr()))));
    }

    private static JsonObject reminder(String type, String description, LocalDate date, boolean enabled) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), date);
        return obj("type", type, "description", description, "date", date.toString(), "status", days <= 7 ? "RED" : days < 30 ? "AMBER" : "GREEN",
                "statusText", "Due in " + days + " days", "remindersEnabled", enabled,
                "link", obj("url", Catalogue.SITE + "/" + type.toLowerCase() + "-reminders", "displayText", "Find out more"));
    }

    /** A MyCarContainer built from the request and, where the registration is known, the lookup data. */
    JsonObject myCar(String id, JsonObject request, JsonObject previous) {
        JsonObject car = previous == null ? new JsonObject() : previous.deepCopy();
        request.entrySet().forEach(e -> {
            if (!e.getValue().isJsonNull()) {
                car.add(e.getKey(), e.getValue());
            }
        });
        car.addProperty("id", id);
        JsonObject reg = vehicles.registration(str(car, "vrm"));
        JsonObject d = vehicles.derivative(str(car, "atDerivativeId") != null ? str(car, "atDerivativeId") : str(reg, "derivativeId"));
        if (d != null) {
            for (String[] f : new String[][]{{"make", "make"}, {"model", "model"}, {"variant", "variant"}, {"derivative", "longName"},
                    {"atDerivativeId", "id"}, {"bodyType", "bodyType"}, {"fuelType", "fuelType"}, {"transmission", "transmission"},
                    {"engineSize", "engineSize"}, {"generationId", "generationId"}}) {
                if (blank(str(car, f[0]))) {
                    car.addProperty(f[0], str(d, f[1]));
                }
            }
        }
        if (reg != null && blank(str(car, "firstRegistrationDate"))) {
            car.addProperty("firstRegistrationDate", str(reg, "firstRegistrationDate"));
        }
        if (reg != null && blank(str(car, "colour"))) {
            car.addProperty("colour", str(reg, "colour"));
        }
        if (blank(str(car, "title"))) {
            car.addProperty("title", (str(car, "make") + " " + str(car, "model")).trim());
        }
        if (list(car, "reminderDates").size() == 0 && !blank(str(car, "firstRegistrationDate"))) {
            LocalDate first = LocalDate.parse(str(car, "firstRegistrationDate").substring(0, 10));
            LocalDate mot = first.plusYears(3);
            while (mot.isBefore(LocalDate.now())) {
                mot = mot.plusYears(1);
            }
            LocalDate tax = first;
            while (tax.isBefore(LocalDate.now())) {
                tax = tax.plusYears(1);
            }
            car.add("reminderDates", arr(reminder("MOT", "MOT due", mot, true), reminder("TAX", "Road tax due", tax, false)));
        } else {
            // A date the user set is rated again, as the status follows the date.
            JsonArray dates = new JsonArray();
            for (JsonElement e : list(car, "reminderDates")) {
                JsonObject r = e.getAsJsonObject();
                if (!blank(str(r, "date"))) {
                    r = reminder(str(r, "type"), str(r, "description"), LocalDate.parse(str(r, "date").substring(0, 10)),
                            r.has("remindersEnabled") && r.get("remindersEnabled").getAsBoolean());
                }
                dates.add(r);
            }
            car.add("reminderDates", dates);
        }
        car.add("myCarValuation", vehicles.valuation(str(car, "vrm"), num(car, "mileage", 0)));
        car.addProperty("timeLastModified", System.currentTimeMillis());
        return car;
    }

    JsonObject myCarList(String userId, boolean withValuation) {
        JsonArray cars = new JsonArray();
        for (JsonObject car : state(userId).myCars.values()) {
            JsonObject c = car.deepCopy();
            if (!withValuation) {
                c.remove("myCarValuation");
            }
            cars.add(c);
        }
        return obj("my-cars", cars, "data", serviceData(userId));
    }

    /** Adds a car; null when the user already has the most cars allowed. */
    JsonObject addMyCar(String userId, JsonObject request) {
        UserState s = state(userId);
        if (s.myCars.size() >= MAX_CARS) {
            return null;
        }
        String id = nextId("mc-");
        s.myCars.put(id, myCar(id, request, null));
        return obj("my-car", s.myCars.get(id), "data", serviceData(userId));
    }

    // endregion
    // region alerts

    List<JsonObject> preferences(String userId) {
        UserState s = state(userId);
        if (s.preferences == null) {
            s.preferences = new ArrayList<>();
            for (JsonElement e : list(catalogue.data, "notificationPreferences")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("hasPreferencesRecord", false);
                s.preferences.add(p);
            }
        }
        return s.preferences;
    }

    void savePreferences(String userId, JsonObject body) {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonElement e : list(body, "userPreferences")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("hasPreferencesRecord", true);
            saved.add(p);
        }
        state(userId).preferences = saved;
    }

    // endregion
    // region private adverts

    JsonObject polaAdvert(String userId, String ref) {
        return state(userId).polaAdverts.get(ref);
    }

    JsonObject createPolaAdvert(String userId, JsonObject body) {
        String ref = nextId("PA-");
        JsonObject advert = obj("advertReference", ref, "vehicleType", str(body, "vehicleType") == null ? "CAR" : str(body, "vehicleType"),
                "imageRefs", list(body, "imageRefs"));
        updatePolaAdvert(advert, body);
        state(userId).polaAdverts.put(ref, advert);
        return polaResponse(advert);
    }

    /** Merges a BuildYourAdvertRequestData into the stored advert; the vehicle comes from the registration lookup. */
    void updatePolaAdvert(JsonObject advert, JsonObject body) {
        body.entrySet().forEach(e -> {
            if (!e.getValue().isJsonNull() && !"updateVehicleFields".equals(e.getKey())) {
                advert.add(e.getKey(), e.getValue());
            }
        });
        JsonObject fields = child(body, "updateVehicleFields");
        if (fields != null) {
            JsonObject vehicle = child(advert, "vehicleFields") == null ? new JsonObject() : child(advert, "vehicleFields");
            fields.entrySet().forEach(e -> vehicle.add(e.getKey(), e.getValue()));
            advert.add("vehicleFields", vehicle);
        }
        // A field refused by an earlier completion is no longer refused once it is given.
        JsonObject errors = child(advert, "fieldErrors");
        if (errors != null) {
            JsonObject missing = missingFields(advert);
            errors.keySet().removeIf(k -> !missing.has(k));
        }
    }

    /** The fields a live advert needs: the response key the app reads each one's error under, and the advert's key. */
    private static final String[][] REQUIRED = {{"registration", "registration"}, {"price", "price"}, {"vehicleLocation", "postcode"}};

    /** Each needed field the advert lacks (a price of 0 is the app's empty price), by its response key, with the error the form shows under it. */
    private static JsonObject missingFields(JsonObject advert) {
        JsonObject missing = new JsonObject();
        for (String[] f : REQUIRED) {
            if (blank(str(advert, f[1])) || "price".equals(f[1]) && num(advert, "price", 0) == 0) {
                missing.addProperty(f[0], "Add a " + words(f[1]).toLowerCase(Locale.UK) + " before placing your advert.");
            }
        }
        return missing;
    }

    /** The words a user reads for a field's name: "contactDetails" gives "Contact details". */
    static String words(String name) {
        String spaced = name.replaceAll("(?<=[a-z])(?=[A-Z])", " ").toLowerCase(Locale.UK);
        return Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    private static JsonObject field(String name, Object value) {
        return obj("name", words(name), "value", value);
    }

    /** The field, with the error the advert's last completion gave it under {@code key}, if it still has one. */
    private static JsonObject checked(JsonObject advert, String key, JsonObject field) {
        String error = str(child(advert, "fieldErrors"), key);
        if (error != null) {
            field.addProperty("errorText", error);
        }
        return field;
    }

    /**
     * The field, with the checks the data's sellFieldChecks give it under {@code key}, which the form runs as it is typed in
     * and before it sends (a REGEX check's value is what the field refuses).
     */
    private JsonObject withChecks(String key, JsonObject field) {
        JsonArray checks = list(child(catalogue.data, "sellFieldChecks"), key);
        if (checks.size() > 0) {
            field.add("validations", checks);
        }
        return field;
    }

    /** The stored advert in the GsonBuildYourAdvertResponseData shape. */
    JsonObject polaResponse(JsonObject advert) {
        JsonObject reg = vehicles.registration(str(advert, "registration"));
        JsonObject fields = child(advert, "vehicleFields");
        JsonObject d = vehicles.derivative(str(fields, "derivativeId") != null ? str(fields, "derivativeId") : str(reg, "derivativeId"));
        JsonObject vehicle = d == null ? null : obj("make", str(d, "make"), "model", str(d, "model"),
                "colour", str(fields, "colour") != null ? str(fields, "colour") : str(reg, "colour"),
                "derivative", str(d, "longName"), "derivativeId", str(d, "id"), "variant", str(d, "variant"), "trim", str(d, "trim"),
                "technicalData", obj("bodyType", str(d, "bodyType"), "fuelType", str(d, "fuelType"), "transmission", str(d, "transmission"),
                        "engineSize", num(d, "engineSize", 0), "doors", num(d, "doors", 0), "numberOfSeats", num(d, "seats", 0),
                        "co2Emissions", num(d, "co2Emissions", 0)),
                "history", obj("firstRegistrationDate", reg == null ? null
                                : LocalDate.parse(str(reg, "firstRegistrationDate")).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
                        "numberOfOwners", 1));
        JsonObject valuation = reg == null ? null : vehicles.valuation(str(reg, "vrm"), num(advert, "mileage", 0));
        JsonObject privateValue = child(valuation, "privateValue");
        return obj("advertReference", str(advert, "advertReference"), "vehicleType", str(advert, "vehicleType"),
                "registration", checked(advert, "registration", field("registration", str(advert, "registration"))),
                "mileage", field("mileage", advert.has("mileage") ? num(advert, "mileage", 0) : null),
                "imageRefs", list(advert, "imageRefs"),
                "features", obj("name", words("features"), "value", list(advert, "features"),
                        "options", arr(obj("value", "Comfort", "items", arr("Air conditioning", "Heated seats", "Cruise control")),
                                obj("value", "Technology", "items", arr("Sat nav", "Bluetooth", "Rear camera")))),
                "vehicle", vehicle, "description", field("description", str(advert, "description")),
                "subtitle", field("headline", str(advert, "subtitle")),
                "price", checked(advert, "price", obj("name", words("askingPrice"), "value", advert.has("price") ? num(advert, "price", 0) : null,
                        "recommendedPrice", privateValue == null ? null : num(privateValue, "goodCondition", 0))),
                "contactDetails", obj("name", words("contactDetails"), "firstName", field("firstName", str(advert, "firstName")),
                        "lastName", field("lastName", str(advert, "lastName")), "telephoneNumber", field("telephoneNumber", str(advert, "telephoneNumber")),
                        "emailAddress", withChecks("emailAddress", obj("name", words("emailAddress"), "value", str(advert, "email"),
                                "allowContactByEmail", Json.bool(advert, "allowContactByEmail")))),
                "vehicleLocation", checked(advert, "vehicleLocation", field("postcode", str(advert, "postcode"))),
                "completeAdvertId", str(advert, "completeAdvertId"));
    }

    /**
     * Completes the advert when it has what a live advert needs, and lists it under the user's adverts; otherwise each
     * missing field is refused under its own key, as the form shows and scrolls to it (photos may follow later).
     */
    JsonObject completePolaAdvert(String userId, JsonObject advert) {
        JsonObject missing = missingFields(advert);
        advert.add("fieldErrors", missing);
        if (missing.size() > 0) {
            return polaResponse(advert);
        }
        if (blank(str(advert, "completeAdvertId"))) {
            String id = nextNumber("2099", 15);
            advert.addProperty("completeAdvertId", id);
            JsonObject response = polaResponse(advert);
            state(userId).myAdverts.put(id, myAdvert(id, str(advert, "advertReference"), str(advert, "registration"),
                    str(child(response, "vehicle"), "derivative"), num(advert, "price", 0), LocalDate.now()));
        }
        return polaResponse(advert);
    }

    /** A placed advert as the user's advert list shows it: it runs 28 days from its start. */
    private JsonObject myAdvert(String id, String reference, String registration, String derivative, int price, LocalDate start) {
        String startDate = start.toString();
        return obj("id", id, "publicReference", id, "externalClientReference", reference,
                "registration", registration, "mainImageUrl", catalogue.root + "/images/" + id + ".png",
                "fullDerivative", derivative, "priceInAdvert", money(price),
                "status", "PUBLISHED", "editURL", Catalogue.SITE + "/selling/edit/" + id, "rebookURL", Catalogue.SITE + "/selling/rebook/" + id,
                "numberOfDaysToExpiry", ChronoUnit.DAYS.between(LocalDate.now(), start.plusDays(28)),
                "numberOfDaysSinceStart", ChronoUnit.DAYS.between(start, LocalDate.now()), "expired", false, "rebookAllowed", false,
                "tempCopyOfLiveAdvert", false, "startDate", startDate, "createdDate", startDate, "endDate", start.plusDays(28).toString(),
                "lastUpdatedDate", startDate, "advertStats", obj("views", obj("count", 0, "status", "NORMAL"), "calls", obj("count", 0, "status", "NORMAL")));
    }

    String imageReference() {
        return nextId("img-");
    }

    // endregion
}
