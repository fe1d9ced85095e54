/*
 * Holds the icon, label and optional intent for one notification action button.
 */
package uk.co.zalbezo.androidconsumersearch.domain

import android.app.PendingIntent

data class ATNotificationAction(val actionDrawableId: Int, val actionText: String, val intent: PendingIntent?)
