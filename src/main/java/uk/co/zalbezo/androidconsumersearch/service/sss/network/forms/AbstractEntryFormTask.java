/*
 * Shared base for tasks that submit an entry form. run() calls the subclass's doServerCall and
 * ignores the response it returns, so a call that throws nothing produces an empty event map. A
 * BadRequestException is treated as a rejected form: its response body is parsed, and the error
 * message is stored under ENTRY_FORM_ERROR_RESPONSE. The listed other failures, including a
 * failure to parse that body, become the map built by createErrorMessage. Each run ends with one
 * sendMessage call.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.forms;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.EntryFormErrorResponse;
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.EntryFormResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

/**
 * Partially implemented abstract NetworkTask for entry form based tasks
 */
public abstract class AbstractEntryFormTask extends HighPriorityTask {

	public AbstractEntryFormTask(SystemEvent eventKey, ProxyMessenger proxyMessenger) {
		super(eventKey, proxyMessenger);
	}

	/**
	 * Subclasses perform the request here. A ParseException thrown from this method is reported
	 * through createErrorMessage.
	 */
	public abstract ZalbezoHttpResponse doServerCall() throws ParseException;

	/**
	 * Parses the error response of a rejected entry form into the event parameters.
	 */
	public Map<EventKey, Object> parseAndPackage(final ZalbezoHttpResponse response)
			throws CwsErrorResponseException, ParseAndPackageException {
		// A new parser is made on each call. In this class the only caller is run(), which passes
		// the body of a bad-request response.
		final ResponseJsonParser<EntryFormErrorResponse> parser = new EntryFormResponseJsonParser();
		InputStream responseInputStream = null;
		EntryFormErrorResponse entryFormResponse;

		try {
			responseInputStream = response.getInputStream();
			entryFormResponse = parser.parse(responseInputStream);

		} catch (IOException | JsonSyntaxException e) {
			throw new ParseAndPackageException();

		} finally {
			IOUtils.closeQuietly(responseInputStream);
		}

		// Only the error message string is packaged, not the whole EntryFormErrorResponse.
		return EventBus.createEventParam(EventKey.ENTRY_FORM_ERROR_RESPONSE, entryFormResponse.getErrorMessage());
	}

	@Override
	public void run() {
		Map<EventKey, Object> eventParams = new HashMap<>();

		try {
			doServerCall();

		} catch (BadRequestException badRequest) {
			// for entry form, a BadRequest needs to be handled separately
			try {
				// If the rejection body cannot be parsed, the generic error map is used instead,
				// so a message is still sent.
				eventParams = parseAndPackage(badRequest.getResponse());

			} catch (ParseAndPackageException | CwsErrorResponseException e) {
				eventParams = createErrorMessage(e);
			}

		} catch (CwsErrorResponseException | NetworkCommunicationException | ParseException e) {
			eventParams = createErrorMessage(e);
		}

		// Every path shown reaches this call, giving one message per run. An empty map means
		// doServerCall returned without throwing.
		sendMessage(eventParams);
	}

}
