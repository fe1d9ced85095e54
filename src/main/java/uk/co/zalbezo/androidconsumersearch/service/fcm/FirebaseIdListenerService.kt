/*
 * Handles Firebase token refreshes by saving the new token in app preferences, then asking
 * NotificationsHelper to register the device if required. Preferences and client come from the
 * application in onCreate and are cleared in onDestroy.
 */
package uk.co.zalbezo.androidconsumersearch.service.fcm

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.NotificationsHelper

class FirebaseIdListenerService : FirebaseInstanceIdService() {

    private var appPreferences : AppPreferences? = null
    private var cwsClient : CwsClient? = null

    override fun onCreate() {
        super.onCreate()

        appPreferences = (application as ConsumerSearchApplication).applicationPreferences
        cwsClient = (application as ConsumerSearchApplication).cwsClient
    }

    override fun onTokenRefresh() {
        // With no preferences, the token is neither saved nor registered.
        val preferences = appPreferences ?: return

        val instanceId = FirebaseInstanceId.getInstance()

        preferences.saveFcmRegistrationId(instanceId.getToken());

        // With preferences but no client, the token is already saved but registration is skipped.
        val client = cwsClient ?: return

        val notificationsHelper = NotificationsHelper(preferences, client)

        notificationsHelper.registerDeviceToNotificationsIfRequired()
    }

    override fun onDestroy() {
        super.onDestroy()

        appPreferences = null
        cwsClient = null
    }
}
