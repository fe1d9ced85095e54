/*
 * Asks the CWS backend for a signed-in reroute URL and reports the outcome as a system event.
 * getRerouteUri first adds the tracking parameters to the URL, posts it as JSON, and gets the
 * reply asynchronously through the injected service. A parsed reply raises the event with the
 * callback URL and a rerouted flag. Any transport or parse failure raises the same event with the
 * tracking-appended URL instead. Callers listen for the system event they passed in, whichever
 * branch ran.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.cws

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.analytics.WebHandoverTrackingParams
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.ui.components.services.mapFromJson
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel

/**
 * Both collaborators default to Koin lookups, so tests can pass their own instances.
 */
class RerouteSignInRepository(val cwsService: EventBusCwsService = KoinJavaComponent.get(EventBusCwsService::class.java),
                              val eventBus: EventBus = KoinJavaComponent.get(EventBus::class.java)) {

    /**
     * Unlike the reroute path, this sets no URI_REROUTED flag. A listener can tell the fallback
     * apart only by that flag being absent.
     */
    private fun activateFallbackUrl(systemEvent: SystemEvent, url:String){
        LogFactory.crashlyticsLog(RerouteSignInRepository::class.java.simpleName, "Error rerouting signed in url")
        eventBus.activateSystemEvent(systemEvent, EventBus.createEventParam(EventKey.URL, url))
    }


    private fun activateRerouteUrl(systemEvent: SystemEvent, response: RerouteResponse){
        val map = EventBus.createEventParam(EventKey.URL, response.callBackUrl)
        map!![EventKey.URI_REROUTED] = true
        eventBus.activateSystemEvent(systemEvent, map)
    }

    /**
     * Returns at once. The event fires later, from the service callback.
     */
    fun getRerouteUri(systemEvent: SystemEvent, url: String, trackingParams: WebHandoverTrackingParams){
        val urlAppendedToTracking = trackingParams.appendToUrl(url)
        val json = AppGson.toJson(RerouteSignInRequest(urlAppendedToTracking))
        // The tracked URL is reused for the fallback, so tracking survives on both paths.
        val requestData = RequestData.post("CWS_API_VERSION_reroute-uri/logged-in", json, RequestMetadata(SearchChannel.All))

        cwsService.sendRequest(requestData){ result ->
            result.mapFromJson<RerouteResponse>()
                    .onSuccess {
                        activateRerouteUrl(systemEvent, it)
                    }.onFailure {
                        // The result here comes from mapFromJson. A failed request, an empty body
                        // and bad JSON all end up in this branch.
                        activateFallbackUrl(systemEvent, urlAppendedToTracking)
                    }
        }
    }
}
