/*
 * A fixed set of journey contexts whose key is the constant's own name, plus a lookup from a name
 * back to its constant.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

enum class KnownJourneyContexts() : JourneyContext {
    UNKNOWN,
    USED_DEALER_DIRECTORY_JOURNEY,
    DEALER_STOCK_LIST_JOURNEY,
    MY_AUTO_TRADER_JOURNEY,
    NATURAL_SEARCH_JOURNEY,
    HOME_SCREEN_JOURNEY,
    SEO_JOURNEY;

    override fun getKey() = name

    companion object {
        /**
         * Builds a name map on each call; matching is exact and case-sensitive, so null or an
         * unknown name such as "seo_journey" gives null.
         */
        fun fromString(type: String?) = values().associateBy(KnownJourneyContexts::name)[type]
    }
}
