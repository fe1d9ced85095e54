/*
 * Fetches design system components through CwsClient as a high-priority network task and packages
 * the outcome as event parameters for DESIGN_SYSTEM_COMPONENTS_RESPONSE. doServerCall turns an
 * error that still carries a response back into a normal response. parseAndPackage hands that
 * response to ComposableResponse with the MessageAuthenticator and schema. It then copies any
 * user-facing error beside the result.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.network.data.RequestData

internal class GetComposableScreenTask @JvmOverloads constructor(
    val cwsClient: CwsClient,
    val proxyMessenger: ProxyMessenger,
    val requestData: RequestData,
    private val messageAuthenticator: MessageAuthenticator,
    private val currentComposableSchema: Schema12 = Schema12
) : HighPriorityNetworkTask(SystemEvent.DESIGN_SYSTEM_COMPONENTS_RESPONSE, proxyMessenger) {

    val genericErrorMessage = "Sorry, it seems there was an error communicating with our servers. " +
        "Please try again later."

    override fun doServerCall(): ZalbezoHttpResponse {
        try {
            return cwsClient.getDesignSystemComponents(requestData)
        } catch (e: CwsErrorResponseException) {
            // The body is left unread here so the response returned below can still be parsed.
            val respose = e.message
            LogFactory.d("Composable Error: $respose")

            // An error that carries no response is rethrown, since there is nothing to parse.
            return e.response ?: throw e
        }
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        val params = mutableMapOf<EventKey, Any>()
        if (response != null) {
            val composableResponse =
                ComposableResponse.fromHttpResponse(
                    httpResponse = response,
                    userErrorMessage = genericErrorMessage,
                    messageAuthenticator = messageAuthenticator,
                    currentComposableSchema = currentComposableSchema
                )
            // The result is stored even when it is an error, so listeners get both it and
            // NETWORK_ERROR.
            params[EventKey.NETWORK_RESULT] = composableResponse

            composableResponse.onError {
                params[EventKey.NETWORK_ERROR] = it.userMessage
            }
        } else {
            // With no response at all only NETWORK_ERROR is set, holding the generic message.
            params[EventKey.NETWORK_ERROR] = genericErrorMessage
        }

        return params
    }
}
