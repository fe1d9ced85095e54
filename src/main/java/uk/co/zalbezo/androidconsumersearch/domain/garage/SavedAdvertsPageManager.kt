package uk.co.zalbezo.androidconsumersearch.domain.garage

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousDataProvider

/**
 * Used by saved adverts to allow the next or previous advert to be displayed
 * if it was clicked on within the Garage screen.
 *
 * @see getAdvert
 */
class SavedAdvertsPageManager(
        private val eventBus: EventBus,
        private val savedAdverts: List<NextAndPreviousVehicle>
) : NextAndPreviousDataProvider {

    /**
     * Retrieves the saved vehicle at the given index and announces it
     * through the event bus.
     */
    override fun getAdvert(
            next: Boolean,
            nextAndPreviousIndex: Int?
    ): NextAndPreviousData? {
        var data: NextAndPreviousData? = null
        val size = savedAdverts.size
        // A null index or one at or past the end yields no advert; a negative index is not caught
        // here and would throw on lookup.
        val newIndex = if (nextAndPreviousIndex != null && nextAndPreviousIndex < size) nextAndPreviousIndex else null
        val vehicle = newIndex?.let { savedAdverts[it] }

        if (vehicle != null && newIndex != null) {
            data = NextAndPreviousData(
                    vehicle,
                    newIndex + 1,
                    newIndex,
                    size,
                    true)

            // The event is only sent when an advert was found; a miss returns null silently.
            eventBus.activateSystemEvent(SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED,
                    EventBus.createEventParam(EventKey.NEXT_AND_PREV_DATA, data)
            )
        }

        return data
    }
}
