/*
 * Reacts to an email or push alert switch by updating the user preference and tracking the click.
 * Switching on normally needs a verified email address; without one, the listener records which
 * preference is waiting and shows a verification prompt instead, leaving the preference unchanged.
 * Switching off never needs verification. For a preference whose id is "pola" (ignoring case),
 * push skips the verification check, and its state is also copied into the app preferences with
 * separate tracking.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.alerts;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreference;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;

public class AlertPreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {

    public enum AlertPreference {
        EMAIL,
        PUSH
    }

    public final AlertPreference preference;
    public final EventBus eventBus;
    public final UserPreference userPreference;
    public UserPreferences userPreferences;
    public AppPreferences appPreferences;
    public FragmentManager fragmentManager;

    /**
     * Set just before showVerifyAccountDialog, which sends it in the event; it is not cleared
     * afterwards.
     */
    public AlertPreference pendingPreference;

    public AlertPreferenceToggleListener(AlertPreference preference, EventBus eventBus, UserPreference userPreference, UserPreferences userPreferences, AppPreferences appPreferences, FragmentManager fragmentManager) {
        this.preference = preference;
        this.eventBus = eventBus;
        this.userPreference = userPreference;
        this.userPreferences = userPreferences;
        this.appPreferences = appPreferences;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Compared without regard to case, so "POLA" counts as well.
        boolean isPola = userPreference.getId().equalsIgnoreCase("pola");

        switch ( preference ) {
            case EMAIL:
                if (isChecked) {
                    if( appPreferences.isEmailAddressVerified()) {
                        userPreference.setEmail(true);

                        LinkTracker.trackSavedSearchEmailToggleClick(eventBus, true);
                    } else {
                        // Must be assigned before showVerifyAccountDialog, whose event carries
                        // this value.
                        pendingPreference = AlertPreference.EMAIL;
                        showVerifyAccountDialog();
                    }
                }
                else {
                    userPreference.setEmail(false);
                    LinkTracker.trackSavedSearchEmailToggleClick(eventBus, false);
                }
                break;

            case PUSH:
                if( isChecked ) {
                    // A "pola" preference may switch push on even when the email address is not
                    // verified.
                    if( isPola || appPreferences.isEmailAddressVerified()) {
                        userPreference.setPush(true);

                        if (!isPola) {
                            LinkTracker.trackSavedSearchPushToggleClick(eventBus, true);
                        } else {
                            // Only the "pola" preference copies its push state into the app
                            // preferences, both when switching on and off.
                            appPreferences.setPolaNotification(true);

                            LinkTracker.trackPolaPushToggleClick(eventBus, true);
                        }
                    }
                    else {
                        pendingPreference = AlertPreference.PUSH;
                        showVerifyAccountDialog();
                    }
                }
                else {
                    // Switching push off needs no verification, for any preference.
                    userPreference.setPush(false);

                    if (!isPola) {
                        LinkTracker.trackSavedSearchPushToggleClick(eventBus, false);
                    } else {
                        appPreferences.setPolaNotification(false);

                        LinkTracker.trackPolaPushToggleClick(eventBus, false);
                    }
                }
                break;
        }
    }

    public final void showVerifyAccountDialog() {
        // The event parameter carries the pending preference for whatever handles
        // EMAIL_NOT_VERIFIED.
        eventBus.activateSystemEvent(SystemEvent.EMAIL_NOT_VERIFIED, EventBus.createEventParam(EventKey.PENDING_ALERT_PREFERENCE, pendingPreference));
        ATDialogFactory.showPromptDialog(R.string.verify_account,
                "We're just doing a quick check to see if your Motorhub account has been verified.",
                "OK", null, fragmentManager);
        // Tracking receives the full UserPreferences list, not only the preference that was
        // toggled.
        PageTracker.trackVerifyEmailDialog(eventBus, userPreferences.getUserPreferences() );
    }
}
