/*
 * Requests in-search ads and sends each one to a listener according to its custom format. The
 * loader registers four format ids read from string resources. The two dynamic formats parse a
 * JSON script asset and pick a dealer that matches the AOI targeting value. The video and standard
 * formats pass the ad straight to the listener. Every successful delivery calls the listener first
 * and records the impression after it. Clicks raise an OPEN_WEB_PAGE event: dynamic formats use
 * the URL of the most recently chosen dealer, and the others use the ad's own URL asset. Load
 * failures are only logged.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.gson.Gson
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch.GsonDynamicScript
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch.InSearchDealer
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper

/**
 * Handles all interaction with the supply side framework.
 */
class InSearchRepository(
        private val adLoaderBuilder: AdLoader.Builder,
        private val resourcesWrapper: ResourcesWrapper,
        private val eventBus: EventBus
) {
    /**
     * Written on each dynamic delivery and read when a dynamic ad is clicked, so a click uses
     * whichever dealer was chosen last.
     */
    private var lastDealer: InSearchDealer? = null
    /**
     * The targeting key whose value lists the areas that dealer matching uses.
     */
    private val aoiKey = "aoi"

    /**
     * Every click path passes its URL through here as an event parameter.
     */
    private val urlClickHandler = { url: String? ->
        eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL
        , url))
    }

    /**
     * Retrieves the dealer from a dynamic ad that best matches the given AOI string. The AOI
     * string is split into a list of discrete AOIs and the first one found in the list of dealers
     * provided for the ad is used. If not found return the default dealer.
     *
     * @param aoiString the comma separated list of AOIs we would like ads for
     * @param nativeAd the ad object which will contain the dynamic script
     */
    private fun findDealerForAoi(aoiString: String?, nativeAd: NativeCustomFormatAd): InSearchDealer? {
        // Malformed JSON throws here; deliverDynamicAd catches the error.
        val script = parseDynamicScript(nativeAd)
        // For example, "London, Leeds" becomes ["London", "Leeds"].
        val aoiArray = aoiString?.split(",")?.map { it.trim() }

        aoiArray?.let {
            script?.let {
                // The order of areas in the string wins over the order of dealers. For
                // "Leeds,London" with dealers [London, Leeds], Leeds is returned.
                aoiArray.forEach { aoi ->
                    val dealer = script.dealers.find {
                        it.aoi.equals(aoi, ignoreCase = true)
                    }
                    if (dealer != null) return dealer
                }
            }
        }

        // Falls back to the script's default dealer, or null when there is no script.
        return script?.defaultDealer ?: null
    }

    private fun deliverDynamicAd(targetingData: Map<String, String>, nativeAd: NativeCustomFormatAd,
                                 inSearchResponseListener: InSearchResponseListener) {
        try {
            // If parsing or the listener throws, the error is logged with the targeting data and
            // no impression is recorded.
            lastDealer = findDealerForAoi(targetingData[aoiKey], nativeAd)

            inSearchResponseListener.loadDynamicInSearchAd(nativeAd, lastDealer)
            // The impression is recorded only after the listener has bound the ad.
            nativeAd.recordImpression()
        } catch (e: Exception) {
            LogFactory.crashlyticsLog(InSearchRepository::class.java.simpleName, "Exception processing in search banner. Targeting data: $targetingData")
            LogFactory.crashlyticsNonFatal(e)
        }
    }

    private fun parseDynamicScript(nativeAd: NativeCustomFormatAd): GsonDynamicScript? {
        val json = nativeAd.getText(InSearchAsset.DYNAMIC_SCRIPT.assetName)?.toString()
        // Logs the raw script so problems with a dealer choice can be traced.
        LogFactory.crashlyticsLog(InSearchRepository::class.java.simpleName, "In search JSON returned: $json")

        return Gson().fromJson(json, GsonDynamicScript::class.java)
    }

    fun requestAd(targetingData: Map<String, String>, inSearchResponseListener: InSearchResponseListener) {
        // Both dynamic format ids share the same delivery and click handling.
        val loader = adLoaderBuilder.forCustomFormatAd(resourcesWrapper.getString(R.string.in_search_dynamic_format_id),
                { deliverDynamicAd(targetingData, it, inSearchResponseListener) },
                { _, _ ->
                    urlClickHandler.invoke(lastDealer?.dealerURL)
                })
                .forCustomFormatAd(resourcesWrapper.getString(R.string.in_search_dynamic_text_format_id),
                        { deliverDynamicAd(targetingData, it, inSearchResponseListener) },
                        { _, _ ->
                            urlClickHandler.invoke(lastDealer?.dealerURL)
                        })
                .forCustomFormatAd(resourcesWrapper.getString(R.string.in_search_video_format_id),
                        {
                            inSearchResponseListener.loadVideoInSearchAd(it)
                            // Records the impression after the listener has bound the video ad.
                            it.recordImpression()
                        },
                        { customAd: NativeCustomFormatAd, _ ->
                            val url = customAd.getText(InSearchAsset.URL.assetName)
                            // Opens the ad's own URL asset rather than a dealer URL.
                            urlClickHandler.invoke("$url")
                        })
                .forCustomFormatAd(resourcesWrapper.getString(R.string.in_search_standard_format_id),
                        {
                            inSearchResponseListener.loadStandardInSearchAd(it)
                            // Records the impression after the listener has bound the standard ad.
                            it.recordImpression()
                        },
                        { customAd: NativeCustomFormatAd, _ ->
                            val url = customAd.getText(InSearchAsset.URL.assetName)
                            // Standard ads open their own URL asset, the same way video ads do.
                            urlClickHandler.invoke("$url")
                        })
                .withAdListener(AdFailureLogger())
                .build()

        val adBuilder = AdManagerAdRequest.Builder()

        // Every targeting entry, including the aoi value, is sent as custom targeting.
        targetingData.forEach { item ->
            adBuilder.addCustomTargeting(item.key, item.value)
        }

        loader.loadAd(adBuilder.build())
    }

    /**
     * A failed load only logs a message; no listener method is called, so the holder is left
     * unchanged.
     */
    class AdFailureLogger : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            LogFactory.i("inSearch ad failed to load with reason: ${adError.message}")
        }
    }
}
