/*
 * Has no screen of its own to keep. On a fresh start it builds the vehicle check address from the
 * stored navigation route's channel and asks the event bus to open it as a web page. It then
 * finishes in the same call.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;

import uk.co.zalbezo.androidconsumersearch.databinding.ActivityVpcBinding;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

/**
 * Vehicle check from the account page. The check is run on the vehicle check web page for the
 * user's channel, so this opens that page and steps out of the way.
 */
public class VpcActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(ActivityVpcBinding.inflate(getLayoutInflater()).getRoot());
        configureActionBar();

        if (savedInstanceState == null) {
            // With no stored route, or one of no vehicle channel (account, home), the default (cars)
            // vehicle check page opens.
            NavigationRoute route = getCSAApplication().getApplicationPreferences().getNavigationRoute();
            Channel channel = route != null && route.getChannel() != Channel.ALL ? route.getChannel() : null;
            String url = UrlBuilder.getVpcUrl(channel, null, null);
            getEventBus().activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, url));
        }
        // Runs on every create, including after recreation, when no page is opened again because
        // the first create already did so.
        finish();
    }
}
