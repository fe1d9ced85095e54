/*
 * On first creation it reads the InfoPage extra, maps it to a fragment and places that fragment in
 * the content view. A missing or unmapped page finishes the activity at once. After recreation the
 * fragment manager restores the page, so nothing is built again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import uk.co.zalbezo.androidconsumersearch.databinding.ActivityAtInformationBinding;
import uk.co.zalbezo.androidconsumersearch.domain.InfoPage;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.CarsConditionFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.ManageRemindersFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.ValuationInfoFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Shows one info page from the my car profile, named by the "keyInfoPageName" extra: the car
 * condition guide, what affects a valuation, or the car's reminders ("keyMyCar").
 */
public class ATInformationActivity extends BaseEventActivity {

    @Override
    public void doCreate(Bundle savedInstanceState) {
        ActivityAtInformationBinding binding = ActivityAtInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureActionBar();

        // Only on first creation: a restored activity already has its fragment back, and adding
        // another would stack a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, infoPage is null, so createFragment returns null and the
            // activity finishes.
            InfoPage infoPage = extras != null ? (InfoPage) extras.getSerializable("keyInfoPageName") : null;
            Fragment fragment = createFragment(infoPage, extras);
            if (fragment == null) {
                finish();
                return;
            }
            // The binding's root has no id, so the page goes in the content view.
            FragmentHelper.launchFragmentInContainer(getSupportFragmentManager(), fragment,
                    android.R.id.content, false, false);
        }
    }

    /**
     * A non-null infoPage was read out of the extras, so extras is also non-null in every case
     * below.
     */
    private Fragment createFragment(InfoPage infoPage, Bundle extras) {
        if (infoPage == null) {
            return null;
        }
        switch (infoPage) {
            case CONDITION:
                Fragment condition = new CarsConditionFragment();
                // The condition page receives every extra of the intent, not only one key.
                condition.setArguments(extras);
                return condition;
            case WHAT_EFFECTS_A_VALUE:
                // The valuation info page is built with no arguments.
                return new ValuationInfoFragment();
            case MANAGE_REMINDERS:
                Fragment reminders = new ManageRemindersFragment();
                Bundle args = new Bundle();
                // Only the car is passed on; if the key is missing, null is stored under it.
                args.putSerializable("keyMyCar", extras.getSerializable("keyMyCar"));
                reminders.setArguments(args);
                return reminders;
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home closes the activity outright instead of stepping back through any fragments.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
