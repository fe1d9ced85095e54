/*
 * Maps each vehicle type to a fixed string that getParamValue returns, one per constant.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

public enum NearMeTarget {
    CARS("used_car"),
    BIKES("used_bike"),
    VANS("used_van"),
    CARAVANS("used_caravan"),
    MOTORHOMES("used_motorhome");

    private String paramValue;

    NearMeTarget(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamValue() {
        return paramValue;
    }
}
