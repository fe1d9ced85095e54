/*
 * Shows a notification that carries a web address taken from the action. It is built and sent only
 * when an application is given, the message is not blank, and the action's URL is non-blank and
 * matches the platform's web URL pattern. After the factory sends it under a tag made of the
 * prefix and the action, a view is tracked.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification.handlers

import android.util.Patterns

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications.UrlNotification
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationType

const val URL_GROUP_KEY = "urlGroupKey"
const val URL_NOTIFICATION_TAG = "urlTag"

class UrlNotificationHandler : NotificationHandler {
    override fun handleAction(application: ConsumerSearchApplication?, message: String?, action: String?) {
        val url = NotificationType.URL.getActionData(action)
        // matches() requires the whole string to be a URL, so a URL inside other text is rejected.
        if (null != application && StringUtils.isNotBlank(url)
                && StringUtils.isNotBlank(message) && Patterns.WEB_URL.matcher(url).matches()) {
            val builder = application.notificationFactory
            val notification = builder.buildNotification(UrlNotification(message, application, url))

            builder.sendNotification(URL_NOTIFICATION_TAG + action, notification)
            LinkTracker.trackUrlNotificationView(application.eventBus)
        }
    }
}
