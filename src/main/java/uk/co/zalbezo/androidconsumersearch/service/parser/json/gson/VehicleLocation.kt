package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * The data class is used to bind JSON vehicle location to Kotlin object
 */
data class VehicleLocation(
        val name: String?,
        val value: String?,
        val infoText: InfoText?,
        val placeholder: String?,
        val validations: List<Validation>?,
        val errorText: String?
)
