/*
 * Maps an entry-form response straight onto EntryFormErrorResponse with Gson. The base class's
 * "error" check still runs first and throws for such bodies.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.EntryFormErrorResponse;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;

public class EntryFormResponseJsonParser extends ResponseJsonParser<EntryFormErrorResponse> {
    @Override
    public EntryFormErrorResponse extractObject(JsonObject jsonObject) {
        return extractFromJson(EntryFormErrorResponse.class, jsonObject);
    }
}
