/*
 * Binds a part-exchange valuation response to Valuation and treats any non-blank message in it as
 * a failure.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.Valuation;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;

public class PartExValuationJsonParser extends ResponseJsonParser<Valuation> {
    @Override
    public Valuation extractObject(JsonObject jsonObject) throws CwsErrorResponseException {
        final Valuation valuation = extractFromJson(Valuation.class, jsonObject);

        // A valuation carrying a message is never returned. When the code is 7000, the message is
        // passed to the exception for the caller. Any other code raises a generic CWS error.
        if (StringUtils.isNotBlank(valuation.getMessage())) {
            final boolean mot = Integer.valueOf(7000).equals(valuation.getCode());
            if (mot) {
                throw new CwsErrorResponseException(valuation.getMessage());
            } else {
                throw new CwsErrorResponseException();
            }
        }
        return valuation;
    }
}
