/*
 * Sends one tracking event: track asks the builder for its JSON post data and hands it to
 * CwsClient.postODSCall.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackerDelegate;

/**
 * "ODSTrackerDelegate" passes the post data built by "ODSTrackBuilder" to "CwsClient"
 * in order to send it to ODS.
 */
public class ODSTrackerDelegate implements TrackerDelegate<ODSTrackBuilder> {
    public final CwsClient cwsClient;

    public ODSTrackerDelegate(CwsClient cwsClient) {
        this.cwsClient = cwsClient;
    }

    @Override
    public void track(ODSTrackBuilder trackBuilder) {
        // Only the two client communication exceptions are caught and logged; any other exception,
        // including one from createPostData, propagates, and nothing is posted if building fails.
        try {
            String postData = trackBuilder.createPostData();
            cwsClient.postODSCall(postData);
        } catch (CwsErrorResponseException | NetworkCommunicationException e) {
            LogFactory.e("Error communicating with ODS:" + e.getMessage(), e);
        }
    }
}
