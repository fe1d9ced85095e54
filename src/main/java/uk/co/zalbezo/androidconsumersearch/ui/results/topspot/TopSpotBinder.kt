/*
 * Renders a top-spot search result cell in a results list through a composable presenter. inflate
 * creates the row view and stores a new TopSpotViewHolder as its tag, with that same view as the
 * holder's container. bind records the cell's component on the holder. When the component is new
 * and a channel is given, bind wraps the component in a single-component page and starts a
 * presenter that draws into the holder's container. The companion constants label that presenter's
 * tracking bundle.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.topspot

import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.composable.ComposableDependencyFactory
import uk.co.zalbezo.androidconsumersearch.domain.results.TopSpotSearchResultCell
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposablePresenter
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.multiplatform.composable.schema.Schema11

@StabilityInferred(parameters = 0)
class TopSpotBinder(
    private val dependencyFactory: ComposableDependencyFactory
) : SearchResultBinder<TopSpotViewHolder, TopSpotSearchResultCell> {

    override fun bind(
        context: ConsumerSearchApplication?,
        holder: TopSpotViewHolder,
        searchData: TopSpotSearchResultCell?,
        viewHelper: SearchResultsViewHelper?,
        searchCriteria: SearchCriteria?,
        searchResultsPageAdapter: SearchResultsPageAdapter?,
        pageManager: SearchResultsPageManager?,
        eventBus: EventBus?,
        channel: Channel?
    ): Boolean {
        // This is false when the holder has no component yet, so the first bind always goes
        // through. A null cell also gives false, since its data is null.
        val dataAlreadyBound = holder.data?.equals(searchData?.data) == true
        // This skips a null cell, and it skips a rebind whose component equals the stored one, so
        // a presenter is not rebuilt for unchanged data.
        if (searchData != null && !dataAlreadyBound) {
            holder.data = searchData.data

            // The component is recorded even when the channel is null; in that case no presenter
            // is built or started.
            holder.data?.let { component ->
                channel?.let { currentChannel ->
                    val presenter: ComposablePresenter = dependencyFactory.buildPresenter(
                        holder.topSpotComponentContainer,
                        Schema11.ComposablePage(
                            listOf(component),
                            null,
                            Schema11.ComposablePage.Resources(emptyList()),
                            null,
                            null,
                            null
                        ),
                        ComponentTrackingBundle(currentChannel, TRACKING_TOP_SPOT_KNOWN_DOMAIN, TRACKING_TOP_SPOT_LABEL),
                        null
                    )
                    // The presenter must be started here, or nothing renders into the container.
                    presenter.start()
                }
            }
        }
        // This returns true only when the holder already held an equal component. After a fresh
        // bind, or for a null cell, it returns false.
        return dataAlreadyBound
    }

    override fun getHolderType(): Class<TopSpotViewHolder> {
        return TopSpotViewHolder::class.java
    }

    /**
     * This returns null when no inflater is supplied.
     */
    override fun inflate(inflater: LayoutInflater?): View? {
        inflater?.let {
            // The view is inflated with no parent. The layout root must be a ComponentContainer,
            // or the cast throws ClassCastException.
            val view = it.inflate(R.layout.top_spot_container, null) as ComponentContainer
            view.tag = TopSpotViewHolder(view)
            view.setBackgroundColor(ContextCompat.getColor(it.context, R.color.ui_white))
            return view
        }

        return null
    }

    /**
     * These are the domain and label passed, with the channel, into each presenter's
     * ComponentTrackingBundle.
     */
    companion object {
        const val TRACKING_TOP_SPOT_LABEL = "search"
        const val TRACKING_TOP_SPOT_KNOWN_DOMAIN = "search:known:results"
    }
}
