/*
 * Maps advert category names to search channels; BIKE and COMM map to channels with different
 * names.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

public enum AdvertCategory {

    CARS(Channel.CARS),
    BIKE(Channel.BIKES),
    COMM(Channel.VANS);

    private final Channel channel;

    AdvertCategory(Channel channel) {
        this.channel = channel;
    }

    /**
     * Matching ignores case, so "bike" gives BIKES. Null or unknown text falls back to CARS.
     */
    public static Channel translateToChannel(String category) {
        Channel channel = Channel.CARS;

        for (AdvertCategory dealerCategory : values()) {
            if (dealerCategory.name().equalsIgnoreCase(category)) {
                channel = dealerCategory.channel;
                break;
            }
        }

        return channel;
    }
}
