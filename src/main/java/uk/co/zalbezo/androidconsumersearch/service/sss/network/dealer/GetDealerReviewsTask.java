/*
 * Fetches a page of a dealer's reviews and packages the parsed DealerReviews under
 * EventKey.DEALER_REVIEWS. The DealerReviewsRequest given at construction drives the server call
 * through the client. The response stream is parsed by a DealerReviewsJsonParser that the task
 * creates for itself. Read failures and JSON syntax failures become ParseAndPackageException, and
 * the stream is closed on every path.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReviews;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerReviewsJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetDealerReviewsTask extends HighPriorityNetworkTask {

    public DealerReviewsJsonParser parser;
    public CwsClient client;
    /**
     * Final, so the task always fetches the request it was built with, though the request's page
     * number can still be changed through its setter.
     */
    public final DealerReviewsRequest request;

    public GetDealerReviewsTask(ProxyMessenger proxyMessenger, CwsClient client, DealerReviewsRequest request) {
        super(SystemEvent.DEALER_REVIEWS_RETRIEVED, proxyMessenger);
        this.client = client;
        this.request = request;
        this.parser = new DealerReviewsJsonParser();
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        return client.getDealerReviews(request);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response)
            throws CwsErrorResponseException, ParseAndPackageException {
        // The map is filled only after parsing succeeds; on failure an exception is thrown and no
        // payload is returned.
        Map<EventKey, Object> payload = new HashMap<>();
        InputStream stream = response.getInputStream();
        DealerReviews dealerReviews;
        try {
            dealerReviews = parser.parse(stream);
            payload.put(EventKey.DEALER_REVIEWS, dealerReviews);
        } catch (IOException | JsonSyntaxException exception) {
            throw new ParseAndPackageException();
        } finally {
            // Runs on success and on failure alike, so this method does not leave the response
            // stream open.
            IOUtils.closeQuietly(stream);
        }
        return payload;
    }
}
