/*
 * Sets up the view and action bar, then adds AboutFragment to R.id.aboutActivity only on first
 * creation, because a restored activity already holds it. The toolbar's home button goes through
 * the back dispatcher rather than calling finish.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.databinding.ActivityAboutBinding;
import uk.co.zalbezo.androidconsumersearch.ui.about.AboutFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Hosts the about page; its links (help, make a complaint, contact us) open full screen on top of it.
 */
public class AboutActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureActionBar();

        // Skipped on recreation so the restored fragment isn't joined by a second copy.
        if (savedInstanceState == null) {
            FragmentHelper.launchFragmentInContainer(getSupportFragmentManager(), new AboutFragment(),
                    R.id.aboutActivity, false, false);
        }
    }

    /**
     * The toolbar's home button goes back like the back key: a link page is popped, the about page finishes.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The dispatcher runs any enabled back callbacks first and otherwise falls back to the
            // activity's default back handling.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        // Any other item falls through to the base activity's handling.
        return super.onOptionsItemSelected(item);
    }
}
