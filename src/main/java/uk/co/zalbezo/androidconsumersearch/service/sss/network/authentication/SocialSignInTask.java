/*
 * Signs in with a social profile and reuses LoginTask's parsing for successful replies.
 * doServerCall sends the profile as JSON to CwsClient.socialSignIn. When that call throws
 * CwsErrorResponseException, it keeps the response and stores the exception message in
 * errorMessage. parseAndPackage then branches on the status code. Because it reads errorMessage,
 * doServerCall must run first on the same instance for an error reply to carry that message.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UrsSocialProfile;

public class SocialSignInTask extends LoginTask
{
    /**
     * Refers to the same client object passed to LoginTask, which also has a public client field
     * of its own.
     */
    public final CwsClient client;
    /**
     * Mutable and null until doServerCall catches an error response; only the final branch of
     * parseAndPackage reads it.
     */
    public String errorMessage;
    public final UrsSocialProfile socialProfile;

    public SocialSignInTask(CwsClient client, ProxyMessenger proxyMessenger,
            UrsSocialProfile socialProfile, AppPreferences appPreferences)
    {
        super(proxyMessenger, client, appPreferences, socialProfile.getUsername(),
                socialProfile.getPassword(), false);
        this.client = client;
        this.socialProfile = socialProfile;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        String gson = new Gson().toJson(socialProfile);

        ZalbezoHttpResponse httpResponse;

        try
        {
            httpResponse = client.socialSignIn(gson);
        }
        catch (CwsErrorResponseException e)
        {
            httpResponse = e.getResponse();
            errorMessage = e.getMessage();
        }

        return httpResponse;
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse httpResponse) throws ParseAndPackageException
    {
        Map<EventKey, Object> params = new HashMap<>();

        // 449 is compared as a literal because HttpURLConnection has no constant for it, and it
        // only sets ACCOUNT_EXISTS without reading the body.
        if (httpResponse.getStatusCode() == 449)
        {
            params.put(EventKey.ACCOUNT_EXISTS, true);
        }
        // If the account was created or can be signed into, handle the response as a login.
        else if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_CREATED)
        {
            // The local map is replaced by LoginTask's map, which already holds the credentials
            // and has saved the profile, and ACCOUNT_CREATED is added to it.
            params =  super.parseAndPackage(httpResponse);
            params.put(EventKey.ACCOUNT_CREATED, true);
        }
        else if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK)
        {
            params =  super.parseAndPackage(httpResponse);
        }
        else
        {
            // Any other status stores errorMessage, which is null if doServerCall returned without
            // catching an exception.
            params.put(EventKey.NETWORK_ERROR, errorMessage);
        }

        return params;
    }
}
