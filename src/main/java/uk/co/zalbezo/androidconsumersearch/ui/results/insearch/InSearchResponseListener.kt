/*
 * Callback contract for showing an in-search native custom-format ad in one of three forms: video,
 * standard, or dynamic with an optional dealer attached.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch.InSearchDealer

interface InSearchResponseListener {
    fun loadVideoInSearchAd(nativeCustomTemplateAd: NativeCustomFormatAd)
    fun loadDynamicInSearchAd(
            nativeCustomTemplateAd: NativeCustomFormatAd,
            inSearchDealer: InSearchDealer?
    )

    fun loadStandardInSearchAd(nativeCustomTemplateAd: NativeCustomFormatAd)
}
