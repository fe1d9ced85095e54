/*
 * Fetches the account screen's section list from the account sections endpoint and parses it into
 * an AccountComposableResponse, reporting every problem as a failed Result instead of throwing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import com.google.gson.JsonParseException
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.AccountComposableResponse
import uk.co.zalbezo.network.ClosableCwsService
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel

class AccountComponentRepository(
    val cwsService: ClosableCwsService,
) {

    val url = String.format("nas/api/%s", "v1_12/account/sections")

    suspend fun makeRequest(): Result<AccountComposableResponse> {
        val data = RequestData.get(url, RequestMetadata(SearchChannel.All))
        // mapCatching turns the blank-body exception and any Gson parse error into a failure; a
        // failure from sendRequest passes through unchanged.
        return cwsService.sendRequest(data).mapCatching {
            if (it.isNullOrBlank()) {
                throw JsonParseException("Response contained empty body where body was expected")
            }
            AppGson.instance.fromJson(it, AccountComposableResponse::class.java)
        }
    }

}
