/*
 * Gson maps a JSON facets object onto these fourteen properties; each @SerializedName ties a
 * snake_case key to a differently named property, such as "transmission" to transmissions. Every
 * property is nullable, so a key missing from the JSON leaves its property null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

/**
 * Ranges arrive as separate min_ and max_ keys with their own options, while lists such as
 * body_type use one key.
 */
data class GsonNewCarFacets(
    @SerializedName("transmission") val transmissions: GsonNewCarFacetOption?,
    @SerializedName("doors_values") val doorsValues: GsonNewCarFacetOption?,
    @SerializedName("body_type") val bodyTypes: GsonNewCarFacetOption?,
    @SerializedName("fuel_type") val fuelTypes: GsonNewCarFacetOption?,
    @SerializedName("min_boot_size") val minBootSize: GsonNewCarFacetOption?,
    @SerializedName("max_boot_size") val maxBootSize: GsonNewCarFacetOption?,
    @SerializedName("min_engine_size") val minEngineSize: GsonNewCarFacetOption?,
    @SerializedName("max_engine_size") val maxEngineSize: GsonNewCarFacetOption?,
    @SerializedName("min_seats") val minSeats: GsonNewCarFacetOption?,
    @SerializedName("max_seats") val maxSeats: GsonNewCarFacetOption?,
    @SerializedName("min_price") val minPrice: GsonNewCarFacetOption?,
    @SerializedName("max_price") val maxPrice: GsonNewCarFacetOption?,
    @SerializedName("trim") val trims: GsonNewCarFacetOption?,
    @SerializedName("drivetrain") val driveTrains: GsonNewCarFacetOption?
)
