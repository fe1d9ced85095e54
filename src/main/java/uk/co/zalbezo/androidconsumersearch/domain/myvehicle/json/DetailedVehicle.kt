/*
 * Extends the core vehicle contract with descriptive, display-oriented attributes, each held as a
 * nullable string.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

interface DetailedVehicle : BasicVehicle {
    val colour: String?
    val imageUri: String?
    val make: String?
    val model: String?
    val derivative: String?
    val fuelType: String?
    val engineSize: String?
    val yearOfManufacture: String?
    val transmission: String?
}
