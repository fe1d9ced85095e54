/*
 * Sends a new-car lead as JSON and reports the outcome as one message under the lead-sent event.
 * The lead request is serialized with Gson and posted through the client. If no exception is
 * thrown, the call counts as a success and an empty map is sent. A bad-request reply has its raw
 * body read and forwarded as the error text when it has any; other handled failures become a
 * standard error map.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar.json.NewCarLeadRequest;

public class SendNewCarLeadTask extends HighPriorityTask {

    public final CwsClient client;
    public final NewCarLeadRequest leadRequest;

    public SendNewCarLeadTask(CwsClient client, NewCarLeadRequest leadRequest, ProxyMessenger proxyMessenger) {
        super(SystemEvent.NEW_CAR_LEAD_SENT, proxyMessenger);
        this.client = client;
        this.leadRequest = leadRequest;
    }

    @Override
    public void run() {

        // Declared outside the try so the finally block can close the error body stream if one was
        // opened.
        InputStream inputStream = null;
        Map<EventKey, Object> messageArgs = new HashMap<EventKey, Object>();

        try {
            // Gson turns the request object's fields into a JSON string.
            String json = new Gson().toJson(leadRequest);
            client.sendNewCarLead(json);
            // considered success at this point
        } catch (BadRequestException e) {
            // Stays null if reading the error body throws.
            String networkError = null;
            try {
                // Assigned to the outer variable so the finally block closes it.
                inputStream = e.getResponse().getInputStream();
                // Reads the whole error body into one string.
                networkError = IOUtils.toString(inputStream);
            } catch (Exception ee) {
                // cannot extract raw json from exception
                messageArgs = createErrorMessage(new CwsErrorResponseException());
            }
            // Only a body with visible text is forwarded as-is; a null, empty or whitespace-only
            // body falls to the else branch, and the error is built from the bad-request
            // exception.
            if (StringUtils.isNotBlank(networkError)) {
                messageArgs.put(EventKey.NETWORK_ERROR, networkError);
            } else {
                messageArgs = createErrorMessage(e);
            }
        } catch (CwsErrorResponseException | NetworkCommunicationException e) {
            // Server error responses and communication failures share the standard error map.
            messageArgs = createErrorMessage(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        // An empty map signals success to the receiver.
        sendMessage(messageArgs);
    }
}
