/*
 * Turns Volley's raw network responses into `LorroviaHttpResponse` objects. 4xx and 5xx statuses
 * go to the error path, and all other statuses become successes.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

/**
 * With `until`, the error range is 400 through 599.
 */
private const val STATUS_CODE_ERROR_LIMIT = 600
private const val STATUS_CODE_CLIENT_ERROR = 400

internal open class UbInternalRequest(method: Int,
                                      url: String,
                                      var listener: Response.Listener<LorroviaHttpResponse>?,
                                      errorListener: Response.ErrorListener) : Request<LorroviaHttpResponse>(method, url, errorListener) {
    /**
     * If `listener` is null, a successful response is dropped silently.
     */
    override fun deliverResponse(response: LorroviaHttpResponse) {
        listener?.onResponse(response)
    }

    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<LorroviaHttpResponse> {
        // Treat 4xx and 5xx responses as errors
        if (networkResponse.statusCode in STATUS_CODE_CLIENT_ERROR until STATUS_CODE_ERROR_LIMIT) {
            // Wrapping the network response lets the error listener still read the status code.
            return Response.error(VolleyError(networkResponse))
        }
        val response = object : LorroviaHttpResponse {
            override val statusCode: Int = networkResponse.statusCode
            override val headers: MutableMap<String, String>? = networkResponse.headers
            // The body is always decoded as UTF-8, whatever charset the headers declare.
            override val body: String = String(networkResponse.data, Charsets.UTF_8)
            override var error: String? = null
        }
        // Statuses such as 204 or 304 reach this point and count as successes.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(networkResponse))
    }

    companion object
}
