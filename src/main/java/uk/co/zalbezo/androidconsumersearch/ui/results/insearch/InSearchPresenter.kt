/*
 * Shows in-search ads for one result holder and remembers the ad shown for each results page. Call
 * load first: it records the page number and asks the repository for an ad. The repository then
 * calls back one of the three load methods. Each callback saves the ad in the page-keyed map,
 * fills the shared text and logo fields, then fills the type-specific name and image or media,
 * keeps the ad on the holder for click routing, and finally starts open measurement. The map comes
 * from the constructor, so the caller that supplied it can see these entries too.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

import android.view.View
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch.InSearchDealer
import uk.co.zalbezo.androidconsumersearch.ui.results.InSearchResultHolder

class InSearchPresenter(
        private val holder: InSearchResultHolder,
        private val inSearchRepository: InSearchRepository,
        private val previousInSearchAds: MutableMap<Int, InSearchData>
) : InSearchResponseListener {
    /**
     * Stays -1 until load runs, so an ad stored before any load is filed under page -1.
     */
    var pageNumber = -1
    var nativeCustomTemplateAd: NativeCustomFormatAd? = null

    /**
     * Replaces any ad already stored for the current page, so each page keeps only its latest ad.
     */
    internal fun storeAd(nativeAd: NativeCustomFormatAd, type: InSearchAdType, dealer: InSearchDealer? = null) {
        nativeCustomTemplateAd = nativeAd
        previousInSearchAds[pageNumber] = InSearchData(nativeAd, type, dealer)
    }

    /**
     * Converts the asset's text to a String and trims surrounding whitespace.
     */
    internal fun getAssetText(nativeAd: NativeCustomFormatAd, assetName: String) = "${nativeAd.getText(assetName)}".trim()

    /**
     * Measures only when the holder has an ad layout, and logs any failure as non-fatal so fields
     * already bound stay on screen.
     */
    private fun startOpenMeasurement(nativeAd: NativeCustomFormatAd) {
        try {
            val openMeasurement = nativeAd.displayOpenMeasurement

            holder.inSearchAdLayout?.let {
                openMeasurement.setView(it)

                openMeasurement.start()
            }
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
        }
    }

    /**
     * Makes the holder visible before filling the fields every ad type shares; the logo is null
     * when the ad has no logo image.
     */
    private fun bindCommonFields(holder: InSearchResultHolder, nativeAd: NativeCustomFormatAd) {
        holder.setHolderVisibility(View.VISIBLE)
        holder.setTitle(getAssetText(nativeAd, InSearchAsset.TITLE.assetName))
        holder.setBodyText(getAssetText(nativeAd, InSearchAsset.BODY.assetName))
        holder.setLogoDrawable(nativeAd.getImage(InSearchAsset.LOGO.assetName)?.drawable)
        holder.setActionText(getAssetText(nativeAd, InSearchAsset.CTA.assetName))
        holder.setAdTypeText(getAssetText(nativeAd, InSearchAsset.TYPE.assetName))
        holder.loadCTAAnimation()
    }

    fun load(targetingData: Map<String, String>, pageNumber: Int) {
        // Must be set before the request, because the ad callbacks use it as the key when they
        // store the ad.
        this.pageNumber = pageNumber
        inSearchRepository.requestAd(targetingData, this)
    }

    override fun loadDynamicInSearchAd(nativeCustomTemplateAd: NativeCustomFormatAd, inSearchDealer: InSearchDealer?) {
        storeAd(nativeCustomTemplateAd, InSearchAdType.DYNAMIC, inSearchDealer)

        bindCommonFields(holder, nativeCustomTemplateAd)

        // Dynamic ads take their name from the chosen dealer, not from the ad's name asset, so a
        // null dealer gives a null name.
        holder.setMakeText(inSearchDealer?.dealerName)
        holder.setImageDrawable(nativeCustomTemplateAd.getImage(InSearchAsset.IMAGE.assetName)?.drawable)
        // performClickForAsset reads this reference, so clicks go to the ad most recently bound
        // here.
        holder.nativeCustomTemplateAd = nativeCustomTemplateAd

        startOpenMeasurement(nativeCustomTemplateAd)
    }

    override fun loadStandardInSearchAd(nativeCustomTemplateAd: NativeCustomFormatAd) {
        storeAd(nativeCustomTemplateAd, InSearchAdType.STANDARD)

        bindCommonFields(holder, nativeCustomTemplateAd)

        holder.setMakeText(getAssetText(nativeCustomTemplateAd, InSearchAsset.NAME.assetName))
        holder.setImageDrawable(nativeCustomTemplateAd.getImage(InSearchAsset.IMAGE.assetName)?.drawable)
        holder.nativeCustomTemplateAd = nativeCustomTemplateAd

        startOpenMeasurement(nativeCustomTemplateAd)
    }

    override fun loadVideoInSearchAd(nativeCustomTemplateAd: NativeCustomFormatAd) {
        storeAd(nativeCustomTemplateAd, InSearchAdType.VIDEO)

        bindCommonFields(holder, nativeCustomTemplateAd)

        holder.setMakeText(getAssetText(nativeCustomTemplateAd, InSearchAsset.NAME.assetName))
        // Video ads get a media view in place of the still image the other two types use.
        holder.addMediaView(nativeCustomTemplateAd.mediaContent)
        holder.nativeCustomTemplateAd = nativeCustomTemplateAd

        startOpenMeasurement(nativeCustomTemplateAd)
    }

    fun performClickForAsset(assetName: String) {
        // Does nothing until an ad has been bound to the holder.
        holder.nativeCustomTemplateAd?.performClick(assetName)
    }
}
