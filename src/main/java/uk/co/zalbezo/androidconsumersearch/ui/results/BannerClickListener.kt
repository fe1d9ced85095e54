/*
 * Handles a tap on a new-car configurator banner. It first records the click through the link
 * tracker, then packs the banner's make, model, generation id and destination into configurator
 * parameters. It adds the channel and the application's current search criteria, and asks the
 * event bus to launch the configurator activity. With no application, there is no bus, so the
 * tracker gets null and no launch event is sent.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.view.View

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.NewCarConfigBanner
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigParams
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

internal class BannerClickListener(private val banner: NewCarConfigBanner,
                                   private val binder: NewCarConfigBannerBinder,
                                   private val holder: NewCarConfigBannerViewHolder,
                                   private val application: ConsumerSearchApplication?,
                                   private val channel: Channel?) : View.OnClickListener {
    override fun onClick(view: View) {
        LinkTracker.trackNewCarConfigBannerClick(application?.eventBus)

        // The parameters are built fresh from the banner on each tap, so a tap always uses the
        // banner this listener was created with.
        val newCarConfigParams = NewCarConfigParams(banner.make, banner.model, banner.generationId, banner.destination)
        val eventData = EventBus.createEventParam(EventKey.NEW_CAR_CONFIGURATOR_PARAMS, newCarConfigParams)
        eventData[EventKey.CHANNEL] = channel
        // The criteria are read at click time from the search manager, not when the banner was
        // bound, so later edits to the search are included.
        eventData[EventKey.SEARCH_CRITERIA] = application?.searchManager?.searchCriteria
        application?.eventBus?.activateSystemEvent(SystemEvent.LAUNCH_NEW_CAR_CONFIGURATOR_ACTIVITY, eventData)
    }
}
