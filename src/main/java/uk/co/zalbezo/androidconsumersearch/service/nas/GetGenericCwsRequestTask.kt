/*
 * Performs an arbitrary CWS request as a high-priority network task and publishes the outcome as a
 * CwsResponseEvent. The response field holds that outcome. doServerCall sets it to the caught
 * exception when no response can be recovered. parseAndPackage replaces it after reading the body,
 * downgrading bodies that touch stores but fail the signature check. sendMessage appends the
 * field's parameters to the data it gets.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class GetGenericCwsRequestTask(
    val cwsClient: CwsClient,
    val proxyMessenger: ProxyMessenger,
    val request: CwsRequestEvent,
    val messageAuthenticator: MessageAuthenticator
) : HighPriorityNetworkTask(SystemEvent.GENERIC_CWS_RESPONSE, proxyMessenger) {

    val genericError = Exception("Sorry, it seems there was an error communicating " +
        "with our servers. Please try again later.")

    /**
     * Starts as a failure with status 0 and the generic error, which is what listeners get if
     * nothing replaces it.
     */
    internal var response = CwsResponseEvent(request, 0, null, genericError)
        private set

    private fun ZalbezoHttpResponse.isResponseSignatureValid(rawResponse: String): Boolean {
        // Only the first x-signature value is checked; a missing header reaches isSignatureValid
        // as null and fails.
        return this.headers["x-signature"]?.firstOrNull()
            .let { messageAuthenticator.isSignatureValid(it, rawResponse) }
    }

    private fun hasStoreInPatch(body: String): Boolean {
        return try {
            val patch = Gson().fromJson(body, Patch::class.java)
            // Matches any patch string containing $.store; an unparsable body, or one that parses
            // to null, counts as no store patch.
            patch?.patch?.contains("\$.store") == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A composable page that brings JavaScript stores must be signed too, as ComposableResponse
     * requires; a body that is not such a page counts as having none.
     */
    private fun hasStoresInPage(body: String): Boolean =
        runCatching { Schema12.decodeJsonToComponentPage(body).resources.stores.isNotEmpty() }.getOrDefault(false)

    override fun doServerCall(): ZalbezoHttpResponse {
        var response: ZalbezoHttpResponse

        try {
            response = cwsClient.genericCwsRequest(request)
        } catch (e: Exception) {
            // Only a CwsErrorResponseException with a response is recovered; anything else records
            // the exception in response before propagating.
            response = (if (e is CwsErrorResponseException) e.response else null) ?: run {
                this.response = CwsResponseEvent(request, 0, null, e)
                throw e
            }
        }
        return response
    }

    override fun parseAndPackage(atResponse: ZalbezoHttpResponse?):
        Map<EventKey, Any> {

        // Example: a 404 whose body has no stores is logged and passed on as status 404 with that
        // body; a store patch with a bad signature becomes status 0, no body and the generic
        // error.
        this.response = atResponse?.let { httpResponse ->
            httpResponse.inputStream.bufferedReader().use { reader -> reader.readText() }
        }?.let {
            if (atResponse.statusCode < 200 || atResponse.statusCode >= 300) {
                LogFactory.d("Request Error for ${request.url}: $it")
            }
            // Only responses patching the store, or pages bringing stores, have to carry a valid signature
            if (hasStoreInPatch(it) || hasStoresInPage(it)) {
                if (atResponse.isResponseSignatureValid(it)) {
                    CwsResponseEvent(request, atResponse.statusCode, it, null)
                } else CwsResponseEvent(request, 0, null, genericError)
            } else CwsResponseEvent(request, atResponse.statusCode, it, null)
        } ?: CwsResponseEvent(request, 0, null, genericError)

        return response.toEventParams()
    }

    override fun sendMessage(data: Map<EventKey, Any>?) {
        super.sendMessage((data.orEmpty()) + response.toEventParams())
    }

    data class Patch(
        @SerializedName("patch") val patch: String? = null
    )
}
