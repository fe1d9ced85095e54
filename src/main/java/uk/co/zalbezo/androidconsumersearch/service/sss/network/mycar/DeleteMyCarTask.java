/*
 * Removes one or more saved cars by identifier through the client and reports
 * DELETE_MYCAR_COMPLETE. Unlike the MyCarTask family, it builds user credentials inside
 * doServerCall rather than in its constructor. parseAndPackage only passes the response to
 * checkResponseForErrors, so no car data is read from the body.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import java.util.List;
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

public class DeleteMyCarTask extends HighPriorityNetworkTask {
    public final CwsClient cwsClient;
    public final AppPreferences preferences;
    public final List carIds;

    public DeleteMyCarTask(CwsClient cwsClient, AppPreferences preferences, List<String> carIdentifiers, ProxyMessenger messenger) {
        super(SystemEvent.DELETE_MYCAR_COMPLETE, messenger);
        this.cwsClient = cwsClient;
        this.preferences = preferences;
        // The caller's list is stored as given, not copied, and is passed unchanged to
        // deleteMyCar.
        this.carIds = carIdentifiers;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        // Credentials are built from preferences here, when the call runs, rather than when the
        // task is constructed.
        final UserCredentials credentials = new UserCredentials(preferences);
        return cwsClient.deleteMyCar(credentials, carIds);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {
        return checkResponseForErrors(response);
    }

}
