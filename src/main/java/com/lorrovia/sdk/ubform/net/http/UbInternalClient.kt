/*
 * Sends generic HTTP requests through a Volley queue. `execute` has the adapter convert the
 * request, attaches a retry policy chosen by HTTP method, logs the request and enqueues it. If
 * conversion fails, the error is logged and nothing is queued, so the listener is never called.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequestMethod.PATCH
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequestMethod.POST

internal open class UbInternalClient(private val requestQueue: RequestQueue,
                                     private val requestAdapter: UbRequestAdapter) : LorroviaHttpClient {
    private val postRetryCount = 1
    private val defaultTimeout = 10000
    private val postTimeout = 20000
    private var backoffMultiplier = 0f
    private var defaultRetryCount = 0

    /**
     * With a multiplier of 0 the timeout stays fixed, so other methods get one 10 s attempt and no
     * retry.
     */
    private val defaultRetryPolicy = DefaultRetryPolicy(defaultTimeout, defaultRetryCount, backoffMultiplier)
    /**
     * POST and PATCH get up to two attempts, each with a 20 s timeout.
     */
    private val postRetryPolicy = DefaultRetryPolicy(postTimeout, postRetryCount, backoffMultiplier)

    private fun applyRetryPolicy(request: UbInternalRequest, httpMethod: String) {
        // The match is against exact enum names, so "post" falls through to the default policy.
        val retryPolicy = when (httpMethod) {
            PATCH.name,
            POST.name ->
                postRetryPolicy
            else -> defaultRetryPolicy
        }
        request.retryPolicy = retryPolicy
    }

    override fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener) {
        try {
            val httpRequest = requestAdapter.convertRequest(request, listener)
            // Passes the original method string, because the converted request holds Volley's
            // integer code.
            applyRetryPolicy(httpRequest, request.method)
            Logger.logInfo("${httpRequest.method}, ${httpRequest.url}, ${httpRequest.body}")
            requestQueue.add(httpRequest)
        } catch (ex: CannotConvertRequestException) {
            Logger.logError("Could not convert request for lorrovia internal HTTP client")
        }
    }
}
