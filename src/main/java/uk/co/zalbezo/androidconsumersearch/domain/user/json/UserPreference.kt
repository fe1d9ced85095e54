package uk.co.zalbezo.androidconsumersearch.domain.user.json

import java.io.Serializable

/**
 * Push and email are var so toggles edit this object in place.
 */
data class UserPreference(
        val id: String,
        var push: Boolean,
        var email: Boolean,
        val hasPreferencesRecord: Boolean = false) : Serializable {
    /**
     * Not in the constructor, so equals, hashCode and copy ignore it; a copy starts with
     * displayName null.
     */
    var displayName: String? = null

    companion object {
        // Generated serial version UID. This is used for serialization
        private const val serialVersionUID = 6395987423017242895L
    }
}
