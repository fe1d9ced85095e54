/*
 * Adds a MyCar to MyCarTask for tasks that send a car to the server. AddMyCarTask and
 * UpdateMyCarTask convert it into request data in doServerCall, and AddMyCarTask also returns it
 * on a conflict.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;

public abstract class SendMyCarTask extends MyCarTask {

    protected final MyCar myCar;

    public SendMyCarTask(SystemEvent resultEvent, ProxyMessenger messenger, CwsClient cwsClient, AppPreferences preferences, MyCar myCar) {
        super(resultEvent, messenger, cwsClient, preferences);
        this.myCar = myCar;
    }
}
