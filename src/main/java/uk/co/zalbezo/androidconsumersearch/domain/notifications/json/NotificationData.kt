/*
 * Immutable value holding one notification's fields, all nullable, with the search criteria kept
 * as a string-to-string map.
 */
package uk.co.zalbezo.androidconsumersearch.domain.notifications.json

data class NotificationData(
        val notificationType: String?,
        val notificationTitle: String?,
        val notificationText: String?,
        val imageUri: String?,
        val searchCriteria: Map<String, String>?,
        val searchOrigin: String?
)
