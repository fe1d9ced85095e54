/*
 * The presenter calls these methods from start() to set up the consent switch, the comScore link
 * and the terms text, and the fragment implements them.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import uk.co.zalbezo.design.DesignSystemTextBuilder

interface PrivacySettingsManagerView {
    fun setUpPrivacyToggle(initialState: Boolean)
    fun setComscoreLink(navigator: PrivacySettingsNavigator)
    fun setTermsAndPrivacyText(text: DesignSystemTextBuilder)
}
