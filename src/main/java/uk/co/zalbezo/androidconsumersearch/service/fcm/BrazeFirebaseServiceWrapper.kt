package uk.co.zalbezo.androidconsumersearch.service.fcm

import android.content.Context

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * A wrapper around Braze Firebase service. This is just a thin wrapper around the static methods
 * provided by the Braze SDK.
 */
internal class BrazeFirebaseServiceWrapper {

    /**
     * Returns true when the message was a Braze push and the Braze SDK has already processed it.
     */
    fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        return BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage)
    }

    /**
     * Only checks the message. Nothing is shown or processed.
     */
    fun isBrazePushNotification(remoteMessage: RemoteMessage): Boolean {
        return BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)
    }
}
