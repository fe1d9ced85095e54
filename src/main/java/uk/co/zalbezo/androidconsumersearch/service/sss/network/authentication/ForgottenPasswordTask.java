/*
 * Sends an email address to CwsClient.forgottenPassword and turns the reply into an event
 * parameter map. The task is tagged with SystemEvent.FORGOTTEN_PASSWORD_RESPONSE through its
 * parent constructor. doServerCall makes the request. parseAndPackage passes the response stream
 * to the injected ForgottenPasswordResponseParser and wraps the resulting string with
 * EventBus.createEventParam under EventKey.FORGOTTEN_PASSWORD_RESPONSE.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ForgottenPasswordResponseParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class ForgottenPasswordTask extends HighPriorityNetworkTask
{
    public final String emailAddress;
    public final CwsClient client;
    public final ForgottenPasswordResponseParser responseParser;

    public ForgottenPasswordTask(ProxyMessenger proxyMessenger, CwsClient client, String emailAddress,
            ForgottenPasswordResponseParser responseParser)
    {
        super(SystemEvent.FORGOTTEN_PASSWORD_RESPONSE, proxyMessenger);
        this.emailAddress = emailAddress;
        this.client = client;
        this.responseParser = responseParser;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        // No exception is caught here, so anything the client throws leaves this method unchanged.
        return client.forgottenPassword(emailAddress);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse httpResponse)
            throws ParseAndPackageException
    {
        String forgottenPasswordResponse;

        // Starts as null so the finally block can run even if getInputStream throws;
        // IOUtils.closeQuietly does nothing for a null stream.
        InputStream inputStream = null;

        try
        {
            inputStream = httpResponse.getInputStream();
            forgottenPasswordResponse = responseParser.parse(inputStream);
        }
        catch(IOException e)
        {
            // An IOException from getting or parsing the stream surfaces only as
            // ParseAndPackageException, so no result map is built.
            throw new ParseAndPackageException();
        }
        finally
        {
            // Runs whether parsing succeeded or failed, so the stream is released on both paths.
            IOUtils.closeQuietly(inputStream);
        }

        return EventBus.createEventParam(EventKey.FORGOTTEN_PASSWORD_RESPONSE,
                forgottenPasswordResponse);
    }

}
