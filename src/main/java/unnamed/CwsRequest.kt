/*
 * Holds the parts a RequestExecutor sends. Headers are mutated in place, so calling setAccessToken
 * again swaps the token.
 */
package unnamed

import java.io.File
import uk.co.zalbezo.androidconsumersearch.http.ATHeader

/**
 * One CWS call: a relative url, its headers, and an optional body or file. Headers are added as
 * given, so two headers may share a name.
 */
class CwsRequest(
    val url: String,
    val headers: MutableSet<ATHeader>,
    val postBody: String? = null,
    val file: File? = null,
) {
    fun addHeader(header: ATHeader) {
        headers.add(header)
    }

    /**
     * Replaces the access token header; a null token leaves the request without one.
     */
    fun setAccessToken(accessToken: String?) {
        // Removing by name first drops every earlier token header, including ones added through
        // addHeader. For example, "abc" becomes "Bearer abc".
        headers.removeAll { it.name == ACCESS_TOKEN_HEADER }
        if (accessToken != null) {
            headers.add(ATHeader(ACCESS_TOKEN_HEADER, "Bearer $accessToken"))
        }
    }

    companion object {
        const val ACCESS_TOKEN_HEADER = "Authorization"
    }
}
