/*
 * Describes one HTTP request as a serializable value holding a URL, an optional body, a method,
 * metadata and optional headers. The constructor picks the method from whether a body is present.
 * The companion factories instead set the method outright. The generic post turns any object into
 * JSON text through AppGson before storing it as the body.
 */
package uk.co.zalbezo.androidconsumersearch.service

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson

data class RequestData @JvmOverloads constructor(
    val url: String,
    val postBody: String? = null,
    val httpMethod: HttpMethod = if (postBody == null) HttpMethod.GET else HttpMethod.POST,
    val metadata: RequestMetadata,
    val headers: Map<String, String>? = null
) : Serializable {
    companion object {
        /**
         * Header name kept for callers; none of the factories here add it to headers.
         */
        const val HTTP_HEADER_USER_TOKEN: String = "User-Token"

        /**
         * The method stays POST even when body is null, unlike the constructor default, which
         * would give GET.
         */
        @JvmStatic
        fun post(
            url: String,
            body: String?,
            metadata: RequestMetadata,
            extraHeaders: Map<String, String>? = null
        ): RequestData = RequestData(
            url = url,
            postBody = body,
            httpMethod = HttpMethod.POST,
            metadata = metadata,
            headers = extraHeaders
        )

        /**
         * The stored postBody is AppGson's JSON form of body, not the object itself.
         */
        @JvmStatic
        fun <T : Any> post(
            url: String,
            body: T,
            metadata: RequestMetadata,
            extraHeaders: Map<String, String>? = null
        ): RequestData = RequestData(
            url = url,
            postBody = AppGson.toJson(body),
            httpMethod = HttpMethod.POST,
            metadata = metadata,
            headers = extraHeaders
        )

        /**
         * No body is passed, so postBody stays null.
         */
        @JvmStatic
        fun delete(
            url: String,
            metadata: RequestMetadata,
            extraHeaders: Map<String, String>? = null
        ): RequestData =
            RequestData(
                url = url,
                httpMethod = HttpMethod.DELETE,
                metadata = metadata,
                headers = extraHeaders
            )

        @JvmStatic
        fun get(
            url: String,
            metadata: RequestMetadata,
            extraHeaders: Map<String, String>? = null
        ): RequestData = RequestData(
            url = url,
            httpMethod = HttpMethod.GET,
            metadata = metadata,
            headers = extraHeaders
        )
    }

    enum class HttpMethod {
        GET, POST, DELETE
    }
}
