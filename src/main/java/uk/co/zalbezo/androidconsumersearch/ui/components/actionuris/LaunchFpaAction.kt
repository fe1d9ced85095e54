package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

/**
 * When executed will launch a Full Page Advert for the given advertId.
 *
 * This is a Composable Action/URI which you expect to provide a valid "Advert ID" as one of its
 * arguments, read via [ComposableLink.getId].
 *
 * You can further customise the advert behaviour with additional optional parameters:
 *
 *  - [journeyContextKey] A journey context to track the user journey through analytics for this
 *  advert.
 *
 *  - [channelKey] The channel the Full Page Advert is connected to, passed on as part of the
 *  search criteria.
 */
class LaunchFpaAction(val uri: String, private val eventBus: EventBus) : ComposableAction() {

    private val journeyContextKey = "journeyContext"
    private val channelKey = "channel"

    override fun execute() {
        val advertId = ComposableLink.getId(uri, ComposableLink.Advert)
        val params = ParamBundle.fromUri(uri)
        // Both the id and the bundle are read from the same uri; when no advert id can be found
        // nothing is sent and only a parse error is logged.
        if (!advertId.isNullOrEmpty()) {
            val eventParams = mutableMapOf<EventKey, Any>(EventKey.ADVERT_ID to advertId)

            // The journey context is optional and only added when present, so listeners must not
            // expect the key to exist.
            params.first(journeyContextKey)?.let {
                eventParams[EventKey.JOURNEY_CONTEXT] = it
            }

            // A channel parameter produces a fresh criteria with an empty location; only its
            // channel is set, and the criteria key is absent when no channel is given.
            params.first(channelKey)?.let {
                val channel = Channel.translate(it)
                val searchCriteria = SearchCriteria(SearchLocation())
                searchCriteria.channel = channel
                eventParams[EventKey.SEARCH_CRITERIA] = searchCriteria
            }

            // One event carries the advert id plus whichever optional keys were found.
            eventBus.activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_AD, eventParams)
        } else {
            logParseError("Malformed advert uri", uri)
        }
    }
}
