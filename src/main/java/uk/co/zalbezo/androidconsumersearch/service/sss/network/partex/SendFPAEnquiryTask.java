/*
 * Sends a part-exchange enquiry to the server and publishes the outcome as PART_EX_ENQUIRY_SENT.
 * run serializes the SendEnquiryRequest to JSON and posts it through the client. It parses the
 * reply as a part-exchange valuation, then converts it to a MyCarValuation and sends it under
 * EventKey.VALUATION. A bad request instead forwards the server's response body as text under
 * EventKey.NETWORK_ERROR. The other handled failures become the standard error payload.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.partex;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.Valuation;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.PartExValuationJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.SendEnquiryRequest;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

public class SendFPAEnquiryTask extends HighPriorityTask {

    public final CwsClient cwsClient;
    public final SendEnquiryRequest enquiryRequest;

    /**
     * The constructor creates one Gson per task, and it is used only to serialize the enquiry.
     */
    public final Gson gson;

    public SendFPAEnquiryTask(final ProxyMessenger proxyMessenger,
                                  final CwsClient cwsClient,
                                  final SendEnquiryRequest enquiryRequest) {
        super(SystemEvent.PART_EX_ENQUIRY_SENT, proxyMessenger);
        this.cwsClient = cwsClient;
        this.enquiryRequest = enquiryRequest;
        this.gson = new Gson();
    }

    public ZalbezoHttpResponse doServerCall() {
        String json = gson.toJson(enquiryRequest);
        return cwsClient.sendFPAEnquiry(json);
    }

    /**
     * The reply is read with the same valuation parser the guide-valuation request uses, so a
     * successful enquiry yields valuation data under EventKey.VALUATION rather than a plain
     * acknowledgement.
     */
    public Map<EventKey, Object> parseAndPackage(final ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException, ParseException {

        ResponseJsonParser<Valuation> responseJsonParser = new PartExValuationJsonParser();
        InputStream is = null;
        Valuation valuation;

        try {
            is = response.getInputStream();

            valuation = responseJsonParser.parse(is);
        } catch (IOException | JsonSyntaxException e) {
            // IOException and JsonSyntaxException both collapse into ParseAndPackageException,
            // which run turns into the standard error payload.
            throw new ParseAndPackageException();
        } finally {
            // closeQuietly tolerates a null stream, so this is safe to reach even when
            // getInputStream itself failed.
            IOUtils.closeQuietly(is);
        }

        return EventBus.createEventParam(EventKey.VALUATION, MyCarUtils.convertToMyCarValuation(valuation));
    }

    @Override
    public void run() {
        Map<EventKey, Object> eventData;

        try {
            ZalbezoHttpResponse response = doServerCall();

            eventData = parseAndPackage(response);
        } catch (BadRequestException e) {
            try {

                // The whole error response body is read as UTF-8 and passed on as a raw string,
                // with no parsing. A JSON error object from the server, for example, reaches
                // listeners as its text.
                String stringRes = new String(IOUtils.toString(e.getNetworkResponse().getInputStream(), "UTF-8"));
                eventData = EventBus.createEventParam(EventKey.NETWORK_ERROR, stringRes);
            } catch (IOException e1) {
                // If the body cannot be read, the original BadRequestException goes into the
                // standard error payload, not the read failure.
                eventData = createErrorMessage(e);
            }
        } catch(CwsErrorResponseException |NetworkCommunicationException | ParseAndPackageException
                | ParseException e) {
            // Server-error, network, parse and date-parse failures share createErrorMessage with
            // the caught exception.
            eventData = createErrorMessage(e);
        }

        // Every handled path above assigns the map exactly once, so one message is sent per run.
        sendMessage(eventData);
    }
}
