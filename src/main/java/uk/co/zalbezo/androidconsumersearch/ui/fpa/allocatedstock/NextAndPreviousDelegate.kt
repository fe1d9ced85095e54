/*
 * A fragment delegate that tracks the current position in a list of adverts and drives the
 * next/previous bar on a full page advert. The constructor picks the data provider: saved adverts,
 * dealer stock or search results. onViewCreated restores the index from saved state and sets up
 * the bar with the advert at that index. Event-bus notices of a press update the index. Notices of
 * retrieved neighbour data rebuild the bar and fire a request for that advert. onSaveInstanceState
 * stores the index for the restore in onViewCreated.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.os.Bundle
import android.view.View

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.androidconsumersearch.ui.fpa.NextAndPreviousBar
import uk.co.zalbezo.androidconsumersearch.ui.search.AdvertDisplayType
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousDataProvider

/**
 * With a null application, eventBus and dataProvider stay null, so handleRetrieved skips both the
 * bar setup and the advert request.
 */
class NextAndPreviousDelegate(application: ConsumerSearchApplication?,
                              private val searchCriteria: SearchCriteria?,
                              private val advertType: AdvertDisplayType,
                              private var nextAndPreviousIndex: Int?,
                              private val showNextAndPrevious: Boolean,
                              fromSavedAdverts: Boolean,
                              fromDealerStock: Boolean) : FragmentDelegate {

    /**
     * This is held so onEvent can find the bar. Before onViewCreated it is null, so a retrieved
     * event arriving earlier gets a null bar and does no work.
     */
    private var view: View? = null
    /**
     * Taken from the application, not from the bus passed to onViewCreated; handleRetrieved and
     * sendAdvertRequest use only this field.
     */
    private var eventBus: EventBus? = null

    private var dataProvider: NextAndPreviousDataProvider? = null

    init {

        eventBus = application?.eventBus
        val searchManager = application?.searchManager

        // Saved adverts wins if both flags are true; the dealer stock manager is looked up by the
        // search criteria.
        dataProvider = when {
            (fromSavedAdverts) -> searchManager?.savedAdvertsPageManager
            (fromDealerStock) -> searchManager?.getDealerStockPageManager(searchCriteria)
            else -> searchManager?.searchResultsPageManager
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) {

        this.view = view

        // Saved state overrides the index given to the constructor.
        if (savedInstanceState != null) {
            nextAndPreviousIndex = savedInstanceState.getInt(StorageKey.NEXT_AND_PREVIOUS_INDEX)
        }

        // The bar is set up with the eventBus argument of this method, not the field, and the
        // channel is fixed to CARS here and in onEvent.
        FullPageAdvertHelper.setupNextAndPreviousBar(view,
                dataProvider?.getAdvert(true, nextAndPreviousIndex),
                dataProvider,
                showNextAndPrevious,
                eventBus,
                Channel.CARS)
    }

    private fun handleRetrieved(eventParams: Map<EventKey, Any>?, nextAndPreviousBar: NextAndPreviousBar?, channel: Channel) {

        // The resultsIndex of the retrieved data becomes the current index before the bar is
        // rebuilt.
        val nextAndPrevious = EventBus.getParameter<NextAndPreviousData>(EventKey.NEXT_AND_PREV_DATA, eventParams)
        nextAndPreviousIndex = nextAndPrevious.resultsIndex

        // These are copied into locals so the null check smart-casts them, which Kotlin does not
        // do for mutable properties.
        val provider = dataProvider
        val eventBus = eventBus
        if (provider != null && eventBus != null) {
            nextAndPreviousBar?.setup(nextAndPrevious, provider, eventBus, channel)
            sendAdvertRequest(nextAndPrevious)
        }
    }

    private fun sendAdvertRequest(nextAndPrevious: NextAndPreviousData?) {

        val eventParams = mutableMapOf<EventKey, Any>()
        var event: SystemEvent = SystemEvent.REQUEST_FPA

        // Without neighbour data the event stays REQUEST_FPA and carries no advert id.
        if (nextAndPrevious != null) {
            eventParams[EventKey.ADVERT_ID] = nextAndPrevious.advertId
            eventParams[EventKey.NEXT_PREV_INDEX] = nextAndPrevious.resultsIndex
            eventParams[EventKey.ADVERT_TYPE] = nextAndPrevious.advertType

            nextAndPrevious.derivativeId?.let {
                eventParams[EventKey.DERIVATIVE_ID] = it
            }

            // A neighbour whose display type differs from this page's triggers the switch event.
            // For example, on a VIRTUAL_STOCK page a VIRTUAL_STOCK neighbour gives
            // REQUEST_VIRTUAL_STOCK_ADVERT, and any other type gives NEXT_AND_PREVIOUS_FPA_SWITCH.
            event = if (advertType != nextAndPrevious.advertType) {
                SystemEvent.NEXT_AND_PREVIOUS_FPA_SWITCH
            } else if (advertType == AdvertDisplayType.VIRTUAL_STOCK) {
                SystemEvent.REQUEST_VIRTUAL_STOCK_ADVERT
            } else {
                SystemEvent.REQUEST_FPA
            }
        }

        // The criteria and their location are added whenever criteria exist, with or without
        // neighbour data.
        if (searchCriteria != null) {
            eventParams[EventKey.SEARCH_CRITERIA] = searchCriteria
            eventParams[EventKey.LOCATION] = searchCriteria.location
        }

        eventBus?.activateSystemEvent(event, eventParams)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            // The cast to Int? means a missing key or a null map sets the index to null.
            SystemEvent.NEXT_PREV_PRESSED -> nextAndPreviousIndex = eventParams?.get(EventKey.NEXT_PREV_INDEX) as Int?

            SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED -> {
                val nextAndPreviousBar = view?.findViewById<NextAndPreviousBar>(R.id.fpaNextAndPreviousBar)
                handleRetrieved(eventParams, nextAndPreviousBar, Channel.CARS)
            }

            else -> LogFactory.e("NextAndPreviousDelegate received an event it was not expecting.")
        }
    }

    /**
     * Only these two events are expected; onEvent logs an error for any other.
     */
    override fun getEventsToListenFor(): ArrayList<SystemEvent> {
        return arrayListOf(SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED, SystemEvent.NEXT_PREV_PRESSED)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onViewCreated reads this back under the same key.
        outState.putInt(StorageKey.NEXT_AND_PREVIOUS_INDEX, nextAndPreviousIndex)
    }
}
