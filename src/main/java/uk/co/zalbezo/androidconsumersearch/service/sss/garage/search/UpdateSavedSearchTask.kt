package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

/**
 * Handles an 'update search' event by updating the search in the database with all the fields
 * from the [savedSearches] object
 */
class UpdateSavedSearchTask
(
    proxyMessenger: ProxyMessenger,
    private val savedSearches: List<SavedSearch>,
    private val savedSearchStore: SavedSearchStore
) : HighPriorityTask(SystemEvent.UPDATE_SAVED_SEARCH_COMPLETE, proxyMessenger)
{
    // Runs on the calling thread and blocks on each store update in turn, so one completion
    // message follows all updates.
    override fun run()
    {
        // Start with an empty event param
        var eventParam: Map<EventKey, Any> = emptyMap()

        savedSearches.forEach { savedSearch ->
            val numberOfRowsUpdated = runBlocking { savedSearchStore.updateSavedSearch(savedSearch) }

            // Each pass overwrites the param, so only the last search decides the outcome: an
            // earlier failure is hidden by a later success and vice versa. An empty list sends an
            // empty param.
            if (numberOfRowsUpdated > 0)
            {
                // Update the event param with the saved search id
                eventParam = EventBus.createEventParam(EventKey.SAVED_SEARCH_ID, savedSearch.dbId)
            }
            else
            {
                // Update the event param with the error message
                LogFactory.e("FAILED TO UPDATE SEARCH => DATABASE EXCEPTION")
                eventParam = EventBus.createEventParam(EventKey.DATABASE_ERROR, "Update failed. Please try again.")
            }
        }

        // Waiters on this task's monitor are woken only after the message is sent. notifyAll needs
        // the caller to hold that monitor or it throws.
        sendMessage(eventParam)
        synchronized(this)
        {
            @Suppress("NotifyCallingInsideSynchronizedBlock", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            (this as Object).notifyAll()
        }
    }

}
