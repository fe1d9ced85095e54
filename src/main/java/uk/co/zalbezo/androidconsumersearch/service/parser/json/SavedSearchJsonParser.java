package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSessionExpiredException;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedSearch;

/**
 * Parses the response returned from a request to getting the saved searches from the CWS API.
 */
public class SavedSearchJsonParser {
    /**
     * Parses a String into a List
     * @param response the String representing the JSON as returned from CWS.
     * @return A List of objects that describe the saved searches available to the user.
     *         Searches without criteria are left out. The list will be returned empty
     *         if the response holds an error instead of saved searches.
     * @throws CwsSessionExpiredException if the session is expired.
     */
    public List<SavedSearch> parse(final String response) throws CwsSessionExpiredException {
        final Gson gson = new Gson();
        final JsonParser parser = new JsonParser();

        final List<SavedSearch> results = new ArrayList<>();
        // A non-object top level fails the cast with ClassCastException.
        final JsonObject jsonObject = (JsonObject) parser.parse(response);

        if (jsonObject.has("saved-searches")) {
            final Type savedSearchType = new GsonSavedSearchTypeToken().getType();
            final List<GsonSavedSearch> gsonResults = gson.fromJson(jsonObject.get("saved-searches"), savedSearchType);
            if (gsonResults != null) {
                for (final GsonSavedSearch savedSearch : gsonResults) {
                    // exclude searches without criteria
                    if (savedSearch.getCanonicalSearchValues() != null) {
                        results.add(new SavedSearch(savedSearch));
                    }
                }
            }
        } else {
            // Without "saved-searches" the error structure is required; any missing node throws
            // NullPointerException.
            final JsonObject errorMessage = jsonObject.getAsJsonObject("error")
                                                      .getAsJsonObject("errorMessages")
                                                      .getAsJsonObject("errorMessage");
            final int errorCode = errorMessage.get("@errorCode").getAsInt();
            LogFactory.e("Getting all searches failed. Code: " + errorCode + " Message: " + errorMessage.get("message").getAsString());
            // Only code 1000 is escalated as an expired session; other errors return an empty
            // list.
            if (errorCode == 1000) {
                throw new CwsSessionExpiredException();
            }
        }

        return results;
    }

    /**
     * Subclass captures the generic List<GsonSavedSearch> type so Gson can build typed elements
     * despite erasure.
     */
    public static class GsonSavedSearchTypeToken extends TypeToken<List<GsonSavedSearch>> {
        private GsonSavedSearchTypeToken() {
            super();
        }
    }
}
