/*
 * Connects the accounts and theme trackers to one shared handler, and each builds its tracks via
 * makeTrack.
 */
package uk.co.zalbezo.multiplatform.tracking

class TrackingImpl internal constructor(
    private val tracksHandler: TracksHandler
) : Tracking {

    override val accounts = TrackingAccountsImpl({ makeTrack(it) }, tracksHandler)
    override val theme = TrackingThemeImpl({ makeTrack(it) }, tracksHandler)
}
