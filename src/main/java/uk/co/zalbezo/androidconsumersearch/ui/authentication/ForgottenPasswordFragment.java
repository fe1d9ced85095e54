/*
 * Lets the user request a password reset by email through the event bus. The reset button's
 * listener checks the email field, disables the button and raises REQUEST_RESET_PASSWORD. The
 * fragment then waits for FORGOTTEN_PASSWORD_RESPONSE, which re-enables the button and shows
 * either the server's confirmation or a parsed error. The success dialog is tied to
 * FORGOTTEN_PASSWORD_SUCCESS_CONFIRM, and handling that event finishes the host activity. The
 * typed email is kept across recreation through the saved instance state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ForgottenPasswordResponseParser;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class ForgottenPasswordFragment extends BaseFragment {

    public View.OnClickListener resetPasswordClickListener = new View.OnClickListener() {@Override
        public void onClick(View v) {

        String email = getEmail();
        // getEmail returns null when the field is missing, and isBlank treats null, empty and
        // whitespace-only text alike, so all three show the incomplete-fields dialog and send no
        // request.
        if (StringUtils.isBlank(email)) {

            ATDialogFactory.showAlertDialog(R.string.incomplete_fields_dialog_title, R.string.forgotten_password_incomplete, getFragmentManager());
            } else {

                // Disable the button until a response from the server has been generated.
                setResetButtonEnabled(false);
                KeyboardHelper.closeKeyboard(v);
                // The email travels as the USER_EMAIL parameter; the outcome arrives later through
                // onEvent, not as a return value.
                getEventBus().activateSystemEvent(SystemEvent.REQUEST_RESET_PASSWORD, EventBus.createEventParam(EventKey.USER_EMAIL, email));
            }
        }
    };

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Only these two events reach onEvent; the success event is the one attached to the
        // confirmation dialog below.
        return Arrays.asList(SystemEvent.FORGOTTEN_PASSWORD_RESPONSE, SystemEvent.FORGOTTEN_PASSWORD_SUCCESS_CONFIRM);
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.sign_in));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgotten_password, container, false);

        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes; a blank saved value leaves the
            // layout's default text in place.
            String email = savedInstanceState.getString("emailKey");
            TextView emailEditText = (TextView) view.findViewById(R.id.emailEditTextForgot);

            if (emailEditText != null && StringUtils.isNotBlank(email)) {
                emailEditText.setText(email);
            }
        }

        View resetPasswordButton = view.findViewById(R.id.resetPasswordButton);
        if (resetPasswordButton != null) {
            resetPasswordButton.setOnClickListener(resetPasswordClickListener);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        String email = getEmail();
        // A null email, meaning the field was not found, is not saved.
        if (outState != null && email != null) {
            outState.putString("emailKey", email);
        }
    }


    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> params) {

        switch (event) {

            case FORGOTTEN_PASSWORD_RESPONSE:

                // Re-enabled on every response, success or failure, to undo the disable done in
                // the click listener.
                setResetButtonEnabled(true);

                // If there was a valid response parameter
                String forgottenPasswordConfirmation = EventBus.getParameter(EventKey.FORGOTTEN_PASSWORD_RESPONSE, params);
                // A response with neither a confirmation nor a NETWORK_ERROR entry only re-enables
                // the button and shows nothing.
                if (StringUtils.isNotBlank(forgottenPasswordConfirmation)) {
                    // Passing FORGOTTEN_PASSWORD_SUCCESS_CONFIRM ties the dialog to that event,
                    // which this fragment handles by finishing the activity.
                    ATDialogFactory.showAlertDialog(R.string.reset_password, forgottenPasswordConfirmation, SystemEvent.FORGOTTEN_PASSWORD_SUCCESS_CONFIRM, getFragmentManager());

                    // Else if there was an error response parameter
                } else if (params.containsKey(EventKey.NETWORK_ERROR)) {

                    String errorJson = EventBus.getParameter(EventKey.NETWORK_ERROR, params);

                    // Parse the server error
                    ForgottenPasswordResponseParser parser = new ForgottenPasswordResponseParser();
                    // The error body is parsed for a server message; if none can be extracted, the
                    // blank result falls through to a generic pop-up.
                    String response = parser.parse(errorJson);

                    if (StringUtils.isNotBlank(response)) {
                        ATDialogFactory.showAlertDialog(R.string.reset_password_error, response, getFragmentManager());
                    } else {
                        AndroidUtils.displayPopUpMessage(getActivity(), R.string.reset_password_error, true);
                    }
                }
                break;

            case FORGOTTEN_PASSWORD_SUCCESS_CONFIRM:
                Activity activity = getActivity();
                // getActivity is null once the fragment is detached, and in that case the finish
                // is skipped.
                if (activity != null) activity.finish();
                break;
        }
    }

    public final void setResetButtonEnabled(boolean enabled) {

        // If the button cannot be found, nothing changes.
        Button resetPasswordButton = (Button) findViewById(R.id.resetPasswordButton);

        if (resetPasswordButton != null) {
            if (enabled) {
                resetPasswordButton.setEnabled(true);
            } else {
                resetPasswordButton.setEnabled(false);
            }
        }
    }

    public final String getEmail() {

        // Returns null, not an empty string, when the field or its text is missing; callers handle
        // that case.
        String email = null;
        TextView emailEditText = (TextView) findViewById(R.id.emailEditTextForgot);

        if (emailEditText != null && emailEditText.getText() != null) {
            email = emailEditText.getText().toString();
        }

        return email;
    }
}
