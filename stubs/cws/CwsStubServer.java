// Local stand-in for the CWS backend used for runs and tests: the server, its routes and what a test can read back.
package cws;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cws.Catalogue.first;
import static cws.Json.arr;
import static cws.Json.blank;
import static cws.Json.child;
import static cws.Json.num;
import static cws.Json.obj;
import static cws.Json.str;

/**
 * Answers the CWS paths the app calls, from cws-data.json on the classpath ("/cws/cws-data.json").
 * Requests arrive as {@code <root>/CoordinatedWebService/application/crs/<path>} or, for the app's
 * CWS_API_VERSION_ paths, {@code <root>/<path>}. Start it in a test with {@link #start(int)} or as a
 * program with the port as its argument.
 */
public final class CwsStubServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final Http http;
    private final Catalogue catalogue;
    private final Vehicles vehicles;
    private final Accounts accounts;
    private final Pages pages;
    private final List<JsonObject> sentEmails = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<JsonObject> financeEnquiries = new ArrayList<>();
    private final List<JsonObject> newCarLeads = new ArrayList<>();
    private final List<JsonObject> partExchangeEnquiries = new ArrayList<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final List<JsonObject> signIns = new ArrayList<>();
    private final List<JsonObject> verificationEmails = new ArrayList<>();
    private final List<JsonObject> odsEvents = new ArrayList<>();
    private final List<String> promotedListingHits = new ArrayList<>();

    private CwsStubServer(int port) throws IOException {
        http = new Http(port, this::handle);
        JsonObject data;
        try (InputStream in = CwsStubServer.class.getResourceAsStream("/cws/cws-data.json")) {
            if (in == null) {
                http.stop();
                throw new IOException("/cws/cws-data.json is not on the classpath");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        catalogue = new Catalogue(data, root());
        vehicles = new Vehicles(catalogue);
        accounts = new Accounts(catalogue, vehicles);
        pages = new Pages(catalogue);
    }

    // region public API

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static CwsStubServer start(int port) throws IOException {
        return new CwsStubServer(port);
    }

    public int port() {
        return http.socket.getLocalPort();
    }

    /** The CWS root to give the app, e.g. http://127.0.0.1:8080. */
    public String root() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        CwsStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("CWS stand-in listening on " + server.root());
        Thread.currentThread().join();
    }

    /** base64(HMAC-SHA256(body)) with the key the app holds, as sent in "x-signature". */
    public static String signature(String body) {
        return Http.sign(body);
    }

    public synchronized List<JsonObject> sentEmails() {
        return List.copyOf(sentEmails);
    }

    public synchronized List<JsonObject> complaints() {
        return List.copyOf(complaints);
    }

    public synchronized List<JsonObject> financeEnquiries() {
        return List.copyOf(financeEnquiries);
    }

    public synchronized List<JsonObject> newCarLeads() {
        return List.copyOf(newCarLeads);
    }

    public synchronized List<JsonObject> partExchangeEnquiries() {
        return List.copyOf(partExchangeEnquiries);
    }

    public synchronized List<JsonObject> passwordResets() {
        return List.copyOf(passwordResets);
    }

    /** The bodies of the password sign-ins sent, right or wrong. */
    public synchronized List<JsonObject> signIns() {
        return List.copyOf(signIns);
    }

    public synchronized List<JsonObject> verificationEmails() {
        return List.copyOf(verificationEmails);
    }

    public synchronized List<JsonObject> odsEvents() {
        return List.copyOf(odsEvents);
    }

    public synchronized List<String> promotedListingHits() {
        return List.copyOf(promotedListingHits);
    }

    /** The ids of the adverts a user has saved to the garage, in the order saved. */
    public synchronized List<String> savedAdvertIds(String userId) {
        return new ArrayList<>(accounts.state(userId).savedAdverts.keySet());
    }

    public synchronized List<JsonObject> savedSearches(String userId) {
        return new ArrayList<>(accounts.state(userId).savedSearches.values());
    }

    public synchronized List<JsonObject> myCars(String userId) {
        return new ArrayList<>(accounts.state(userId).myCars.values());
    }

    public synchronized List<JsonObject> notificationDevices(String userId) {
        return new ArrayList<>(accounts.state(userId).devices);
    }

    /** The user's alert preferences as kept (the data's defaults until the app saves its own). */
    public synchronized List<JsonObject> notificationPreferences(String userId) {
        return new ArrayList<>(accounts.preferences(userId));
    }

    /** The user's private adverts as ManageMyAdAdvert objects. */
    public synchronized List<JsonObject> myAdverts(String userId) {
        return new ArrayList<>(accounts.state(userId).myAdverts.values());
    }

    /** The adverts a user has built in the sell journey, as the stand-in keeps them (registration, mileage, imageRefs...). */
    public synchronized List<JsonObject> sellAdverts(String userId) {
        return new ArrayList<>(accounts.state(userId).polaAdverts.values());
    }

    /** A user of the data or one registered since start, by database id. */
    public synchronized JsonObject user(String databaseId) {
        JsonObject u = accounts.user(databaseId);
        return u == null ? null : u.deepCopy();
    }

    // endregion
    // region routing

    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) {
            groups[i] = m.group(i);
        }
        return groups;
    }

    private static Http.Res ok(JsonElement body) {
        return Http.Res.json(200, body);
    }

    private static Http.Res ok() {
        return ok(new JsonObject());
    }

    private static Http.Res notFound(String what) {
        return Http.Res.json(404, Json.error(404, what + " not found"));
    }

    private static Http.Res invalid(String message) {
        return Http.Res.json(400, obj("errorMessage", message));
    }

    private static Http.Res sessionExpired() {
        return Http.Res.json(401, Json.error(1000, "Your session has expired. Please sign in again.")).header("ATResponseStatus", "1000");
    }

    /** The request's location, or null when it has none or an unknown postcode. */
    private Catalogue.Place placeOrNull(Http.Req r) {
        try {
            return catalogue.place(r.query);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean email(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private synchronized Http.Res handle(Http.Req r) {
        String p = r.path;
        String[] g;
        String channel = r.header("channel");
        JsonObject body = Json.parse(r.body);
        try {
            if ((g = match(p, "connect/[^/]+/[^/]+")) != null) {
                return Http.Res.text(200, "at-" + UUID.randomUUID());
            }
            if ((g = match(p, "sss/searchone/adverts")) != null) {
                JsonObject results = catalogue.search(r.query, channel);
                results.add("newCarConfiguratorBanner", vehicles.configuratorBanner(r.query));
                return ok(results);
            }
            if ((g = match(p, "sss/searchone/advert/([^/]+)")) != null) {
                JsonObject a = catalogue.advert(g[1]);
                if (a == null) {
                    return notFound("Advert " + g[1]);
                }
                if (Json.bool(a, "expired")) {
                    return new Http.Res(204, new byte[0], "application/json");
                }
                JsonObject advert = catalogue.advertJson(a, placeOrNull(r));
                if (Json.bool(a, "liveVideo")) {
                    advert.add("composable", obj("primaryActions", pages.liveVideoActions(a)));
                }
                return ok(advert);
            }
            if ((g = match(p, "sss/searchone/retailers")) != null) {
                try {
                    return ok(catalogue.retailers(r.query));
                } catch (IllegalArgumentException e) {
                    return ok(obj("errors", arr(e.getMessage())));
                }
            }
            if ((g = match(p, "sss/searchone/retailer/([^/]+)")) != null) {
                JsonObject d = catalogue.retailer(g[1], placeOrNull(r));
                return d == null ? notFound("Retailer " + g[1]) : ok(d);
            }
            if ((g = match(p, "sss/(searchone/techspec|vehiclecheck/detail|instant-messaging/sms-url/advert|finance/example)/([^/]+)")) != null) {
                JsonObject a = catalogue.advert(g[2]);
                if (a == null) {
                    return notFound("Advert " + g[2]);
                }
                switch (g[1]) {
                    case "searchone/techspec":
                        return ok(catalogue.techSpec(a));
                    case "vehiclecheck/detail":
                        return ok(catalogue.vehicleCheck(a));
                    case "finance/example":
                        return ok(vehicles.representativeExample(a));
                    default:
                        return ok(catalogue.textSeller(a));
                }
            }
            if ((g = match(p, "sss/searchone/virtualstock/([^/]+)")) != null) {
                JsonObject v = vehicles.virtualStock(g[1], placeOrNull(r));
                return v == null ? notFound("Derivative " + g[1]) : ok(v);
            }
            if ((g = match(p, "sss/compare/compare-adverts/([^/]*)")) != null) {
                JsonObject c = catalogue.compare(Arrays.asList(g[1].split(",")), placeOrNull(r));
                return c == null ? notFound("Adverts " + g[1]) : ok(c);
            }
            if ((g = match(p, "dealerratings/reviews")) != null) {
                String dealerId = first(r.query, "dealerid");
                return catalogue.dealer(dealerId) == null ? notFound("Retailer " + dealerId)
                        : ok(catalogue.reviews(dealerId, Catalogue.intParam(r.query, "page", 1)));
            }
            if ((g = match(p, "ownerreviews/reviews")) != null) {
                JsonObject o = vehicles.ownerReviews(r.query);
                return o == null ? notFound("Generation " + first(r.query, "generationId")) : ok(o);
            }
            if ((g = match(p, "sss/configurator/lead")) != null) {
                if (catalogue.dealer(str(body, "dealerId")) == null) {
                    return Http.Res.text(400, "We couldn't find the seller for this enquiry.");
                }
                newCarLeads.add(body);
                return ok();
            }
            if ((g = match(p, "sss/configurator/([a-z]+)")) != null) {
                JsonObject c = vehicles.configurator(g[1], r.query);
                return c == null ? notFound(p) : ok(c);
            }
            if ((g = match(p, "sss/home/homescreen")) != null) {
                return ok(catalogue.homeScreen(body, pages.homeBanner()));
            }
            if ((g = match(p, "sss/notifications/notification")) != null) {
                JsonObject notification = catalogue.stockNotification(body);
                return notification == null ? new Http.Res(204, new byte[0], "application/json") : ok(notification);
            }
            if ((g = match(p, "sss/consent")) != null) {
                return ok(child(catalogue.data, "consent"));
            }
            if ((g = match(p, "sss/(send-email|send-email/contact-us|finance/enquiry|valuation/sendfpaenquiry|security/register-email|security/forgotten-password)")) != null) {
                return form(g[1], body, r);
            }
            if ((g = match(p, "sss/finance/calculator")) != null) {
                return ok(vehicles.financeCalculator(body));
            }
            if ((g = match(p, "sss/valuation/partexguidevaluation")) != null) {
                return ok(vehicles.valuation(str(body, "vrm"), num(body, "mileage", 0)));
            }
            if ((g = match(p, "newvds/registeredvehicles/([^/]+)")) != null) {
                JsonObject v = vehicles.registeredVehicle(g[1]);
                return v == null ? notFound("Vehicle " + g[1]) : ok(v);
            }
            if ((g = match(p, "newvds/(makes|models|generations|derivatives|colours)")) != null) {
                return ok(vehicles.vdsOptions(g[1], str(body, "href")));
            }
            if ((g = match(p, "privateadvertservice/api/taxonomy/([a-z-]+)")) != null) {
                JsonObject t = vehicles.taxonomy(g[1], r.query);
                return t == null ? notFound(p) : ok(t);
            }
            if (p.startsWith("privateadvertservice/") || p.startsWith("pola/")) {
                return selling(p, r, body);
            }
            if (p.startsWith("urs/") || p.startsWith("v2/")) {
                return account(p, r, body);
            }
            if ((g = match(p, "sss/(user-advert|user-search|my-car)/user/([^/]+)(?:/(advert|search|id|list)(?:/(.+))?)?")) != null) {
                return userData(g, r, body);
            }
            if ((g = match(p, "notifications/external/user/([^/]+)/(preferences|devices)")) != null) {
                if (accounts.signedIn(r.header("User-Token")) == null || !g[1].equals(str(accounts.signedIn(r.header("User-Token")), "databaseId"))) {
                    return sessionExpired();
                }
                if ("devices".equals(g[2])) {
                    List<JsonObject> devices = accounts.state(g[1]).devices;
                    devices.removeIf(d -> String.valueOf(str(d, "registrationId")).equals(str(body, "registrationId")));
                    if (!"DELETE".equals(r.method)) {
                        devices.add(body);
                    }
                    return ok();
                }
                if ("PUT".equals(r.method)) {
                    accounts.savePreferences(g[1], body);
                }
                return ok(obj("userPreferences", accounts.preferences(g[1])));
            }
            if ((g = match(p, "abtestallocator/assign-android-nativeapp-groups")) != null) {
                return ok(obj("groups", catalogue.data.get("abTestGroups")));
            }
            if ((g = match(p, "tracking/promotedlisting(.*)")) != null) {
                promotedListingHits.add(g[1] + (r.rawQuery.isEmpty() ? "" : "?" + r.rawQuery));
                return ok();
            }
            if ((g = match(p, "ods/?")) != null) {
                odsEvents.add(body);
                return ok();
            }
            if ((g = match(p, "reroute-uri/logged-in")) != null) {
                return ok(obj("callBackUrl", str(body, "afterSignInUrl")));
            }
            if (p.startsWith("nas/")) {
                return nas(p, r, body);
            }
            if ((g = match(p, "images/[^/]+\\.png")) != null) {
                return new Http.Res(200, PNG, "image/png");
            }
            return notFound(p);
        } catch (IllegalArgumentException e) {
            // an unknown postcode; the search parser reads this text
            return e.getMessage() != null && e.getMessage().startsWith("Invalid postcode:")
                    ? Http.Res.text(200, e.getMessage()) : invalid(String.valueOf(e.getMessage()));
        }
    }

    // endregion
    // region forms

    private Http.Res form(String kind, JsonObject body, Http.Req r) {
        switch (kind) {
            case "send-email":
            case "finance/enquiry":
                String advertId = str(body, "advertID") != null ? str(body, "advertID") : str(body, "advertId");
                if (catalogue.advert(advertId) == null && catalogue.dealer(str(body, "did")) == null) {
                    return invalid("We couldn't find the advert for this enquiry.");
                }
                if (blank(str(body, "forename")) || !email(str(body, "emailAddress"))) {
                    return invalid("Enter your name and a valid email address.");
                }
                if ("send-email".equals(kind) && blank(str(body, "message"))) {
                    return invalid("Enter a message for the seller.");
                }
                ("send-email".equals(kind) ? sentEmails : financeEnquiries).add(body);
                return ok();
            case "send-email/contact-us":
                if (blank(str(body, "forename")) || blank(str(body, "surname")) || !email(str(body, "email"))
                        || blank(str(body, "message")) || blank(str(body, "type"))) {
                    return invalid("Fill in your name, a valid email address, the complaint type and your message.");
                }
                complaints.add(body);
                return ok();
            case "valuation/sendfpaenquiry":
                JsonObject vehicle = child(body, "vehicleData");
                if (catalogue.advert(str(body, "advertId")) == null || vehicle == null || blank(str(vehicle, "vrm"))
                        || blank(str(body, "consumerName")) || !email(str(body, "userEmail"))) {
                    return invalid("Fill in your vehicle, your name and a valid email address.");
                }
                partExchangeEnquiries.add(body);
                return ok(vehicles.valuation(str(vehicle, "vrm"), num(vehicle, "mileage", 0)));
            case "security/forgotten-password":
                if (accounts.userByEmail(str(body, "emailAddress")) == null) {
                    return Http.Res.json(400, obj("message", "We couldn't find an account for that email address."));
                }
                passwordResets.add(body);
                return ok(obj("message", "We've sent a link to reset your password to " + str(body, "emailAddress") + "."));
            default:
                JsonObject u = accounts.signedIn(r.header("User-Token"));
                verificationEmails.add(obj("email", u != null ? str(u, "email") : str(body, "emailAddress"), "request", body));
                return ok();
        }
    }

    // endregion
    // region accounts and user data

    private Http.Res account(String p, Http.Req r, JsonObject body) {
        String token = r.header("User-Token");
        String[] g;
        switch (p) {
            case "urs/authenticate-protected":
                signIns.add(body);
                return accounts.signIn(body);
            case "urs/accounts/consumer":
                return accounts.register(body);
            case "urs/accounts/consumer/social":
                return accounts.socialSignIn(body, false);
            case "urs/authenticate/createsocial":
                return accounts.socialSignIn(body, true);
            case "v2/authenticate/two-factor":
                return "GET".equals(r.method) ? accounts.twoFactorCode(token) : accounts.twoFactorSignIn(token, body);
            case "v2/authenticate/two-factor-set-up":
                return accounts.twoFactorSetUp(token, body);
            case "v2/accounts/verify-email":
                if (accounts.userByEmail(str(body, "username")) == null) {
                    return notFound("Account " + str(body, "username"));
                }
                verificationEmails.add(obj("email", str(body, "username"), "request", body));
                return ok();
            case "urs/accounts":
                JsonObject u = accounts.signedIn(first(r.query, "user-token"));
                return u == null ? sessionExpired() : ok(accounts.profile(u, first(r.query, "user-token")));
            case "urs/sessions":
                accounts.endSession(token);
                return ok();
            case "urs/account":
                return accounts.deleteAccount(token) ? Http.Res.text(200, "Your account has been deleted.") : sessionExpired();
            default:
                if ((g = match(p, "urs/accounts/([^/]+)/marketing/([^/]+)/([^/]+)")) != null) {
                    JsonObject user = accounts.signedIn(token);
                    if (user == null || !g[1].equals(str(user, "databaseId"))) {
                        return sessionExpired();
                    }
                    accounts.setMarketing(user, g[2], g[3]);
                    return ok();
                }
                return notFound(p);
        }
    }

    /** Garage (user-advert, user-search) and my car, for the signed-in owner of the path's user id. */
    private Http.Res userData(String[] g, Http.Req r, JsonObject body) {
        String userId = g[2];
        JsonObject user = accounts.signedIn(r.header("User-Token"));
        if (user == null || !userId.equals(str(user, "databaseId"))) {
            return sessionExpired();
        }
        Accounts.UserState s = accounts.state(userId);
        String sub = g[3];
        String id = g[4];
        switch (g[1]) {
            case "user-advert":
                if (id == null) {
                    return ok(accounts.savedAdverts(userId));
                }
                if ("DELETE".equals(r.method)) {
                    s.savedAdverts.remove(id);
                } else if (catalogue.advert(id) == null) {
                    return notFound("Advert " + id);
                } else {
                    s.savedAdverts.putIfAbsent(id, Accounts.now());
                }
                return ok();
            case "user-search":
                if ("DELETE".equals(r.method)) {
                    s.savedSearches.remove(id);
                    return ok();
                }
                if ("GET".equals(r.method)) {
                    return ok(accounts.savedSearches(userId));
                }
                return ok(accounts.saveSearch(userId, id, body));
            default:
                if ("list".equals(sub)) {
                    return ok(accounts.myCarList(userId, !"novaluation".equals(id)));
                }
                if (sub == null && "POST".equals(r.method)) {
                    JsonObject added = accounts.addMyCar(userId, body);
                    return added == null ? Http.Res.json(403, Json.error(403, "You have reached the limit of cars saved at one time.")) : ok(added);
                }
                if ("id".equals(sub) && "DELETE".equals(r.method)) {
                    for (String carId : id.split(",")) {
                        s.myCars.remove(carId);
                    }
                    return ok();
                }
                JsonObject car = id == null ? null : s.myCars.get(id);
                if (car == null) {
                    return notFound("Car " + id);
                }
                if ("PUT".equals(r.method)) {
                    s.myCars.put(id, accounts.myCar(id, body, car));
                }
                return ok(obj("my-car", s.myCars.get(id), "data", accounts.serviceData(userId)));
        }
    }

    private Http.Res selling(String p, Http.Req r, JsonObject body) {
        String[] g;
        JsonObject signedIn = accounts.signedIn(r.header("User-Token"));
        String userId = signedIn != null ? str(signedIn, "databaseId")
                : !blank(r.header("Urs-Identifier")) ? r.header("Urs-Identifier") : "guest";
        if ("privateadvertservice/api/advert".equals(p)) {
            return ok(accounts.createPolaAdvert(userId, body));
        }
        if ((g = match(p, "privateadvertservice/api/advert/([^/]+)")) != null) {
            JsonObject advert = accounts.polaAdvert(userId, g[1]);
            if (advert == null) {
                return notFound("Advert " + g[1]);
            }
            accounts.updatePolaAdvert(advert, body);
            return ok(accounts.polaResponse(advert));
        }
        if ("privateadvertservice/api/complete-advert".equals(p)) {
            if (signedIn == null) {
                return sessionExpired();
            }
            JsonObject advert = accounts.polaAdvert(userId, str(body, "advertReference"));
            return advert == null ? notFound("Advert " + str(body, "advertReference")) : ok(accounts.completePolaAdvert(userId, advert));
        }
        if ("privateadvertservice/api/image".equals(p)) {
            return Http.Res.json(201, obj("imageReference", accounts.imageReference()));
        }
        if ((g = match(p, "pola/my-adverts/([^/]+)(?:/delete/([^/]+))?")) != null) {
            if (signedIn == null || !g[1].equals(userId)) {
                return sessionExpired();
            }
            Map<String, JsonObject> mine = accounts.state(userId).myAdverts;
            if (g[2] == null) {
                return ok(Json.of(new ArrayList<>(mine.values())));
            }
            return mine.remove(g[2]) == null ? notFound("Advert " + g[2]) : ok();
        }
        return notFound(p);
    }

    // endregion
    // region NAS

    private Http.Res nas(String p, Http.Req r, JsonObject body) {
        String[] g;
        if ((g = match(p, "nas/api/(V1_0/retailer-stores/deeplink-sanitizer|v1_12/deeplink/universal-sanitizer)")) != null) {
            String url = str(body, "urlToSanitize");
            return blank(url) ? invalid("No URL to sanitise.") : ok(obj("sanitizedUrl", sanitise(url)));
        }
        if ((g = match(p, "nas/api/v1_11/uri-mapper/seo-search-uri")) != null) {
            return ok(obj("uri", seoSearchUri(str(body, "seoUri"))));
        }
        if ((g = match(p, "nas/api/1/configuration")) != null) {
            return ok(obj("allowedImageWidths", arr(320, 480, 640, 800, 1024)));
        }
        if ((g = match(p, "nas/(?:api/v1_10/)?(.+\\.js)")) != null) {
            JsonElement script = child(catalogue.data, "storeScripts").get(g[1]);
            return script == null ? notFound(p) : Http.Res.text(200, script.getAsString());
        }
        if ((g = match(p, "nas/api/v1_12/advert/([^/]+)/enquiry(/send)?")) != null) {
            JsonObject a = catalogue.advert(g[1]);
            if (a == null || Json.bool(a, "expired")) {
                return notFound("Advert " + g[1]);
            }
            if (g[2] == null) {
                return ok(pages.enquiryForm(a));
            }
            // The posted store is kept as an e-mail to the seller, checked as the e-mail form's request is.
            JsonObject enquiry = child(body, "enquiry") == null ? new JsonObject() : child(body, "enquiry").deepCopy();
            enquiry.addProperty("advertID", g[1]);
            enquiry.addProperty("did", str(a, "dealerId"));
            Http.Res sent = form("send-email", enquiry, r);
            return sent.status != 200 ? sent : ok(pages.enquirySent(a, enquiry));
        }
        if ((g = match(p, "nas/api/v1_12/(.+)")) != null) {
            JsonObject page = pages.build(g[1], body, accounts.signedIn(r.header("User-Token")), accounts);
            return page == null ? notFound(p) : ok(page);
        }
        return notFound(p);
    }

    /**
     * Drops tracking parameters; a link without a scheme (the app's own "www.…/cars/leasing/…")
     * is read as https. An advert link stays one, even for an expired advert: its page says so.
     */
    private String sanitise(String url) {
        URI uri = URI.create(url.trim());
        if (uri.getScheme() == null) {
            uri = URI.create("https://" + url.trim());
        }
        String path = uri.getPath() == null ? "/" : uri.getPath();
        StringBuilder query = new StringBuilder();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String key = pair.split("=")[0].toLowerCase();
            if (!key.startsWith("utm_") && !key.equals("gclid") && !key.equals("fbclid") && !pair.isEmpty()) {
                query.append(query.length() == 0 ? "?" : "&").append(pair);
            }
        }
        return Catalogue.SITE + path + query;
    }

    /** Maps /used-cars/<make>/<model> onto search criteria, base64-encoded in "search-params". */
    private String seoSearchUri(String seoUri) {
        Map<String, List<String>> criteria = new LinkedHashMap<>();
        String path = blank(seoUri) ? "" : URI.create(seoUri.trim()).getPath();
        List<String> segments = new ArrayList<>(Arrays.asList(path.replaceAll("^.*/used-(cars|vans|bikes)/?", "").split("/")));
        segments.removeIf(String::isEmpty);
        for (JsonObject a : catalogue.live()) {
            if (!segments.isEmpty() && segments.get(0).replace('-', ' ').equalsIgnoreCase(str(a, "make"))) {
                criteria.put("make", Collections.singletonList(str(a, "make")));
                if (segments.size() > 1 && segments.get(1).replace('-', ' ').equalsIgnoreCase(str(a, "model"))) {
                    criteria.put("model", Collections.singletonList(str(a, "model")));
                }
            }
        }
        String encoded = Base64.getEncoder().encodeToString(Json.of(criteria).toString().getBytes(StandardCharsets.UTF_8));
        return Catalogue.SITE + "/car-search?search-params=" + URLEncoder.encode(encoded, StandardCharsets.UTF_8);
    }

    // endregion
}
