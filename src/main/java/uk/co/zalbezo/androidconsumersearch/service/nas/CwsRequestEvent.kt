/*
 * Wraps a RequestData so it can travel on the event bus as a GENERIC_CWS_REQUEST. It gets a random
 * UUID id by default, so two events built from equal request data are unequal under data-class
 * equality. The secondary constructor and the get and post factories build the RequestData, with
 * default metadata on SearchChannel.All and no headers. fromEventParams reads an event back from
 * EventKey.COMPOSABLE_DATA.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

import java.util.UUID
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventParams
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel

/**
 * Event bundle which sends a CWS request to NAS.
 */
data class CwsRequestEvent @JvmOverloads constructor(
    val requestData: RequestData,
    val id: String = UUID.randomUUID().toString()
) : EventBundle<CwsRequestEvent> {
    /**
     * Arguments are passed to RequestData in order; the built event gets a fresh random id.
     */
    constructor(
        url: String,
        body: String?,
        httpMethod: RequestData.HttpMethod,
        metadata: RequestMetadata = RequestMetadata(channel = SearchChannel.All),
        headers: Map<String, String>? = null,
    ) : this(RequestData(url, body, httpMethod, metadata, headers))

    /**
     * These are read from requestData once at construction and, being declared in the body, take
     * no part in equals, hashCode or copy.
     */
    val url = requestData.url
    val body = requestData.postBody
    val httpMethod = requestData.httpMethod
    val metadata = requestData.metadata

    override val systemEvent: SystemEvent
        get() = SystemEvent.GENERIC_CWS_REQUEST

    companion object : EventBundle.Factory<CwsRequestEvent> {
        /**
         * Constructs a GET request for a given URL.
         */
        @JvmStatic
        fun get(url: String): CwsRequestEvent {
            // A GET carries a null body.
            return CwsRequestEvent(url, null, RequestData.HttpMethod.GET)
        }

        /**
         * Constructs a POST request for a given URL and body.
         */
        @JvmStatic
        fun post(url: String, body: String?): CwsRequestEvent {
            return CwsRequestEvent(url, body, RequestData.HttpMethod.POST)
        }

        @JvmStatic
        override fun fromEventParams(params: EventParams): CwsRequestEvent? {
            // Returns null when the key is absent or holds a value of another type.
            return params[EventKey.COMPOSABLE_DATA] as? CwsRequestEvent
        }
    }
}
