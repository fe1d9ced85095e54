/*
 * Sends an email request to a dealer and reports EMAIL_SELLER_COMPLETE. doServerCall serializes
 * the whole EmailRequest to JSON. It also passes the request's channel, live-video and
 * monthly-quote values to the client as separate arguments. The response body is not read:
 * parseAndPackage only closes the stream.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class SendDealerEmailTask extends HighPriorityNetworkTask
{
    public final CwsClient client;
    public final EmailRequest emailRequest;

    public SendDealerEmailTask(final ProxyMessenger proxyMessenger, final CwsClient client, final EmailRequest emailRequest)
    {
        super(SystemEvent.EMAIL_SELLER_COMPLETE, proxyMessenger);
        this.client = client;
        this.emailRequest = emailRequest;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        Gson gson = new Gson();
        String json = gson.toJson(emailRequest);

        // The request's channel is mapped through Channel.translate and sent as that constant's
        // name.
        String channel = Channel.translate(emailRequest.getChannel()).name();
        boolean liveVideo = emailRequest.getLiveVideo();
        boolean monthlyQuote = emailRequest.getMonthlyQuote();

        return client.sendDealerEmail(json, channel, liveVideo, monthlyQuote);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response)
    {
        // The body is discarded but the stream is still closed; the empty map means the completion
        // event carries no payload entries.
        IOUtils.closeQuietly(response.getInputStream());
        return new HashMap<>();
    }
}
