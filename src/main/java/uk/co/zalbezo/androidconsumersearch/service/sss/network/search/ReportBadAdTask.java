/*
 * Reports an advert as bad without waiting for or passing on any result. run builds the report URL
 * from the advert id and type. It wraps any free-text extra information in a small JSON object and
 * posts both through the client. Failures are only logged, and since the superclass is given no
 * event and no messenger, nothing is sent back.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonReportBadAdAdditionalInfo;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

public class ReportBadAdTask extends HighPriorityTask {

    public String advertId;
    public String advertType;
    public String additionalInfo;
    public CwsClient client;

    public ReportBadAdTask(String advertId, String advertType, String additionalInfo, CwsClient client) {
        // No event and no messenger are passed, and run never calls sendMessage, so the outcome
        // reaches no receiver.
        super(null, null);

        this.advertId = advertId;
        this.advertType = advertType;
        this.additionalInfo = additionalInfo;
        this.client = client;
    }

    @Override
    public void run() {
        // The URL depends only on the advert id and type; the free text travels separately as
        // JSON.
        final String reportAdUrl = UrlBuilder.getReportBadAdUrl(advertId, advertType);

        try {
            // Stays null when the text is null, empty or whitespace-only, and is then passed to
            // the client as null.
            String additionalInfoJson = null;
            if (StringUtils.isNotBlank(additionalInfo)) {
                final Gson gson = new Gson();
                // This local shadows the field of the same name, which is why the next line reads
                // the field through this.
                final GsonReportBadAdAdditionalInfo additionalInfo = new GsonReportBadAdAdditionalInfo();
                additionalInfo.setAdditionalInformation(this.additionalInfo);
                additionalInfoJson = gson.toJson(additionalInfo);
            }
            client.postReportBadAd(reportAdUrl, additionalInfoJson);

        } catch (CwsErrorResponseException | NetworkCommunicationException e) {
            // Errors are logged and dropped; the task neither retries nor reports them.
            LogFactory.e("Failed to report ad", e);
        }
    }
}
