/*
 * Lets callers post push messages and the syncing notification without knowing how those are
 * built; LiveNotificationDelegate implements it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification

/**
 * Shows and clears the app's notifications.
 */
interface NotificationDelegate {
    /**
     * Shows a push message; the action decides what kind of notification it becomes.
     */
    fun showNotification(message: String?, action: String?)

    fun showSyncingNotification()

    fun dismissSyncingNotification()

    fun dismissAllNotifications()
}
