/*
 * Builds the view and action bar, then adds CompareFragment to the content view. The fragment
 * takes its data from the activity's intent, so nothing is passed to it here. The home button
 * closes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import uk.co.zalbezo.androidconsumersearch.databinding.ActivityCompareBinding;
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Hosts the compare screen for the saved adverts chosen in compare mode. CompareFragment reads the
 * vehicles from this activity's "compareListKey" extra and swaps its own child views, so back
 * leaves the screen.
 */
public class CompareActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        ActivityCompareBinding binding = ActivityCompareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureActionBar();

        // The binding's root has no id, so the fragment goes in the content view; a restored
        // activity already has it.
        if (savedInstanceState == null) {
            FragmentHelper.launchFragmentInContainer(getSupportFragmentManager(), new CompareFragment(),
                    android.R.id.content, false, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home closes the activity outright; unlike the back key, it never pops fragments first.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item falls through to the base activity's handling.
        return super.onOptionsItemSelected(item);
    }
}
