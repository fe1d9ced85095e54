/*
 * Base for part-exchange valuation screens, where each subclass supplies only a layout id that
 * onCreateView inflates. The keyFromMyCar argument, read in onCreate, chooses between the my-car
 * title and the part-exchange title.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;

public abstract class CarValueFragment extends BaseFragment {

    protected boolean fromMyCar;

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt
                .withOnlyTitle(getString(fromMyCar ? R.string.my_car_title : R.string.part_ex_title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // If no arguments are given, fromMyCar stays false and the part-exchange title is
            // shown.
            fromMyCar = args.getBoolean("keyFromMyCar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(getLayoutId(), container, false);

        return view;
    }

    /**
     * Each subclass must return the layout to inflate.
     */
    public abstract @LayoutRes int getLayoutId();
}
