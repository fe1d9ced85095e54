/*
 * Defines the Room table row for a saved vehicle advert. Every column except the key is nullable,
 * so a row can hold only part of the listing details.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * With autoGenerate, an id of 0 counts as unset on insert, and Room assigns the next key. The
 * expired column defaults to false but can still be stored as null.
 */
@Entity(tableName = "saved_vehicle_table")
data class SavedVehicleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    var dateAdded: Date? = null,
    var price: Int? = null,
    var bodyType: String? = null,
    var make: String? = null,
    var model: String? = null,
    var mileage: Int? = null,
    var channel: Channel? = null,
    var advertId: String? = null,
    var expired: Boolean? = false,
    var dealerId: String? = null,
    var title: String? = null,
    var town: String? = null,
    var derivativeId: String? = null,
    var formattedPrice: String? = null,
    var imageUrl: String? = null,
    var fpaJson: String? = null,
    var version: Long? = null,
    var syncStatus: Int? = null,
)
