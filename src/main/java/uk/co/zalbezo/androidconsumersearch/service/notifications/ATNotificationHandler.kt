package uk.co.zalbezo.androidconsumersearch.service.notifications

/**
 * One kind of local notification that the daily job may show.
 */
interface ATNotificationHandler {
    /**
     * Shows the notification when it is due; true when one was shown or requested.
     */
    fun processNotification(): Boolean
}
