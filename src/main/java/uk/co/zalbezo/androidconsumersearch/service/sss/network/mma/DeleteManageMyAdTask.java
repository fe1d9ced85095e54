/*
 * Deletes one ManageMyAd advert. doServerCall sends the stored credentials, advert id and advert
 * reference through the client. parseAndPackage does not read an advert body; it hands the
 * response to the inherited checkResponseForErrors.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mma;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

/**
 * A high priority task that deletes a ManageMyAd advert
 */
public class DeleteManageMyAdTask extends HighPriorityNetworkTask {

	public CwsClient cwsClient;

	public UserCredentials credentials;
	public String advertId;
	public String advertReference;

	public DeleteManageMyAdTask(final CwsClient cwsClient, final ProxyMessenger proxyMessenger,
			final AppPreferences appPreferences, final String advertId, final String advertReference) {
		super(SystemEvent.DELETE_MANAGE_MY_AD_COMPLETE, proxyMessenger);

		this.cwsClient = cwsClient;
		this.advertId = advertId;
		this.advertReference = advertReference;
		// Credentials are read from preferences when the task is built, so a change to the stored
		// values made after that is not seen by this task.
		this.credentials = new UserCredentials(appPreferences);
	}

	@Override
	public ZalbezoHttpResponse doServerCall() {
		return cwsClient.deleteManageMyAd(credentials, advertId, advertReference);
	}

	@Override
	public Map<EventKey, Object> parseAndPackage(final ZalbezoHttpResponse response) throws ParseAndPackageException {
		// The resulting map is exactly what checkResponseForErrors returns; nothing is added here.
		return checkResponseForErrors(response);
	}

}
