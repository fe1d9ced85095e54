// Stand-in for the Snowplow tracker SDK's events: each carries its own id and the context entities attached to it.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID

abstract class AbstractEvent {
    val eventId: UUID = UUID.randomUUID()
    val entities = mutableListOf<SelfDescribingJson>()

    fun entities(entities: List<SelfDescribingJson>): AbstractEvent = apply { this.entities.addAll(entities) }
}

class SelfDescribing(val eventData: SelfDescribingJson) : AbstractEvent()

class ScreenView(val name: String, val screenId: UUID = UUID.randomUUID()) : AbstractEvent()

class DeepLinkReceived(val url: String) : AbstractEvent()
