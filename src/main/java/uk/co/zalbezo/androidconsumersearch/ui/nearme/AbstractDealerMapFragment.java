/*
 * Base for screens that show one dealer's location on a map, backed by a DealerDataProvider.
 * onCreateView reads the provider, view origin and advert context from the arguments, attaches a
 * DealerMapViewFragment found in the fragment manager to the map container, then hands the view to
 * the subclass. doPause removes that map fragment and forgets it, and doResume attaches it again,
 * so the map is present only while the screen is resumed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public abstract class AbstractDealerMapFragment extends BaseFragment {
    public DealerMapViewFragment mapFragment;
    public DealerDataProvider dataProvider;
    public ViewOrigin viewOrigin;
    public PrestigeAdvertContext advertContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_map, rootView, false);

        Bundle bundle = getArguments();
        // Without a data provider the screen pops itself off the back stack; the inflated view is
        // still returned, but no map is attached and postCreateView is not called.
        if (bundle == null || !bundle.containsKey("keyDataProvider")) {
            // we have lost the data we need so bail out
            getFragmentManager().popBackStack();

        } else {
            dataProvider = (DealerDataProvider) bundle.getSerializable("keyDataProvider");
            viewOrigin = (ViewOrigin) bundle.getSerializable("keyViewOrigin");
            advertContext = (PrestigeAdvertContext) bundle.getSerializable("keyPrestigeAdvertContextData");
            addMapFragment();
            postCreateView(view);
        }
        return view;
    }

    /**
     * Called only when the arguments held a data provider, after the map fragment has been looked
     * up.
     */
    public abstract void postCreateView(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataProvider = null;
        viewOrigin = null;
    }

    @Override
    public void doResume() {
        // Reattaches the map fragment that doPause removed; if a map fragment is still held, the
        // guard in addMapFragment makes this a no-op.
        addMapFragment();
    }

    public abstract MapDelegate getMapDelegate();

    private void addMapFragment() {
        // Acts only when no map fragment is held and data is present, so repeated calls do not
        // attach it twice, and after onDestroyView clears dataProvider it does nothing.
        if (mapFragment == null && dataProvider != null) {
            // Reuses a DealerMapViewFragment already known to the fragment manager; if none is
            // found, no map is shown and the delegate is not requested.
            mapFragment = FragmentHelper.findFragment(getFragmentManager(), DealerMapViewFragment.class);
            if (mapFragment != null) {
                mapFragment.setDealer(dataProvider.getDealer());
                mapFragment.setDelegate(getMapDelegate());
                FragmentHelper.addFragmentToContainer(getFragmentManager(), mapFragment, R.id.map);
            }
        }
    }

    @Override
    public void doPause() {
        // Removes every fragment of that class and drops the reference, so the next doResume does
        // a fresh lookup.
        FragmentHelper.removeFragments(getFragmentManager(), DealerMapViewFragment.class);
        mapFragment = null;
    }

    public Referrer getReferrer() {
        Referrer referrer = Referrer.DEALER_MAP_VIEW;
        // Only the FPA origin gives FULL_PAGE_AD; any other origin, null included, gives
        // DEALER_MAP_VIEW.
        if(viewOrigin == ViewOrigin.FPA) {
            referrer = Referrer.FULL_PAGE_AD;
        }
        return referrer;
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.dealer_location));
    }
}
