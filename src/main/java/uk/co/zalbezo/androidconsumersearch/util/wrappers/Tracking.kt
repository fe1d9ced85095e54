/*
 * Sends crash logs and non-fatal exceptions to LogFactory. It also passes link and page tracking
 * data, together with the event bus it was created with, to the imported track functions. The bus
 * may be null and is passed on unchecked. Instances come only from createInstance, which is
 * JVM-static so Java callers can use it.
 */
package uk.co.zalbezo.androidconsumersearch.util.wrappers

import uk.co.zalbezo.androidconsumersearch.logging.ErrorLogger
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.track
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.track

class Tracking private constructor(private val eventBus: EventBus?) : ErrorLogger {

    companion object {
        @JvmStatic
        fun createInstance(eventBus: EventBus?): Tracking = Tracking(eventBus)
    }

    override fun crashlyticsLog(tag: String, message: String) {
        LogFactory.crashlyticsLog(tag, message)
    }

    override fun crashlyticsNonFatal(e: Exception) {
        LogFactory.crashlyticsNonFatal(e)
    }

    fun trackEvent(linkTrackData: LinkTrackData) {
        // Resolves to the LinkTrackData overload of track; trackPage uses the PageTrackData one.
        track(eventBus, linkTrackData)
    }

    fun trackPage(pageTrackData: PageTrackData) {
        track(eventBus, pageTrackData)
    }
}
