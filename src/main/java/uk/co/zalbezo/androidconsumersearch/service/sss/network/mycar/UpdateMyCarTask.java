/*
 * Sends changes to an existing saved car and reports UPDATE_MY_CAR_COMPLETE. The request is built
 * the same way as in AddMyCarTask, but the client call is not wrapped, so its exceptions go to the
 * handlers in MyCarTask.run. Conflicts receive the default error reply. A successful body is
 * parsed by the shared getResultFromResponse.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarContainer;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarRequestData;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

public class UpdateMyCarTask extends SendMyCarTask {
    public UpdateMyCarTask(CwsClient cwsClient, AppPreferences preferences, MyCar myCar, ProxyMessenger messenger) {
        super(SystemEvent.UPDATE_MY_CAR_COMPLETE, messenger, cwsClient, preferences, myCar);
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        // The held MyCar is converted into the container shape and wrapped as request data before
        // the client call.
        MyCarContainer container = MyCarUtils.convertToMyCarContainer(myCar);
        MyCarRequestData requestData = new MyCarRequestData(container);
        return cwsClient.updateMyCar(userCredentials, requestData);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {
        return getResultFromResponse(response);
    }
}
