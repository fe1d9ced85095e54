/*
 * Describes a notification that opens its URL through ACTION_VIEW when tapped. A null message
 * shows as empty text.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory

class UrlNotification(val message: String?, val application: Application, val url: String) : ATNotification
{
	override val contentTitle: String
		get() = "Auto Trader"

	override val contentText: String
		get() = message ?: ""

	override val groupKey: String
		get() = "urlGroupKey"

	override val notificationCategory: NotificationCategory
		get() = NotificationCategory.GENERAL

	override val pendingIntent: PendingIntent?
		get()
		{
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
			// Request code 0 is shared by every instance. Intents with different URIs are not
			// equal under Intent.filterEquals, so each URL keeps its own PendingIntent.
			return PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_IMMUTABLE)
		}

	override val priority: Int
		get() = 0

}
