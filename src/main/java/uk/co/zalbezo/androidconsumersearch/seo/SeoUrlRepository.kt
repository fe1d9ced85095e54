/*
 * Turns an intercepted SEO url into search criteria by posting it to a mapping endpoint through
 * CwsService. The reply is parsed into SeoUrlResponseData, whose uri carries a base64 query
 * parameter that is decoded and read as a map of names to value lists. Failures along this chain
 * end up in the returned Result. Closing the repository closes the wrapped service.
 */
package uk.co.zalbezo.androidconsumersearch.seo

import android.net.Uri
import com.google.gson.JsonParseException
import java.io.Closeable
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.base64.ProxyBase64
import uk.co.zalbezo.androidconsumersearch.domain.CwsService
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.toSearchChannel
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking.SeoUrlRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking.SeoUrlResponseData

class SeoUrlRepository(
    private val cwsService: CwsService
) : Closeable {
    private val seoSearchUri = "nas/api/v1_11/uri-mapper/seo-search-uri"

    suspend fun getSeoCriteria(interceptedUrl: String): Result<SearchCriteria> {
        val body = SeoUrlRequestData(interceptedUrl)
        val jsonBody = AppGson.toJson(body)
        val requestData = RequestData.post(
            url = seoSearchUri,
            body = jsonBody,
            metadata = RequestMetadata(Channel.CARS.toSearchChannel())
            )
        // Each mapCatching turns a blank body or a parse error into a failed Result rather than a
        // thrown exception.
        return cwsService.sendRawRequest(requestData).mapCatching { jsonResponse ->
            if(jsonResponse.isNullOrBlank()) {
                throw JsonParseException(NO_RESPONSE_BODY)
            }

            AppGson.fromJson<SeoUrlResponseData>(jsonResponse)
        }.mapCatching { responseBody ->
            responseBody.parseSearchParams()
        }
    }

    private fun SeoUrlResponseData.parseSearchParams(): SearchCriteria {
        // A missing search-params parameter leaves the decoded text null.
        val base64SearchParams = Uri.parse(uri).getQueryParameter("search-params")
        val decodedSearchParams = base64SearchParams?.let {
            KoinJavaComponent.get<ProxyBase64>(ProxyBase64::class.java).decode(it)
        }
        // Gson fills a LinkedHashMap, so criteria keep the key order of the decoded JSON.
        return AppGson.instance.fromJson(decodedSearchParams, LinkedHashMap<String, ArrayList<String>>()::class.java)
    }

    override fun close() {
        cwsService.close()
    }
}
