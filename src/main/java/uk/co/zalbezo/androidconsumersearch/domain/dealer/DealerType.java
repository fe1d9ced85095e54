/*
 * Pairs each dealer category with a fixed string key, returned by getSearchKey.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer;

public enum DealerType {
    USED_CAR_DEALER("used_car"),
    USED_BIKE_DEALER("used_bike"),
    USED_VAN_DEALER("used_van");

    private final String searchKey;

    DealerType(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
