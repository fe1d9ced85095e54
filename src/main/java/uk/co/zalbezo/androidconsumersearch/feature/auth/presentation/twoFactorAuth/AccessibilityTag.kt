/*
 * Holds a shared accessibility label string for an empty input.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

object AccessibilityTag {
    const val EmptyInput = "Empty input"
}
