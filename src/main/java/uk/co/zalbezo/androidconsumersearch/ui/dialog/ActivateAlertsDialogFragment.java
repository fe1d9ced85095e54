/*
 * Plain fragment, not a DialogFragment, that asks whether to activate alerts. onCreateView
 * inflates the layout and registers this fragment as the click listener for its three buttons. It
 * also fills the title with the current search channel's pluralised name. onClick maps each button
 * to a SystemEvent and a tracking call, then removes this fragment and pops the back stack. The
 * never-ask-again button also turns the prompt off in the application preferences.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class ActivateAlertsDialogFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Removal goes through the helper keyed by this class, which also pops the back stack.
     */
    public final void removeSelf() {
        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), ActivateAlertsDialogFragment.class);
    }

    @Override
    public void onClick(View v) {

        // protect us if we receive a null view from a click
        if (v != null) {

            // Fetched once before the switch, so every tracking call in a branch uses the same
            // bus.
            EventBus eventBus = getEventBus();

            // A click from any other view id matches no case and does nothing.
            switch (v.getId()) {

                // In every branch removeSelf runs last, after the event, tracking and preference
                // calls that use this fragment's event bus and application.
                case R.id.activate_alerts_ok:
                    fireEvent(SystemEvent.ACTIVATE_ALERTS);
                    LinkTracker.trackSaveSearchActivateAlertOk(eventBus);
                    removeSelf();
                    break;

                case R.id.activate_alerts_no_thanks:
                    LinkTracker.trackSaveSearchActivateAlertNoThanks(eventBus);
                    fireEvent(SystemEvent.ACTIVATE_ALERTS_NO);
                    removeSelf();
                    break;

                case R.id.activate_alerts_never_ask_again:
                    fireEvent(SystemEvent.ACTIVATE_ALERTS_NEVER_AGAIN);
                    LinkTracker.trackSaveSearchActivateAlertNeverAskAgain(eventBus);
                    // Besides firing the event, this choice disables the prompt in the application
                    // preferences.
                    getApplication().getApplicationPreferences().disableActivateAlertsDialog();
                    removeSelf();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewToInflate = inflater.inflate(R.layout.activate_alerts_dialog_fragment, container, false);

        View ok = viewToInflate.findViewById(R.id.activate_alerts_ok);
        ok.setOnClickListener(this);

        View no_thanks = viewToInflate.findViewById(R.id.activate_alerts_no_thanks);
        no_thanks.setOnClickListener(this);

        View never_again = viewToInflate.findViewById(R.id.activate_alerts_never_ask_again);
        never_again.setOnClickListener(this);

        // One-element argument array, so the title string's first format placeholder receives the
        // channel's pluralised name.
        Object[] params = new Object[1];
        params[0] = getSearchCriteriaFromSearchManager().getChannel().getPluralisedName();

        // Named dialogMessage but bound to the title view id.
        TextView dialogMessage = (TextView) viewToInflate.findViewById(R.id.activate_alerts_dialog_title);
        dialogMessage.setText(getString(R.string.activate_alerts_dialog_title, params));

        return viewToInflate;
    }
}
