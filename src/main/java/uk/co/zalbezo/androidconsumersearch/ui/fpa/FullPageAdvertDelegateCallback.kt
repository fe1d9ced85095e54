/*
 * Lets the delegate hand screen work to its host: action bar updates, page tracking, sharing,
 * saving, removal, compare, error reporting and navigation setup. Advert parameters are nullable
 * because the delegate passes its current advert, which may not have loaded yet.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration

interface FullPageAdvertDelegateCallback {
    fun updateActionbarConfiguration()

    fun trackFPAPage(fullPageAd: FullPageAd?)

    fun shareAdvert(fullPageAd: FullPageAd?)

    fun saveAdvert(fullPageAd: FullPageAd?)

    fun removeAdvert(fullPageAd: FullPageAd?)

    fun removeAdvertComplete(fullPageAd: FullPageAd?)

    /**
     * Receives the raw SAVE_ADVERT_COMPLETE event params unchanged, together with the current
     * advert.
     */
    fun saveAdvertComplete(eventParams: Map<EventKey, Any?>?, fullPageAd: FullPageAd?)

    fun launchCompare(fullPageAd: FullPageAd?)

    /**
     * Called with the NETWORK_ERROR string, but not for an expired advert opened from a deep link.
     */
    fun fpaError(error: String?)

    fun textSellerError(error: String?)

    fun getNavigationConfig(fullPageAd: FullPageAd?): NavigationConfiguration
}
