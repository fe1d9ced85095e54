package uk.co.zalbezo.androidconsumersearch.util.extensions

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.registerComponentPageDeserializer
import java.text.NumberFormat
import java.util.Locale

fun <T> List<T>?.isNonNullOrEmpty(): Boolean {
    return !(this.isNullOrEmpty())
}

/**
 * This method deserializes the map objects to data class objects.
 * @receiver map object to be deserialized to data class object
 * @return deserialized data class object
 */
inline fun <reified T> Map<String, Any>.toDataClass(): T {
    // A new Gson is built per call, with the component page deserializer registered, so nested
    // values convert through it.
    val gsonBuilder = GsonBuilder()
    val gson = gsonBuilder.registerComponentPageDeserializer().create()
    val map = this
    // Converts by serialising the map to JSON and then parsing it as T, so keys must follow T's
    // JSON field names.
    val json = gson.toJson(map)
    return gson.fromJson(json, object : TypeToken<T>() {}.type)

}

/**
 * This method represents the Double value to Currency format.
 * @receiver price to be formatted as currency
 * @return Currency formatted value
 */
fun Double.toFormattedPrice(): String {
    val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.UK)
    // Whole pounds only: 1234.56 formats as "£1,235".
    format.maximumFractionDigits = 0
    return try {
        format.format(this)
    } catch (e: java.lang.NumberFormatException) {
        ""
    }
}
