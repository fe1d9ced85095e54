/*
 * Logs a user in with a username and password, and serves as the base for the two social sign-in
 * tasks, which reuse its parsing. doServerCall serialises LoginData to JSON and sends it with the
 * optional verification data to CwsClient.login. If that call throws ForbiddenResponseException,
 * the response it carries is returned instead. parseAndPackage always echoes the username,
 * password and smart-lock flag. A 403 reply is then read as FailedLoginData; any other reply is
 * read as UserProfile and written to AppPreferences through saveUserProfile.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ForbiddenResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedLoginData;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.LoginData;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile;
import uk.co.zalbezo.androidconsumersearch.userverification.UserVerificationData;

public class LoginTask extends HighPriorityNetworkTask
{
    public final CwsClient client;
    public final String username;
    public final String password;
    /**
     * Only echoed back in the result map under USING_SMART_LOCK; nothing else in this class reads
     * it.
     */
    public final boolean usingSmartLock;
    public final AppPreferences preferences;
    /**
     * Null when the six-argument constructor is used; it is passed to client.login as it is.
     */
    public final UserVerificationData verificationData;

    public LoginTask(ProxyMessenger proxyMessenger, CwsClient client,
            AppPreferences appPreferences, String username, String password, boolean usingSmartLock)
    {
        // Delegates with null verification data, which is how both social sign-in subclasses
        // construct their parent.
        this(proxyMessenger, client, appPreferences, username, password, usingSmartLock, null);
    }

    public LoginTask(ProxyMessenger proxyMessenger, CwsClient client,
            AppPreferences appPreferences, String username, String password, boolean usingSmartLock,
            UserVerificationData verificationData)
    {
        super(SystemEvent.LOGIN_RESPONSE, proxyMessenger);
        this.username = username;
        this.password = password;
        this.usingSmartLock = usingSmartLock;
        this.client = client;
        this.preferences = appPreferences;
        this.verificationData = verificationData;
    }

    /**
     * Final, so subclasses share this storage logic. It saves nothing when the username is null,
     * empty or whitespace only, as StringUtils.isNotBlank checks. Otherwise it stores this task's
     * username as the email address, together with the database id, user token and email-verified
     * flag taken from the profile's embedded account summary.
     */
    public final void saveUserProfile(UserProfile userProfile)
    {
        if (StringUtils.isNotBlank(this.username))
        {
            preferences.saveUserEmailAddress(this.username);
            preferences.saveURSDatabaseId(userProfile.getEmbedded().getAccountSummary().getDatabaseId());
            preferences.saveUserToken(userProfile.getUserToken());
            preferences.saveEmailVerified(userProfile.getEmbedded().getAccountSummary().isEmailVerified());
        }
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        // The JSON body is built from the username and password fields, so subclasses that pass
        // the same values to the constructor would send the same body.
        String gson = new Gson().toJson(new LoginData(username, password));

        ZalbezoHttpResponse httpResponse;

        try
        {
            httpResponse = client.login(verificationData, gson);
        }
        catch (ForbiddenResponseException e)
        {
            // The exception carries a response; returning it lets parseAndPackage read the body,
            // and its 403 branch turns it into FailedLoginData.
            httpResponse = e.getResponse();
        }

        return httpResponse;
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse httpResponse) throws ParseAndPackageException
    {
        // The credentials and smart-lock flag go into every result, failed logins included, before
        // the body is read.
        Map<EventKey, Object> params = new HashMap<>();
        params.put(EventKey.USER_EMAIL, username);
        params.put(EventKey.PASSWORD, password);
        params.put(EventKey.USING_SMART_LOCK, usingSmartLock);

        InputStream inputStream = null;

        try
        {
            inputStream = httpResponse.getInputStream();

            String response = IOUtils.toString(inputStream, "UTF-8");
            // The body is parsed once into a JsonElement, and the status code then decides which
            // class Gson maps it to.
            JsonElement jsonElement = new JsonParser().parse(response);

            Gson gson = new Gson();


            if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN)
            {
                FailedLoginData failedLoginData = gson.fromJson(jsonElement, FailedLoginData.class);
                // Gson returns null for JSON null, so this replacement keeps the NETWORK_FORBIDDEN
                // value from ever being null.
                if(failedLoginData == null)
                {
                    failedLoginData = new FailedLoginData();
                }
                params.put(EventKey.NETWORK_FORBIDDEN, failedLoginData);
            }
            else
            {
                // Any status other than 403 takes this path, and the parsed profile is saved to
                // preferences straight away as a side effect of parsing.
                UserProfile userProfile = gson.fromJson(jsonElement, UserProfile.class);
                saveUserProfile(userProfile);
            }
        }
        catch (IOException | JsonSyntaxException e)
        {
            // A read failure or malformed JSON discards the map, credentials included, and
            // surfaces only as ParseAndPackageException.
            throw new ParseAndPackageException();
        }
        finally
        {
            IOUtils.closeQuietly(inputStream);
        }
        return params;
    }
}
