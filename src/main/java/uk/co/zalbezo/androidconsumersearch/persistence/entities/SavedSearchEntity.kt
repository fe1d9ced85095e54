/*
 * Room row for one saved search. It holds the name, description, save date, alert flag, channel,
 * cloudId, sync status and the serialized criteria in search_data.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * Every column except search_data is nullable, so a row needs only its criteria. A null dbId lets
 * Room generate the key. name, syncStatus and hasAlert are var and can be changed in place.
 */
@Entity(tableName = "saved_search_table")
data class SavedSearchEntity(
    @PrimaryKey(autoGenerate = true) var dbId: Int? = null,
    @ColumnInfo(name = "name") var name: String? = null,
    @ColumnInfo(name = "date_saved") val dateSaved: Date? = null,
    @ColumnInfo(name = "sync_status") var syncStatus: Int? = null,
    @ColumnInfo(name = "channel") val channel: Channel? = null,
    @ColumnInfo(name = "cloudId") val cloudId: String? = null,
    @ColumnInfo(name = "search_data") val searchData: String,
    @ColumnInfo(name = "has_alert") var hasAlert: Boolean? = null,
    @ColumnInfo(name = "description") val description: String? = null
)
