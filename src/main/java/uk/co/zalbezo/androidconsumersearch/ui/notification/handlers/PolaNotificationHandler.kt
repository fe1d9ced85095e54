/*
 * Shows a notification tied to a search section named in the action. NotificationType.POLA
 * extracts the action's data, which is split on "/". The first segment goes to Channel.translate,
 * and both the raw and translated segments go into a PolaNotification. The notification factory
 * builds it and sends it under a tag made of the prefix and the action, and a view is then tracked
 * on the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification.handlers

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications.PolaNotification
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationType

const val POLA_GROUP_KEY = "polaGroupKey"
const val POLA_NOTIFICATION_TAG = "polaTag"

class PolaNotificationHandler : NotificationHandler {
    override fun handleAction(application: ConsumerSearchApplication?, message: String?, action: String?) {
        if (StringUtils.isNotBlank(message) && null != application) {
            val polaActionValue = NotificationType.POLA.getActionData(action)
            // Trailing empty segments are dropped, so "cars/" gives ["cars"]. Empty data gives an
            // empty array.
            val map = polaActionValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // With no segment, the handler returns before building or sending anything.
            val section = map.firstOrNull() ?: return
            val notificationSection = Channel.translate(section)
            val notificationFactory = application.notificationFactory
            val polaNotification = notificationFactory.buildNotification(PolaNotification(message, application, notificationSection, section))
            // The full action goes into the tag, so each distinct action gets its own tag.
            notificationFactory.sendNotification(POLA_NOTIFICATION_TAG + action, polaNotification)
            LinkTracker.trackPolaNotificationView(application.eventBus)
        }
    }
}
