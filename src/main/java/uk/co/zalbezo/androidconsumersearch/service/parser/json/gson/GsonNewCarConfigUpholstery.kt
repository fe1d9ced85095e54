/*
 * Gson target for one upholstery entry; every field is nullable, and price is a Double alongside
 * formattedPrice text.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigUpholstery(
    val name: String?,
    val formattedPrice: String?,
    val description: String?,
    val price: Double?
)
