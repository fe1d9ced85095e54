/*
 * Shows a full-screen callout that hides the action bar while it is visible. It closes itself from
 * its confirmation button or from a back press. Both paths run dismissCallOut, which shows the
 * action bar again, pops the fragment back stack and records in the application preferences that
 * the dealer finance callout is disabled. The back listener is registered in onResume and removed
 * in doPause, so back presses reach it only while the fragment is resumed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseEventActivity;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class FinanceFeatureCallOutFragment extends BaseFragment
{
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.fragment_dealer_finance_feature_callout, container, false);

        // The button and the back press share one dismiss path, so both end in the same state.
        v.findViewById(R.id.ok_got_it_button).setOnClickListener( dismissClickListener );

        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        // Only dismissCallOut makes the action bar visible again.
        setActionBarVisible(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        addBackButtonListener( backButtonListener );
    }

    @Override
    protected void doPause()
    {
        // Paired with the registration in onResume so a paused fragment no longer consumes
        // back presses.
        removeBackButtonListener( backButtonListener );
    }

    private void dismissCallOut()
    {
        final FragmentManager fragmentManager = getFragmentManager();
        // The fragment manager is null once the fragment is detached, and then nothing happens:
        // the action bar stays hidden, the back stack is not popped and the preference is left
        // unchanged.
        if( fragmentManager != null )
        {
            setActionBarVisible( true );
            FragmentHelper.popBackStack(fragmentManager);
            // The preference is written only after the pop has been requested, and only when a
            // fragment manager was present.
            getApplication().getApplicationPreferences().disableDealerFinanceCallOut();
        }
    }

    private void setActionBarVisible( final boolean visible )
    {
        // The cast requires the host activity to be a BaseEventActivity, otherwise it throws
        // ClassCastException; a null activity is skipped.
        final BaseEventActivity activity = (BaseEventActivity)getActivity();
        if( activity != null )
        {
            activity.setActionBarVisibility( visible );
        }
    }

    private View.OnClickListener dismissClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            dismissCallOut();
        }
    };

    private BackButtonListener backButtonListener = new BackButtonListener()
    {
        @Override
        public void onBack()
        {
            dismissCallOut();
        }
    };
}
