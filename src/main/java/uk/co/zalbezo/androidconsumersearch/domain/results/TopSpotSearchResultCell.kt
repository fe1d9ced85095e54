/*
 * Search result cell that wraps one schema component and always reports the top-spot result type.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class TopSpotSearchResultCell(val data: Schema12.Component) : SearchResultCell() {

    override val type: SearchResultsType get() = SearchResultsType.TOP_SPOT
}
