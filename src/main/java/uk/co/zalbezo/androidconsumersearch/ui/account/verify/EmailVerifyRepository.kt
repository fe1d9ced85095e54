/*
 * Wraps the closeable CWS service to post an email verification request and hand back its result;
 * closing this repository closes the service.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.verify

import java.io.Closeable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.network.ClosableCwsService
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel
import uk.co.zalbezo.network.data.UserVerificationWrapper

class EmailVerifyRepository(
    private val cwsService: ClosableCwsService
) : Closeable {

    override fun close() {
        cwsService.close()
    }

    /**
     * Sends the address as the username field of a JSON POST with all-channel, login-type metadata
     * and returns the service Result unchanged.
     */
    suspend fun getEmailStatus(email: String): Result<String> {
        return cwsService.sendRequest(
            RequestData.post(
                "CWS_API_VERSION_v2/accounts/verify-email",
                AppGson.toJson(EmailVerificationRequest(email)),
                RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN)
            )
        )
    }
}
