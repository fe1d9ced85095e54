/*
 * Map fragment that, once the map loads asynchronously, styles it, adds one titled marker at the
 * dealer's coordinates, zooms there and passes map and marker to a MapDelegate. The dealer and
 * delegate are plain fields, so callers set them before the map callback fires; onCreate starts
 * the map request.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import uk.co.zalbezo.androidconsumersearch.darkmode.maps.MapStyleController;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;
import uk.co.zalbezo.design.MapStyle;

public class DealerMapViewFragment extends SupportMapFragment implements OnMapReadyCallback {

	public Dealer dealer;
	public MapDelegate delegate;
	public MapStyle mapStyle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapStyle = MapStyleController.Companion.injected(getResources());
		getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Nothing is drawn when the dealer is unset or has no coordinates; the delegate is only
		// called on this path, so it has to be set whenever a dealer is.
		if (googleMap != null && dealer != null && dealer.hasLatLong()) {
			mapStyle.setMapStyle(googleMap);
			LatLng latLng = new LatLng(dealer.getLatitude(), dealer.getLongitude());
			// The my-location layer is only enabled with location permission, as the Maps API
			// throws a SecurityException otherwise.
			if (PermissionsHelper.hasLocationPermission(getActivity())) {
				googleMap.setMyLocationEnabled(true);
			}
			Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(dealer.getName()));
			// The camera jumps to zoom 14 on the dealer, then animateCamera re-applies zoom 14
			// over 2000 ms.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
			delegate.configureMap(googleMap, marker);
		}
	}

	public void setDealer(Dealer dealer) {
		this.dealer = dealer;
	}

	public void setDelegate(MapDelegate delegate) {
		this.delegate = delegate;
	}
}
