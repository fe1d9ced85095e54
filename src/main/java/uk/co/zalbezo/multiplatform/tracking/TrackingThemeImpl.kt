/*
 * Reports app icon choices as Click events on the "my-at:app-theme" page, each passed through
 * makeTrack and then tracksHandler.
 */
package uk.co.zalbezo.multiplatform.tracking

import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.tracking.models.Snowplow

class TrackingThemeImpl(
    val makeTrack: (Snowplow) -> Schema12.Tracks,
    val tracksHandler: TracksHandler
) : Tracking.Theme {

    /**
     * Both icon events use the same channel and page, so only the label tells the two choices
     * apart.
     */
    override fun defaultIconSelected() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = "my-at",
                    pageName = "my-at:app-theme",
                    action = Snowplow.Action.Click,
                    label = "default-app-icon"
                )
            )
        )
    }

    override fun darkIconSelected() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = "my-at",
                    pageName = "my-at:app-theme",
                    action = Snowplow.Action.Click,
                    label = "dark-app-icon"
                )
            )
        )
    }
}
