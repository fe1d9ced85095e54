/*
 * Sends each promoted-listing tracking URL through CwsClient and discards the response body. track
 * takes the URL lists produced by the promoted-listing EventTrack classes and requests each
 * non-blank entry in order. It closes each response's input stream in a finally block. A failed
 * request is logged and swallowed, so the remaining URLs are still tried.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.promoted;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackerDelegate;
import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;

public class PromotedListingTrackerDelegate implements TrackerDelegate<List<String>> {
    /**
     * Network client supplied by the caller; trackPromotedListing is the only call made on it.
     */
    private final CwsClient cwsClient;

    public PromotedListingTrackerDelegate(CwsClient cwsClient) {
        this.cwsClient = cwsClient;
    }

    @Override
    public void track(List<String> trackingUrls) {
        ZalbezoHttpResponse response = null;
        if (ATCollectionUtils.isNotEmpty(trackingUrls)) {
            for (String url : trackingUrls) {
                try {
                    // StringUtils.isNotBlank skips null, empty and whitespace-only entries, such
                    // as the null a click track stores when its URL key is missing.
                    if (StringUtils.isNotBlank(url)) {
                        response = cwsClient.trackPromotedListing(url);
                    }
                } catch (Exception e) {
                    // Catching Exception per URL keeps one failing request from stopping the loop;
                    // the error is only logged and nothing is rethrown.
                    LogFactory.e("Promoted listing tracking failed. Url:" + url + " Failing silently.", e);
                } finally {
                    // The body is never read, and closeQuietly means a failure while closing
                    // raises nothing.
                    if (response != null) {
                        InputStream bytesDownloaded = response.getInputStream();
                        if (bytesDownloaded != null) {
                            IOUtils.closeQuietly(bytesDownloaded);
                        }
                    }
                }
            }
        }
    }
}
