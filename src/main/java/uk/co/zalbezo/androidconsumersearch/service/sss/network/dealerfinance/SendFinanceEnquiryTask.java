/*
 * Sends a finance enquiry form. doServerCall serialises the enquiry data to JSON and posts it
 * through the client. Running the call, handling errors and parsing a rejected form come from
 * AbstractEntryFormTask.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FinanceEnquiryData;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.forms.AbstractEntryFormTask;

public class SendFinanceEnquiryTask extends AbstractEntryFormTask {

	public CwsClient cwsClient;
	public FinanceEnquiryData enquiryData;

	public SendFinanceEnquiryTask(final ProxyMessenger proxyMessenger, final CwsClient cwsClient,
			final FinanceEnquiryData enquiryData) {

		super(SystemEvent.FINANCE_ENQUIRY_SENT, proxyMessenger);

		this.cwsClient = cwsClient;
		this.enquiryData = enquiryData;
	}

	@Override
	public ZalbezoHttpResponse doServerCall() {

		// A new Gson is built on each call. FinanceEnquiryData fields without @Expose are left out
		// of the payload, so a new field must be annotated before it reaches the server.
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();

		// only fields marked with @Expose are serialised
		final Gson gson = gsonBuilder.create();

		final String payload = gson.toJson(enquiryData);

		// The base run() discards this response; when no exception is thrown, an empty parameter
		// map is sent.
		return cwsClient.sendFinanceEnquiry(payload);
	}

}
