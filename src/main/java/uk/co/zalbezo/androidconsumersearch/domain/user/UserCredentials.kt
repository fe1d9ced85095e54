/*
 * Copies the database id and the user token at construction, and both stay null when the
 * preferences object is null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

class UserCredentials(appPrefs: AppPreferences?) {
    val ursDatabaseId: String? = appPrefs?.ursDatabaseId
    val userToken: String? = appPrefs?.userToken
}
