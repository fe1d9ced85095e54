package uk.co.zalbezo.androidconsumersearch.sell.ui.activity

/**
 * All actions useful to update view from within the view
 */
interface BuildYourAdvertActions {
    /**
     * Implemented by the host of the build advert views so they can trigger these steps without
     * holding a reference to the screen.
     */
    fun updateValuation()
    fun changeCarClick()
    fun launchManualLookup()
    fun addFeaturesClick()
    fun findCarClick()
    fun continueClick()
    fun showInfoMessage(title: String, message: String, infoButtonLabel: String?)
}
