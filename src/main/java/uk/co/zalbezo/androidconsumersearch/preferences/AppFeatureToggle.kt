/*
 * Lists feature toggles, each with a key, display name and default off.
 */
package uk.co.zalbezo.androidconsumersearch.preferences

enum class AppFeatureToggle(
    override val key: String,
    override val displayName: String,
    override val defaultValue: Boolean = false
) : FeatureToggle {
    TwoFactorAuth("2fa", "Two Factor Auth");
}
