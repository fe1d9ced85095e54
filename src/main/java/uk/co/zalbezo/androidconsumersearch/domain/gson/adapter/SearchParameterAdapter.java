/*
 * Gson adapter that writes a SearchParameter together with the name of its concrete class, so that
 * it can be read back as that same subclass. serialize wraps the object in a JSON object with a
 * CLASSNAME string and an INSTANCE body. deserialize reads CLASSNAME, loads that class by
 * reflection and hands INSTANCE back to Gson as that class. The two methods must agree on both key
 * names.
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

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;

public class SearchParameterAdapter implements JsonSerializer<SearchParameter>,
                                               JsonDeserializer<SearchParameter> {

    @Override
    public SearchParameter deserialize(final JsonElement json,
                                       final Type typeOfT,
                                       final JsonDeserializationContext context) {

        JsonObject jsonObject = json.getAsJsonObject();

        // The cast expects CLASSNAME to be a JSON primitive. If the key is absent, get returns
        // null and the getAsString call throws a NullPointerException.
        String className = ((JsonPrimitive) jsonObject.get("CLASSNAME"))
                                     .getAsString();
        Class<?> clazz;

        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is carried into the
            // JsonParseException.
            throw new JsonParseException(e.getMessage());
        }

        return context.deserialize(jsonObject.get("INSTANCE"),
                                   clazz);
    }

    @Override
    public JsonElement serialize(final SearchParameter src,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {

        // A parameter with no value is written as JSON null, with no CLASSNAME or INSTANCE pair,
        // so reading it back never reaches deserialize's class lookup.
        if (src.getValue() == null) {
            return null;
        }

        JsonObject retValue = new JsonObject();
        String className = src.getClass()
                              .getCanonicalName();
        retValue.addProperty("CLASSNAME",
                             className);

        retValue.add("INSTANCE",
                     context.serialize(src));

        return retValue;
    }
}
