/*
 * Shows near-me search results as map markers, folds consecutive dealers at one spot into a single
 * "N dealers at this location" marker, lets the user drop a pin to search from, and keeps the
 * camera position in the view model. The owner sets the event bus and view model; getMapAsync then
 * leads to onMapReady, which styles the map, wires the listeners, adds markers and picks a camera
 * listener. setDealers replaces the markers and appendDealers extends them, and both fit the
 * camera to the shared bounds builder. Three camera-change listeners are swapped in and out: one
 * fits bounds, one restores a saved position, and one records each move. Panel changes go out as
 * event bus events.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.darkmode.maps.MapStyleController;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.Location;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;
import uk.co.zalbezo.design.MapStyle;

public class NearMeMapViewFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady and again after onDestroyView, so most methods check it before use.
     */
    public GoogleMap map;
    public NearMeViewModel viewModel;
    public EventBus eventBus;
    /**
     * Collects every dealer marker position. It is recreated by onMapReady and setDealers, and
     * appendDealers extends it so the fit covers old and new markers.
     */
    public LatLngBounds.Builder boundsBuilder;
    public MapStyle mapStyle;
    /**
     * The last marker added, compared against the next dealer to detect a shared location, so only
     * dealers that are adjacent in the list are merged.
     */
    public Marker dealerMarker;
    /**
     * The user's "Start search from here" pin; each new tap removes the previous one.
     */
    public Marker pinMarker;
    /**
     * How many dealers are folded into dealerMarker; reset to 1 whenever a dealer starts a new
     * location.
     */
    public int dealerMarkerCount;
    /**
     * Map taps since the last marker tap; pins are only dropped from the second tap on.
     */
    public int mapClickCount;
    /**
     * Zero means not computed yet; both possible values are non-zero, so it is computed once.
     */
    public int cachedBoundsPadding;

    /**
     * Routes on the marker title, so the title texts set in mapClickListener and
     * buildDealerMarkerOptions must stay in step with the strings matched here.
     */
    public GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {

        @Override
        public void onInfoWindowClick(Marker marker) {
            if (viewModel != null) {
                if ("Start search from here".equals(marker.getTitle())) {
                    searchFromLocation(marker.getPosition());
                } else if (marker.getTitle().contains("dealers at this location")) {
                    showDealersAtMarker(marker);
                } else {
                    // Uses the view model's selected dealer, which findDealersAtMarker updates
                    // when a marker is tapped.
                    Dealer dealer = viewModel.getSelectedDealer();
                    NearMeFragment.viewMoreStock(eventBus, dealer, viewModel.getSearchCriteria(), LinkTracker.dealerStockFromNearMePinInfo(viewModel.getSearchCriteria().getChannel(), dealer));
                }
            }
        }
    };

    /**
     * Stores the tapped point as the search location before firing the event, so the event carries
     * the updated criteria; a null location does nothing.
     */
    public final void searchFromLocation(LatLng location) {
        if (location != null) {
            SearchLocation searchLocation = new SearchLocation();
            // Coordinates are kept as decimal strings, e.g. 51.5 becomes "51.5".
            searchLocation.setLatitude(Double.valueOf(location.latitude).toString());
            searchLocation.setLongitude(Double.valueOf(location.longitude).toString());
            searchLocation.setSelectedLocation(true);
            viewModel.updateSearchCriteriaLocation(searchLocation);
            eventBus.activateSystemEvent(SystemEvent.RUN_NEAR_ME_FROM_HERE_SEARCH, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, viewModel.getSearchCriteria()));
        }
    }

    public GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Every tap closes the bottom panel, including taps that drop no pin.
            removeBottomPanel();
            mapClickCount++;

            if (map != null) {
                // After a marker tap resets the count to 0, the first map tap only closes the
                // panel; the second tap centres the camera and drops a pin.
                if (mapClickCount > 1) {
                    if (pinMarker != null) {
                        pinMarker.remove();
                    }

                    CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
                    map.animateCamera(update, 200, null);
                    // Outside the box the camera still moves, but no pin is added.
                    if (isWithinUkBounds(latLng)) {
                        pinMarker = map.addMarker(new MarkerOptions().position(latLng).title("Start search from here"));
                        pinMarker.showInfoWindow();
                    }
                }
            }
        }
    };

    /**
     * Strict box: longitude between -15 and 5 and latitude between 45 and 65, the same corners as
     * includeUkBounds. For example (51.5, -0.1) passes, while (40.4, -3.7) fails on latitude.
     */
    public final boolean isWithinUkBounds(LatLng latLng) {
        return latLng.longitude > -15 && latLng.longitude < 5 && latLng.latitude > 45 && latLng.latitude < 65 ;
    }

    /**
     * Returning true marks the tap as consumed, so the map's default centring and info window do
     * not run; onClickMarker does both itself.
     */
    public GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if ((viewModel != null) && (map != null)) {
                onClickMarker(marker);
                // Resets the tap count so the next map tap only closes the panel, and clears any
                // dropped pin.
                mapClickCount = 0;
                if (pinMarker != null) {
                    pinMarker.remove();
                    pinMarker = null;
                }
            }
            return true;
        }
    };

    /**
     * findDealersAtMarker also makes the tapped position the selected dealer. A non-null list
     * opens the multi-dealer panel. A null result with no pin present opens the single-dealer
     * panel, otherwise the panel closes. Nothing happens when there are no dealers.
     */
    private void onClickMarker(Marker marker) {
        DealerContactDetailsList contactDetailsList = viewModel.getDealerContactDetailsList();

        if (!contactDetailsList.isEmpty()) {
            List<DealerContactDetails> dealers = findDealersAtMarker(marker, contactDetailsList);

            if (dealers != null) {
                LatLng latLng = marker.getPosition();
                showMultipleDealersPanel(dealers);
            } else if (pinMarker == null){
                showSingleDealerPanel();
            } else {
                removeBottomPanel();
            }

            CameraUpdate update = CameraUpdateFactory.newLatLng(marker.getPosition());
            marker.showInfoWindow();
            map.animateCamera(update,200,null);
            viewModel.setScrollToSelectedDealer(true);
        }
    }

    /**
     * Like onClickMarker but sends the dealers at the marker as a VIEW_DEALERS list and leaves the
     * panel unchanged.
     */
    public final void showDealersAtMarker(Marker marker){
        DealerContactDetailsList contactDetailsList = viewModel.getDealerContactDetailsList();

        if (!contactDetailsList.isEmpty()) {
            List<DealerContactDetails> dealers = findDealersAtMarker(marker, contactDetailsList);

            if (dealers != null) {
                LatLng latLng = marker.getPosition();
                showDealersList(dealers);
            }
            CameraUpdate update = CameraUpdateFactory.newLatLng(marker.getPosition());
            marker.showInfoWindow();
            map.animateCamera(update,200,null);
            viewModel.setScrollToSelectedDealer(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is loaded here because onCreate runs before onViewCreated, so it exists by the
        // time onMapReady applies it.
        mapStyle = MapStyleController.Companion.injected(getResources());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment; onMapReady runs once the map is available.
        getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        // Drops the map, markers and collaborators so the listeners, which check these for null,
        // stop touching the destroyed view.
        super.onDestroyView();

        viewModel = null;
        eventBus = null;
        map = null;
        boundsBuilder = null;
        dealerMarker = null;
        pinMarker = null;
    }

    @Override
    @SuppressWarnings("ResourceType")
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map != null) {
            mapStyle.setMapStyle(map);

            // The my-location layer is enabled only when location permission is already granted.
            if (PermissionsHelper.hasLocationPermission(getActivity())) {
                map.setMyLocationEnabled(true);
            }

            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);

            map.setOnMarkerClickListener(markerClickListener);
            map.setOnInfoWindowClickListener(infoWindowClickListener);
            map.setOnMapClickListener(mapClickListener);

            // Markers are only placed here if the view model was set before the map became ready;
            // the selected dealer is auto-selected.
            if (viewModel != null) {
                boundsBuilder = new LatLngBounds.Builder();

                addDealerMarkers(viewModel.getDealerContactDetailsList(), true);
                updateCameraListener();
            }
        }
    }

    /**
     * Clears every marker, including any dropped pin, then rebuilds the bounds from the new list
     * and moves the camera without animation.
     */
    public void setDealers(DealerContactDetailsList dealerContactDetailsList) {
        if (map != null) {
            map.clear();
            boundsBuilder = new LatLngBounds.Builder();

            addDealerMarkers(dealerContactDetailsList, true);
            // build() throws IllegalStateException when no point was included; the camera then
            // falls back to the bounds listener.
            try {
                moveCameraToBounds(boundsBuilder.build(), false);
            } catch (IllegalStateException exception) {
                map.setOnCameraChangeListener(boundsCameraListener);
            }
        }
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setNearMeViewModel(NearMeViewModel nearMeViewModel) {
        this.viewModel = nearMeViewModel;
    }

    /**
     * Adds markers without auto-selection to the existing bounds and animates the camera to the
     * widened fit.
     */
    public void appendDealers(DealerContactDetailsList dealerContactDetailsList) {
        addDealerMarkers(dealerContactDetailsList, false);
        if (boundsBuilder != null) {
            moveCameraToBounds(boundsBuilder.build(), true);
        }
    }

    /**
     * Skips dealers that are null, have no displayable address or coordinates, or when there is no
     * map. For three consecutive dealers at one spot, the first gets a marker titled with its
     * name, the second replaces it with "2 dealers at this location", and the third replaces that
     * with "3 dealers at this location".
     */
    public final void addDealerMarkers(DealerContactDetailsList dealerContactDetailsList, boolean autoSelect) {
        for (DealerContactDetails detailsItem : dealerContactDetailsList.getDealers()) {
            Dealer dealer = detailsItem.getDealer();

            if (dealer != null && dealer.isAddressDisplayable() && dealer.hasLatLong() && (map != null)) {
                boolean isSelected = isSelectedLocation(dealer);
                Marker marker = null;
                LatLng markerLatLng = toLatLng(dealer);

                // A dealer at the same spot as the previous marker replaces it with a multi-dealer marker
                if (dealerMarker != null) {
                    LatLng dealerMarkerLatLng = dealerMarker.getPosition();
                    if (dealerContactDetailsList.equalsDealer(dealer, dealerMarkerLatLng.latitude, dealerMarkerLatLng.longitude)) {
                        dealerMarker.remove();
                        dealerMarkerCount += 1;
                        marker = map.addMarker(buildDealerMarkerOptions(markerLatLng, dealer.getName(), dealerMarkerCount));
                        // When the merged location is the selected dealer's, the info window and
                        // the multi-dealer panel are shown for every dealer there.
                        if (isSelected) {
                            List<DealerContactDetails> dealerContactDetailsAtLocation = getDealersAtSelectedLocation(dealerContactDetailsList);
                            marker.showInfoWindow();
                            showMultipleDealersPanel(dealerContactDetailsAtLocation);
                        }
                    }
                }

                // The dealer starts a new location, so the count restarts at 1.
                if (marker == null) {
                    marker = map.addMarker(buildDealerMarkerOptions(markerLatLng, dealer.getName(), 1));
                    dealerMarkerCount = 1;

                    if (autoSelect && detailsItem.equals(dealerContactDetailsList.getSelectedDealer())) {
                        // A selected dealer at a multi-dealer location is left to the merge branch
                        // above.
                        if (!isSelected) {
                            marker.showInfoWindow();
                            showSingleDealerPanel();
                        }
                    }
                }

                // Repeated positions from merges are harmless to the builder; dealerMarker becomes
                // the reference for the next dealer.
                boundsBuilder.include(marker.getPosition());
                dealerMarker = marker;
            }
        }
    }

    /**
     * Reads the view model's list, not the list passed to addDealerMarkers. It is true only when
     * the dealer's location is a key of the multi-dealer map and matches the selected dealer's
     * location, so a selected dealer must exist.
     */
    public final boolean isSelectedLocation(Dealer dealer){
        DealerContactDetailsList dealerContactDetailsList = viewModel.getDealerContactDetailsList();
        HashMap<Location, ArrayList<DealerContactDetails>> dealersAtLocation =  dealerContactDetailsList.getMultipleDealersMap();
        Location dealerLocation = dealer.getLocation();
        Dealer selectedDealer = dealerContactDetailsList.getSelectedDealer().getDealer();

        return dealersAtLocation.containsKey(dealerLocation) && dealerLocation.equals(selectedDealer.getLocation());
    }

    /**
     * A count of 3 gives "3 dealers at this location"; Locale.UK fixes how the number is
     * formatted. Lower counts use the dealer name.
     */
    public final MarkerOptions buildDealerMarkerOptions(LatLng markerLatLng, String dealerName, int dealerCountPerLocation) {
        if (dealerCountPerLocation > 1) {
            String title = String.format(Locale.UK, "%d dealers at this location", dealerCountPerLocation);
            return new MarkerOptions()
                    .position(markerLatLng)
                    .title(title);
        }
        return new MarkerOptions().position(markerLatLng).title(dealerName);
    }

    /**
     * Restores the 10px padding on every side and tells listeners to hide the panel.
     */
    public final void removeBottomPanel(){
        if (map != null) {
            map.setPadding(10, 10, 10, 10);
            eventBus.activateSystemEvent(SystemEvent.REMOVE_BOTTOM_PANEL);
        }
    }

    /**
     * Focusing on the selected dealer saves and applies a zoom-15 view once and clears the flag.
     * With no saved position, the bounds listener fits the markers at the next camera change.
     * Otherwise the location listener restores the saved position.
     */
    public final void updateCameraListener(){
        DealerContactDetailsList dealerContactDetailsList = viewModel.getDealerContactDetailsList();
        if (dealerContactDetailsList.shouldFocusOnSelectedDealer()) {
            // toLatLng returns null for a missing dealer, and then the previously saved location,
            // if any, is applied.
            LatLng latLng = toLatLng(dealerContactDetailsList.getDealer());

            if (latLng != null) {
                saveCameraLocation(new CameraLocation(latLng.latitude, latLng.longitude, 15f));
            }

            applyCameraLocation(viewModel.getCameraLocation());
            dealerContactDetailsList.setShouldFocusOnSelectedDealer(false);
            map.setOnCameraChangeListener(cameraChangeListener);

        } else if (viewModel.getCameraLocation() == null) {
            map.setOnCameraChangeListener(boundsCameraListener);
        } else {
            map.setOnCameraChangeListener(locationCameraListener);
        }
    }

    /**
     * Moves without animation, then installs the recording listener so later moves are saved; a
     * null location or map does nothing.
     */
    private void applyCameraLocation(CameraLocation cameraLocation) {
        if (cameraLocation != null && map != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraLocation.convertToCameraPosition());

            map.moveCamera(cameraUpdate);
            map.setOnCameraChangeListener(cameraChangeListener);
        }
    }

    /**
     * A single dealer gets a zoom-15 view centred on it and the bounds are ignored; otherwise the
     * bounds are fitted with device padding. Fitting bounds before the map has a size throws
     * IllegalStateException, and the bounds listener then retries at the next camera change.
     */
    public final void moveCameraToBounds(LatLngBounds bounds, boolean shouldAnimate) {
        if (viewModel != null) {
            try {
                CameraUpdate cameraUpdate;
                int size = viewModel.getDealerCount();

                if (size == 1) {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(toLatLng(viewModel.getDealer()), 15f);
                } else {
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, getBoundsPadding());
                }

                if (shouldAnimate) {
                    map.animateCamera(cameraUpdate);
                } else {
                    map.moveCamera(cameraUpdate);
                }

                map.setOnCameraChangeListener(cameraChangeListener);
                // When animating, this records the position as the move starts; the recording
                // listener installed just above saves the later positions.
                saveCameraLocation(new CameraLocation(map.getCameraPosition()));
            } catch (IllegalStateException exception) {
                map.setOnCameraChangeListener(boundsCameraListener);
            }
        }
    }

    /**
     * Records each camera position in the view model.
     */
    private class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            saveCameraLocation(new CameraLocation(cameraPosition));
        }
    }

    private class CameraBoundsListener implements GoogleMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (boundsBuilder != null) {
                // With no dealers, the UK corners are added so the fit shows that box; the corners
                // stay in the builder afterwards.
                if ((viewModel == null) || !viewModel.hasDealers()) {
                    includeUkBounds();
                }

                // Dealers without a map location add no points either, so build() throws and the
                // UK box is used instead.
                try {
                    moveCameraToBounds(boundsBuilder.build(), false);
                } catch (IllegalStateException exception) {
                    includeUkBounds();
                    moveCameraToBounds(boundsBuilder.build(), false);
                }
            }
        }
    }

    /**
     * Restores the saved position; applyCameraLocation then swaps in the recording listener, so
     * the restore only happens once when a position exists.
     */
    private class CameraLocationListener implements GoogleMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (viewModel != null) {
                applyCameraLocation(viewModel.getCameraLocation());
            }
        }
    }

    /**
     * Does nothing after onDestroyView has cleared the view model.
     */
    public final void saveCameraLocation(CameraLocation newLocation) {
        if (viewModel != null) {
            viewModel.setCameraLocation(newLocation);
        }
    }

    /**
     * Adds the corners (45, -15) and (65, 5), the same box as isWithinUkBounds.
     */
    public final void includeUkBounds() {
        LatLng southWest = new LatLng(45, -15);
        LatLng northEast = new LatLng(65, 5);

        boundsBuilder.include(southWest);
        boundsBuilder.include(northEast);
    }

    /**
     * These three instances are the listeners swapped in by the camera methods above.
     */
    public GoogleMap.OnCameraChangeListener cameraChangeListener = new CameraChangeListener();

    public GoogleMap.OnCameraChangeListener boundsCameraListener = new CameraBoundsListener();

    public GoogleMap.OnCameraChangeListener locationCameraListener = new CameraLocationListener();

    /**
     * Returns null for a null dealer instead of throwing.
     */
    public final LatLng toLatLng(Dealer dealer) {
        LatLng latLng = null;

        if (dealer != null) {
            latLng = new LatLng(dealer.getLatitude(), dealer.getLongitude());
        }
        return latLng;
    }

    /**
     * Raises the bottom padding to the google_legal_padding resource, converted from dp, and
     * reports a single-dealer panel.
     */
    public final void showSingleDealerPanel() {
        if (map != null) {
            int padding = getResources().getInteger(R.integer.google_legal_padding);
            map.setPadding(10, 10, 10, dpToPx(padding));
            eventBus.activateSystemEvent(SystemEvent.UPDATE_CTA_PANEL, EventBus.createEventParam(EventKey.MULTIPLE_DEALER_PIN, false));
        }
    }

    /**
     * Uses the same padding as the single-dealer panel, but sends the flag as true along with the
     * dealers to list.
     */
    public final void showMultipleDealersPanel(List<DealerContactDetails> dealerContactDetailsList) {
        if (map != null) {
            int padding = getResources().getInteger(R.integer.google_legal_padding);
            map.setPadding(10, 10, 10, dpToPx(padding));
            Map<EventKey, Object> paramsMap = new HashMap<>();
            paramsMap.put(EventKey.MULTIPLE_DEALER_PIN, true);
            paramsMap.put(EventKey.DEALERS_LIST, dealerContactDetailsList);
            eventBus.activateSystemEvent(SystemEvent.UPDATE_CTA_PANEL, paramsMap);
        }
    }

    /**
     * The value is in pixels, as newLatLngBounds expects: 80 on tablets, 180 otherwise.
     */
    public final int getBoundsPadding() {
        if (cachedBoundsPadding == 0) {
            cachedBoundsPadding = getResources().getBoolean(R.bool.isTablet) ? 80 : 180;
        }

        return cachedBoundsPadding;
    }

    /**
     * Scales by screen density and truncates, e.g. 48dp at density 2.0 gives 96px.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Builds the lookup key from the selected dealer's coordinates, so a selected dealer must be
     * set.
     */
    public final List<DealerContactDetails> getDealersAtSelectedLocation(DealerContactDetailsList dealerContactDetailsList) {
        DealerContactDetails selectedDealer = dealerContactDetailsList.getSelectedDealer();
        return dealerContactDetailsList.getDealersAtLocation(new Location(selectedDealer.getDealer().getLatitude(), selectedDealer.getDealer().getLongitude()));
    }

    /**
     * Sets the selected dealer to the marker's coordinates as a side effect, which later reads
     * such as the info window handler rely on.
     */
    public final List<DealerContactDetails> findDealersAtMarker(Marker marker, DealerContactDetailsList dealerContactDetailsList){
        LatLng pinPosition = marker.getPosition();
        dealerContactDetailsList.setSelectedDealer(pinPosition.latitude, pinPosition.longitude);
        return dealerContactDetailsList.getDealersAtLocation(new Location(marker.getPosition().latitude, marker.getPosition().longitude));
    }

    /**
     * Sends the list as a VIEW_DEALERS event without changing the map padding.
     */
    public final void showDealersList(List<DealerContactDetails> dealerContactDetailsList) {
        eventBus.activateSystemEvent(SystemEvent.VIEW_DEALERS, EventBus.createEventParam(EventKey.DEALERS_LIST,dealerContactDetailsList));
    }
}
