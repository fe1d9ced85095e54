/*
 * Implements UrlBuilder's encoder with Android's Uri.Builder. Each method starts from a path or
 * parsed URL, adds a fragment or query parameters, and builds the Uri. It then strips a single
 * leading "/" from the resulting string.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.net.Uri

class UriEncoder : UrlBuilder.Encoder {
    /**
     * Only one leading slash is removed, so "/a/b" becomes "a/b". Full URLs that begin with a
     * scheme pass through unchanged.
     */
    private fun buildPathString(uri: Uri.Builder): String = uri.build().toString().removePrefix("/")

    override fun appendAnchor(path: String, anchor: String): String {
        return Uri.Builder().run {
            // The path is taken as already encoded and is not escaped again, while fragment()
            // encodes the anchor.
            appendEncodedPath(path)
            fragment(anchor)
            buildPathString(this)
        }
    }

    override fun appendQueryParameters(path: String, queryParams: Map<String, String>): String {
        return Uri.Builder().run {
            appendEncodedPath(path)
            queryParams.entries.forEach {
                // appendQueryParameter encodes each key and value, and parameters appear in the
                // map's iteration order.
                appendQueryParameter(it.key, it.value)
            }
            buildPathString(this)
        }
    }

    override fun appendUponQueryParameters(baseUrl: String?, queryParams: Map<String, String>): String {
        // Parameters are added after any query the base URL already has, so a key present in both
        // appears twice.
        val uriBuilder: Uri.Builder = Uri.parse(baseUrl).buildUpon()
        queryParams.entries.forEach {
            uriBuilder.appendQueryParameter(it.key, it.value)
        }
        return buildPathString(uriBuilder)
    }

    /**
     * Uri.encode escapes everything except unreserved characters, so "a b" becomes "a%20b".
     */
    override fun encode(value: String): String = Uri.encode(value)
}
