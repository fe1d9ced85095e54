/*
 * Records where a search was started, such as a deep link or a saved search.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search

enum class SearchOrigin {
    DEEP_LINK,
    SAVED_SEARCH,
    NATURAL_SEARCH,
    HOME_SCREEN_ACTION_SEARCH,
}
