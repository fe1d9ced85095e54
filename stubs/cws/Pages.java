// Local stand-in for the CWS backend used for runs and tests: composable pages in the Schema12 JSON shape, built from the data.
package cws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import uk.co.zalbezo.composable.CommonActions;

import static cws.Json.arr;
import static cws.Json.blank;
import static cws.Json.child;
import static cws.Json.obj;
import static cws.Json.str;

/**
 * Schema12 is decoded by kotlinx.serialization: components are a sealed hierarchy told apart by a
 * "type" key holding the component's class name. Field names follow the app's readers.
 */
final class Pages {

    /** The app's own link scheme ("<scheme>://"), taken from the app so pages link as it parses them. */
    static final String APP = CommonActions.DISMISS_TOP_PAGE.getUri().replaceAll("(?<=://).*", "");
    private static final String MAKE_SEARCH_JS = "stores/make-search.js";
    private static final String ENQUIRY_JS = "stores/enquiry.js";

    private final Catalogue catalogue;

    Pages(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    static JsonObject page(String id, String title, JsonElement... components) {
        return obj("components", arr((Object[]) components), "title", title, "pageIdentifier", id, "trackingIdentifier", id,
                "resources", obj("stores", arr()));
    }

    static JsonObject header(String title, String subtitle) {
        return obj("type", "Header", "title", title, "subtitle", subtitle, "style", "Large");
    }

    /** A Text component's text is markup with a {@code <source>} root, as the app's XmlTextParser reads it. */
    static JsonObject text(String text) {
        return obj("type", "Text", "text", "<source>" + text + "</source>", "alignment", "Leading");
    }

    static JsonObject signpost(String id, String title, String subtitle, String url) {
        return obj("type", "Signpost", "identifier", id, "title", title, "subtitle", subtitle, "actionURL", url);
    }

    static JsonObject button(String id, String title, String url) {
        return obj("type", "Button", "identifier", id, "title", obj("type", "Text", "text", title), "actionURL", url, "style", "Primary");
    }

    /** A text field whose store keeps what is typed under its identifier; {@code more} are further key/value pairs. */
    static JsonObject textInput(String id, String title, Object... more) {
        JsonObject input = obj("type", "TextInput", "identifier", id, "titleText", title, "valueSource", id,
                "onChangeActions", arr("$.store.set(\"" + id + "\", {{value}})"));
        obj(more).entrySet().forEach(e -> input.add(e.getKey(), e.getValue()));
        return input;
    }

    /** A page of one form whose fields the store of that name keeps, run by the given store script (signed, as the app checks). */
    private JsonObject storeForm(String store, String script, String title, JsonObject header, JsonArray items) {
        String checksum = Http.sign(catalogue.data.getAsJsonObject("storeScripts").get(script).getAsString());
        JsonObject form = obj("type", "Form", "view", list(items),
                "javaScriptStore", obj("identifier", store, "executable", store, "path", script, "checksum", checksum));
        JsonObject page = page(store, title, header, form);
        page.add("resources", obj("stores", arr(obj("executable", store, "path", script, "checksum", checksum))));
        return page;
    }

    static JsonObject list(JsonArray items) {
        return obj("type", "ComponentList", "items", items, "itemSpacing", 8, "hasDropShadow", false);
    }

    /**
     * nas/api/v1_12/{path} for a known page, or null. {@code body} is what the app posted (its
     * stores' snapshots by store name); {@code user} is the signed-in user, if any.
     */
    JsonObject build(String path, JsonObject body, JsonObject user, Accounts accounts) {
        switch (path) {
            case "search/by-make":
                return makeSearch();
            case "search/by-make/results":
                return makeSearchResults(child(body, "make-search"));
            case "search":
                return search();
            case "account/footer":
                return page("account-footer", null, list(arr(
                        signpost("help", "Help and contact", null, Catalogue.SITE + "/help"),
                        signpost("privacy", "Privacy notice", null, Catalogue.SITE + "/privacy"),
                        signpost("terms", "Terms and conditions", null, Catalogue.SITE + "/terms"))));
            case "account/sections":
                return accountSections(user, accounts);
            case "marketing-preferences/render-page":
                return marketingPreferences(user, accounts);
            case "sell/channel":
                return page("sell-channel", "Sell your vehicle", header("What are you selling?", null), list(arr(
                        signpost("sell-car", "Car", "Free private adverts", APP + "open-page?service=nas&url=sell/car&presentation=push"),
                        signpost("sell-van", "Van", null, Catalogue.SITE + "/sell-my-van"),
                        signpost("sell-bike", "Bike", null, Catalogue.SITE + "/sell-my-bike"))));
            case "sell/car":
                return sellCar();
            case "sell/car/start":
                return sellCarStart(child(body, "sell-car"));
            case "safety-and-security-centre":
                return page("safety-centre", "Safety and security", header("Buying safely", null),
                        text("Always see the vehicle in person and never pay a deposit before viewing."));
            default:
                return null;
        }
    }

    private JsonObject search() {
        Map<String, Integer> counts = new TreeMap<>();
        catalogue.live().forEach(a -> counts.merge(str(a, "channel"), 1, Integer::sum));
        JsonArray items = new JsonArray();
        counts.forEach((channel, count) -> items.add(signpost("search-" + channel, Character.toUpperCase(channel.charAt(0)) + channel.substring(1),
                count + " for sale", Catalogue.SITE + "/" + channel)));
        return page("search", "Search", header("Search " + catalogue.live().size() + " vehicles", null), list(items));
    }

    /** A form whose store keeps the make typed in; its button posts the store to the results page. */
    private JsonObject makeSearch() {
        return storeForm("make-search", MAKE_SEARCH_JS, "Find by make", header("Find a vehicle by make", null),
                arr(textInput("make", "Make", "placeholderText", "For example Fenwick"), button("make-search-submit", "Show vehicles",
                        APP + "open-page?service=nas&url=search/by-make/results&store=make-search&presentation=push")));
    }

    /** The live adverts of the make in the posted store, each linking to its advert, and a link to the safety page. */
    private JsonObject makeSearchResults(JsonObject store) {
        String make = str(store, "make");
        JsonArray items = new JsonArray();
        for (JsonObject a : catalogue.live()) {
            if (!blank(make) && make.trim().equalsIgnoreCase(str(a, "make"))) {
                items.add(signpost("advert-" + str(a, "id"), str(a, "year") + " " + catalogue.title(a), Json.money(Json.num(a, "price", 0)),
                        APP + "advert/" + str(a, "id")));
            }
        }
        items.add(signpost("safety", "Buying safely", null, APP + "open-page?service=nas&url=safety-and-security-centre"));
        return page("make-search-results", "Results", header(blank(make) ? "Enter a make to search"
                : (items.size() - 1) + " " + make.trim() + " vehicles for sale", null), list(items));
    }

    /** An advert's enquiry form: its store keeps what is typed, and its button posts the store to advert/{id}/enquiry/send. */
    JsonObject enquiryForm(JsonObject a) {
        String[][] fields = {{"forename", "First name"}, {"surname", "Last name"}, {"emailAddress", "Email"}, {"telephone", "Telephone"},
                {"message", "Message"}};
        JsonArray items = new JsonArray();
        for (String[] f : fields) {
            items.add(textInput(f[0], f[1], "isMultiline", "message".equals(f[0])));
        }
        items.add(button("enquiry-send", "Send", APP + "open-page?service=nas&url=advert/" + str(a, "id") + "/enquiry/send&store=enquiry&presentation=push"));
        return storeForm("enquiry", ENQUIRY_JS, "Email seller", header("Email " + sellerName(a), catalogue.title(a)), items);
    }

    /** The advert page's actions of a seller who offers live video viewings: the button asks for one by e-mail. */
    JsonObject liveVideoActions(JsonObject a) {
        return page("primary-actions", null, button("book-live-video", "Book a live video viewing",
                APP + "advert/" + str(a, "id") + "/book-live-video-viewing"));
    }

    /** The answer to an enquiry the backend has kept: who replies, and to which address. */
    JsonObject enquirySent(JsonObject a, JsonObject enquiry) {
        return page("enquiry-sent", "Message sent", header("Your message has been sent", null),
                text(sellerName(a) + " will reply to " + str(enquiry, "emailAddress") + " about the " + catalogue.title(a) + "."));
    }

    private String sellerName(JsonObject a) {
        JsonObject d = catalogue.dealer(str(a, "dealerId"));
        return d != null ? str(d, "name") : str(child(a, "seller"), "name");
    }

    /** A form whose store keeps the registration and mileage typed in (the make search's store script); its button posts the store. */
    private JsonObject sellCar() {
        return storeForm("sell-car", MAKE_SEARCH_JS, "Sell your car", header("Tell us about your car", null),
                arr(textInput("vrm", "Registration", "placeholderText", "For example AB18CDE"), textInput("mileage", "Mileage", "keyboardType", "NUMBER"),
                        button("sell-car-submit", "Continue", APP + "open-page?service=nas&url=sell/car/start&store=sell-car&presentation=push")));
    }

    /** The app's pay-go link for the registration and mileage in the posted store, once both are usable in it. */
    private JsonObject sellCarStart(JsonObject store) {
        String vrm = blank(str(store, "vrm")) ? "" : str(store, "vrm").replaceAll("\\s", "").toUpperCase(Locale.UK);
        String mileage = blank(str(store, "mileage")) ? "" : str(store, "mileage").trim();
        if (!vrm.matches("[A-Z0-9]{2,8}") || !mileage.matches("[0-9]{1,7}")) {
            return page("sell-car-start", "Sell your car", header("Enter your car's registration and its mileage in miles", null));
        }
        return page("sell-car-start", "Sell your car", header(vrm, String.format(Locale.UK, "%,d miles", Integer.parseInt(mileage))),
                button("sell-car-pay-go", "Start your advert", APP + "os-action/open/pay-go?vrm=" + vrm + "&mileage=" + mileage));
    }

    private JsonObject accountSections(JsonObject user, Accounts accounts) {
        JsonObject top = user == null
                ? page("account-signed-out", null, header("Your account", "Sign in to see your saved vehicles and searches"),
                button("sign-in", "Sign in", APP + "os-action/open/sign-in"))
                : page("account-signed-in", null, header("Hello, " + str(user, "firstname"), str(user, "email")));
        JsonArray sections = arr(obj("index", "BeforeSuggestedAction", "page", top));
        if (user != null) {
            Accounts.UserState s = accounts.state(str(user, "databaseId"));
            sections.add(obj("index", "AfterMyVehicles", "page", page("account-saved", null, list(arr(
                    signpost("saved-adverts", "Saved vehicles", s.savedAdverts.size() + " saved", Catalogue.SITE + "/saved"),
                    signpost("saved-searches", "Saved searches", s.savedSearches.size() + " saved", Catalogue.SITE + "/saved-searches"),
                    signpost("my-car", "My car", s.myCars.size() + " added", Catalogue.SITE + "/my-car"))))));
        }
        return obj("sections", sections);
    }

    private JsonObject marketingPreferences(JsonObject user, Accounts accounts) {
        if (user == null) {
            return page("manage-alerts", "Manage alerts", header("Manage alerts", null), text("Sign in to manage your alerts."));
        }
        JsonArray items = new JsonArray();
        List<JsonObject> prefs = accounts.preferences(str(user, "databaseId"));
        for (JsonObject p : prefs) {
            items.add(signpost(str(p, "id"), str(p, "displayName"),
                    "Push " + (Json.bool(p, "push") ? "on" : "off") + ", email " + (Json.bool(p, "email") ? "on" : "off"), null));
        }
        items.add(signpost("newsletter", "Newsletter", Json.bool(user, "newsletter") ? "Subscribed" : "Not subscribed", null));
        return page("manage-alerts", "Manage alerts", header("Manage alerts", str(user, "email")), list(items));
    }

    /** The composable section of the home screen. */
    JsonObject homeBanner() {
        long electric = catalogue.live().stream().filter(a -> "Electric".equals(str(a, "fuel"))).count();
        return page("home-electric", null, list(arr(header("Thinking electric?", electric + " electric vehicles for sale"),
                button("electric-search", "See electric vehicles", Catalogue.SITE + "/cars?fuel_type=Electric"))));
    }
}
