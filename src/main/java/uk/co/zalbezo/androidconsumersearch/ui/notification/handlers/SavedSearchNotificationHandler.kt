/*
 * Shows a saved-search notification only when the action names saved searches that exist on the
 * device. The action data holds comma-separated cloud ids. All stored searches are loaded
 * synchronously and filtered to those ids. Only if at least one matches is a notification built
 * with the ids and message, sent under a tag made of the prefix and the action, and tracked.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification.handlers

import kotlinx.coroutines.runBlocking

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications.SavedSearchNotification
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationType

const val SAVED_SEARCH_NOTIFICATION_TAG = "savedSearchTag"

class SavedSearchNotificationHandler : NotificationHandler {
    /**
     * Keeps the searches whose cloudId appears in cloudIds. A null list yields an empty list, so
     * the caller never sees null.
     */
    fun filterSavedSearches(allSearches: List<SavedSearch>?, cloudIds: Array<String>): List<SavedSearch> = allSearches?.filter { savedSearch -> savedSearch.cloudId in cloudIds } ?: ArrayList()

    override fun handleAction(application: ConsumerSearchApplication?, message: String?, action: String?) {
        if (StringUtils.isNotBlank(message) && null != application) {
            val cloudIdString = NotificationType.SAVED_SEARCHES.getActionData(action)
            // "a,b," becomes ["a", "b"], because trailing empty entries are dropped.
            val cloudIds = cloudIdString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val savedSearchStore = application.applicationObjectFactory.savedSearchStore
            // runBlocking holds the calling thread until the store returns its searches.
            val allSearches = runBlocking { savedSearchStore.getSavedSearches() }
            val matchingSearches = filterSavedSearches(allSearches, cloudIds)
            if (matchingSearches.isNotEmpty()) {
                val notificationFactory = application.notificationFactory
                // The notification receives every id from the action, not just the ones that
                // matched.
                val savedSearchNotification = notificationFactory.buildNotification(SavedSearchNotification(application, cloudIds, message))
                notificationFactory.sendNotification(SAVED_SEARCH_NOTIFICATION_TAG + action, savedSearchNotification)
                LinkTracker.trackSavedSearchNotificationView(application.eventBus)
            }
        }
    }
}
