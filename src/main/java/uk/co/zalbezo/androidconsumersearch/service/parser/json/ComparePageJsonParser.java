/*
 * Reads a CWS "compare" response from a stream and maps the object under its
 * "compare-adverts-page" key onto a ComparePage with Gson. Anything outside that key is ignored.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;

/**
 * Parses the CWS "compare" page Json response.
 */
public class ComparePageJsonParser {

    public ComparePage parse(InputStream inputStream) throws IOException, CwsErrorResponseException {
        String response = IOUtils.toString(inputStream, StandardCharsets.UTF_8);

        JsonParser parser = new JsonParser();
        // The cast requires the whole response to be a JSON object; an array or primitive at the
        // top level fails here with a ClassCastException.
        JsonObject jsonObject = (JsonObject) parser.parse(response);

        // A missing "compare-adverts-page" key is reported as a CWS error rather than returning an
        // empty page.
        if (!jsonObject.has("compare-adverts-page")) {
            throw new CwsErrorResponseException();
        }

        JsonElement comparePageJsonElement = jsonObject.get("compare-adverts-page");

        return new Gson().fromJson(comparePageJsonElement, ComparePage.class);
    }
}
