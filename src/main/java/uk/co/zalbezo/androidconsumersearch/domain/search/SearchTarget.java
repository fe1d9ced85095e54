/*
 * Maps each search target to a fixed string, which toString returns and both static lookups match
 * exactly, and maps each target to a Channel.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

public enum SearchTarget {
    BIKES("at_bikes"),
    CARS("at_cars"),
    VANS("at_vans"),
    CARAVANS("at_caravans"),
    MOTORHOMES("at_motorhomes");

    private final String name;

    SearchTarget(String name) {
        this.name = name;
    }

    public static SearchTarget from(String searchTarget) {
        for(SearchTarget target : SearchTarget.values()){
            if (target.name.equals(searchTarget)) {
                return target;
            }
        }
        // This is reached for an unknown or null string, so callers must handle null.
        return null;
    }

    public Channel getChannel() {
        // CARS has no case and keeps this default.
        Channel channel = Channel.CARS;
        switch (this) {
            case BIKES:
                channel = Channel.BIKES;
                break;
            case VANS:
                channel = Channel.VANS;
                break;
            case CARAVANS:
                channel = Channel.CARAVANS;
                break;
            case MOTORHOMES:
                channel = Channel.MOTORHOMES;
                break;
        }

        return channel;
    }

    public static String getTrackingName(String searchTargetString) {
        for(SearchTarget searchTarget : SearchTarget.values()) {
            if (searchTarget.name.equals(searchTargetString)) {
                return searchTarget.getChannel().getPluralisedName();
            }
        }
        // Like from, this returns null when nothing matches; a match yields its channel's
        // pluralised name.
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
