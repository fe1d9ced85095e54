/*
 * Open unchecked base for data-service error exceptions, holding an optional text and an optional
 * response.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

import java.io.IOException

import org.apache.commons.io.IOUtils
import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

open class CwsErrorResponseException @JvmOverloads constructor(
        private val text: String? = "Our data service is temporarily unavailable - please try again later",
        val response: ZalbezoHttpResponse? = null)
    : RuntimeException() {

        override val message
        get() = when {
            // Non-blank text wins. Otherwise the response body is read as UTF-8 on each access,
            // and a null response, a null stream or an IOException gives an empty message.
            StringUtils.isNotBlank(text) -> text
            else -> {
                try { response?.inputStream?.let { IOUtils.toString(it, "UTF-8") } ?: ""
                } catch (e: IOException) { "" }
            }
        }
}
