/*
 * Describes one HTTP request as a serializable value, with factories for GET, POST and DELETE. The
 * method defaults from the body: a non-null postBody gives POST, otherwise GET.
 */
package uk.co.zalbezo.network.data

import java.io.Serializable
import uk.co.zalbezo.network.data.RequestData.HttpMethod.DELETE
import uk.co.zalbezo.network.data.RequestData.HttpMethod.GET
import uk.co.zalbezo.network.data.RequestData.HttpMethod.POST

data class RequestData @JvmOverloads constructor(
    val url: String,
    val postBody: String? = null,
    val httpMethod: HttpMethod = if (postBody != null) POST else GET,
    val metadata: RequestMetadata,
    val headers: Map<String, String>? = null
) : Serializable {

    enum class HttpMethod { GET, POST, DELETE }

    companion object {

        /**
         * Header name for a user token; nothing in this class adds it to headers.
         */
        const val HTTP_HEADER_USER_TOKEN: String = "User-Token"

        /**
         * No body is passed, so the constructor default picks GET.
         */
        @JvmStatic
        fun get(url: String, metadata: RequestMetadata, extraHeaders: Map<String, String>? = null): RequestData =
            RequestData(url, metadata = metadata, headers = extraHeaders)

        /**
         * Sets POST explicitly, so a null body still gives POST rather than the GET default.
         */
        @JvmStatic
        fun post(url: String, body: String?, metadata: RequestMetadata, extraHeaders: Map<String, String>? = null) =
            RequestData(url, postBody = body, metadata = metadata, httpMethod = POST, headers = extraHeaders)

        @JvmStatic
        fun delete(url: String, metadata: RequestMetadata, extraHeaders: Map<String, String>? = null): RequestData =
            RequestData(url, httpMethod = DELETE, metadata = metadata, headers = extraHeaders)
    }
}
