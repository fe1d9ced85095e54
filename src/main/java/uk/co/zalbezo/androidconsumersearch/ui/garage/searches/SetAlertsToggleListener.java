/*
 * Shows a prompt when the saved-search alerts switch is turned on while the saved-search
 * notification preference is off. The prompt goes through the dialog factory with the given
 * fragment manager, and the showing is tracked on the event bus. Turning the switch off does
 * nothing, and this listener never resets the switch itself.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import androidx.fragment.app.FragmentManager;
import android.widget.CompoundButton;

import org.apache.commons.lang3.BooleanUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;

public class SetAlertsToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Passed to the page tracker so that each time the prompt is shown it is recorded.
     */
    private EventBus eventBus;
    /**
     * Needed by the dialog factory to show the prompt.
     */
    private FragmentManager fragmentManager;
    private AppPreferences appPreferences;

    public SetAlertsToggleListener(EventBus eventBus, FragmentManager fragmentManager, AppPreferences appPreferences) {
        this.eventBus = eventBus;
        this.fragmentManager = fragmentManager;
        this.appPreferences = appPreferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // BooleanUtils.isFalse is true only for a false value, so a null preference shows no
        // prompt.
        if (checked && BooleanUtils.isFalse(appPreferences.isSavedSearchNotificationOn())) {
            // OPEN_MANAGE_ALERTS_FROM_DIALOG is one event argument, and SAVE_SEARCH_CANCELLED is
            // passed for both of the last two.
            ATDialogFactory.showPromptDialog(R.string.notification_preferences,
                    "You have no communication preferences - please tell us how you want to be notified of new vehicles that match your criteria",
                    "Manage alert settings",
                    "No, thanks",
                    SystemEvent.OPEN_MANAGE_ALERTS_FROM_DIALOG,
                    SystemEvent.SAVE_SEARCH_CANCELLED,
                    SystemEvent.SAVE_SEARCH_CANCELLED,
                    fragmentManager);
            PageTracker.trackPreferencesDialog(eventBus);
        }
    }
}
