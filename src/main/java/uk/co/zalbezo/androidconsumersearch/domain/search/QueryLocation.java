/*
 * A serializable holder for a query's postcode, location area and location key. All three are
 * plain strings with no checks, and they stay null until set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import java.io.Serializable;

public class QueryLocation implements Serializable {

    private static final long serialVersionUID = 5747103610664566561L;

    private String postcode;
    private String locationArea;
    private String locationKey;

    public String getLocationArea() {
        return locationArea;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setLocationArea(String locationArea) {
        this.locationArea = locationArea;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

}
