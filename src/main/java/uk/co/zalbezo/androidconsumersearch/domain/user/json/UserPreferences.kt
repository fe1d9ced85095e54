/*
 * Wraps a list of user preferences with lookup by id, checks for any enabled push or email alert,
 * and a deep copy.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

import java.io.Serializable

data class UserPreferences(val userPreferences: List<UserPreference> = ArrayList()) : Serializable {
    /**
     * Returns the first match; a null id matches nothing because every id is non-null.
     */
    fun findUserPreferenceById(id: String?): UserPreference? {
        return userPreferences.find { it.id == id }
    }

    fun isPushEnabledForAnyFeature(): Boolean {
        return userPreferences.any { it.push }
    }

    fun isAlertsEnabledForAnyFeature(): Boolean {
        return userPreferences.any { userPreference ->
            userPreference.push ||
                    userPreference.email
        }
    }

    /**
     * Copies each element so changing push or email on the copy leaves the original unchanged.
     */
    fun copy(): UserPreferences = copy(userPreferences.map { it.copy() })

    companion object {
        // Generated serial version UID. This is used for serialization
        private const val serialVersionUID = 1L
    }
}
