/*
 * Fills a result row's key-facts flow container with one view per bullet point, or hides the
 * container when there is nothing to show. The provider builds each view, and Koin supplies the
 * binder with the local context as a parameter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.keyfacts

import android.content.Context
import android.view.View
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.LargeSearchResultViewHolder

class LargeSearchResultKeyFactsBinder(
    private val keyFactsProvider: LargeSearchResultsKeyFactsProvider
) {

    companion object {
        fun injected(localContext: Context): LargeSearchResultKeyFactsBinder {
            // The context travels as a Koin parameter, so the registered definition can use it
            // when it builds this binder.
            return KoinJavaComponent.get(LargeSearchResultKeyFactsBinder::class.java) { createParameters(localContext) }
        }

        private fun createParameters(localContext: Context) = parametersOf(localContext)
    }

    fun bind(holder: LargeSearchResultViewHolder, searchData: SearchResult?) {
        // Holders are recycled, so old key facts must be cleared first or they would pile up under
        // the new ones.
        holder.keyFactsFlow.removeAllViews()

        val keyFacts = searchData?.keyFactsBulletPoints
        // A null result and a null bullet list both end up in the GONE branch; an empty list shows
        // the container with no children.
        if (keyFacts != null) {
            val keyFactsViews: List<View> = keyFacts.map { bullet -> keyFactsProvider.makeKeyFact(bullet) }
            holder.keyFactsFlow.addFlowContainerViews(keyFactsViews, verticalSpacing = 8)
            holder.keyFactsFlow.visibility = View.VISIBLE
        } else {
            holder.keyFactsFlow.visibility = View.GONE
        }
    }
}
