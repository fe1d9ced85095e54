/*
 * Posts to the login-to-sell URL that UrlBuilder builds for accountId, then calls setCookies on
 * the HTTP client. It extends HighPriorityTask and overrides run directly instead of splitting the
 * work into a server call and a parsing step. The task is tagged with
 * SystemEvent.SIGN_IN_TO_SELL_COMPLETED.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import java.io.IOException;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

public class SignInToSellTask extends HighPriorityTask
{
    public final String accountId;
    public final ZalbezoHttpClient httpClient;

    public SignInToSellTask(ProxyMessenger proxyMessenger, String accountId,
            ZalbezoHttpClient httpClient)
    {
        super(SystemEvent.SIGN_IN_TO_SELL_COMPLETED, proxyMessenger);
        this.accountId = accountId;
        this.httpClient = httpClient;
    }

    @Override
    public void run()
    {
        String loginToSellURL = UrlBuilder.getLoginToSellUrl(accountId);

        try
        {
            // setCookies follows the post, and the message is sent only after both calls return
            // without an IOException.
            httpClient.post(loginToSellURL);
            httpClient.setCookies();

            // The payload is null; the task's SIGN_IN_TO_SELL_COMPLETED event is the only
            // information sent.
            sendMessage(null);
        }
        catch (IOException e)
        {
            // Failure is ignored; no completion message is sent.
        }
    }
}
