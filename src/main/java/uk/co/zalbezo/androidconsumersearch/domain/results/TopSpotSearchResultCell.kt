package uk.co.zalbezo.androidconsumersearch.domain.results

import uk.co.zalbezo.multiplatform.composable.schema.Schema11

/**
 * Result cell that wraps a raw schema component and always reports the TOP_SPOT type.
 */
class TopSpotSearchResultCell(val data: Schema11.Component) : SearchResultCell() {

    override val type: SearchResultsType get() = SearchResultsType.TOP_SPOT
}
