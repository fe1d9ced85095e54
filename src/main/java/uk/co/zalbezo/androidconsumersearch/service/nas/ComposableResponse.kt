/*
 * Turns a NAS HTTP response into either Success, holding the decoded composable page, or Error,
 * holding the status code, raw body, user message and any decoded page. fromHttpResponse reads the
 * body once, decodes it with the schema and treats a parse failure as a null page after logging
 * it. It then checks the x-signature header only when the page contains stores, and returns
 * Success only for HTTP 200 with a non-null page. onSuccess and onError run their action only for
 * the matching subtype and return the receiver, so they can be chained.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

import java.net.HttpURLConnection
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ComposablePage

const val X_SIGNATURE_HEADER_KEY = "x-signature"

/**
 * Represents possible responses from NAS and offers a helper to convert from an HttpResponse.
 */
internal sealed class ComposableResponse(open val data: ComposablePage?) {
    /**
     * For example, response.onSuccess { … }.onError { … } runs exactly one of the two blocks.
     */
    fun onError(action: (Error) -> Unit): ComposableResponse {
        if (this is Error) {
            action(this)
        }
        return this
    }

    fun onSuccess(action: (Success) -> Unit): ComposableResponse {
        if (this is Success) {
            action(this)
        }
        return this
    }

    data class Success(override val data: ComposablePage) : ComposableResponse(data)

    data class Error(
        val statusCode: Int,
        val rawResponse: String,
        val userMessage: String,
        override val data: ComposablePage? = null,
    ) : ComposableResponse(data)

    companion object {
        /**
         * True only when the page, its resources and its stores are all non-null and stores is
         * non-empty.
         */
        private fun hasStores(componentResponse: ComposablePage?): Boolean {
            return componentResponse?.resources?.stores?.isNotEmpty() == true
        }

        internal fun fromHttpResponse(
            httpResponse: ZalbezoHttpResponse,
            userErrorMessage: String,
            messageAuthenticator: MessageAuthenticator,
            currentComposableSchema: Schema12 = Schema12
        ): ComposableResponse {
            val reader = httpResponse.inputStream.bufferedReader()
            // use closes the reader after the whole body is read into memory; the same text feeds
            // both decoding and the signature check.
            val rawResponse = reader.use { it.readText() }
            val composableResponse: ComposablePage? = try {
                currentComposableSchema.decodeJsonToComponentPage(rawResponse)
            } catch (e: Exception) {
                LogFactory.e("Error parsing composable response", e)
                null
            }

            // Pages without stores skip signature checking entirely. A signature that fails the
            // check yields an Error without the page, even when the status is 200.
            if (hasStores(composableResponse)) {
                // Only the first header value is checked; a missing header passes null to the
                // authenticator.
                val signature = httpResponse.headers[X_SIGNATURE_HEADER_KEY]?.firstOrNull()
                if (!messageAuthenticator.isSignatureValid(signature, rawResponse)) {
                    return Error(httpResponse.statusCode, rawResponse, userErrorMessage)
                }
            }


            // For example, a 200 with an undecodable body gives an Error with null data, and a 404
            // with a decodable page gives an Error that carries that page.
            return if (httpResponse.statusCode == HttpURLConnection.HTTP_OK && composableResponse != null) {
                Success(composableResponse)
            } else {
                Error(httpResponse.statusCode, rawResponse, userErrorMessage, composableResponse)
            }
        }
    }
}
