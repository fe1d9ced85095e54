package uk.co.zalbezo.androidconsumersearch.ui.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder

/**
 * Opens [intent] above the declared parent stack of [activityClass], so Back follows that chain.
 */
fun Context.getPendingIntent(intent: Intent, activityClass: Class<*>): PendingIntent? =
    TaskStackBuilder.create(this)
        .addParentStack(activityClass)
        .addNextIntent(intent)
        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
