/*
 * Gson target holding the popularMakes and makes lists, both of the same element type.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigMakes(
    val popularMakes: List<GsonNewCarMake>,
    val makes: List<GsonNewCarMake>
)
