/*
 * Fetches the signed-in user's profile from the server, stores parts of it on the device and hands
 * the parsed account on under EventKey.USER_ACCOUNT. The constructor builds credentials from the
 * preferences, doServerCall sends them through the client, and parseAndPackage turns the response
 * body into a UserAccount with Gson. One AppPreferences object both supplies the credentials and
 * receives the email-verified flag and the user's names. Parsing therefore changes stored settings
 * as well as producing the event payload.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.Account;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserAccount;

public class GetUserProfileTask extends HighPriorityNetworkTask
{
    public CwsClient client;
    public UserCredentials credentials;
    public AppPreferences preferences;

    /**
     * Credentials are created once here from the preferences, so every server call made by this
     * task uses the same UserCredentials object.
     */
    public GetUserProfileTask(CwsClient client, ProxyMessenger proxyMessenger, AppPreferences preferences)
    {
        super(SystemEvent.USER_PROFILE_RETRIEVED, proxyMessenger);
        this.client = client;
        this.preferences = preferences;
        credentials = new UserCredentials(preferences);
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        return client.getUserProfile(credentials);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException
    {
        // Declared outside the try so the finally block can close it; IOUtils.closeQuietly ignores
        // a null stream, which covers getInputStream throwing.
        InputStream inputStream = null;
        UserAccount userAccount;
        try
        {
            Gson gson = new Gson();
            inputStream = response.getInputStream();
            String jsonString = IOUtils.toString(inputStream, "UTF-8");
            JsonParser parser = new JsonParser();
            // The cast requires the top-level JSON value of the body to be an object.
            JsonObject json = (JsonObject) parser.parse(jsonString);
            userAccount = gson.fromJson(json, UserAccount.class);
        }
        catch (IOException e)
        {
            LogFactory.e("UserProfile parseAndPackage", e);
            throw new ParseAndPackageException(e);
        }
        finally
        {
            IOUtils.closeQuietly(inputStream);
        }

        // A missing account is reported as a server error response, separate from the read failure
        // handled above.
        if (userAccount == null)
        {
            throw new CwsErrorResponseException();
        }


        //Updates preferences with the email verified status from the response
        Account account = userAccount.getAccounts().get(0);
        // Only the first account in the list is consulted, both for the verified flag and for the
        // names below.
        preferences.saveEmailVerified(account.isEmailVerified());

        //Update the current logged in user details stored on the device
        UserDetails details = new UserDetails();
        details.setForename(account.getFirstname());
        details.setSurname(account.getLastname());
        preferences.saveAccountDetails(details);


        return EventBus.createEventParam(EventKey.USER_ACCOUNT, userAccount);
    }
}
