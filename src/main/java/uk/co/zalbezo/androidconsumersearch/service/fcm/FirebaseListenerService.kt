/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message goes first to the Braze
 * wrapper, and only messages it reports as unhandled are turned into a notification from their
 * "action" and "message" data entries. A new token is saved to app preferences and then used to
 * register the device for notifications through the client. onCreate fills the delegate and
 * preferences from the application, and onDestroy clears them along with the client, so the
 * notification and token steps are skipped outside that window.
 */
package uk.co.zalbezo.androidconsumersearch.service.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.apache.commons.lang3.StringUtils
import org.koin.java.KoinJavaComponent

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.NotificationsHelper
import uk.co.zalbezo.androidconsumersearch.ui.notification.LiveNotificationDelegate
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationDelegate

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Android
 * needs to create the service; the client is fetched from Koin at construction.
 */
internal class FirebaseListenerService(
    private val brazeFirebaseWrapper: BrazeFirebaseServiceWrapper = BrazeFirebaseServiceWrapper(),
    private var cwsClient: CwsClient? = KoinJavaComponent.get(CwsClient::class.java)
) : FirebaseMessagingService() {

    private var notificationDelegate: NotificationDelegate? = null
    private var appPreferences: AppPreferences? = null

    override fun onCreate() {
        super.onCreate()
        (application as ConsumerSearchApplication).apply {
            notificationDelegate = LiveNotificationDelegate(this)
            this@FirebaseListenerService.appPreferences = this.applicationPreferences
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appPreferences = null
        notificationDelegate = null
        cwsClient = null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val wasBrazeMessage = brazeFirebaseWrapper.handleBrazeRemoteMessage(this, remoteMessage)

        // Only try to handle other messages if the Braze call didn't handle it.
        if (!wasBrazeMessage) {
                try {
                    val data = remoteMessage.data
                    val action = data["action"]
                    val message = data["message"]

                    // If we have both a message and an action to take with that message create and send the notification
                    if (action != null && StringUtils.isNotBlank(action) && message != null && StringUtils.isNotBlank(message)) {
                        notificationDelegate?.showNotification(message, action)
                    }
                } catch (exception: Exception) {
                    // Any failure is reported as non-fatal and swallowed, so one bad message
                    // cannot crash the service.
                    LogFactory.crashlyticsNonFatal(exception)
                }
            }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        appPreferences?.saveFcmRegistrationId(token)
        // Registration runs only when both the client and the preferences are non-null, after the
        // token has already been stored.
        cwsClient?.let { appPreferences?.let { applicationPreferences -> NotificationsHelper(applicationPreferences, it).registerDeviceToNotificationsIfRequired() } }
    }
}
