/*
 * Shows the caravan sell landing layout. When the find button is tapped, it records a tracking
 * event and asks the event bus to open a web view on the caravan hand-off URL. Unlike the bike and
 * car screens, it extends BaseFragment directly and never adds vrm or mileage to the URL.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.getPolaUtmCampaign
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import uk.co.zalbezo.androidconsumersearch.util.sell.SellUriHelper

class SellCaravanFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_caravan_sell_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.findMyCaravanButton).setOnClickListener {
            LinkTracker.trackSellFindMyVehicleButton(eventBus, Channel.CARAVANS)
            // If eventBus is null, the launch is skipped and getUrl is not called, because the
            // safe call evaluates no arguments.
            eventBus?.activateSystemEvent(SystemEvent.LAUNCH_POLA_WEB_VIEW_ACTIVITY, mapOf(EventKey.URL to getUrl()))
        }
    }

    /**
     * The platform comes from isTablet() on each call, so the URL is rebuilt on every tap.
     */
    fun getUrl(): String {
        val utmCampaign = getPolaUtmCampaign(application)
        return UrlBuilder.getPolaHandOffUrl(SellUriHelper.getPlatform(isTablet()), utmCampaign, CARAVAN_REDIRECT)
    }
}
