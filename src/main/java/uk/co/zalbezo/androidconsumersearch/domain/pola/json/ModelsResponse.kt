/*
 * Lists the model names found for one vehicle type and make.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class ModelsResponse(
    val vehicleType: String,
    val make: String,
    val models: List<String>
)
