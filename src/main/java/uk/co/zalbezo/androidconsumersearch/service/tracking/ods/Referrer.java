/*
 * Fixed set of referrers, each mapped to a string key returned by getReferrerName.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods;

/**
 * Get the string representing the Referrer
 */

public enum Referrer {
    FULL_PAGE_AD("FULL_PAGE_ADVERT"),
    DEALER_STOCK_PAGE("DSV"),
    DEALER_MAP_VIEW("DEALER_MAP_VIEW"),
    NEAR_ME("NEAR_ME"),
    LIST_VIEW("LIST_VIEW"),
    MAP_VIEW("MAP_VIEW"),
    ALLOCATED_STOCK_ENQUIRY("ALLOCATED_STOCK_ENQUIRY"),
    ALLOCATED_STOCK_CONFIRMATION("ALLOCATED_STOCK_CONFIRMATION"),
    EMPTY("");

    /**
     * Keys can differ from constant names, e.g. DEALER_STOCK_PAGE gives "DSV", so use
     * getReferrerName rather than name() for the key.
     */
    private final String key;

    Referrer(String key) {
        this.key = key;
    }

    public String getReferrerName() {
        return this.key;
    }
}
