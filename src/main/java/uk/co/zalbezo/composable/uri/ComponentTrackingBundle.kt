/*
 * Holds a channel, page name and section, and turns them into a flat TrackingBundle of strings for
 * the tracking calls.
 */
package uk.co.zalbezo.composable.uri

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

data class ComponentTrackingBundle(
    val channel: Channel,
    val pageName: String,
    val section: String
) : Serializable {

    data class TrackingBundle(
        val identifier: String?,
        val channel: String,
        val pageName: String,
        val section: String
    )

    /**
     * Prefixes the page with the channel's plural name, e.g. pluralisedName "Cars" and pageName
     * "Home" give "Cars:Home".
     */
    val trackablePageName: String
        get() = "${channel.pluralisedName}:$pageName"

    /**
     * The bundle's pageName is the prefixed form, not the raw pageName.
     */
    fun getTrackingBundle(identifier: String?): TrackingBundle =
        TrackingBundle(
            identifier = identifier,
            channel = channel.pluralisedName,
            pageName = trackablePageName,
            section = section
        )

    companion object {
        @JvmStatic
        fun withChannel(channel: Channel): ComponentTrackingBundle =
            ComponentTrackingBundle(channel, "Unknown", "Unknown")
    }
}
