/*
 * Fetches the raw image bytes for one car id from the CWS client and packages them for the
 * MYCAR_IMAGE_RETRIEVED event given to the superclass. The superclass is expected to call
 * doServerCall first and then pass that call's response to parseAndPackage. The list position
 * given at construction is returned unchanged next to the bytes.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetMyCarImageTask extends HighPriorityNetworkTask {

    private final CwsClient cwsClient;
    private final String carId;
    /**
     * The list position is never read or changed by this task. It is only copied into the result
     * map.
     */
    private Integer listPosition;

    public GetMyCarImageTask(CwsClient cwsClient, String carId, Integer listPosition, ProxyMessenger proxyMessenger) {
        super(SystemEvent.MYCAR_IMAGE_RETRIEVED, proxyMessenger);
        this.cwsClient = cwsClient;
        this.carId = carId;
        this.listPosition = listPosition;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        return cwsClient.getMyCarImage(carId);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response)
            throws ParseAndPackageException {
        InputStream in = null;
        byte[] mycarImage = null;

        try {
            in = response.getInputStream();
            // The whole body is read into memory at once, so the result holds the full image as a
            // byte array.
            mycarImage = IOUtils.toByteArray(in);
        } catch (IOException e) {
            // The IOException is swapped for a ParseAndPackageException without its cause.
            throw new ParseAndPackageException();
        } finally {
            // This runs on success and on failure alike. Commons IO's closeQuietly ignores a null
            // stream, which covers a failure before the stream is assigned.
            IOUtils.closeQuietly(in);
        }

        Map<EventKey, Object> results = new HashMap<EventKey, Object>();
        results.put(EventKey.MY_CAR_IMAGE, mycarImage);
        results.put(EventKey.LIST_POSITION, listPosition);

        return results;
    }
}
