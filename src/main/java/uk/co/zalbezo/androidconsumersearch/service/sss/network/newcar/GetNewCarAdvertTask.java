/*
 * Fetches one new-car advert on a background task and reports the outcome as a single message
 * under the event given to the superclass. run asks the client for the advert response and hands
 * its stream to the JSON parser. It then puts either the parsed advert or an error into an
 * event-parameter map. The response stream is closed on every path before the message is sent.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ResourceMissingException;
import uk.co.zalbezo.androidconsumersearch.domain.newcar.NewCarAdvert;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.NewCarAdvertJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

public class GetNewCarAdvertTask extends HighPriorityTask {

    public CwsClient client;
    public String advertId;
    public final SearchCriteria searchCriteria;
    public final NewCarAdvertJsonParser parser;

    public GetNewCarAdvertTask(CwsClient cwsClient,
                               String advertId,
                               SearchCriteria searchCriteria,
                               ProxyMessenger proxyMessenger,
                               NewCarAdvertJsonParser parser){
        // Ties every message this task sends to the new-car-advert-received event, carried by the
        // given messenger.
        super(SystemEvent.NEW_CAR_ADVERT_RECEIVED, proxyMessenger);
        client = cwsClient;
        this.advertId = advertId;
        this.searchCriteria = searchCriteria;
        this.parser = parser;
    }

    @Override
    public void run() {
        // Starts empty, and each branch below either fills it or replaces it before it is sent.
        Map<EventKey, Object> eventParameters = new HashMap<EventKey, Object>();
        // Declared outside the try so the finally block can close it; it stays null if the request
        // fails before a response exists, which closeQuietly accepts.
        InputStream inputStream = null;
        try {
            // Requests the advert for this id and search criteria, with the third argument passed
            // as null, and reads the response body as a stream.
            inputStream = client.getNewCarAdvert(advertId, searchCriteria, null).getInputStream();
            final NewCarAdvert advert = parser.parse(inputStream);
            eventParameters.put(EventKey.NEW_CAR_ADVERT, advert);
        } catch (ResourceMissingException e) {
           // A missing advert is reported as a fixed text under NETWORK_ERROR rather than through
           // createErrorMessage.
           eventParameters.put(EventKey.NETWORK_ERROR, "No longer available");
        } catch ( IOException | JsonSyntaxException | CwsErrorResponseException | NetworkCommunicationException e) {
            // Replaces the whole map with the one built from the exception.
            eventParameters = createErrorMessage(e);
        } finally {
            // Runs on success and on each handled failure, so the stream never outlives the task.
            IOUtils.closeQuietly(inputStream);
        }

        // Sent only after the stream is closed, holding either the advert or one error.
        sendMessage(eventParameters);
    }
}
