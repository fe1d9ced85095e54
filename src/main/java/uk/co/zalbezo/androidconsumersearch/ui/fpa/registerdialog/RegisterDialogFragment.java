/*
 * Shows a paged prompt inviting the user to sign in or register, with three action buttons and a
 * row of page indicators. onCreateView wires the buttons to onClick, builds the pager adapter and
 * fills the indicator container with one view per adapter page, handing those views to the
 * adapter. The two dismissal buttons record a choice in AppPreferences, then remove the fragment
 * and pop the back stack. A completed sign-in is the only event listened for on the event bus, and
 * it is handled like choosing not to be asked again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.registerdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.pager.PageChangedListener;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class RegisterDialogFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; onClick and onEvent use it, so they rely on the view having been
     * created first.
     */
    public AppPreferences appPreferences;
    public RegisterDialogPagerAdapter pagerAdapter;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return Collections.singletonList(SystemEvent.SIGN_IN_COMPLETED);
    }

    /**
     * Removes this fragment by class and pops the back stack, so the prompt goes away whichever
     * path dismissed it.
     */
    public final void closeDialog() {
        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), RegisterDialogFragment.class);
    }

    /**
     * The container is cleared before inflating, so a second call replaces the indicators rather
     * than appending to them; an amount of zero leaves the container empty and returns an empty
     * list. The list holds the views in the same order as the container, so index i matches pager
     * page i.
     */
    public final List<View> createIndicatorViews(int amount, View answersView) {
        List<View> indicatorList = new ArrayList<>();
        LinearLayout indicatorContainer = (LinearLayout) answersView.findViewById(R.id.register_indicator_container);
        indicatorContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < amount; i++) {
            // attachToRoot is false so each view can be kept in the list and then added to the
            // container explicitly.
            View indicator = inflater.inflate(R.layout.indicator, indicatorContainer, false);
            indicatorList.add(indicator);
            indicatorContainer.addView(indicator);
        }
        return indicatorList;
    }

    /**
     * Needs pagerAdapter set first; with the two-page adapter this creates two indicators.
     */
    public final void setupIndicators(View answersView) {
        pagerAdapter.setIndicatorList(
                createIndicatorViews(pagerAdapter.getCount(), answersView)
        );
    }

    @Override
    public void onClick(View view){
        if (view != null) {
            switch (view.getId()) {
                // Opting out disables the dialog before closing it.
                case R.id.dont_ask_me_again_dialog:
                    LinkTracker.trackRegisterDialogDontAskMeAgain(getEventBus());
                    appPreferences.disableRegisterDialog();
                    closeDialog();
                    break;
                case R.id.remind_me_later_dialog:
                    LinkTracker.trackRegisterDialogRemindMeLater(getEventBus());
                    // Postponing doubles the stored appearance count instead of disabling the
                    // dialog.
                    appPreferences.doubleRegisterDialogAppearanceCount();
                    closeDialog();
                    break;
                case R.id.sign_in_reg_text_dialog:
                    LinkTracker.trackRegisterDialogSignInOrReg(getEventBus());
                    // This button only asks for the sign-in activity and leaves the dialog open;
                    // it closes later, when SIGN_IN_COMPLETED reaches onEvent.
                    getEventBus().activateSystemEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View registerDialogView = inflater.inflate(R.layout.fragment_register_dialog, container, false);

        registerDialogView.findViewById(R.id.sign_in_reg_text_dialog).setOnClickListener(this);
        registerDialogView.findViewById(R.id.remind_me_later_dialog).setOnClickListener(this);
        registerDialogView.findViewById(R.id.dont_ask_me_again_dialog).setOnClickListener(this);

        // Preferences and adapter are set here, before setupIndicators, which reads
        // pagerAdapter.getCount().
        appPreferences = getApplication().getApplicationPreferences();
        pagerAdapter = new RegisterDialogPagerAdapter(getActivity());
        ViewPager viewPager = (ViewPager) registerDialogView.findViewById(R.id.register_dialog_pager);
        // The page-change listener gets the same adapter that later receives the indicator list.
        viewPager.addOnPageChangeListener(new PageChangedListener(pagerAdapter));
        viewPager.setAdapter(pagerAdapter);
        setupIndicators(registerDialogView);

        return registerDialogView;
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> keyValues) {
        switch (systemEvent) {
            case SIGN_IN_COMPLETED:
                // A successful sign-in makes the prompt pointless, so it is disabled the same way
                // as the opt-out button.
                appPreferences.disableRegisterDialog();
                closeDialog();
                break;
        }
    }
}
