/*
 * Reads the user details and the account details directly from AppPreferences, and either result
 * may be null.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

class UserDetailsRepository (val appPreferences: AppPreferences) {
    fun getUserDetails() : UserDetails?{
        return appPreferences.userDetails
    }

    fun getAccountUserDetails() : UserDetails? {
        return appPreferences.accountDetails
    }
}
