/*
 * Fetches a finance representative example for an advert. doServerCall passes the stored request
 * data to the client, and parseAndPackage turns the returned body into a FinanceInfo stored under
 * REPRESENTATIVE_DATA. The superclass is given REPRESENTATIVE_EXAMPLE_RETRIEVED and the messenger
 * when the task is built.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfo;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.RepresentativeExampleJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetRepresentativeExampleTask extends HighPriorityNetworkTask {

	public final CwsClient cwsClient;
	public final RepresentativeExampleJsonParser parser;
	public final RepresentativeExampleRequestData requestData;

	public GetRepresentativeExampleTask(final CwsClient cwsClient, final ProxyMessenger proxyMessenger,
			final RepresentativeExampleRequestData requestData) {
		super(SystemEvent.REPRESENTATIVE_EXAMPLE_RETRIEVED, proxyMessenger);
		this.cwsClient = cwsClient;
		this.requestData = requestData;

		// One parser is created per task and reused by every parseAndPackage call on that task.
		this.parser = new RepresentativeExampleJsonParser();
	}

	@Override
	public ZalbezoHttpResponse doServerCall() {
		return cwsClient.getRepresentativeExample(requestData);
	}

	@Override
	public Map<EventKey, Object> parseAndPackage(final ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException {
		InputStream responseInputStream = null;
		FinanceInfo financeInfo;
		final Map<EventKey, Object> eventParams = new HashMap<EventKey, Object>();

		// A read failure (IOException) or malformed JSON (JsonSyntaxException) becomes a
		// ParseAndPackageException without a cause, so callers see one failure type. The map is
		// returned only when parsing succeeds, and then it holds exactly one entry.
		try {
			responseInputStream = response.getInputStream();
			financeInfo = parser.parse(responseInputStream);
			eventParams.put(EventKey.REPRESENTATIVE_DATA, financeInfo);

		} catch (IOException | JsonSyntaxException e) {
			throw new ParseAndPackageException();

		} finally {
			// This runs on both success and failure. closeQuietly ignores a null stream, which is
			// what is left here if getInputStream throws before assignment.
			IOUtils.closeQuietly(responseInputStream);
		}

		return eventParams;
	}

}
