/*
 * Shows a dealer's location either in an in-app full-screen map fragment or as a Google Maps
 * search URL opened through the event bus, depending on the inAppMap flag. Both viewDealerOnMap
 * overloads do nothing unless the provider yields a dealer, then delegate to showDealerOnMap. The
 * FPA overload fixes the origin to FPA and keeps its prestige context. The other overload records
 * a prestige link event and passes a null prestige context. DealerMapDelegate hides the map's zoom
 * and my-location buttons and can open the marker's info window.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;

import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class DealerMapHelper {

	/**
	 * Set once at construction; chooses between the in-app map fragment and the external map URL
	 * for every call.
	 */
	public final boolean inAppMap;

	public final EventBus eventBus;


	/**
	 * Map setup used once a dealer map is ready; the info window only opens when showInfoWindow
	 * was passed as true.
	 */
	public static class DealerMapDelegate implements MapDelegate {

		public final boolean showInfoWindow;

		public DealerMapDelegate(boolean showInfoWindow) {
			this.showInfoWindow = showInfoWindow;
		}

		@Override
		public void configureMap(GoogleMap map, Marker marker) {
			UiSettings uiSettings = map.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			if (showInfoWindow) {
				marker.showInfoWindow();
			}
		}
	}

	public DealerMapHelper(boolean inAppMap, EventBus eventBus){
		this.inAppMap = inAppMap;
		this.eventBus = eventBus;
	}

	/**
	 * Entry point for the FPA screen, which keeps its prestige advert context, unlike the
	 * ViewOrigin overload that passes null.
	 */
	public void viewDealerOnMap(FragmentManager fragmentManager, Fragment rootFragment, DealerDataProvider dataProvider,
	                            ODSTrackBuilder odsTrackBuilder,
	                            PrestigeAdvertContext prestigeAdvertContext){
		Dealer dealer = dataProvider != null ? dataProvider.getDealer() : null;
		if (dealer != null) {
			showDealerOnMap(fragmentManager, rootFragment, dataProvider, ViewOrigin.FPA, odsTrackBuilder, prestigeAdvertContext);
		}
	}
	public void viewDealerOnMap(FragmentManager fragmentManager, Fragment rootFragment, DealerDataProvider dataProvider,
	                            ViewOrigin viewOrigin, ODSTrackBuilder odsTrackBuilder){
		Dealer dealer = dataProvider != null ? dataProvider.getDealer() : null;
		if (dealer != null) {

			// The link event uses the channel from the provider's search criteria and the dealer's
			// id, and is sent before the map is shown.
			PrestigeLinkTracker linkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
			linkTracker.trackPrestigeShowDealerOnMapFromDealerStock(dataProvider.getSearchCriteria().getChannel(), dealer.getId());
			showDealerOnMap(fragmentManager, rootFragment, dataProvider, viewOrigin, odsTrackBuilder,null);
		}
	}

	public void showDealerOnMap(FragmentManager fragmentManager, Fragment rootFragment, DealerDataProvider dataProvider,
	                             ViewOrigin viewOrigin,
	                             ODSTrackBuilder odsTrackBuilder,
	                             PrestigeAdvertContext prestigeAdvertContext){
		Dealer dealer = dataProvider != null ? dataProvider.getDealer() : null;
		if (dealer != null) {
			// Tracking is sent before the branch, so a shown dealer is tracked in both the in-app
			// and the external mode.
			ODSTracking.track(eventBus, odsTrackBuilder);
			if(inAppMap) {
				// Existing arguments are reused, so keys already on the root fragment survive and
				// only these three are added or overwritten.
				Bundle bundle = rootFragment.getArguments() != null ? rootFragment.getArguments() : new Bundle();
				bundle.putSerializable("keyDataProvider", dataProvider);
				bundle.putSerializable("keyViewOrigin", viewOrigin);
				bundle.putSerializable("keyPrestigeAdvertContextData", prestigeAdvertContext);
				rootFragment.setArguments(bundle);
				// An already active fragment only gets its arguments updated and is not launched
				// again; executePendingTransactions commits the launch at once instead of later.
				if (!FragmentHelper.isFragmentActive(rootFragment)) {
					FragmentHelper.launchFragmentFullScreen(fragmentManager, rootFragment, true);
					fragmentManager.executePendingTransactions();
				}
			}else{
				// Coordinates are joined with Java's double-to-string, e.g. latitude 51.5 and
				// longitude -0.12 give "...&query=51.5,-0.12".
				String query = "https://www.google.com/maps/search/?api=1&query=" + dealer.getLatitude() + "," + dealer.getLongitude();

				eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, query));
			}
		}
	}
}
