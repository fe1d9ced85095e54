/*
 * Callbacks for the four dealer actions offered by the dealer panel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

interface AboutDealerPanelListeners {
    fun callDealer()
    fun getDirections()
    fun launchWebsite()
    fun moreAboutThisDealer()
}
