/*
 * Lets the presenter set the fragment's "privacy screen shown" flag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

internal interface ComScoreSettingsView {

    fun setHasShownPrivacyScreen(comscoreScreenShown: Boolean)
}
