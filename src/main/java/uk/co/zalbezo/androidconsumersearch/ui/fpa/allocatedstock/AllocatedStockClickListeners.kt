/*
 * Supplies the click listeners for the dealer call, more-about-dealer, directions and website
 * links, which setupCTAs attaches.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.view.View

interface AllocatedStockClickListeners {
    fun callListener(): View.OnClickListener

    fun moreAboutThisDealerListener(): View.OnClickListener

    fun directionsListener(): View.OnClickListener

    fun websiteListener(): View.OnClickListener
}
