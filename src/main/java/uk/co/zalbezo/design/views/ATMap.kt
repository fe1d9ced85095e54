/*
 * Shows a Google map with a single pin inside this LinearLayout. init adds a SupportMapFragment to
 * the R.id.map container, and once the map is ready configureMap stores it, applies the injected
 * style, hides the my-location button, places the pin and zooms to it. googleMap and
 * markerPosition are lateinit, so addMarker, setZoomLevel and setMyLocationEnabled only work after
 * configureMap has run.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.design.MapStyle
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.utils.FragmentManagerWrapper

class ATMap @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Modifiable {

    lateinit var googleMap: GoogleMap
    lateinit var markerPosition: LatLng
    var marker: Marker? = null
    private val defaultZoom = 14f

    /**
     * Resolved from Koin when the view is constructed, with this view's resources passed as the
     * parameter.
     */
    private val mapStyle: MapStyle = KoinJavaComponent.get(MapStyle::class.java, parameters = { parametersOf(resources) })

    init {
        inflate(context, R.layout.at_map, this)
    }

    fun addMarker(pinTitle: String) {
        // Removing the previous marker keeps at most one pin on the map when addMarker is called
        // again.
        this.marker?.remove()

        val marker = MarkerOptions()
                .position(this.markerPosition)
                .title(pinTitle)

        this.marker = this.googleMap.addMarker(marker)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs for every touch, so a scrolling parent does not take drags meant for panning the
        // map.
        this.parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun configureMap(googleMap: GoogleMap, mapData: MapData) {
        this.googleMap = googleMap
        mapStyle.setMapStyle(this.googleMap)
        this.setMyLocationEnabled(false)

        // Must be assigned before addMarker and setZoomLevel, which both read it and would throw
        // on an uninitialized property.
        this.markerPosition = LatLng(mapData.latitude, mapData.longitude)
        this.addMarker(mapData.pinTitle)
        this.setZoomLevel(defaultZoom)
    }

    fun init(fragmentManagerWrapper: FragmentManagerWrapper, mapData: MapData) {

        val supportMapFragment = SupportMapFragment()

        fragmentManagerWrapper.launchInContainerWithReordering(R.id.map, supportMapFragment)

        // configureMap runs in this callback because the GoogleMap is delivered asynchronously
        // once ready.
        supportMapFragment.getMapAsync { googleMap -> configureMap(googleMap, mapData) }
    }

    fun setMyLocationEnabled(enabled: Boolean): Unit {
        val googleMap: GoogleMap = this.googleMap
        val uiSettings: UiSettings = googleMap.uiSettings
        uiSettings.setMyLocationButtonEnabled(enabled)
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setZoomLevel(zoomLevel: Float) {
        // Centres on the stored pin, e.g. configureMap applies the default zoom of 14f around it
        // without animation.
        val update = CameraUpdateFactory.newLatLngZoom(this.markerPosition, zoomLevel)
        this.googleMap.moveCamera(update)
    }
}
