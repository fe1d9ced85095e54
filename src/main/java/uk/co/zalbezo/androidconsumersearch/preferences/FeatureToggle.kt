/*
 * Describes a boolean toggle by storage key, display name and fallback value.
 */
package uk.co.zalbezo.androidconsumersearch.preferences

interface FeatureToggle {
    val key: String
    val displayName: String
    val defaultValue: Boolean
}
