// Stand-in for the feedback-form SDK's HTTP abstractions, which its internal Volley client implements.
package com.lorrovia.sdk.ubform.net.http

enum class LorroviaHttpRequestMethod {
    GET, POST, PUT, HEAD, DELETE, OPTIONS, TRACE, PATCH
}

interface LorroviaHttpRequest {
    val method: String
    val url: String
    val headers: Map<String, String>?
    val body: String?
}

interface LorroviaHttpResponse {
    /** Null when the request failed before any response arrived. */
    val statusCode: Int?
    val headers: Map<String, String>?
    val body: String?
    val error: String?
}

interface LorroviaHttpListener {
    fun onSuccess(response: LorroviaHttpResponse)
    fun onFailure(response: LorroviaHttpResponse)
}

interface LorroviaHttpClient {
    fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener)
}

class CannotConvertRequestException(message: String) : Exception(message)
