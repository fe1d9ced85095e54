/*
 * Lists the supported reminder types, each with its wire name, notification title and text
 * resource. It also reports reminder notification events through LinkTracker.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

enum class MyCarReminderType(val reminderName: String, val contentTitle: String, val contentTextId: Int) {

    /**
     * MOT and TAX point at plural resources and the other three at plain strings, which decides
     * whether the handler calls getQuantityString or getString.
     */
    MOT("MOT", "MOT reminder", R.plurals.mot_reminder_notification_text),
    TAX("TAX", "Tax reminder", R.plurals.tax_reminder_notification_text),
    WARRANTY("WARRANTY", "Warranty reminder", R.string.warranty_reminder_notification_text),
    SERVICE("SERVICE", "Service reminder", R.string.service_reminder_notification_text),
    INSURANCE("INSURANCE", "Insurance reminder", R.string.insurance_reminder_notification_text);

    fun trackNotification(eventBus: EventBus, isClick: Boolean) {
        LinkTracker.trackMyCarReminderNotification(eventBus, reminderName, isClick)
    }

    companion object {
        fun fromString(type: String?): MyCarReminderType? {
            // Builds a name-to-type map on each call and matches names exactly, so "mot" or null
            // gives null.
            return values().associateBy(MyCarReminderType::reminderName)[type]
        }
    }
}
