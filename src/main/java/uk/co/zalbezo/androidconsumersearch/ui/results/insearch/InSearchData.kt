package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch.InSearchDealer

/**
 * Stores the details of the ad type and the currently loaded ad content and seller.
 * @param nativeCustomTemplateAd the ad content loaded
 * @param type to indicate what kind of ad content we have loaded
 * @param inSearchDealer the seller that should have been used to load this ad, null if not a dynamic ad
 **/
data class InSearchData(
        val nativeCustomTemplateAd: NativeCustomFormatAd,
        val type: InSearchAdType,
        val inSearchDealer: InSearchDealer? = null
)
