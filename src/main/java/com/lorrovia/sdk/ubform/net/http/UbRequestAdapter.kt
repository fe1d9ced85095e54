/*
 * Adapts a `LorroviaHttpRequest` and its listener into a Volley request. It maps the method string
 * to a Volley constant and wraps the listener in Volley's success and error callbacks. An
 * anonymous subclass reads the body and headers from the original request when Volley asks for
 * them.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.Request
import com.android.volley.Response
import java.nio.charset.Charset
import java.util.Collections

internal class UbRequestAdapter {
    fun convertRequest(request: LorroviaHttpRequest, listener: LorroviaHttpListener): UbInternalRequest {
        val method = request.method.toVolleyMethod()
        val successListener = Response.Listener<LorroviaHttpResponse> {
            listener.onSuccess(it)
        }

        // `statusCode` is set only when the server answered; a timeout or lost connection leaves
        // it null. Headers and body are always null on failure.
        val errorListener = Response.ErrorListener { volleyError ->
            listener.onFailure(object : LorroviaHttpResponse {
                override val statusCode: Int? = volleyError.networkResponse?.statusCode
                override var headers: HashMap<String, String>? = null
                override var body: String? = null
                override val error: String? = volleyError.localizedMessage
            })
        }

        return object : UbInternalRequest(method, request.url, successListener, errorListener) {
            override fun getBody(): ByteArray? {
                // A null body means the request is sent with no body.
                return request.body?.toByteArray(Charset.forName("utf-8"))
            }

            override fun getHeaders(): Map<String, String> {
                // Null headers become an empty map.
                return (request.headers as MutableMap<String, String>?) ?: Collections.emptyMap()
            }
        }
    }

    /**
     * Matching is case-sensitive, so "get" throws, and `UbInternalClient` catches that exception.
     */
    private fun String.toVolleyMethod(): Int {
        return when (this) {
            "GET" -> Request.Method.GET
            "POST" -> Request.Method.POST
            "PUT" -> Request.Method.PUT
            "HEAD" -> Request.Method.HEAD
            "DELETE" -> Request.Method.DELETE
            "OPTIONS" -> Request.Method.OPTIONS
            "TRACE" -> Request.Method.TRACE
            "PATCH" -> Request.Method.PATCH
            else -> throw CannotConvertRequestException("Could not convert method")
        }
    }

    companion object
}
