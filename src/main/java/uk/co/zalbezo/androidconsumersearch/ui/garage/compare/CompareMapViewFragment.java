package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.darkmode.maps.MapStyleController;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.CameraLocation;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;
import uk.co.zalbezo.design.MapStyle;

/**
 * Fragment that displays dealer locations on a map with a {@link Marker} for each location,
 * also giving a brief overview of the adverts through the use of the custom
 * {@link MarkerInfoWindowAdapter}
 */
public class CompareMapViewFragment extends SupportMapFragment implements OnMapReadyCallback
{
    /** A {@link GoogleMap.OnCameraChangeListener} that caches the camera location in the
     *  {@link CompareModel} whenever the camera moves */
    public GoogleMap.OnCameraChangeListener locationCameraListener = new GoogleMap.OnCameraChangeListener()
    {
        @Override
        public void onCameraChange(CameraPosition cameraPosition)
        {
            // Throws if compareModel is null, since it is used without a check.
            compareModel.setCameraLocation(new CameraLocation(cameraPosition));
        }
    };

    /** A {@link GoogleMap.OnCameraChangeListener} that listens for when the camera bounds change.
     *  This is initially set and when the camera calculates the new bounds, it will swap the
     *  listener for {@code locationCameraListener} */
    public GoogleMap.OnCameraChangeListener boundsCameraListener = new GoogleMap.OnCameraChangeListener()
    {
        @Override
        public void onCameraChange(CameraPosition cameraPosition)
        {
            if (boundsBuilder != null)
            {
                // Only the first camera change after markers are added uses the bounds;
                // moveCameraToBounds then installs locationCameraListener.
                moveCameraToBounds(boundsBuilder.build());
            }
        }
    };

    /** A {@link GoogleMap.OnCameraChangeListener} used when a camera location has been cached.
     * It moves the camera to the cached location and then swaps the listener for
     * {@code locationCameraListener} */
    public GoogleMap.OnCameraChangeListener cameraLocationListener = new GoogleMap.OnCameraChangeListener()
    {
        @Override
        public void onCameraChange(CameraPosition cameraPosition)
        {
            if (compareModel != null)
            {
                // A null cached location leaves this listener in place, so it runs again on the
                // next camera change.
                moveToCameraLocation(compareModel.getCameraLocation());
            }
        }
    };

    /** A {@link GoogleMap.OnMarkerClickListener} that is used to capture the marker selected */
    public GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener()
    {
        @Override
        public boolean onMarkerClick(final Marker marker)
        {
            // Marker titles are the marker's index as text, set in addDealerMarkers; a non-numeric
            // title throws NumberFormatException.
            Integer advertIndex = Integer.valueOf(marker.getTitle());
            List<CompareMarker> compareMarkers = compareModel.getCompareMarkersToDisplay();
            // Only indices inside the marker list are stored, so the selection never points past
            // it.
            for (int i = 0; i < compareMarkers.size(); i++)
            {
                if (advertIndex.intValue() == i)
                {
                    compareModel.setSelectedAdvertIndex(i);
                    break;
                }
            }
            // Returning false keeps the map's default click handling, which centres the camera and
            // opens the info window.
            return false;
        }
    };

    public LatLngBounds.Builder boundsBuilder;
    public GoogleMap googleMap;
    public CompareModel compareModel;
    public MapStyle mapStyle;

    /**
     * A helper to create a {@link MarkerOptions} from a {@link LatLng} and given label
     * {@code label} with no image
     *
     * @param location a location to go a {@link Marker}
     * @param label label to accompany location
     *
     * @return MarkerOptions a Marker for use on the map
     */
    public final MarkerOptions createMarkerOptions(final LatLng location, final String label)
    {
        MarkerOptions markerOptions = new MarkerOptions()
            .position(location)
            .title(label);
        return markerOptions;
    }

    /**
     * Converts a String array of latitude and longitude values to a {@link LatLng}
     *
     * @param dirtyLatLon a String array with the first value being latitude, the second being
     * longitude
     *
     * @return LatLng An object with the given latitude and longitude values
     */
    public final LatLng toLatLng(final String[] dirtyLatLon)
    {
        // Both entries must parse as doubles; a missing or non-numeric entry throws.
        return new LatLng(Double.valueOf(dirtyLatLon[0]), Double.valueOf(dirtyLatLon[1]));
    }

    /**
     * Moves the map camera to the location it was last panned/zoomed to.
     *
     * @param cameraLocation the last location the map was on
     */
    public final void moveToCameraLocation(CameraLocation cameraLocation)
    {
        if (cameraLocation != null)
        {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraLocation.convertToCameraPosition());
            googleMap.moveCamera(cameraUpdate);
            googleMap.setOnCameraChangeListener(locationCameraListener);
        }
    }

    /**
     * Sets the {@link CompareModel} used by this fragment
     *
     * @param compareModel the model holding the markers to display
     */
    public void setCompareModel(CompareModel compareModel)
    {
        this.compareModel = compareModel;
    }

    /**
     * Puts down pins for all dealers on {@link GoogleMap}
     */
    public final void addDealerMarkers()
    {
        List<CompareMarker> compareMarkersToDisplay = compareModel.getCompareMarkersToDisplay();
        // A new builder per call so bounds only cover the current markers. Building it with no
        // markers throws IllegalStateException.
        boundsBuilder = new LatLngBounds.Builder();
        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());

        for (int i = 0; i < compareMarkersToDisplay.size(); i++)
        {
            LatLng dealerLatLng = toLatLng(compareMarkersToDisplay.get(i).getLatLong());
            Marker dealerMarker = googleMap.addMarker(createMarkerOptions(dealerLatLng, Integer.toString(i)));
            // Re-opens the info window of the previously selected marker, so the selection shows
            // after re-creation.
            if (i == compareModel.getSelectedAdvertIndex())
            {
                dealerMarker.showInfoWindow();
            }
            boundsBuilder.include(dealerMarker.getPosition());
        }
    }

    /**
     * Moves the map camera to the new bounds that cover all of the dealer pins, or zooms in on
     * the only pin
     *
     * @param bounds new bounds for the map to move to
     */
    public final void moveCameraToBounds(LatLngBounds bounds)
    {
        CameraUpdate cameraUpdate = null;
        List<CompareMarker> compareMarkersToDisplay = compareModel.getCompareMarkersToDisplay();
        // newLatLngBounds with one point gives a zero-size area, so a single marker is zoomed to
        // level 15 instead.
        if (compareMarkersToDisplay.size() == 1)
        {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(toLatLng(compareMarkersToDisplay.get(0).getLatLong()), 15);
        }
        else
        {
            // Resources need an attached fragment; otherwise no camera update is made, but the
            // listener is still swapped below.
            if (getActivity() != null && !isDetached())
            {
                Resources resources = getResources();
                if (resources != null)
                {
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, getResources().getInteger(R.integer.compare_map_padding));
                }
            }
        }
        if (cameraUpdate != null)
        {
            try
            {
                // newLatLngBounds throws IllegalStateException if the map has not been laid out;
                // the error is only logged.
                googleMap.moveCamera(cameraUpdate);
            }
            catch (IllegalStateException e)
            {
                LogFactory.e("Issue updating the camera bounds.", e);
            }
        }

        // After the first positioning, later camera changes just cache the location.
        googleMap.setOnCameraChangeListener(locationCameraListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.mapStyle = MapStyleController.Companion.injected(getResources());

        // Requested before compareModel is built; onMapReady relies on the model being set by
        // then, by arguments or setCompareModel.
        getMapAsync(this);

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // Arguments carry a ComparePage, so a fresh model is built here with no cached camera
            // location.
            this.compareModel = new CompareModel((ComparePage) arguments.get("comparePageKey"));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap = googleMap;

        // Only styling and UI settings are guarded; the calls after this block use googleMap and
        // throw if it is null.
        if (googleMap != null)
        {
            this.mapStyle.setMapStyle(googleMap);

            if (PermissionsHelper.hasLocationPermission(getActivity()))
            {
                this.googleMap.setMyLocationEnabled(true);
            }

            UiSettings uiSettings = this.googleMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
        }

        addDealerMarkers();

        // With no cached location the camera is fitted to the markers; otherwise it goes back to
        // the cached location.
        if (compareModel.getCameraLocation() == null)
        {
            this.googleMap.setOnCameraChangeListener(boundsCameraListener);
        }
        else
        {
            this.googleMap.setOnCameraChangeListener(cameraLocationListener);
        }

        this.googleMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Custom implementation of a {@link GoogleMap.InfoWindowAdapter} that places all the images
     * for the selected marker in a table.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
    {
        public TableRow currentRow = null;

        /**
         * Creates a {@link TableRow} and adds it to the given table; images are placed into the
         * most recently added row.
         *
         * @param compareMarkerImages the table holding all images to be created dynamically
         */
        public final void addRow(TableLayout compareMarkerImages)
        {
            currentRow = new TableRow(getActivity());
            currentRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            compareMarkerImages.addView(currentRow);
        }

        /**
         * Creates a {@link ContainedImageView} that holds the advert image at the index {@code position}
         * which belongs to the {@code currentRow} {@link TableRow}
         *
         * @param imageUrl the image URL to be loaded into this advert
         * @param application the {@link ConsumerSearchApplication}
         * @param width image width
         * @param height image height
         * @param position the index of the image
         */
        public final void addImage(String imageUrl, ConsumerSearchApplication application, int width, int height, int position)
        {
            ContainedImageView imageView = new ContainedImageView(getActivity());
            imageView.setLayoutParams(new TableRow.LayoutParams(width, height));
            // Odd positions, the second image in each row, get a 14-pixel left gap. With two
            // images per row, positions 1 and 3 are padded.
            int pad = position % 2 != 0 ? 14 : 0;
            imageView.setPadding(pad, 0, 0, 0);
            currentRow.addView(imageView);
            loadImage(imageUrl, imageView, application, width, height);
        }

        /**
         * Loads the image via {@code loadBitmap} into the given {@link ContainedImageView}, or shows
         * the no image state when the URL is blank
         *
         * @param imageUrl the image URL to be loaded into this advert
         * @param imageView the {@link ContainedImageView} to load the image into
         * @param application the {@link ConsumerSearchApplication}
         * @param width image width
         * @param height image height
         */
        public final void loadImage(String imageUrl, ContainedImageView imageView, ConsumerSearchApplication application, int width, int height)
        {
            if (StringUtils.isNotBlank(imageUrl))
            {
                ImageDownloadHelperKt.loadBitmap(imageView, ImageUriFormatter.setWidthAndHeightOnImageUri(imageUrl, width, height));
            }
            else
            {
                imageView.setNoImage();
            }
        }

        @Override
        public View getInfoWindow(Marker marker)
        {
            // Returning null keeps the default window frame, so getInfoContents supplies only the
            // inner view.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker)
        {
            View compareMarker = LayoutInflater.from(getActivity()).inflate(R.layout.view_compare_marker, null);
            ConsumerSearchApplication application = (ConsumerSearchApplication) getActivity().getApplication();
            // Shows the selected marker's images, not those of the marker passed in;
            // markerClickListener updates the selection first.
            if (compareModel.getCompareMarker() != null)
            {
                Resources resources = getResources();
                int height = resources.getDimensionPixelSize(R.dimen.compare_height);
                int width = resources.getDimensionPixelSize(R.dimen.compare_width);

                List<String> imageUrls = compareModel.getCompareMarker().getImageUrls();

                TableLayout compareMarkerImages = compareMarker.findViewById(R.id.compare_marker_images_table);
                int numOfImagePosition = imageUrls.size();
                addRow(compareMarkerImages);
                for (int position = 0; position < numOfImagePosition; position++)
                {
                    // Images wrap after two, so a row holds at most two and four images make a 2x2
                    // grid. A third row is never started.
                    if (position == 2)
                    {
                        addRow(compareMarkerImages);
                    }
                    addImage(imageUrls.get(position), application, width, height, position);
                }
            }

            return compareMarker;
        }
    }
}
