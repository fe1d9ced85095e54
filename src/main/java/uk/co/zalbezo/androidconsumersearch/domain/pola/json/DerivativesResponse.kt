/*
 * Lists the derivatives for one vehicle type, make and variant, together with the related model
 * names.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class DerivativesResponse(
    val vehicleType: String,
    val make: String,
    val models: List<String>,
    val variant: String,
    val derivatives: List<Derivative>
)
