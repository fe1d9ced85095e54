/*
 * Callback that lets a caller finish setting up a ready map and its dealer marker.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public interface MapDelegate {

	void configureMap(GoogleMap map, Marker marker);
}
