/*
 * Puts the near-me fragment straight into the window's content view and sends both the toolbar up
 * button and the hardware back key to handleBack. Back works through three levels in order:
 * listeners registered with the application's back button manager, then the fragment back stack,
 * then closing the activity. The fragment is added with its class name as tag, and only on a fresh
 * start.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import uk.co.zalbezo.androidconsumersearch.databinding.ActivityNearMeBinding;
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.NearMeFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Hosts the near-me dealer search. NearMeFragment reads the "NavigationRouteKey" extra of this
 * activity's intent itself; it is added once, a recreated activity keeps the restored one.
 */
public class NearMeActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        ActivityNearMeBinding binding = ActivityNearMeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureActionBar();

        if (savedInstanceState == null) {
            // Added under android.R.id.content rather than a layout container, tagged with the
            // class name so it can be looked up by tag.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NearMeFragment(), NearMeFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Consumed here so the default back key handling does not run after handleBack.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Registered back button listeners come first, then the fragment back stack, then the activity
     * finishes.
     */
    private void handleBack() {
        final BackButtonManager backButtonManager = getCSAApplication().getBackButtonManager();
        final FragmentManager fm = getSupportFragmentManager();
        // A registered listener takes the whole press: the stack is not popped and the activity
        // stays open, even when the stack has entries.
        if (backButtonManager.hasListeners()) {
            backButtonManager.back();
        } else if (fm.getBackStackEntryCount() > 0) {
            FragmentHelper.popBackStack(fm);
        } else {
            finish();
        }
    }
}
