/*
 * Saves a new car to the user's saved-car list on the server and turns the reply into the result
 * sent for ADD_MY_CAR_COMPLETE. doServerCall converts the held MyCar into request data and calls
 * the client. A forbidden reply thrown by the client becomes a response that carries only the
 * FORBIDDEN status. parseAndPackage detects that status and reports the saved-car limit instead of
 * reading a body. A conflict is answered with the car that was sent rather than with an error.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ConflictResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ForbiddenResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarContainer;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarRequestData;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.http.BadZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

public class AddMyCarTask extends SendMyCarTask {

    public AddMyCarTask(CwsClient cwsClient, AppPreferences preferences, MyCar myCar, ProxyMessenger messenger) {
        super(SystemEvent.ADD_MY_CAR_COMPLETE, messenger, cwsClient, preferences, myCar);
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        MyCarContainer container = MyCarUtils.convertToMyCarContainer(myCar);
        MyCarRequestData requestData = new MyCarRequestData(container);
        ZalbezoHttpResponse response;

        try {
            // If addMyCar throws ForbiddenResponseException, the catch below substitutes a
            // BadZalbezoHttpResponse that holds only a status. MyCarTask.run therefore receives a
            // response rather than an exception, and parseAndPackage decides what to report.
            response = cwsClient.addMyCar(userCredentials, requestData);
        } catch (ForbiddenResponseException forbiddenEx) {
            response = new BadZalbezoHttpResponse(HttpStatusCodes.FORBIDDEN);
        }

        return response;
    }

    @Override
    public Map<EventKey, Object> getResponseWhenConflict(ConflictResponseException ex) {
        Map<EventKey, Object> resultMap = new HashMap<>();
        resultMap.put(EventKey.MY_CAR, myCar);
        return resultMap;
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {
        Map<EventKey, Object> result = new HashMap<>();

        // Checked before any body is read, so the status-only response built in doServerCall is
        // never parsed. Instead the limit text is sent under NETWORK_FORBIDDEN.
        if (response.getStatusCode() == HttpStatusCodes.FORBIDDEN) {
            result.put(EventKey.NETWORK_FORBIDDEN, "You have reached the limit of cars saved at one time.");
        } else {
            result = getResultFromResponse(response);
        }

        return result;
    }
}
