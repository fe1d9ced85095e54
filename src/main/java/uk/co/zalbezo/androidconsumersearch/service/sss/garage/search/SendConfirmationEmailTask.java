/*
 * Sends a verification email request as a high-priority network task registered for the
 * VERIFICATION_EMAIL_SENT event. doServerCall wraps the address in a one-property JSON object and
 * posts it through the client. parseAndPackage ignores the response and returns a new empty map,
 * so the event carries no parameters.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class SendConfirmationEmailTask extends HighPriorityNetworkTask {

	public CwsClient client;

	public String emailAddress;

	public SendConfirmationEmailTask(ProxyMessenger proxyMessenger,
			CwsClient client, String emailAddress) {
		super(SystemEvent.VERIFICATION_EMAIL_SENT, proxyMessenger);

		this.client = client;

		this.emailAddress = emailAddress;
	}

	@Override
	public ZalbezoHttpResponse doServerCall() {
		// Gson escapes any quotes or control characters in the address when the object is
		// serialised below.
		JsonObject email = new JsonObject();
		email.addProperty("emailAddress", emailAddress);

		String emailJson = email.toString();

		return client.sendVerificationEmail(emailJson);
	}

	@Override
	public Map<EventKey, Object> parseAndPackage(
			ZalbezoHttpResponse response) {
		return new HashMap<EventKey, Object>();
	}
}
