/*
 * One page of result cells with its channel, page number and save-search flag, serializable so the
 * page is kept as a whole.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

class SearchResultsPage : Serializable {
    companion object {
        private const val serialVersionUID = 4462572465771744108L
    }

    var searchResults: MutableList<SearchResultCell> = mutableListOf()
    var channel: Channel? = null
    var pageNumber = 0
    var isSaveSearchEnabled = false

    val size: Int
        get() = searchResults.size

    /**
     * Returns null instead of throwing when pos is negative or not less than size.
     */
    operator fun get(pos: Int): SearchResultCell? {
        return if (pos in 0 until size) searchResults[pos] else null
    }
}
