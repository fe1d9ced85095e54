/*
 * Opens a single web page fragment for the url in the intent. The fragment is added only on a
 * fresh start, so a recreated activity keeps the restored fragment and its page. The toolbar up
 * button closes the activity at once, whatever the page history.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.databinding.ActivityFullScreenWebBinding;
import uk.co.zalbezo.androidconsumersearch.ui.webview.FullScreenWebFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Shows the web page of the "keyUrl" extra (terms, privacy policy, licences and other OPEN_WEB_PAGE links). The back
 * key steps back through the page's history first (WebViewOnKeyListener), then closes the activity.
 */
public class FullScreenWebActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        ActivityFullScreenWebBinding binding = ActivityFullScreenWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureActionBar();

        if (savedInstanceState == null) {
            // A missing extra gives a null url, which is handed to the fragment unchanged.
            FullScreenWebFragment fragment = FullScreenWebFragment.newInstance(getIntent().getStringExtra("keyUrl"));
            FragmentHelper.launchFragmentInContainer(getSupportFragmentManager(), fragment, R.id.webPageFragment,
                    false, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returns true to mark the item handled; only other items reach the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
