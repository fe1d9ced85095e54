/*
 * Immutable latitude and longitude pair with value equality, so it works as a hash map key or set
 * element.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer;

import java.io.Serializable;

/**
 * A point on the map. Equal coordinates make equal locations, so dealers at the same point can be
 * grouped by it.
 */
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Final, so a location's hash cannot change while it sits in a hash map.
     */
    protected final double latitude;
    protected final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Location)) {
            return false;
        }
        Location other = (Location) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with hashCode.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Multiplying the latitude hash by 31 makes swapped pairs, e.g. (1, 2) and (2, 1), usually
        // hash differently.
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
