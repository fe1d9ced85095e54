/*
 * Extends Location with a map zoom level, so a Google Maps camera state can be held as a Location
 * and turned back into a CameraPosition with the same target and zoom.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.Location;

public class CameraLocation extends Location {
    private static final long serialVersionUID = -9017252766251398776L;
    
    private float zoom;

    public CameraLocation(double latitude, double longitude, float zoom) {
        super(latitude, longitude);
        this.zoom = zoom;
    }

    public CameraLocation(CameraPosition cameraPosition) {
        super(cameraPosition.target.latitude, cameraPosition.target.longitude);
        this.zoom = cameraPosition.zoom;
    }

    public CameraPosition convertToCameraPosition() {
        return CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), zoom);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash come from Location alone and zoom is private here, so two camera
        // locations at the same coordinates but different zoom compare equal.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
