/*
 * Runs a full garage sync on the factory's vehicle and saved-search sync tasks, in that order. It
 * then sends FINISH_GARAGE_SYNC carrying the fromSignIn flag and wakes any thread waiting on this
 * task's monitor.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.MediumPriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.task.FullSyncTaskFactory;

public class SyncGarageTask extends MediumPriorityTask {

	public final FullSyncTaskFactory taskFactory;
	public boolean fromSignIn;

	public SyncGarageTask(FullSyncTaskFactory taskFactory,
			ProxyMessenger proxyMessenger, boolean fromSignIn) {
		super(SystemEvent.FINISH_GARAGE_SYNC, proxyMessenger);
		this.taskFactory = taskFactory;
		this.fromSignIn = fromSignIn;
	}

	@Override
	public TaskKey getTaskKey() {
		return TaskKey.SYNCING;
	}

	/**
	 * Synchronise local vehicles and saved search with server.
	 */
	@Override
	public synchronized void run() {
		Map<EventKey, Object> params = new HashMap<EventKey, Object>();

		// Each sync() runs to completion on this thread before the next one starts; if either
		// throws, no message is sent and notifyAll is not reached.
		taskFactory.getVehicleSyncTask().sync();

		taskFactory.getSavedSearchSyncTask().sync();

		params.put(EventKey.FROM_SIGN_IN, fromSignIn);

		sendMessage(params);

		// run is synchronized, so this call holds the task's monitor as notifyAll requires, and it
		// comes only after the message has gone out.
		notifyAll();

	}
}
