/*
 * Lists the two advert display kinds: used and allocated stock.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

enum class AdvertDisplayType {
    USED,
    ALLOCATED_STOCK
}
