/*
 * Ties each vehicle-type filter to a search Channel, a display label and a fixed position.
 * Companion and top-level lookups map a position or a channel back to an option, falling back to
 * ALL when nothing matches.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption

enum class FilterOption(
    private val displayText: String,
    val channel: Channel,
    val filterPosition: Int
) : SortOption {
    ALL("All", Channel.ALL, 0),
    CARS_ONLY("Cars only", Channel.CARS, 1),
    BIKES_ONLY("Bikes only", Channel.BIKES, 2),
    VANS_ONLY("Vans only", Channel.VANS, 3),
    MOTORHOMES_ONLY("Motorhomes only", Channel.MOTORHOMES, 4),
    CARAVANS_ONLY("Caravans only", Channel.CARAVANS, 5),
    TRUCKS_ONLY("Trucks only", Channel.TRUCKS, 6),
    PLANT_ONLY("Plant machinery only", Channel.PLANT, 7),
    FARM_ONLY("Farm machinery only", Channel.FARM, 8);

    /**
     * Gives SortOption the human-readable label rather than the enum constant's name.
     */
    override fun getName(): String {
        return displayText
    }

    companion object {
        @JvmStatic
        fun getFilterOptionByPosition(position: Int): FilterOption {
            // A position with no option, such as 9 or -1, yields ALL.
            return values().firstOrNull { it.filterPosition == position } ?: ALL
        }

        /**
         * Recomputed on every access and keeps declaration order, so it leaves ALL through
         * CARAVANS_ONLY.
         */
        @JvmStatic
        val filterForSavedSearches: Array<FilterOption>
              get() = values()
                  .filter { it.channel != Channel.TRUCKS && it.channel != Channel.PLANT && it.channel != Channel.FARM }
                  .toTypedArray()
    }
}

/**
 * An unmatched channel yields ALL.
 */
fun getFilterOptionForChannel(channel: Channel): FilterOption =
    FilterOption.values().firstOrNull { it.channel == channel } ?: FilterOption.ALL
