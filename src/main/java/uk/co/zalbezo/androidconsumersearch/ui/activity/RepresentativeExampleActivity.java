/*
 * Shows one fragment in the window's content view and closes on the toolbar up button. The
 * fragment takes its data from the intent, so nothing is passed to it here.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import uk.co.zalbezo.androidconsumersearch.databinding.ActivityRepresentativeExampleBinding;
import uk.co.zalbezo.androidconsumersearch.ui.results.RepresentativeExampleFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Shows the representative finance example of a search result; the fragment reads
 * "keyRepresentativeData" from this activity's intent.
 */
public class RepresentativeExampleActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(ActivityRepresentativeExampleBinding.inflate(getLayoutInflater()).getRoot());
        configureActionBar();
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToContainer(getSupportFragmentManager(), new RepresentativeExampleFragment(), android.R.id.content);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes straight away, as nothing is kept on a back stack to step through.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
