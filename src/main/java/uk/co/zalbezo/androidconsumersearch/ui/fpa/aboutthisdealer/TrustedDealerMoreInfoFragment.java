/*
 * Shows a fixed layout with more information about a trusted dealer and carries its action bar
 * configuration across recreation. onCreate reads the configuration from the saved state when
 * there is one, and otherwise from the fragment arguments. onSaveInstanceState writes it back
 * under the same key, so getActionBarConfiguration still returns it after the fragment is rebuilt.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;

public class TrustedDealerMoreInfoFragment extends BaseFragment {

    private ActionBarConfiguration actionBarConfiguration;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            actionBarConfiguration = (ActionBarConfiguration) savedInstanceState
                    .getSerializable("ActionBarConfigKey");
        } else {
            // On first creation the arguments must already hold a serializable
            // ActionBarConfiguration under this key, or the field stays null.
            actionBarConfiguration = (ActionBarConfiguration) getArguments()
                    .getSerializable("ActionBarConfigKey");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_about_this_dealer_more_info, container, false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the restore branch finds nothing.
        outState.putSerializable("ActionBarConfigKey", actionBarConfiguration);
    }

    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        return actionBarConfiguration;
    }

}
