/*
 * Registers a new account by sending RegistrationData as JSON through CwsClient.register. The task
 * is tagged with SystemEvent.REGISTER_SUCCESS. doServerCall keeps error replies as responses.
 * parseAndPackage decides purely by status code. A status from 200 to 399 echoes the registered
 * username and password. Any other status puts the body, with Java escapes undone, under
 * NETWORK_ERROR, or a fixed message if reading the body fails.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.RegistrationData;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class RegisterTask extends HighPriorityNetworkTask
{
    public final RegistrationData registrationData;
    public final CwsClient client;


    public RegisterTask(ProxyMessenger proxyMessenger, final RegistrationData registrationData, CwsClient client)
    {
        super(SystemEvent.REGISTER_SUCCESS, proxyMessenger);
        this.registrationData = registrationData;
        this.client = client;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        String gson = new Gson().toJson(registrationData);

        ZalbezoHttpResponse httpResponse;
        try
        {
            httpResponse = client.register(gson);

        }
        catch (CwsErrorResponseException e)
        {
            // The error response is returned rather than thrown, so parseAndPackage can branch on
            // its status code.
            httpResponse = e.getResponse();
        }

        return httpResponse;
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse httpResponse)
    {
        Map<EventKey, Object> params = new HashMap<>();
        // The stream is fetched up front but read only in the error branch.
        InputStream inputStream = httpResponse.getInputStream();
        final int statusCode = httpResponse.getStatusCode();

        // Success is any status from 200 to 399. For example, 201 and 302 count as success, while
        // 400 and 500 take the error branch.
        if(statusCode >= 200 && statusCode < 400)
        {
            params.put(EventKey.USER_EMAIL, registrationData.getUsername());
            params.put(EventKey.PASSWORD, registrationData.getPassword());
        }
        else
        {
            try
            {
                String response = IOUtils.toString(inputStream, "UTF-8");
                // unescapeJava turns escape sequences such as \" or \n in the body into the
                // characters they stand for before the text is stored.
                params.put(EventKey.NETWORK_ERROR, StringEscapeUtils.unescapeJava(response));
            }
            catch (Exception e)
            {
                // The catch covers every Exception from reading or unescaping, so the map always
                // holds a NETWORK_ERROR value on this branch.
                params.put(EventKey.NETWORK_ERROR, "Unable to register");
            }
        }

        return params;
    }


}
