/*
 * Creates an account from a social profile. It reuses LoginTask for everything except the server
 * call. The constructor hands the profile's username and password to LoginTask with smart lock
 * off. doServerCall serialises the whole profile with Gson and sends it to
 * CwsClient.createSocialProfile. LoginTask's parseAndPackage then handles the reply.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import com.google.gson.Gson;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UrsSocialProfile;

public class CreateSocialSignInTask extends LoginTask
{
    public final UrsSocialProfile profile;
    /**
     * Refers to the same client object passed to LoginTask, which also has a public client field
     * of its own.
     */
    public final CwsClient client;

    public CreateSocialSignInTask(UrsSocialProfile profile, ProxyMessenger proxyMessenger,
            CwsClient client, AppPreferences appPreferences)
    {
        // Taking the credentials from the profile means the inherited parseAndPackage echoes these
        // values and saveUserProfile stores this username.
        super(proxyMessenger, client, appPreferences, profile.getUsername(), profile.getPassword(), false);
        this.profile = profile;
        this.client = client;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        String gson = new Gson().toJson(profile);

        ZalbezoHttpResponse httpResponse;

        try
        {
            httpResponse = client.createSocialProfile(gson);
        }
        catch (CwsErrorResponseException e)
        {
            // An error reply comes back as an ordinary response instead of an escaping exception,
            // so the inherited parsing still receives it.
            httpResponse = e.getResponse();
        }

        return httpResponse;
    }
}
