/*
 * Serves next and previous advert navigation from a fixed in-memory list. Each lookup picks the
 * advert at the given index, wraps it in NextAndPreviousData, publishes it on the event bus and
 * then returns it. The next flag is not read, so callers must pass the index they want.
 */
package uk.co.zalbezo.androidconsumersearch.domain.nextandprevious

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData

class FixedAdvertListDataProvider(
    private val eventBus: EventBus,
    private val adverts: List<NextAndPreviousVehicle>,
    private val isSavedAdverts: Boolean = false
) :
    NextAndPreviousDataProvider {

    /**
     * A null index, or one at or past the list size, returns null and posts no event; with 3
     * adverts, index 3 returns null.
     */
    override fun getAdvert(next: Boolean, nextAndPreviousIndex: Int?): NextAndPreviousData? {
        val listSize = adverts.size
        val selectedAdvert = if (nextAndPreviousIndex != null && nextAndPreviousIndex < listSize) {
            adverts[nextAndPreviousIndex]
        } else {
            null
        }

        if (selectedAdvert != null) {
            // 1. Build next and previous data for the selected advert.
            val nextAndPreviousData = NextAndPreviousData(
                selectedAdvert,
                nextAndPreviousIndex!!.plus(1),
                nextAndPreviousIndex,
                listSize,
                isSavedAdverts
            )

            // 2. Add data to events
            eventBus.activateSystemEvent(
                SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED,
                EventBus.createEventParam(EventKey.NEXT_AND_PREV_DATA, nextAndPreviousData)
            )

            // Listeners receive the same object that is returned here.
            return nextAndPreviousData
        }

        return null
    }
}
