/*
 * Runs one server call at high priority and turns its result or failure into a single message for
 * the task's messenger. run calls the subclass's doServerCall, then hands the response to the
 * subclass's parseAndPackage. Each caught checked failure becomes error params, except two cases
 * that send nothing on the task's event: a security failure, which is reported through
 * showSecurityMessage, and an interrupted parse. checkResponseForErrors is a helper that flags a
 * top-level JSON object carrying an "error" field.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSecurityException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public abstract class HighPriorityNetworkTask extends HighPriorityTask {

    public HighPriorityNetworkTask(SystemEvent event, ProxyMessenger messenger) {
        super(event, messenger);

    }

    @Override
    public void run() throws IOException {

        // Stays null for a security failure or an interrupted parse, and the null check below then
        // skips sending.
        Map<EventKey, Object> params = null;

        // An IOException from parseAndPackage is not caught, so it leaves run and call without any
        // message being sent.
        try {
            final ZalbezoHttpResponse response = doServerCall();
            params = parseAndPackage(response);

        } catch (ParseAndPackageException parseAndPackageException) {
            //an interrupted task sends no message
            if (!parseAndPackageException.isInterrupted()) {
                params = createErrorMessage(parseAndPackageException);
            }
        } catch (CwsSecurityException cwsSecurityException) {
            showSecurityMessage(cwsSecurityException);
        } catch (CwsErrorResponseException | ParseException e) {
            params = createErrorMessage(e);
        } catch (NetworkCommunicationException e) {
            // This overload also posts a NETWORK_OFFLINE message when the failure type is OFFLINE,
            // and it copies the deep-link flag into the params.
            params = createErrorMessage(e, e.isFromDeepLink());
        }

        if (params != null) {
            sendMessage(params);
        }
    }

    public abstract Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws IOException, CwsErrorResponseException, ParseAndPackageException, ParseException;
    public abstract ZalbezoHttpResponse doServerCall() throws CwsErrorResponseException;

    /**
     * Reads the whole body, so the response stream is consumed and closed here. It returns an
     * empty map for a null stream, a non-object body, or an object without "error". For a body of
     * {"error":"x"} it returns {NETWORK_ERROR=null}, so callers must test with containsKey rather
     * than get.
     */
    public Map<EventKey, Object> checkResponseForErrors(ZalbezoHttpResponse response) throws ParseAndPackageException {
        final Map<EventKey, Object> params = new HashMap<>();
        InputStream inputStream = null;
        try {
            inputStream = response.getInputStream();
            if (inputStream != null) {
                String result = IOUtils.toString(inputStream, "UTF-8");
                JsonElement jelement = new JsonParser().parse(result);
                if (jelement.isJsonObject()) {
                    JsonObject jsonObject = (JsonObject) jelement;
                    if (jsonObject.has("error")){
                        params.put(EventKey.NETWORK_ERROR, null);
                    }
                }
            }
        } catch (IOException|JsonSyntaxException e) {
            // Read failures and malformed JSON are reported the same way, as a
            // ParseAndPackageException.
            throw  new ParseAndPackageException();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return params;
    }
}
