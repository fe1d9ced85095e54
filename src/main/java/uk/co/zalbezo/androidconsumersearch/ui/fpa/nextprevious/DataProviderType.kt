/*
 * Selects which advert list the next-and-previous delegate navigates through.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious

enum class DataProviderType {
    SAVED,
    HOMESCREEN,
    DEALER_STOCK,
    SEARCH_RESULTS
}
