/*
 * Binds a search results row that hosts an in-search ad. Each bind builds an ad unit path from a
 * string resource and the channel's plural name, then puts a fresh repository and presenter on the
 * holder. For a page with no stored ad data, it adds targeting and asks the presenter to load an
 * ad. Otherwise it passes the adapter's stored ad for that page to the presenter method matching
 * its type, so a page already fetched is shown again without calling load. The return value is
 * true only when a load was started.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.AdLoader
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.results.InSearchResult
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.results.InSearchResultHolder
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper

class InSearchRowBinder : SearchResultBinder<InSearchResultHolder, InSearchResult> {

    /**
     * Replaced on every bind call; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: InSearchPresenter

    override fun bind(
            context: ConsumerSearchApplication,
            holder: InSearchResultHolder,
            inSearchResult: InSearchResult?,
            viewHelper: SearchResultsViewHelper,
            searchCriteria: SearchCriteria,
            searchResultsPageAdapter: SearchResultsPageAdapter,
            pageManager: SearchResultsPageManager,
            eventBus: EventBus,
            channel: Channel
    ): Boolean {
        val adUnitId = context.resources.getString(R.string.in_search_ad_unit_id)
        // The id and name are joined with no separator added, e.g. prefix "p/" and name "vans"
        // give "p/vans/search/listings".
        val adUnitPath = "$adUnitId${channel.pluralisedName}/search/listings"

        val adLoaderBuilder = AdLoader.Builder(context, adUnitPath)
        val resources = ResourcesWrapper.forContext(context)
        // A new repository is built per bind and shares the caller's event bus.
        val inSearchRepository = InSearchRepository(adLoaderBuilder, resources, eventBus)

        // get previously loaded in search ad data
        val previousIndexSearchAds = searchResultsPageAdapter.previousInSearchAds!!

        // create and set presenter on the holder
        presenter = InSearchPresenter(holder, inSearchRepository, previousIndexSearchAds)
        holder.setPresenter(presenter)

        // For a null result the presenter is still set on the holder, but nothing is loaded.
        return if (null != inSearchResult) {
            // A missing page number falls back to 1, which is then also the key into the stored-ad
            // map.
            val pageNumber = inSearchResult.pageNumber ?: 1

            // get InSearchData for the page number
            val inSearchData = previousIndexSearchAds[pageNumber]

            // reset the holder
            holder.reset()

            if (inSearchData == null) {
                // The page number is recorded on the holder only on the load path.
                holder.pageNumber = pageNumber

                val appVersion = context.version
                val postcode = context.applicationPreferences.reverseGeocodedPostcode

                // build the in-search targeting data
                val targetingData = inSearchResult.targetingData.toMutableMap()
                // Both values are forced non-null with !!, so a null throws NullPointerException
                // before any load.
                addTargeting(postcode!!, appVersion!!, pageNumber, targetingData)

                // load ad
                presenter.load(targetingData, pageNumber)

                return true
            } else {
                // bind an adView for the adData stored in the adapter for the given pageNumber
                when (inSearchData.type) {
                    // Each branch reuses the stored ad object rather than calling load.
                    InSearchAdType.STANDARD -> presenter.loadStandardInSearchAd(inSearchData.nativeCustomTemplateAd)
                    InSearchAdType.VIDEO -> presenter.loadVideoInSearchAd(inSearchData.nativeCustomTemplateAd)
                    InSearchAdType.DYNAMIC -> presenter.loadDynamicInSearchAd(inSearchData.nativeCustomTemplateAd, inSearchData.inSearchDealer)
                }
            }
            // Replaying stored data counts as no new load, so false is returned.
            false
        } else {
            false
        }
    }

    override fun inflate(inflater: LayoutInflater): View {
        // With a null parent, the root layout's params are not applied to the inflated view.
        val view = inflater.inflate(R.layout.custom_in_search_ad_view, null)
        val holder = InSearchResultHolder(view)
        // The holder is kept in the view's tag, so the view carries its holder.
        view.tag = holder
        return view
    }

    override fun getHolderType(): Class<InSearchResultHolder> {
        return InSearchResultHolder::class.java
    }

    /**
     * Mutates the given map in place and overwrites existing keys; pageNumber 3 sets "pos" to
     * "app-mobile-search-3".
     */
    fun addTargeting(reverseGeocodedPostcode: String, version: String, pageNumber: Int, inSearchTargetingData: MutableMap<String, String>) {
        inSearchTargetingData["pos"] = "app-mobile-search-$pageNumber"
        inSearchTargetingData["app_version"] = version
        inSearchTargetingData["environment"] = "android"
        // A blank postcode leaves any "loc_one" value already in the map unchanged.
        if (!reverseGeocodedPostcode.isBlank()) {
            // All whitespace is removed, e.g. " A1 2B " becomes "A12B".
            inSearchTargetingData["loc_one"] = StringUtils.deleteWhitespace(reverseGeocodedPostcode)
        }
    }
}
