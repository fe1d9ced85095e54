/*
 * Shows a static help page: the fragment inflates its layout and sets up navigation to show only a
 * title taken from a string resource.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;

public class HelpPageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework, so it is not added to
        // the container twice.
        return inflater.inflate(R.layout.fragment_help_page, container, false);
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // getString needs the fragment to be attached to a context, so this must only run while it
        // is attached.
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.helpPage_title));
    }
}
