// Stand-in for the Snowplow tracker SDK's tracker and session: events are kept in memory (the latest 500), nothing is sent to the collector.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.AbstractEvent
import java.util.UUID
import java.util.concurrent.TimeUnit

class TrackerController(
    val namespace: String,
    val network: NetworkConfiguration,
    configurations: List<Configuration>
) {
    private val trackerConfig = configurations.filterIsInstance<TrackerConfiguration>().firstOrNull()
    private val sessionConfig = configurations.filterIsInstance<SessionConfiguration>().firstOrNull() ?: SessionConfiguration()
    private val trackedEvents = ArrayDeque<AbstractEvent>()

    /** Null when the session context is turned off. */
    val session: SessionController? =
        if (trackerConfig?.sessionContext != false) SessionController(sessionConfig.foregroundTimeout.convert(TimeUnit.MILLISECONDS)) else null

    val events: List<AbstractEvent>
        @Synchronized get() = trackedEvents.toList()

    @Synchronized
    fun track(event: AbstractEvent): UUID {
        session?.onEvent()
        if (trackedEvents.size == MAX_EVENTS) trackedEvents.removeFirst()
        trackedEvents.addLast(event)
        return event.eventId
    }

    private companion object {
        const val MAX_EVENTS = 500
    }
}

/** A session ends after [timeoutMillis] without a tracked event; the next one starts a new session id. */
class SessionController(private val timeoutMillis: Long) {
    private var id = UUID.randomUUID().toString()
    private var lastEventAt = System.currentTimeMillis()

    val sessionId: String
        @Synchronized get() {
            renewIfExpired()
            return id
        }

    @Synchronized
    internal fun onEvent() {
        renewIfExpired()
        lastEventAt = System.currentTimeMillis()
    }

    private fun renewIfExpired() {
        // Only the foreground timeout applies here, while the real tracker uses the background
        // timeout while the app is in the background.
        if (System.currentTimeMillis() - lastEventAt > timeoutMillis) {
            id = UUID.randomUUID().toString()
            lastEventAt = System.currentTimeMillis()
        }
    }
}
