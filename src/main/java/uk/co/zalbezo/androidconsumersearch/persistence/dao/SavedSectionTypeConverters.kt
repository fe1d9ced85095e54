/*
 * Room converters that store channels by enum name, dates as epoch milliseconds and search data
 * maps as JSON text.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.dao

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

class SavedSectionTypeConverters {
    @TypeConverter
    fun channelToString(channel: Channel?): String? = channel?.name

    /**
     * An unknown name in the column makes valueOf throw IllegalArgumentException.
     */
    @TypeConverter
    fun stringToChannel(channelAsString: String?): Channel? =
        channelAsString?.let { Channel.valueOf(channelAsString) }

    @TypeConverter
    fun dateToLong(date: Date?): Long? = date?.time

    /**
     * Null stays null in both directions.
     */
    @TypeConverter
    fun longToDate(dateLong: Long?): Date? = dateLong?.let { Date(dateLong) }

    //Gson handles serialising data
    @TypeConverter
    fun searchDataMapToString(searchDataMap: Map<String, Set<String>>): String? =
        Gson().toJson(searchDataMap)

    //Deserialising searchJson returns a Map<String, Set<String>>
    @TypeConverter
    fun searchJsonToSearchDataMap(searchJson: String?): Map<String, Set<String>>? {
        // The anonymous subclass keeps the generic map type, which erasure would otherwise lose,
        // so Gson builds string sets.
        val type = object : TypeToken<Map<String, Set<String>>>() {}.type
        return Gson().fromJson<Map<String, Set<String>>>(searchJson, type)
    }
}
