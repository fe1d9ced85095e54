/*
 * Passes its four constructor arguments through unchanged as read-only properties, with no other
 * logic.
 */
package uk.co.zalbezo.androidconsumersearch

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

/**
 * Class used to store globally referenceable and shared resources
 */
class GlobalResourceProvider (cwsClient: CwsClient, appPreferences: AppPreferences, httpClient: ZalbezoHttpClient, eventBus: EventBus) {

    /**
     * This CwsClient is the service.sss.network type, not the CWSClient interface used for Koin
     * wiring.
     */
    val cwsClient: CwsClient = cwsClient

    val appPreferences: AppPreferences = appPreferences

    val httpClient: ZalbezoHttpClient = httpClient

    val eventBus: EventBus = eventBus

}
