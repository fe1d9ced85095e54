/*
 * Turns an opened Braze notification into an activity launch. Each method builds an explicit
 * intent whose "keyIntentURI" extra names the route the receiving activity should follow. Each
 * sets REORDER_TO_FRONT, so an existing instance of the activity is brought forward. Each also
 * sets NEW_TASK, which startActivity needs when the context is not an activity, as with the
 * broadcast receiver that calls these methods. Each intent also gets a fresh action string made
 * from the current time in milliseconds.
 */
package uk.co.zalbezo.androidconsumersearch.util.braze

import android.content.Context
import android.content.Intent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationType

class BrazeNotificationHandler {
    /**
     * The deeplink string is passed unchanged to LauncherActivity.
     */
    fun handleBrazeDeeplink(context: Context, deeplink: String) {
        val newIntent = Intent(context, LauncherActivity::class.java)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        newIntent.putExtra("keyIntentURI", deeplink)
        newIntent.action = System.currentTimeMillis().toString()
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(newIntent)
    }

    fun handleBrazePola(context: Context, polaData: String) {
        val brazeData = NotificationType.POLA.getActionData(polaData)
        // The action data is split on "/" with trailing empty segments dropped; only the first
        // segment is used, as both the channel and the notification type. Empty data leaves no
        // segments, so nothing is opened.
        val values = brazeData.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (values.isEmpty()) return
        val newIntent = Intent(context, MainActivity::class.java)
        // For example, action data "abc/def/" yields ["abc", "def"], so "abc" is translated into
        // the channel and also sent as the notification type.
        val channel = Channel.translate(values[0])
        newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        newIntent.putExtra("keyIntentURI", "pola")
        newIntent.putExtra("CHANNEL", channel)
        newIntent.putExtra("keyNotificationType", values[0])
        newIntent.action = System.currentTimeMillis().toString()
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(newIntent)
    }

    fun handleBrazeSavedSearch(context: Context, savedSearchId: String) {
        val brazeData = NotificationType.SAVED_SEARCHES.getActionData(savedSearchId)
        // The data is a comma-separated list of ids, with trailing empties dropped. For example,
        // "12,34," gives ["12", "34"], sent as a String array. Empty data gives an empty array,
        // and unlike the POLA path the list screen still opens.
        val values = brazeData.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val newIntent = Intent(context, MainActivity::class.java)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        newIntent.putExtra("keyIntentURI", "saved-search/list")
        newIntent.putExtra("foundSavedSearches", values)
        newIntent.action = System.currentTimeMillis().toString()
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(newIntent)
    }
}
