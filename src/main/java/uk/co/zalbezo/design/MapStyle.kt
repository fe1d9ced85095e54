/*
 * Contract for applying a style to a given GoogleMap.
 */
package uk.co.zalbezo.design

import com.google.android.gms.maps.GoogleMap

public interface MapStyle {
    public fun setMapStyle(googleMap: GoogleMap)
}
