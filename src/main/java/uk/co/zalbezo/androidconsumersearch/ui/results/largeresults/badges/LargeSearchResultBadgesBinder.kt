/*
 * Fills a result's badge row from its badge list and shows the row only when there is at least one
 * badge. It asks the provider to build one view per badge and adds those views to the holder's
 * flow container. An instance comes from Koin through injected, with the caller's context passed
 * as a parameter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.badges

import android.content.Context
import android.view.View
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.LargeSearchResultViewHolder

class LargeSearchResultBadgesBinder(private val badgesProvider: LargeSearchResultBadgesProvider) {

    fun bind(holder: LargeSearchResultViewHolder, searchData: SearchResult?) {
        // Old badges are cleared first because a holder can be bound again, so earlier badges
        // would otherwise pile up.
        holder.badgeFlow.removeAllViews()
        searchData
            ?.badgesList
            ?.let { it ->
                badgesProvider.makeBadges(it).let { enumeratedBadges ->
                    holder.badgeFlow.addFlowContainerViews(enumeratedBadges, 0, 8, false)

                    // An empty list still hides the row, the same as a null result or a null list.
                    if (enumeratedBadges.isNotEmpty()) {
                        holder.badgeFlow.visibility = View.VISIBLE
                    } else {
                        holder.badgeFlow.visibility = View.GONE
                    }
                }
            } ?: run {
            holder.badgeFlow.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Koin builds the binder with localContext as the parameter.
         */
        fun injected(localContext: Context): LargeSearchResultBadgesBinder {
            return KoinJavaComponent.get(LargeSearchResultBadgesBinder::class.java) {
                parametersOf(localContext)
            }
        }
    }
}
