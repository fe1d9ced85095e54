/*
 * Gson adapter for TechSpecEntry, an entry that holds a string value and an optional SpecDetail.
 * serialize always writes VALUE. Only when a detail is present does it also write CLASSNAME with
 * the detail's class name and INSTANCE with the detail's serialized form. deserialize checks
 * whether CLASSNAME is there to choose between the two TechSpecEntry constructors, so both methods
 * must use the same three key names. An entry whose value is null is written as JSON null, not as
 * an object.
 */
package uk.co.zalbezo.androidconsumersearch.domain.gson.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.SpecDetail;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry;

public class TechSpecEntryAdapter
        implements JsonSerializer<TechSpecEntry>,
        JsonDeserializer<TechSpecEntry> {

    @Override
    public TechSpecEntry deserialize(final JsonElement json,
                                     final Type typeOfT,
                                     final JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();

        // CLASSNAME is present only if serialize found a detail. For example, {"VALUE":"1.6"}
        // takes the else branch and builds an entry from the value alone.
        if (jsonObject.has("CLASSNAME")) {
            String className = ((JsonPrimitive) jsonObject.get("CLASSNAME"))
                                         .getAsString();
            Class<?> clazz;

            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Only the exception message survives; the class name that failed to load is lost
                // unless the message contains it.
                throw new JsonParseException(e.getMessage());
            }

            // VALUE is read with getAsString(), so a string value comes back without the JSON
            // quotes.
            return new TechSpecEntry((SpecDetail) context.deserialize(jsonObject.get("INSTANCE"),
                                                         clazz),
                                     jsonObject.get("VALUE")
                                               .getAsString());
        } else {
            // If VALUE is absent, get returns null and getAsString throws a NullPointerException,
            // so VALUE is required in both branches.
            return new TechSpecEntry(jsonObject.get("VALUE")
                                               .getAsString());
        }
    }

    @Override
    public JsonElement serialize(final TechSpecEntry src,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {

        if (src.getValue() == null) {
            return null;
        }

        JsonObject retValue = new JsonObject();

        SpecDetail detail = src.getDetail();

        // Without a detail, only VALUE is added. This is the shape the else branch of deserialize
        // expects.
        if (detail != null) {
            String className = detail.getClass()
                                     .getCanonicalName();
            retValue.addProperty("CLASSNAME",
                                 className);
            retValue.add("INSTANCE",
                         context.serialize(detail));
        }

        retValue.addProperty("VALUE",
                             src.getValue());

        return retValue;
    }
}
