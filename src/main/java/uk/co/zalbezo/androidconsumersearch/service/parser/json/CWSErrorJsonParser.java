package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

/**
 * Extracts CWS error data from a CWS response JSON object.
 */
public class CWSErrorJsonParser {

    /**
     * Checks for an embedded error code from the CWS API.
     *
     * @return <code>true</code> if the response JSON had an error message embedded within it
     */
    public boolean hasErrors(String responseJson) {
        return StringUtils.isNotBlank(parseError(responseJson));
    }

    /**
     * Checks for an embedded error code from the CWS API.
     *
     * @return the embedded error message, null if there is none, or a generic "Error" message
     * if there was any issue parsing the json
     */
    public String parseError(String responseJson) {
        // Returned when the input is not parseable JSON or not a JSON object, so callers can tell
        // a parse failure from "no error" (null).
        String errorMessageFromJson = "Error";
        String errorMessage = null;

        // A blank or null response is treated as having no error and yields null.
        if (StringUtils.isNotBlank(responseJson)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(responseJson);
                if (!element.isJsonObject()) {
                    return errorMessageFromJson;
                }

                JsonObject errorResponseObject = element.getAsJsonObject();
                if (errorResponseObject.has("error")) {
                    // getAsJsonObject throws ClassCastException, which is caught below, if
                    // "error" or a nested node is not an object.
                    JsonObject errorObject = errorResponseObject.getAsJsonObject("error");
                    int errorCode = 0;
                    if (errorObject.has("errorMessages")) {
                        JsonObject errorMessages = errorObject.getAsJsonObject("errorMessages");
                        if (errorMessages.has("errorMessage")) {
                            JsonObject errorObj = errorMessages.getAsJsonObject("errorMessage");
                            if (errorObj.has("@errorCode")) {
                                // The code defaults to 0 and is only logged; it never affects the
                                // return value.
                                errorCode = errorObj.get("@errorCode").getAsInt();
                            }
                            if (errorObj.has("message")) {
                                errorMessage = errorObj.get("message").getAsString();
                            }
                        }
                    }
                    LogFactory.e(" Error code in json response: " + errorCode + " Message: " + errorMessage);
                }
            } catch (JsonSyntaxException | ClassCastException e) {
                LogFactory.e(e.getMessage(), e);
                return errorMessageFromJson;
            }
        }
        // Null when there is no "error" key, or when "error" exists but holds no message, so
        // hasErrors is false in both cases.
        return errorMessage;
    }
}
