/*
 * Declares the navigation actions that an advert screen can take. The review actions return
 * functions that take the advert, and additionalMessage defaults to null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd

interface AllocatedStockFPAClickListeners {
    fun openCallSeller(fullPageAd: FullPageAd)

    fun openContactSeller(fullPageAd: FullPageAd, additionalMessage: String? = null)

    fun openMoreAboutThisDealer(fullPageAd: FullPageAd)

    fun openOwnerReviews(): (FullPageAd) -> Unit

    fun openExpertReviews(): (FullPageAd) -> Unit
}
