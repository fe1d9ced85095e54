/*
 * Enumerates vehicle search channels, each with plural and singular names and an optional
 * alternative name, and resolves free text to a channel by a case-insensitive match on any of
 * those names, falling back to a default chosen by the caller.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search

import com.google.gson.annotations.Expose
import org.apache.commons.lang3.StringUtils

enum class Channel(
    @Expose val pluralisedName: String,
    @Expose val singularName: String,
    @Expose val sssChannelName: String = ""
) {
    ALL("all", "all") {
        override val composableName: String = "general"
    },
    CARS("cars", "car"),
    BIKES("bikes", "bike"),
    VANS("vans", "van"),
    CARAVANS("caravans", "caravan"),
    MOTORHOMES("motorhomes", "motorhome"),
    TRUCKS("trucks", "truck"),
    PLANT("plant", "plant"),
    FARM("farm", "farm", "agricultural"),
    ;

    /**
     * Defaults to the plural name; only ALL overrides it, so "general" translates to ALL.
     */
    open val composableName: String = pluralisedName
    val capitalisedSingular: String
        get() = StringUtils.capitalize(singularName)

    fun isTPF(): Boolean {
        return this == TRUCKS || this == PLANT || this == FARM
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun translate(description: String?, default: Channel = CARS): Channel =
            enumValues<Channel>().firstOrNull {
                // Entries are checked in declaration order and the first match wins; a null
                // description matches nothing, so translate(null) gives CARS and
                // translate("Agricultural") gives FARM.
                it.pluralisedName.equals(description, true) ||
                        it.singularName.equals(description, true) ||
                        it.sssChannelName.equals(description, true) ||
                        it.composableName.equals(description, true)
            }
                ?: default
    }
}
