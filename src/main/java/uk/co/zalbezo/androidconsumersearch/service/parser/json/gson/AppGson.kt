/*
 * Builds one shared Gson on first use, with lenient parsing and the component-page deserializer
 * registered, and sends fromJson and toJson through that instance.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.registerComponentPageDeserializer

object AppGson {

    val instance: Gson by lazy {
        val gsonBuilder = GsonBuilder().setLenient()
        gsonBuilder.registerComponentPageDeserializer()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create()
    }

    /**
     * Only T::class.java is passed, so any type arguments of T are erased.
     */
    inline fun <reified T> fromJson(input: String): T {
        return instance.fromJson(input, T::class.java)
    }

    fun <T> toJson(input: T): String {
        return instance.toJson(input)
    }
}
