/*
 * Extracts the "message" string from a forgotten-password JSON response. It returns null when the
 * body is blank, is not valid JSON, or has no "message" key.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ForgottenPasswordResponseParser {

    /**
     * Reads the stream as UTF-8 and delegates to the String overload.
     */
    public String parse(InputStream inputStream) throws IOException {
        String response = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        return parse(response);
    }

    public String parse(String responseString) {
        String message = null;

        if (StringUtils.isNotBlank(responseString)) {
            try {
                // Malformed JSON throws JsonSyntaxException, which is swallowed below so that the
                // method returns null.
                JsonObject jsonObject = (JsonObject) JsonParser.parseString(responseString);
                if (jsonObject.has("message")) {
                    message = jsonObject.get("message").getAsString();
                }
            } catch (JsonSyntaxException ignored) {}
        }
        return message;
    }
}
