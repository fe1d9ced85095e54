package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * Cached home screen data per channel, paired with a Long value recorded for that request.
 */
var lastRequestInfo: MutableMap<Channel, Pair<Long, HomeScreenData>> = mutableMapOf()

/**
 * Clearing drops the entry for every channel at once.
 */
fun invalidateHomeScreenData() {
    lastRequestInfo.clear()
}
