/*
 * Shows the my-car prompt with three choices and handles their clicks. Each choice first records a
 * link-tracking event and then updates AppPreferences so the prompt is suppressed, either for this
 * session or, for no thanks, through disableMyCarDialog. The value option raises
 * LAUNCH_MY_CAR_FROM_DIALOG without dismissing itself, while the other two remove this fragment
 * and pop the back stack.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class MyCarDialogFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_car_dialog, container, false);

        view.findViewById(R.id.my_car_dialog_value_my_car).setOnClickListener(this);
        view.findViewById(R.id.my_car_dialog_no_thanks).setOnClickListener(this);
        view.findViewById(R.id.my_car_dialog_remind_me_later).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks with a null view are ignored, and ids other than the three buttons fall through
        // the switch with no effect.
        if (view != null) {
            AppPreferences appPreferences = getApplication().getApplicationPreferences();
            EventBus eventBus = getEventBus();
            switch (view.getId()) {
                case R.id.my_car_dialog_value_my_car:
                    LinkTracker.trackMyCarDialogValueMyCar(eventBus);
                    appPreferences.disableMyCarDialogForThisSession();
                    eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_FROM_DIALOG);
                    break;
                case R.id.my_car_dialog_no_thanks:
                    LinkTracker.trackMyCarDialogNoThanks(eventBus);
                    // Unlike the other two choices, this calls the preference method without the
                    // per-session suffix.
                    appPreferences.disableMyCarDialog();
                    dismissSelf();
                    break;
                case R.id.my_car_dialog_remind_me_later:
                    LinkTracker.trackMyCarDialogRemindMeLater(eventBus);
                    appPreferences.disableMyCarDialogForThisSession();
                    dismissSelf();
                    break;
            }
        }
    }

    public final void dismissSelf() {
        // Delegates removal and the back-stack pop to FragmentHelper, keyed by this class.
        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), MyCarDialogFragment.class);
    }
}
