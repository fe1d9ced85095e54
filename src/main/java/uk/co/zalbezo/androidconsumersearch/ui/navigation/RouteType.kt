/*
 * Kinds of navigation route: three search flavours and everything else.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation

enum class RouteType {
    STANDARD_SEARCH,
    DEALER_STOCK_SEARCH,
    DEALERS_NEAR_ME_SEARCH,
    NON_SEARCH
}
