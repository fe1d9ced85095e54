/*
 * Fetches one saved car by its identifier, using the credentials and client that MyCarTask set up,
 * and reports GET_MY_CAR_COMPLETE. The reply body goes through the shared getResultFromResponse.
 * Depending on which fields the server sends, the result holds the car, its service data, both or
 * neither.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;

public class GetMyCarTask extends MyCarTask {

    public final String carId;

    public GetMyCarTask(CwsClient cwsClient, AppPreferences preferences, ProxyMessenger messenger, String carId) {
        super(SystemEvent.GET_MY_CAR_COMPLETE, messenger, cwsClient, preferences);
        this.carId = carId;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        return cwsClient.getMyCar(userCredentials, carId);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {
        return getResultFromResponse(response);
    }
}
