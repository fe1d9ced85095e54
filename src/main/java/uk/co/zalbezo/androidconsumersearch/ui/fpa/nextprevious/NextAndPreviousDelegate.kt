/*
 * Handles next-and-previous navigation on a full-page advert screen, as a fragment delegate driven
 * by event-bus events. The constructor picks a data provider from the search manager according to
 * the DataProviderType. onViewCreated keeps the view, restores any saved index and sets up the bar
 * with the advert at that index. NEXT_PREV_PRESSED then records the new index, and
 * NEXT_OR_PREVIOUS_RETRIEVED reconfigures the bar and sends an FpaRequest. The index is saved in
 * the instance bundle across recreation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious

import android.os.Bundle
import android.view.View
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.nextandprevious.NextAndPreviousDataProvider
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FpaRequest
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.androidconsumersearch.ui.fpa.NextAndPreviousBar
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData

class NextAndPreviousDelegate(application: ConsumerSearchApplication?,
                              private val searchCriteria: SearchCriteria?,
                              private var nextAndPreviousIndex: Int?,
                              private val showNextAndPrevious: Boolean,
                              dataProviderType: DataProviderType?
) : FragmentDelegate {

    private var view: View? = null
    private var eventBus: EventBus? = null
    private var dataProvider: NextAndPreviousDataProvider? = null

    init {
        eventBus = application?.getEventBus()
        val searchManager = application?.getSearchManager()

        // A null type or application leaves dataProvider null, and then handleNextAndPreviousData
        // neither sets up the bar nor sends a request. SAVED and HOMESCREEN differ only in the
        // boolean passed to getFixedAdvertListDataProvider.
        dataProvider = dataProviderType?.let {
            when (it) {
                DataProviderType.SAVED -> searchManager?.getFixedAdvertListDataProvider(true)
                DataProviderType.HOMESCREEN -> searchManager?.getFixedAdvertListDataProvider(false)
                DataProviderType.DEALER_STOCK -> searchManager?.getDealerStockPageManager(searchCriteria)
                DataProviderType.SEARCH_RESULTS -> searchManager?.getSearchResultsPageManager()
            }
        }
    }

    override fun getEventsToListenFor(): ArrayList<SystemEvent> {
        return ArrayList<SystemEvent>(listOf(
            SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED,
            SystemEvent.NEXT_PREV_PRESSED
        ))
    }

    fun handleNextAndPreviousData(eventParams: Map<EventKey, Any?>?,
                                  nextAndPreviousBar: NextAndPreviousBar?
    ) {
        // The cast is to a non-null type, so it throws if the value is null or of another type.
        val nextAndPreviousData = EventBus.getParameter(EventKey.NEXT_AND_PREV_DATA, eventParams) as NextAndPreviousData
        nextAndPreviousIndex = nextAndPreviousData.resultsIndex
        // Copied to locals so the null check smart-casts these mutable properties for the calls
        // below.
        val provider = dataProvider
        val bus = eventBus
        if (provider != null && bus != null) {
            nextAndPreviousBar?.setup(nextAndPreviousData, provider, bus)
            requestNextAndPrevious(nextAndPreviousData)
        }
    }

    /**
     * Adds the advert id and index, plus the derivative id when present. The search criteria and
     * their location are added only when criteria exist. With null data, only the criteria entries
     * are sent.
     */
    fun requestNextAndPrevious(nextAndPreviousData: NextAndPreviousData?) {
        val eventParams = mutableMapOf<EventKey, Any?>()

        nextAndPreviousData?.let {
            eventParams[EventKey.ADVERT_ID] = it.advertId
            eventParams[EventKey.NEXT_PREV_INDEX] = it.resultsIndex

            it.derivativeId?.let {
                eventParams[EventKey.DERIVATIVE_ID] = it
            }
        }

        searchCriteria?.let {
            eventParams[EventKey.SEARCH_CRITERIA] = searchCriteria
            eventParams[EventKey.LOCATION] = it.location
        }

        FpaRequest.create().tryExecute(eventBus, eventParams)
    }

    override fun onEvent(
        event: SystemEvent,
        eventParams: Map<EventKey, Any?>?
    ) {
        when (event) {
            SystemEvent.NEXT_PREV_PRESSED -> {
                // Only records the index. It becomes null if eventParams or the entry is missing,
                // and a non-Int value throws.
                nextAndPreviousIndex = eventParams?.get(EventKey.NEXT_PREV_INDEX) as Int?
            }
            // The bar is found through the view stored in onViewCreated. Before then it is null,
            // so only the request goes out.
            SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED -> handleNextAndPreviousData(eventParams, view?.findViewById(R.id.fpaNextAndPreviousBar))
            else -> LogFactory.e("NextAndPreviousDelegate received an event it was not expecting.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(StorageKey.NEXT_AND_PREVIOUS_INDEX, nextAndPreviousIndex)
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?,
                               eventBus: EventBus?
    ) {
        this.view = view

        // A saved index overrides the constructor's, so a recreated fragment reopens at the advert
        // last reached.
        savedInstanceState?.let {
            nextAndPreviousIndex = it.getInt(StorageKey.NEXT_AND_PREVIOUS_INDEX)
        }

        FullPageAdvertHelper.setupNextAndPreviousBar(view, dataProvider?.getAdvert(true, nextAndPreviousIndex), dataProvider, showNextAndPrevious, eventBus)
    }
}
