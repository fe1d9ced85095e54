/*
 * Bundles the criteria of one search with its results page, paginator, query and user locations,
 * and optional extras. The full constructor takes each part. The short constructor builds an empty
 * result from a fresh SearchResultsPage and the default paginator. Only the results page and the
 * paginator can be swapped after construction.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.parsed

import uk.co.zalbezo.androidconsumersearch.domain.results.InSearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListings
import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonResults

class ParsedResults {
    val searchCriteria: SearchCriteria
    var searchResultsPage: SearchResultsPage?
    var paginator: Paginator?
    val queryLocation: QueryLocation?
    val userLocation: GsonResults.UserLocation?
    val additionalListings: AdditionalListings?
    val inSearchResult: InSearchResult?
    val sortOrderToolTipText: String?
    val canSaveSearch: Boolean

    constructor(
        searchCriteria: SearchCriteria,
        searchResultsPage: SearchResultsPage?,
        paginator: Paginator?,
        queryLocation: QueryLocation?,
        userPostcode: GsonResults.UserLocation?,
        additionalListings: AdditionalListings? = null,
        inSearchResult: InSearchResult? = null,
        sortOrderToolTipText: String? = null,
        canSaveSearch: Boolean?
    ) {
        this.searchCriteria = searchCriteria
        this.searchResultsPage = searchResultsPage
        this.paginator = paginator
        this.queryLocation = queryLocation
        // The userPostcode parameter is stored as userLocation.
        this.userLocation = userPostcode
        this.additionalListings = additionalListings
        this.inSearchResult = inSearchResult
        this.sortOrderToolTipText = sortOrderToolTipText
        // A null flag is treated as allowed, so null or true give true and only an explicit false
        // blocks saving.
        this.canSaveSearch = canSaveSearch ?: true
    }

    /**
     * Leaves additionalListings, inSearchResult and sortOrderToolTipText null, while the results
     * page and paginator are non-null empty defaults rather than null.
     */
    constructor(
        searchCriteria: SearchCriteria,
        queryLocation: QueryLocation?,
        userPostcode: GsonResults.UserLocation?,
        canSaveSearch: Boolean?
    ) : this(
        searchCriteria,
        SearchResultsPage(),
        Paginator.getDefault(),
        queryLocation,
        userPostcode,
        null,
        null,
        null,
        canSaveSearch
    )
}
