/*
 * Lets Gson read a Channel from a JSON value holding its exact constant name.
 */
package uk.co.zalbezo.composable.uri.fixturesManager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import java.lang.reflect.Type

internal class ChannelDeserializer : JsonDeserializer<Channel> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Channel? {
        // Quotes are stripped from the element's JSON text, so the JSON string "X" becomes X.
        val targetChannel = json.toString().replace("\"", "")

        Channel.entries.forEach { channel ->
            if (channel.name == targetChannel) return channel
        }

        // Unknown names give a null field.
        return null
    }
}
