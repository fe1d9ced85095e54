/*
 * Hosts the manage-my-ad screen by reading a serialized list of ad items from the launching intent
 * and filling a single fragment container. If there is more than one item it shows a list
 * fragment; if there is exactly one it shows a full-page detail fragment for that item. The home
 * button and the back key both go through popBackOrFinish. That method closes the activity when
 * one back stack entry remains, otherwise pops one, and then resets the action bar title.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAListItem;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdFullPageDetailFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdListFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class ManageMyAdActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_my_ad);
        configureActionBar();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        List<MMAListItem> mmaListItems = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("adsListKey")) {
            // A missing key leaves the empty list, for which no fragment is launched below.
            mmaListItems = (List<MMAListItem>) extras.getSerializable("adsListKey");
        }

        // The null check covers a key that is present but maps to null. With an empty list the
        // container is left empty.
        if (mmaListItems != null && !mmaListItems.isEmpty()) {
            // Setup full screen ad if just 1 car, otherwise take to our list page
            if (mmaListItems.size() > 1) {
                // The list fragment is created without arguments, so this code does not hand the
                // items to it.
                FragmentHelper.launchFragmentInContainer(fragmentManager, new ManageMyAdListFragment(),
                        R.id.activity_manage_my_ad_fragment_container, false, true);
            } else {
                ManageMyAdFullPageDetailFragment manageMyAdFullPageDetailFragment = new ManageMyAdFullPageDetailFragment();
                Bundle containerFragBundle = new Bundle();
                // Get data object reference and set for passing to new frag
                MMAListItem mmaListItem = mmaListItems.get(0);
                // The detail fragment receives only the first and only item, under this key.
                containerFragBundle.putSerializable("mmaFullPageDetailItemKey", mmaListItem);
                manageMyAdFullPageDetailFragment.setArguments(containerFragBundle);
                FragmentHelper.launchFragmentInContainer(fragmentManager, manageMyAdFullPageDetailFragment,
                        R.id.activity_manage_my_ad_fragment_container, false, true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            popBackOrFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popBackOrFinish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void popBackOrFinish() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Finishing at a count of one, rather than popping, means popping the last entry would
        // leave the container empty; the activity closes instead.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }

        // The title is reset in both branches, including after finish().
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.manage_my_ad);
        }
    }

}
