package uk.co.zalbezo.androidconsumersearch.domain.results

import java.io.Serializable

/**
 * The base type for each cell in the paginated results list. Subclasses give their cell kind
 * through type.
 */
abstract class SearchResultCell
    constructor(
        /**
         * Page number of the cell on paginated data set
         */
        var pageNumber: Int? = null,
        /**
         * First item position before the page on a paginated data set
         */
        var firstItemPosition: Int? = null,
    ) : Serializable {
        // Every concrete cell states its own kind, and that kind tells the cells apart.
        abstract val type: SearchResultsType
    }
