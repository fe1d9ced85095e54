/*
 * Contract for a credential helper that is first bound to an activity and then asked to log out or
 * disconnect.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication;

import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;

public interface ATCredentialAPI {
    int SMART_LOCK_CREDENTIALS_REQUEST_CODE = 54321;
    int SMART_LOCK_CREDENTIALS_SAVE_CODE = 54322;
    void initialise(BaseActivity activity);
    void logout();
    void disconnect();
}
