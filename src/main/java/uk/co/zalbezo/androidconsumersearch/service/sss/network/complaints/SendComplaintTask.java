/*
 * Submits a complaint by serializing its ComplaintData to JSON with Gson and passing that string
 * to the client's complaint endpoint, signalling COMPLAINT_SENT. Response handling comes from
 * AbstractEntryFormTask, since this class overrides only doServerCall.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.complaints;

import com.google.gson.Gson;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.complaints.ComplaintData;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.forms.AbstractEntryFormTask;

public class SendComplaintTask extends AbstractEntryFormTask
{

    public CwsClient client;
    public ComplaintData complaintData;

    public SendComplaintTask(CwsClient client, ProxyMessenger proxyMessenger, ComplaintData complaintData)
    {
        super(SystemEvent.COMPLAINT_SENT, proxyMessenger);
        this.client = client;
        this.complaintData = complaintData;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        // Serialization happens at call time, so any change made to the public complaintData field
        // before the call is included.
        Gson gson = new Gson();
        String json = gson.toJson(complaintData);
        return client.sendComplaint(json);
    }

}
