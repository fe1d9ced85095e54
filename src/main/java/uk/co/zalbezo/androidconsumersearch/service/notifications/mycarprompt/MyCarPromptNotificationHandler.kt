/*
 * Decides whether to post the add-a-car prompt. When it does, it builds the prompt through the
 * application's notification factory, records it as viewed in preferences and tracks the view.
 * processNotification returns true only when the prompt was shown.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarprompt

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.ATNotificationFactory
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType
import uk.co.zalbezo.androidconsumersearch.service.notifications.ATNotificationHandler
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.util.isMoreThanSpecifiedDaysFromGivenTime

private const val MY_CAR_PROMPT_NOTIFICATION_TAG = "myCarPromptTag"

class MyCarPromptNotificationHandler(
    private val application: ConsumerSearchApplication,
    private val installationTime: Long,
    private val lastNotificationTime: Long?,
) : ATNotificationHandler {

    val notificationFactory: ATNotificationFactory = application.notificationFactory

    override fun processNotification(): Boolean {
        return when {
            // With no earlier prompt time, the installation time is tested against a 1-day
            // threshold. Once a prompt time exists, only the 14-day test on that time applies.
            lastNotificationTime == null && installationTime.isMoreThanSpecifiedDaysFromGivenTime(1) -> {
                showNotification()
                true
            }

            lastNotificationTime != null && lastNotificationTime.isMoreThanSpecifiedDaysFromGivenTime(
                14) -> {
                showNotification()
                true
            }

            else -> {
                false
            }
        }

    }

    private fun showNotification() {
        val uiObject = MyCarPromptNotification(application)
        val newNotification = notificationFactory.buildNotification(
            uiObject
        )
        // Every prompt is sent under the same fixed tag.
        notificationFactory.sendNotification(MY_CAR_PROMPT_NOTIFICATION_TAG, newNotification)
        // This is saved only after sending, so an exception while sending leaves the prompt
        // unrecorded and untracked.
        application.applicationPreferences.saveViewedNotification(ATNotificationType.ADD_MY_CAR)
        LinkTracker.trackMyCarPromptNotificationView(application.eventBus)
    }
}
