/*
 * Cell kinds in a results list, where in-search placement counts every non-ADVERT cell.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

enum class SearchResultsType {
    ADVERT, IN_SEARCH_AD, LARGE_RESULT, NEW_CAR_CONFIG_BANNER, TOP_SPOT
}
