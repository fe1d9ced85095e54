/*
 * Turns a push message into a titled notification when an application is given and the text is not
 * blank. If the first sentence is followed by more text, it is split off as the title; otherwise a
 * fixed title is used. The notification is built and sent through the application's notification
 * factory, and then a view is tracked on the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification.handlers

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications.MessageNotification
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

const val MESSAGE_GROUP_KEY = "messageGroupKey"
const val MESSAGE_NOTIFICATION_TAG = "messageTag"

class MessageNotificationHandler : NotificationHandler {
    override fun handleAction(application: ConsumerSearchApplication?, message: String?, action: String?) {
        var message = message ?: ""
        if (StringUtils.isNotBlank(message) && null != application) {
            var title = "Motor Finder"
            // The first sentence, if followed by more text, becomes the title
            val index = StringUtils.indexOfAny(message, ". ", "? ", "! ")
            // The index plus 2 covers the punctuation and its space, so at least one character
            // must follow. For example, "Hi there. New cars" finds ". " at 8, which gives the
            // title "Hi there. " and the body "New cars". "Hello. " fails the check, since 7 < 7
            // is false.
            if (index != -1 && index + 2 < message.length) {
                title = StringUtils.substring(message, 0, index + 2)
                message = StringUtils.substring(message, index + 2)
            }
            val holderFactory = application.notificationFactory
            val messageNotification = holderFactory.buildNotification(MessageNotification(title, message, application))
            // The tag is the prefix joined with the raw action. A null action adds "null" to the
            // tag.
            holderFactory.sendNotification(MESSAGE_NOTIFICATION_TAG + action, messageNotification)
            LinkTracker.trackMessageNotificationView(application.eventBus)
        }
    }
}
