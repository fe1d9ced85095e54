/*
 * Base class for saved-car tasks that act with the user's credentials. The constructor builds the
 * credentials once from preferences, and subclasses supply doServerCall and parseAndPackage. run
 * calls those two in order, then sends either the result map or an error. getResultFromResponse is
 * the shared parser for replies carrying a "my-car" object, a "data" object or both. run splits
 * failures by type: interrupted parses send nothing, security failures go to showSecurityMessage,
 * and conflicts go through the overridable getResponseWhenConflict. Other server, parse and
 * network failures become error messages.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import com.google.gson.Gson;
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
import uk.co.zalbezo.androidconsumersearch.domain.exception.ConflictResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSecurityException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarContainer;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

public abstract class MyCarTask extends HighPriorityNetworkTask {

    /**
     * Built once in the constructor and shared by every subclass's server call.
     */
    protected final UserCredentials userCredentials;
    protected final CwsClient cwsClient;

    public MyCarTask(SystemEvent resultEvent, ProxyMessenger messenger, CwsClient cwsClient, AppPreferences preferences) {
        super(resultEvent, messenger);
        userCredentials = new UserCredentials(preferences);
        this.cwsClient = cwsClient;
    }

    /**
     * Default conflict handling sends an error message. AddMyCarTask overrides this to return the
     * car instead.
     */
    public Map<EventKey, Object> getResponseWhenConflict(ConflictResponseException ex) {
        return createErrorMessage(ex);
    }

    /**
     * Converts the JSON body of the response into objects that can be displayed on the UI layer
     * @param response The Http response with the details in the body
     * @return map of UI event key, value pairs for the parsed results
     * @throws ParseAndPackageException if the body cannot be read or parsed
     */
    public Map<EventKey, Object> getResultFromResponse(ZalbezoHttpResponse response) throws ParseAndPackageException {

        InputStream inputStream = null;
        Map<EventKey, Object> uiResult = new HashMap<>();

        try {
            inputStream = response.getInputStream();
            // The whole body is read as UTF-8 text and then parsed as JSON.
            String xmlString = IOUtils.toString(inputStream, "UTF-8");

            JsonParser jsonParser = new JsonParser();
            // The cast needs a JSON object at the top level. Only IOException and
            // JsonSyntaxException are converted below.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(xmlString);
            Gson gson = new Gson();

            // Each key is optional and handled on its own. A reply with neither key yields an
            // empty map, not null, and run still sends that map.
            if (jsonObject.has("my-car")) {
                JsonElement myCarContainerJson = jsonObject.get("my-car");
                MyCarContainer myCarContainer = gson.fromJson(myCarContainerJson, MyCarContainer.class);
                // The wire container is converted to the MyCar form before it goes into the
                // result.
                MyCar myCar = MyCarUtils.convertToMyCar(myCarContainer);
                uiResult.put(EventKey.MY_CAR, myCar);
            }

            if (jsonObject.has("data")) {
                JsonElement myCarServiceDataJson = jsonObject.get("data");
                MyCarServiceData myCarServiceData = gson.fromJson(myCarServiceDataJson, MyCarServiceData.class);
                uiResult.put(EventKey.MY_CAR_SERVICE_DATA, myCarServiceData);
            }
        } catch (IOException | JsonSyntaxException e) {
            throw new ParseAndPackageException();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }


        return uiResult;
    }

    @Override
    public void run() throws IOException {
        final Map<EventKey, Object> resultMap;
        try {
            final ZalbezoHttpResponse response = doServerCall();
            resultMap = parseAndPackage(response);
        } catch (ParseAndPackageException parsingException) {
            // An interrupted parse ends the task without sending anything, so listeners get
            // neither a result nor an error.
            if (parsingException.isInterrupted()) {
                return;
            } else {
                sendMessage(createErrorMessage(parsingException));
                return;
            }
        } catch (CwsSecurityException securityEx) {
            // Security failures skip sendMessage and are handed to showSecurityMessage instead.
            showSecurityMessage(securityEx);
            return;
        } catch (ConflictResponseException conflictEx) {
            sendMessage(getResponseWhenConflict(conflictEx));
            return;
        } catch (CwsErrorResponseException | ParseException ex) {
            sendMessage(createErrorMessage(ex));
            return;
        } catch (NetworkCommunicationException commsException) {
            sendMessage(createErrorMessage(commsException, commsException.isFromDeepLink()));
            return;
        }

        // If parseAndPackage returns null, no message is sent.
        if (resultMap != null) {
            sendMessage(resultMap);
        }
    }
}
