/*
 * Loads the user's garage vehicles and reports them as SAVED_VEHICLES_RETRIEVED. run asks the
 * client for the vehicles with the stored credentials, and server-error and network exceptions are
 * logged and leave the response null. handleResponse then takes either the delegate's synced list
 * parsed from the response body or, on null, the delegate's local list. A message is sent on both
 * paths before run wakes waiters with notifyAll.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedVehicleJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncGarageDelegate;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

public class GetSyncedVehiclesTask extends HighPriorityTask {

	public final CwsClient client;
	public final UserCredentials credentials;
	public final SyncGarageDelegate delegate;
	public final SavedVehicleJsonParser parser;

	public GetSyncedVehiclesTask(ProxyMessenger proxyMessenger,
			CwsClient client, SavedVehicleJsonParser parser,
			SyncGarageDelegate delegate, UserCredentials credentials) {
		super(SystemEvent.SAVED_VEHICLES_RETRIEVED, proxyMessenger);
		this.client = client;
		this.credentials = credentials;
		this.parser = parser;
		this.delegate = delegate;
	}

	@Override
	public synchronized void run() {
		// Null stays as the failure marker if either exception is caught, which sends
		// handleResponse down the local-list branch.
		ZalbezoHttpResponse response = null;

		try {

			response = client.getVehicles(credentials);

		} catch (CwsErrorResponseException e) {

			LogFactory.e(e.getMessage());

		} catch (NetworkCommunicationException e) {

			LogFactory.e(e.getMessage());

		}

		handleResponse(response);

		// Reached only after handleResponse has sent its message, while the synchronized run still
		// holds the monitor.
		notifyAll();
	}

	/**
	 * Public and final, so a caller already holding a response can publish it directly; passing
	 * null selects the local list.
	 */
	public final void handleResponse(ZalbezoHttpResponse response) {
		List<SavedVehicle> sortedVehicleList;

		if (response != null) {

			sortedVehicleList = delegate.getSyncedVehicles(
					response.getInputStream(), parser);

		} else {

			sortedVehicleList = delegate.getLocalVehicles();

		}

		// Send Message
		Map<EventKey, Object> params = new HashMap<EventKey, Object>();

		// The list goes under GARAGE_VEHICLES whichever branch produced it, so receivers read the
		// same key on success and fallback.
		params.put(EventKey.GARAGE_VEHICLES, sortedVehicleList);
		sendMessage(params);
	}

	@Override
	public TaskKey getTaskKey() {
		return TaskKey.SYNC_VEHICLES;
	}

}
