/*
 * Hosts the virtual stock screen: on creation it inflates its layout and configures the action
 * bar. Both the action bar Up button and the release of the hardware Back key go through one rule.
 * That rule pops the support fragment back stack, or finishes the activity when the stack is empty
 * or the quote-sent fragment is present.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.virtualstock.VirtualStockQuoteSentFragment;

public class VirtualStockActivity extends BaseEventActivity {

    // -------------------------------------------------------------------------
    // Super Members
    // -------------------------------------------------------------------------

    @Override
    public void doCreate(Bundle inOnSavedInstanceState) {

        setContentView(R.layout.activity_virtual_stock);
        configureActionBar();
    }

    // -------------------------------------------------------------------------
    // Super Overrides
    // -------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up presses are handled here, but the call still falls through to super, and super's
        // return value is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            navigateBackOrFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            // Back is consumed on key up and returns true, so the default back handling in
            // super.onKeyUp does not also run.
            case KeyEvent.KEYCODE_BACK:
                navigateBackOrFinish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    // -------------------------------------------------------------------------
    // Private
    // -------------------------------------------------------------------------

    private void navigateBackOrFinish() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        // The fragment is looked up by its class name as the tag; when it is attached, back leaves
        // the whole activity instead of popping to an earlier fragment.
        VirtualStockQuoteSentFragment myVsQuoteFragment = (VirtualStockQuoteSentFragment)fragmentManager.findFragmentByTag(VirtualStockQuoteSentFragment.class.getName());

        // Example: with two entries and no quote-sent fragment, one entry is popped; with zero
        // entries, the activity finishes.
        if (backStackEntryCount == 0 || myVsQuoteFragment != null) {
            finish();
        }
        else {
            fragmentManager.popBackStack();
        }
    }
}
