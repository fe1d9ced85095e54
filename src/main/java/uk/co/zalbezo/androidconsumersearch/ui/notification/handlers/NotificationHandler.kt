/*
 * Single-method contract for turning a push message and its action string into a notification.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification.handlers

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

interface NotificationHandler {
    fun handleAction(application: ConsumerSearchApplication?, message: String?, action: String?)
}
