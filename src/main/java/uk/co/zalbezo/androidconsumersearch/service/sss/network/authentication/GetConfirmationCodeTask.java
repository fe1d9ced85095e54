/*
 * Requests a confirmation code for the user's stored credentials and returns it in an event map.
 * The constructor picks the event: SIGN_IN_TO_SELL when signInToSell is true, otherwise
 * CONFIRMATION_CODE_RECEIVED. It also builds the credentials from AppPreferences once, at
 * construction. doServerCall sends those credentials to CwsClient.getConfirmationCode.
 * parseAndPackage reads the reply as JSON and extracts its code member.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetConfirmationCodeTask extends HighPriorityNetworkTask
{
    public final CwsClient client;
    public final UserCredentials credentials;

    public GetConfirmationCodeTask(ProxyMessenger proxyMessenger, CwsClient client,
            AppPreferences appPreferences, boolean signInToSell)
    {
        // The response handling is the same for both events; only the event the task is tagged
        // with differs.
        super(signInToSell ? SystemEvent.SIGN_IN_TO_SELL : SystemEvent.CONFIRMATION_CODE_RECEIVED,
                proxyMessenger);
        this.credentials = new UserCredentials(appPreferences);
        this.client = client;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        return client.getConfirmationCode(credentials);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse httpResponse)
            throws ParseAndPackageException
    {
        // Returned empty when the reply has no usable code, so a missing code is not reported as
        // an error.
        Map<EventKey, Object> params = new HashMap<>();
        InputStream inputStream = null;

        try
        {
            inputStream = httpResponse.getInputStream();
            // Reads the whole body as UTF-8 before parsing, so the JSON is parsed from a string
            // rather than from the stream.
            String response = IOUtils.toString(inputStream, "UTF-8");
            JsonElement confirmationCodeJson = JsonParser.parseString(response);

            // Both checks must pass. For example, {"code":"4821"} puts "4821" under
            // NETWORK_RESULT, {"code":4821} gives the string "4821", and {} or a JSON array leaves
            // the map empty.
            if (confirmationCodeJson instanceof JsonObject &&
                    ((JsonObject) confirmationCodeJson).has("code"))
            {
                String code = ((JsonObject) confirmationCodeJson).get("code").getAsString();
                params.put(EventKey.NETWORK_RESULT, code);
            }
        }
        catch (IOException | JsonSyntaxException e)
        {
            // A read failure or malformed JSON becomes ParseAndPackageException, and the partly
            // built map is dropped.
            throw new ParseAndPackageException();
        }
        finally
        {
            // The stream is closed on both the success and the failure path.
            IOUtils.closeQuietly(inputStream);
        }
        return params;
    }
}
