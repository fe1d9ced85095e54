/*
 * Shows a near-me list fragment for a view model passed in the launching intent, inside one
 * container. The home button and the back key both close the activity without popping any fragment
 * back stack.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.NearMeListFragment;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.NearMeViewModel;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class MultipleDealersActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiple_dealers);
        Intent intent = getIntent();
        if (intent != null) {
            // The view model is read as a serializable extra and is passed on as is, even if the
            // extra is absent and it is null.
            NearMeViewModel nearMeViewModel = (NearMeViewModel) intent.getSerializableExtra("nearMeViewModel");
            NearMeListFragment fragment = FragmentHelper.findFragment(getSupportFragmentManager(),NearMeListFragment.class);
            // The view model is set on the fragment before the fragment is added to the container.
            fragment.setNearMeViewModel(nearMeViewModel,false,true);
            FragmentHelper.addFragmentToContainer(getSupportFragmentManager(),fragment,R.id.view_container);
        }
        configureActionBar();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and always finishes the activity, whatever fragments are showing.
            closeActivity();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void closeActivity() {
        finish();
    }
}
