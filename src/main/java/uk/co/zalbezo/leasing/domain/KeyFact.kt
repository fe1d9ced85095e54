/*
 * Describes leasing key facts as serializable values: a fixed fact type supplies the label and
 * icon, the title gives the shown value, and an optional tooltip can carry linked ranges. UrlRange
 * is serializable as well, and enums always are, so a whole KeyFact can be serialized.
 */
package uk.co.zalbezo.leasing.domain

import androidx.annotation.DrawableRes
import uk.co.zalbezo.design.R
import java.io.Serializable

/**
 * One fact shown as a bullet on a leasing cell: its type gives the label and icon, the title the
 * value; a fact with a tooltip shows an info icon that opens it.
 */
data class KeyFact(
    val keyFactType: KeyFactType,
    val title: String?,
    val tooltip: String?,
    val urlRanges: List<UrlRange>?
) : Serializable {

    /**
     * A tooltip of only whitespace counts as absent, the same as null or empty.
     */
    fun hasToolTip(): Boolean {
        // E.g. " " gives false and any text with a visible character gives true.
        return tooltip.isNullOrBlank().not()
    }

    /**
     * The part of the tooltip text from startRange to endRange links to url.
     */
    data class UrlRange(
        val startRange: Int,
        val endRange: Int,
        val url: String
    ) : Serializable

    /**
     * title is the fixed label text and iconId a drawable from the design module's resources.
     */
    enum class KeyFactType(val title: String, @DrawableRes val iconId: Int) {
        BODY_TYPE_CAR(title = "Body type", iconId = R.drawable.icon_switcher_cars),
        FUEL_FOSSIL(title = "Fuel type", iconId = R.drawable.icon_fuel),
        TRANSMISSION_MANUAL(title = "Transmission", iconId = R.drawable.icon_gearbox_manual),
        ENGINE(title = "Engine size", iconId = R.drawable.icon_engine),
        DOORS(title = "Number of doors", iconId = R.drawable.icon_doors),
        SEATS(title = "Number of seats", iconId = R.drawable.icon_seats),
        OWNERS(title = "Previous owners", iconId = R.drawable.ic_owners)
    }
}
