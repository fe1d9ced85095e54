/*
 * Chooses the AccountAction to show from the account view model, resources and app preferences.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.content.res.Resources;

import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;

public interface AccountsNotification {
    AccountAction shouldShow (AccountViewModel accountViewModel, Resources resources, AppPreferences appPrefs);
}
