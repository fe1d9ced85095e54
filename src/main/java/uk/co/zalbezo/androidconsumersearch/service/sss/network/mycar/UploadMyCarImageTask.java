/*
 * Uploads a locally stored image for one vehicle through the CWS client, using the credentials and
 * client that MyCarTask holds. It reports the outcome as UPLOAD_MYCAR_IMAGE_COMPLETE. A missing
 * image path skips the network call entirely, and parseAndPackage turns the resulting null
 * response into a network-error parameter. Otherwise, reading the response is left to the
 * inherited getResultFromResponse.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import java.io.File;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;

public class UploadMyCarImageTask extends MyCarTask {

    private final String vehicleId;

    private final String imagePath;

    public UploadMyCarImageTask(CwsClient cwsClient, AppPreferences appPreferences, String imagePath, String vehicleId,
                                ProxyMessenger proxyMessenger) {
        super(SystemEvent.UPLOAD_MYCAR_IMAGE_COMPLETE, proxyMessenger, cwsClient, appPreferences);
        this.vehicleId = vehicleId;
        this.imagePath = imagePath;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        ZalbezoHttpResponse response = null;
        // With no path, response stays null, which parseAndPackage treats as an upload failure.
        if (imagePath != null) {
            File image = new File(imagePath);
            // userCredentials and cwsClient are inherited from MyCarTask.
            response = cwsClient.uploadMyCarImage(userCredentials, vehicleId, image);
            // The local image file is removed once the upload call has returned
            image.delete();
        }
        return response;
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response)
            throws ParseAndPackageException {
        // A null response only comes from a missing image path in doServerCall. It is reported
        // with a user-facing message instead of being parsed.
        if (response == null) {
            return EventBus
                    .createEventParam(EventKey.NETWORK_ERROR, "Failed to upload image from this device");
        } else {
            return getResultFromResponse(response);
        }
    }
}
