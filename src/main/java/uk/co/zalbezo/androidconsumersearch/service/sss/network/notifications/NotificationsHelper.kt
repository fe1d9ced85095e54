/*
 * Handles device registration with the notification service and the user's notification
 * preferences, with AppPreferences as shared local state and CwsClient for server calls.
 * Registration is attempted only when the user is logged in, an FCM registration id is present and
 * the device is not yet flagged as registered; the flag is set once the server call returns.
 * Preferences are read from the server as JSON, mapped to UserPreferences and cached locally.
 * Saving sends them to the server and then sets the local saved-search and pola flags through
 * setUpUserData.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.apache.commons.io.IOUtils
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import java.io.IOException
import java.io.InputStream

/**
 * These ids are matched against preference entries in setUpUserData.
 */
const val SAVED_SEARCH_PREFERENCE_ID = "saved_searches"
const val POLA_PREFERENCE_ID = "pola"

class NotificationsHelper(
        val appPreferences: AppPreferences,
        val cwsClient: CwsClient) {

    /**
     * One credentials object is built per helper and passed to every server call made here.
     */
    val userCredentials = UserCredentials(appPreferences)

    fun isDeviceRegistered(): Boolean {
        return appPreferences.isDeviceRegisteredOnNotificationService
    }

    /**
     * True only when logged in and not yet flagged; a logged-out user never needs registration.
     */
    fun isRegistrationRequired(): Boolean {
        return appPreferences.isUserLoggedIn && ! isDeviceRegistered()
    }

    /**
     * Any exception from the check or the network call is logged and swallowed, so callers
     * continue normally.
     */
    fun registerDeviceToNotificationsIfRequired() {
        try {
            if (isRegistrationRequired()) {
                registerDeviceToNotifications()
            }
        } catch (e: Exception) {
            LogFactory.e("Unable to register device with Notifications service", e)
        }
    }

    /**
     * This method checks the registration flag again but not login state, so a direct call can
     * register a logged-out device.
     */
    fun registerDeviceToNotifications() {
        val registrationId = appPreferences.fcmRegistrationId

        // A null or blank FCM id skips all work, and the registration flag stays unset.
        if (StringUtils.isNotBlank(registrationId) && ! isDeviceRegistered()) {
            val gcmDevice = Devices.Device()
            gcmDevice.registrationId = registrationId
            // The request body is a Devices.Device serialised by Gson with the registration id and
            // the platform "google".
            gcmDevice.platform = "google"

            val notificationsJson = Gson().toJson(gcmDevice)
            var inputStream: InputStream? = null
            try {
                val httpResponse = cwsClient.addNotificationDevice(userCredentials, notificationsJson)
                if (httpResponse != null) {
                    inputStream = httpResponse.inputStream
                }

                // The flag is set only if addNotificationDevice returns without throwing; if it
                // throws, the flag stays unset and the finally block still runs.
                appPreferences.setRegisteredOnNotifications()
            } finally {
                // closeQuietly accepts null and ignores close errors; the response body itself is
                // never read.
                IOUtils.closeQuietly(inputStream)
            }
        }
    }

    @Throws(IOException::class)
    fun getNotificationsPreferences(): UserPreferences? {
        // IOExceptions from the client call or from reading the body propagate to the caller.
        return parseNotificationsPreferences(cwsClient.getNotificationsPreferences(userCredentials))
    }

    @Throws(IOException::class)
    fun parseNotificationsPreferences(response: ZalbezoHttpResponse?): UserPreferences? {
        var notificationsPreferences: UserPreferences? = null

        if (response != null) {
            val inputStream = response.inputStream
            if (inputStream != null) {
                inputStream.use {
                    val json = IOUtils.toString(it, "UTF-8")
                    // The body is read fully as UTF-8, parsed into a tree and then mapped by Gson;
                    // malformed JSON throws a Gson parse exception.
                    val root = JsonParser().parse(json)
                    notificationsPreferences = Gson().fromJson(root, UserPreferences::class.java)
                    //save notifications prefs to preferences
                    appPreferences.setNotificationPreferences(notificationsPreferences)
                }
            }
        }

        return notificationsPreferences
    }

    /**
     * Null input does nothing. The server call comes first, and the local flags are updated only
     * if that call does not throw.
     */
    fun saveNotificationsPreferences(userPreferences: UserPreferences?) {
        var inputStream: InputStream? = null
        if (userPreferences != null) {
            val notificationPrefsJson = Gson().toJson(userPreferences)

            try {
                val response = cwsClient.saveNotificationsPreferences(userCredentials, notificationPrefsJson)
                if (response != null) {
                    inputStream = response.inputStream
                }
                setUpUserData(userPreferences)
            } finally {
                IOUtils.closeQuietly(inputStream)
            }
        }
    }

    /**
     * This returns the stored value as is, and the nullable type lets it be null.
     */
    fun isSavedSearchNotificationOn(): Boolean? {
        return appPreferences.isSavedSearchNotificationOn
    }

    /**
     * Only the two known ids are read, and a missing entry leaves its stored flag unchanged. For
     * example, saved_searches with email=false and push=true gives true, while pola with
     * email=true and push=false gives false because pola uses push only.
     */
    fun setUpUserData(userPreferences: UserPreferences?) {
        if (userPreferences != null) {
            var userPref = userPreferences.findUserPreferenceById(SAVED_SEARCH_PREFERENCE_ID)
            if (userPref != null) {
                val savedSearchesNotificationOn = userPref.email || userPref.push
                appPreferences.setSavedSearchNotification(savedSearchesNotificationOn)
            }
            userPref = userPreferences.findUserPreferenceById(POLA_PREFERENCE_ID)
            if (userPref != null) {
                val polaNotificationOn = userPref.push
                appPreferences.setPolaNotification(polaNotificationOn)
            }
        }
    }
}
