/*
 * Stores a saved search locally and, when it did not come from the cloud, reports the result as a
 * SAVE_SEARCH_COMPLETE message. run looks the search up by cloudId and inserts it if no stored row
 * has a dbId. Otherwise, for local saves only, it sets the sync state to 2, then sends either the
 * search id or a database error.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import kotlinx.coroutines.runBlocking

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.MediumPriorityTask

/**
 * This is the user-facing text sent under DATABASE_ERROR when the insert or update result is not
 * positive.
 */
const val ERROR_MSG = "Failed to save search, please amend your search criteria and try again."

class SaveSearchToDatabaseTask(proxyMessenger: ProxyMessenger,
                               private val savedSearch: SavedSearch,
                               private val savedSearchStore: SavedSearchStore,
                               private val fromCloud: Boolean)
    : MediumPriorityTask(SystemEvent.SAVE_SEARCH_COMPLETE, proxyMessenger) {

    @Synchronized
    override fun run() {
        // A record counts as new when no stored search matches cloudId or the match has no dbId.
        val isNewRecord = runBlocking { savedSearchStore.getSavedSearchForCloudId(savedSearch.cloudId)?.dbId == null }
        val dbId: Long = when {
            isNewRecord -> runBlocking { savedSearchStore.insertSavedSearch(savedSearch) }
            // For an existing record that came from the cloud, nothing is written and dbId stays
            // 0. No message follows in that case.
            !fromCloud -> runBlocking { savedSearchStore.updateSyncState(savedSearch.dbId, 2) }.toLong()
            else -> 0L
        }

        // Saves from the cloud skip both the message and notifyAll, so threads waiting on this
        // monitor are not woken by them.
        if (!fromCloud) {
            // For example, an insert returning 42 sends 42, an update touching 1 row sends
            // savedSearch.dbId, and a result of 0 sends the error.
            val eventMap = when (dbId > 0L) {
                true -> {
                    // A new row sends its inserted id, as an Int like savedSearch.dbId; an update sends
                    // savedSearch.dbId, since dbId is a row count.
                    EventBus.createEventParam(EventKey.SAVED_SEARCH_ID, if (isNewRecord) dbId.toInt() else savedSearch.dbId)
                }
                false -> {
                    LogFactory.e("FAILED TO SAVE SEARCH => DATABASE EXCEPTION")
                    EventBus.createEventParam(EventKey.DATABASE_ERROR, ERROR_MSG)
                }
            }
            sendMessage(eventMap)
            (this as Object).notifyAll()
        }
    }
}
