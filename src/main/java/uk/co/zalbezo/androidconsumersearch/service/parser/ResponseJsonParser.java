package uk.co.zalbezo.androidconsumersearch.service.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;

/** Common functionality required by all JSON response parsers. */
public abstract class ResponseJsonParser<T> {

    /**
     * Parses a {@link JsonObject} into a desired domain object.
     *
     * @return A domain object
     * @throws CwsErrorResponseException if the Json object wasn't parsed correctly
     */
    public abstract T extractObject(final JsonObject jsonObject) throws CwsErrorResponseException;

    /**
     * Converts a {@link JsonObject} into an instance of the given class.
     *
     * @return an instance of the given class
     */
    public <U> U extractFromJson(final Class<U> clazz, final JsonObject jsonObject) {
        // A new Gson is built per call, so no type adapters are shared or registered here.
        return new Gson().fromJson(jsonObject, clazz);
    }

    /**
     * <code>true</code> by default; checks for an error string in the Json object, which is used by
     * the CWS to signal that it could not fulfill a request. Override this and return
     * <code>false</code> to switch it off
     */
    public boolean checkForError() { return true; }

    /**
     * Reads the whole stream as UTF-8 before parsing, so the response is held in memory in full. A
     * top-level array or primitive is rejected with JsonSyntaxException rather than passed to
     * extractObject.
     */
    public T parse(InputStream inputStream)
            throws IOException, CwsErrorResponseException {
        String response = IOUtils.toString(inputStream, StandardCharsets.UTF_8);

        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(response);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Invalid response; not a JSON object.");
        }

        final JsonObject jsonObject = element.getAsJsonObject();

        // Only the presence of an "error" key is tested, whatever its value; subclasses that
        // override checkForError to return false receive such objects in extractObject.
        if (checkForError() && jsonObject.has("error")) {
            throw new CwsErrorResponseException();
        }

        return extractObject(jsonObject);
    }
}
