/*
 * Picks a Google Map style from the current night-mode state, loading either the dark or the
 * default raw JSON style resource through MapStyleOptionsWrapper.
 */
package uk.co.zalbezo.androidconsumersearch.darkmode.maps

import android.content.res.Resources
import com.google.android.gms.maps.GoogleMap
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.darkmode.DarkModeController
import uk.co.zalbezo.design.MapStyle

class MapStyleController(
    private val mapStyleOptionsWrapper: MapStyleOptionsWrapper,
    private val darkModeController: DarkModeController
) : MapStyle {

    override fun setMapStyle(googleMap: GoogleMap) {
        // isDarkModeEnabled also saves the flag to preferences, so every styling call refreshes
        // that stored value.
        if (darkModeController.isDarkModeEnabled()) {
            googleMap.setMapStyle(mapStyleOptionsWrapper.loadRawResourceStyle(R.raw.maps_dark_mode))
        } else {
            googleMap.setMapStyle(mapStyleOptionsWrapper.loadRawResourceStyle(R.raw.maps_default))
        }
    }

    companion object {
        fun injected(resources: Resources): MapStyle {
            // Looks up the MapStyle binding rather than MapStyleController directly, passing
            // resources to Koin.
            return KoinJavaComponent.get(MapStyle::class.java, parameters = {
                parametersOf(resources)
            })
        }
    }
}
