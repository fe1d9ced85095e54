/*
 * Hosts the save-search screen with a fade transition. The home button and back key both go
 * through handleBack, which picks one of three outcomes. It pops the back stack when entries exist
 * and no activate-alerts dialog is showing. If that dialog is showing, it answers the dialog with
 * a "no" event. Otherwise it finishes.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ActivateAlertsDialogFragment;

public class SaveSearchActivity extends BaseEventActivity {
    private void handleBack() {
        // The dialog is found by the tag equal to its class name. A null result means it is not
        // showing.
        ActivateAlertsDialogFragment activateAlertsDialogFragment = (ActivateAlertsDialogFragment) getSupportFragmentManager()
                                       .findFragmentByTag(ActivateAlertsDialogFragment.class.getName());

    	// The back stack count is read from getFragmentManager(), while the dialog lookup above
    	// uses the support fragment manager.
    	if (getFragmentManager().getBackStackEntryCount() > 0 && activateAlertsDialogFragment == null) {
            getFragmentManager().popBackStack();
        } else if (activateAlertsDialogFragment != null ) {
            getEventBus().activateSystemEvent(SystemEvent.ACTIVATE_ALERTS_NO);
        } else {
            finish();
        }
    }

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_save_search);
        configureActionBar();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
