/*
 * Declares the read-only fields a vehicle exposes for comparison, on top of
 * NextAndPreviousVehicle; price and mileage are strings rather than numbers, and every field
 * except the two flags may be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage.compare

import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle

interface ComparableVehicle : NextAndPreviousVehicle {
    val dateAdded: Date?

    val title: String?

    val price: String?

    val formattedPrice: String?

    val imageUrl: String?

    val isExpired: Boolean

    val isSavedAdvert: Boolean

    val model: String?

    val make: String?

    val bodyType: String?

    val mileage: String?
}
