/*
 * Keeps one dealer stock page fragment in the layout's container and sends both the toolbar up
 * button and the hardware back key through handleBack. handleBack pops the fragment back stack
 * while it has entries and otherwise closes the activity. The fragment is created only on a fresh
 * start, with the channel read from the intent. After recreation the fragment manager restores it
 * instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.databinding.ActivityDealerStockPageBinding;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.ui.dsp.DealerStockPageFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Hosts a dealer's stock page; the dealer comes from the search manager's criteria, the channel
 * from the {@link StorageKey#CHANNEL} extra. The filter form slides into the same container.
 */
public class DealerStockPageActivity extends BaseEventActivity {

    /**
     * The up button and the back key share this rule, so each steps back one fragment before
     * leaving the page. With one entry on the stack, the first press pops it and the second
     * finishes the activity.
     */
    private void handleBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentHelper.popBackStack(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(ActivityDealerStockPageBinding.inflate(getLayoutInflater()).getRoot());
        configureActionBar();
        if (savedInstanceState == null) {
            DealerStockPageFragment fragment = new DealerStockPageFragment();
            // A missing extra gives a null channel, which is handed to the fragment as is.
            fragment.setChannel((Channel) getIntent().getSerializableExtra(StorageKey.CHANNEL.name()));
            FragmentHelper.addFragmentToContainer(getSupportFragmentManager(), fragment, R.id.dealer_stock_container);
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
            // Returning here without calling the superclass keeps the default back key handling
            // from running after handleBack.
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
