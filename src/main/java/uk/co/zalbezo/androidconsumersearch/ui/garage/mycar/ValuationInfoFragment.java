/*
 * Shows a fixed valuation-information layout and sets the navigation bar to show only the my-car
 * title.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;

public class ValuationInfoFragment extends BaseFragment
{
    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration()
    {
        // The only navigation setting is the title; the helper's name shows that nothing else is
        // configured.
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.my_car_title));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false makes this return the inflated layout itself rather than the container,
        // and the fragment framework then attaches that view.
        return inflater.inflate(R.layout.fragment_valuation_info, container, false);
    }
}
