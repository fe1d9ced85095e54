/*
 * Room row for one recent search. It stores the criteria as serialized text in search_data, plus
 * an optional channel, scope and last-run date.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * A null dbId lets Room assign the key on insert. dbId and lastRunDate are var, so they can change
 * on an existing instance.
 */
@Entity(tableName = "recent_search_table")
data class RecentSearchEntity(
    @PrimaryKey(autoGenerate = true) var dbId: Int? = null,
    val channel: Channel? = null,
    var lastRunDate: Date? = null,
    @ColumnInfo(name = "search_data") val searchData: String,
    @ColumnInfo(name = "search_scope") val searchScope: String? = null
)
