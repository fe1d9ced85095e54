/*
 * Room row for one recently viewed advert, recording when it was last viewed and how many times.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * Indexed on date_last_viewed to speed lookups and sorting by that column. A null id lets Room
 * generate the key, the date defaults to construction time, and the view count starts at 1.
 */
@Entity(tableName = "recent_adverts_table", indices = [Index(value = ["date_last_viewed"])])
data class RecentAdvertEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    @ColumnInfo(name = "date_last_viewed") val dateLastViewed: Date = Date(),
    @ColumnInfo(name = "advert_id") val advertId: String,
    @ColumnInfo(name = "channel") val channel: Channel?,
    @ColumnInfo(name = "number_of_views") var numberOfViews: Int = 1
)
