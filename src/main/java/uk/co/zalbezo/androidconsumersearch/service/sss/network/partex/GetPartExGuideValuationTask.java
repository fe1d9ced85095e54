/*
 * Requests a part-exchange guide valuation from the server and publishes it as
 * VALUATION_RETRIEVED. run serializes the ValuationRequest to JSON and sends it through the
 * client. It then parses the reply body into a Valuation, converts that to a MyCarValuation and
 * sends it under EventKey.VALUATION. A bad request is reported as an all-null valuation under the
 * same key, while the other handled failures become the standard error payload. Each of these
 * outcomes sends exactly one message.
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
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.Valuation;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.PartExValuationJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

public class GetPartExGuideValuationTask extends HighPriorityTask {

    public final CwsClient cwsClient;
    public final ValuationRequest valuationRequest;

    /**
     * The constructor creates one Gson per task, and it is used only to serialize the request.
     */
    public final Gson gson;

    public GetPartExGuideValuationTask(final ProxyMessenger proxyMessenger,
                                  final CwsClient cwsClient,
                                  final ValuationRequest valuationRequest) {
        super(SystemEvent.VALUATION_RETRIEVED, proxyMessenger);
        this.valuationRequest = valuationRequest;
        this.cwsClient = cwsClient;
        this.gson = new Gson();
    }

    public ZalbezoHttpResponse doServerCall() {
        String json = gson.toJson(valuationRequest);
        return cwsClient.getValuation(json);
    }

    /**
     * Reads the response stream with the part-exchange valuation parser. I/O errors and malformed
     * JSON are both rethrown as ParseAndPackageException, and the stream is closed on every path.
     */
    public Map<EventKey, Object> parseAndPackage(final ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException, ParseException {

        ResponseJsonParser<Valuation> responseJsonParser = new PartExValuationJsonParser();
        InputStream is = null;
        Valuation valuation;

        try {
            is = response.getInputStream();

            valuation = responseJsonParser.parse(is);
        } catch (IOException | JsonSyntaxException e) {
            throw new ParseAndPackageException();
        } finally {
            // closeQuietly ignores a null stream and swallows close errors, so a failure inside
            // getInputStream adds no second exception.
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
            // A bad request is not sent as an error payload. Instead it arrives as an ordinary
            // VALUATION event whose six constructor arguments are all null.
            MyCarValuation error = new MyCarValuation(null, null, null, null, null, null);

            eventData = EventBus.createEventParam(EventKey.VALUATION, error);
        } catch(CwsErrorResponseException |NetworkCommunicationException | ParseAndPackageException
                | ParseException e) {
            // Server-error, network, parse and date-parse failures all go through
            // createErrorMessage with the caught exception.
            eventData = createErrorMessage(e);
        }

        // For each handled outcome the map has been assigned exactly once, so exactly one message
        // goes out.
        sendMessage(eventData);
    }
}
