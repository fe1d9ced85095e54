/*
 * Describes where a search is centred: either device coordinates kept as strings with an accuracy,
 * or a postcode. Coordinates take priority in isValid. getLatLong builds the comma-separated pair,
 * and setLatLng splits such a pair back apart.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import uk.co.zalbezo.androidconsumersearch.validation.PostcodeValidator;

public class SearchLocation implements Serializable {

    private static final long serialVersionUID = -2564390983620829185L;

    private String postcode;
    private boolean selectedLocation;

    private String accuracy;
    private String latitude;
    private String longitude;

    public SearchLocation() {
    }

    /**
     * The postcode is kept.
     */
    public void clearLatLng() {
        latitude = null;
        longitude = null;
        accuracy = null;
    }

    public String getAccuracy() {
        return accuracy;
    }

    /**
     * Returns null for a null or non-numeric accuracy instead of throwing.
     */
    public Float getAccuracyAsFloat() {

        if (NumberUtils.isNumber(accuracy)) {
            return Float.parseFloat(accuracy);
        }

        return null;
    }

    /**
     * For example, latitude "51.5" and longitude "-0.12" give "51.5,-0.12". The result is null
     * unless both are non-blank.
     */
    public String getLatLong() {

        String latLong = null;

        if (hasCurrentLocation()) {
            latLong = latitude + "," + longitude;
        }

        return latLong;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPostcode() {
        return postcode;
    }

    public boolean hasCurrentLocation() {
        return StringUtils.isNotBlank(latitude) && StringUtils.isNotBlank(longitude);
    }

    /**
     * Checks only that the postcode isn't blank, whereas isValid runs it through
     * PostcodeValidator.
     */
    public boolean hasLocationOrPostcode() {
        return hasCurrentLocation() || usingPostcode();
    }

    public boolean isSelectedLocation() {
        return selectedLocation;
    }

    public boolean isValid() {
        return hasCurrentLocation() || PostcodeValidator.validatePostcode(postcode);
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * A blank argument leaves the current coordinates untouched. Otherwise the first two
     * comma-separated parts become latitude and longitude.
     */
    public void setLatLng(final String latLng) {
        if (StringUtils.isNotBlank(latLng)) {
            String[] latLongArray = latLng.split(",");
            latitude = latLongArray[0];
            longitude = latLongArray[1];
        }
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setSelectedLocation(boolean selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public boolean usingPostcode() {
        return StringUtils.isNotBlank(postcode);
    }

}
