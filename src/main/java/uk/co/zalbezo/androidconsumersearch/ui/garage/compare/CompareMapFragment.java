/*
 * Hosts the compare map as a child fragment and keeps the CompareModel, including its cached
 * camera location, across re-creation. onCreate takes the model from saved state if there is one,
 * otherwise from the "compareModelKey" argument, and onSaveInstanceState writes it back under that
 * same key. doPause removes the map view fragment and forgets it. doResume finds one through the
 * activity's fragment manager, gives it the model, places it in R.id.map and shows the pop-up
 * messages.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * A parent fragment for displaying a {@link CompareMapViewFragment} that keeps the
 * {@link CompareModel}, including the camera location, when the fragment is re-created
 */
public class CompareMapFragment extends BaseFragment
{
    public CompareModel compareModel;

    public CompareMapViewFragment mapFragment;

    @Override
    public void doPause()
    {
        // Removing the map on pause means doResume always looks it up again and re-attaches it
        // with the current model.
        FragmentHelper.removeFragments(getFragmentManager(), CompareMapViewFragment.class);
        mapFragment = null;
    }

    @Override
    public void doResume()
    {
        FragmentActivity activity = getActivity();

        // The lookup runs only when no map is held. If the activity's manager has no matching
        // fragment, nothing is added and no message is shown.
        if (mapFragment == null && activity != null)
        {
            mapFragment = FragmentHelper.findFragment(activity.getSupportFragmentManager(), CompareMapViewFragment.class);
            if (mapFragment != null)
            {
                mapFragment.setCompareModel(compareModel);
                FragmentHelper.addFragmentToContainer(getFragmentManager(), mapFragment, R.id.map);

                // Shown when the model filtered out some adverts, so the user knows not every
                // dealer has a pin.
                if (compareModel != null && compareModel.isAdvertsMissing())
                {
                    AndroidUtils.displayPopUpMessage(getActivity(), R.string.dealersNotDisplayed, true);
                }

                // This prompt appears on every resume that re-attaches the map.
                AndroidUtils.displayPopUpMessage(getActivity(), R.string.select_a_marker, true);
            }
        }
    }

    @Override
    public NavigationConfiguration getNavigationConfiguration()
    {
        return CompareFragment.buildNavigationConfiguration(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, so a model holding a camera location from before
        // re-creation is not replaced by the original one.
        if (savedInstanceState != null)
        {
            this.compareModel = (CompareModel) savedInstanceState.getSerializable("compareModelKey");
        }
        else
        {
            Bundle arguments = getArguments();
            if (arguments != null)
            {
                this.compareModel = (CompareModel) arguments.get("compareModelKey");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_compare_map_view, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            outState.putSerializable("compareModelKey", this.compareModel);
        }
    }
}
