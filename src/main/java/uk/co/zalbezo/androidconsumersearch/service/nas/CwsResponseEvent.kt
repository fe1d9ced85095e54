/*
 * Carries the result of a generic CWS request on the event bus, keeping the originating request so
 * listeners can match it by requestCode.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

data class CwsResponseEvent(
    val request: CwsRequestEvent,
    val statusCode: Int,
    val body: String?,
    val error: Exception?
) : EventBundle<CwsResponseEvent> {
    override val systemEvent = SystemEvent.GENERIC_CWS_RESPONSE

    val requestCode = request.id

    /**
     * Returns null when the params hold no CwsResponseEvent under COMPOSABLE_DATA.
     */
    companion object : EventBundle.Factory<CwsResponseEvent> {
        @JvmStatic
        override fun fromEventParams(params: Map<EventKey, Any>) =
            params[EventKey.COMPOSABLE_DATA] as? CwsResponseEvent
    }
}
