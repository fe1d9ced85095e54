/*
 * An optional result and the 1-based slot it is inserted at.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results.additional

import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult

data class AdditionalListing(
    val position: Int = 0,
    val result: SearchResult?
)
