/*
 * Network task that fetches one page of owner reviews and packages the parsed result for the
 * messenger. doServerCall asks CwsClient for the raw response matching the request.
 * parseAndPackage reads such a response through the OwnerReviewsJsonParser and returns a map with
 * the OwnerReviews under EventKey.NETWORK_RESULT. The event passed to the superclass is
 * OWNER_REVIEWS_RETRIEVED.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.OwnerReviewsJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetOwnerReviewsTask extends HighPriorityNetworkTask {

    public CwsClient cwsClient;
    public OwnerReviewsRequest request;
    /**
     * The parser keeps one OwnerReviews across calls, so the task's results build on any earlier
     * parse with the same parser.
     */
    public OwnerReviewsJsonParser jsonParser;

    public GetOwnerReviewsTask(ProxyMessenger messenger, CwsClient cwsClient, OwnerReviewsRequest request,
            OwnerReviewsJsonParser jsonParser) {

        super(SystemEvent.OWNER_REVIEWS_RETRIEVED, messenger);
        this.cwsClient = cwsClient;
        this.request = request;
        this.jsonParser = jsonParser;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        return cwsClient.getOwnerReviews(request);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse rawResponse)
            throws CwsErrorResponseException, ParseAndPackageException {

        // Declared before the try so the finally block can close it; IOUtils.closeQuietly accepts
        // null and swallows close errors, covering a failure in getInputStream.
        InputStream responseStream = null;
        OwnerReviews result = null;

        try {
            responseStream = rawResponse.getInputStream();
            result = jsonParser.parse(responseStream);
        } catch (IOException | JsonSyntaxException e) {
            throw new ParseAndPackageException();
        } finally {
            IOUtils.closeQuietly(responseStream);
        }
        // A single-entry map; receivers look up the OwnerReviews by NETWORK_RESULT.
        Map<EventKey, Object> messageResultsMap = new HashMap<>();
        messageResultsMap.put(EventKey.NETWORK_RESULT, result);
        return messageResultsMap;
    }

}
