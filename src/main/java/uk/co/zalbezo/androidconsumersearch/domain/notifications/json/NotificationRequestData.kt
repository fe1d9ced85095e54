/*
 * Immutable value bundling the non-null inputs of a notification request: search criteria,
 * per-type last-sent values, per-category flags and two app strings.
 */
package uk.co.zalbezo.androidconsumersearch.domain.notifications.json

import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory

data class NotificationRequestData(
        val searchCriteria: Map<String, String>,
        val lastSent: Map<ATNotificationType, String?>,
        val preferences: Map<NotificationCategory, Boolean>,
        val appLastOpened: String,
        val appInstallDate: String
)
