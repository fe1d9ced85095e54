/*
 * Shows a static valuations screen under the part-exchange title by inflating
 * fragment_auto_trader_valuations. It reads no arguments, keeps no state and listens for no
 * events.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;

public class ZalbeZoValuationsFragment extends BaseFragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public ZalbeZoValuationsFragment() {
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.part_ex_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_auto_trader_valuations, container, false);

        return view;
    }
}
