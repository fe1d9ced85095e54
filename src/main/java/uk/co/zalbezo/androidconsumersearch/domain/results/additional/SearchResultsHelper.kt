/*
 * Mixes extra cells into a page's result list in place. Additional listings go in first, so the
 * in-search cell's slot counts them.
 */
@file:JvmName("SearchResultsHelper")

package uk.co.zalbezo.androidconsumersearch.domain.results.additional

import uk.co.zalbezo.androidconsumersearch.domain.results.InSearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultCell
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsType

private const val IN_SEARCH_POSITION = 4

/**
 * An empty page is left untouched, so nothing is added to it.
 */
fun addAdditionalListings(searchResultsPage: SearchResultsPage, additionalListings: AdditionalListings? = null, inSearchResult: InSearchResult? = null) {
    searchResultsPage.searchResults.let { results ->
        if (results.isNotEmpty()) {
            addAdditionalResults(results, additionalListings)
            addInSearch(results, inSearchResult)
        }
    }
}

private fun addAdditionalResults(searchResults: MutableList<SearchResultCell>, listings: AdditionalListings?) =
    listings?.results?.forEach { listing ->
        listing.result?.run {
            // Listings are inserted in list order, and each insertion shifts later cells. With 20
            // cells, position 3 goes to index 2, and position 25 is appended.
            if (listing.position > searchResults.size) {
                searchResults.add(this)
            } else {
                searchResults.add(listing.position - 1, this)
            }
        }
    }

private fun addInSearch(results: MutableList<SearchResultCell>, inSearch: InSearchResult?) {

    if (inSearch != null) {
        // With fewer than four cells, the in-search cell simply goes at the end.
        if (IN_SEARCH_POSITION > results.size) {
            results.add(inSearch)
        } else {
            // Shift the in-search slot past any non-advert cells already in the first positions
            val position = results.subList(0, IN_SEARCH_POSITION).count {
                it.type != SearchResultsType.ADVERT
            } + IN_SEARCH_POSITION - 1
            // The clamp matters when the list holds exactly four cells and some are non-adverts,
            // so the index is not past the end.
            results.add(position.coerceAtMost(results.size), inSearch)
        }
    }
}
