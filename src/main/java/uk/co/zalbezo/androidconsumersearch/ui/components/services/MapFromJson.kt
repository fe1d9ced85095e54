/*
 * Turns a raw response body into a typed Gson model, keeping failures inside Result.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import com.google.gson.JsonParseException
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson

inline fun <reified T> Result<String?>.mapFromJson(): Result<T> = mapCatching { body ->
    if (body.isNullOrBlank()) {
        // Because this throws inside mapCatching, a null or blank body becomes a failed Result,
        // not a crash.
        throw JsonParseException("Response contained empty body where body was expected")
    }
    AppGson.instance.fromJson(body, T::class.java)
}
