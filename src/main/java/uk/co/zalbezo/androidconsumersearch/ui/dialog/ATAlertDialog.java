/*
 * Base dialog fragment for the app's alerts. restoreState loads the configuration into the fields,
 * both when arguments are set and when the dialog is rebuilt from saved state. onCreateDialog then
 * builds an AlertDialog from whichever title and message form is present. Buttons answer by firing
 * SystemEvents on the application's event bus rather than through callbacks, and buttonClicked
 * keeps a button press from also counting as a dismissal. Subclasses hook in through setupButtons
 * and the two choice methods, which onCreateDialog calls before it creates the dialog.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * An alert dialog with a title, a message and a single OK button.
 *
 * The texts and events are configured through {@link DialogBuilder}: the confirm event is fired when OK is tapped and
 * the dismiss event when the dialog is closed without a button (back or outside tap).
 *
 * @see ATPromptDialog
 */
public class ATAlertDialog extends DialogFragment {

    /**
     * A string resource id, where 0 means none; titleText takes precedence when both are set.
     */
    protected int titleId;

    protected String titleText;

    /**
     * A string resource id, 0 for none; messageText takes precedence when both are set.
     */
    protected int messageId;

    protected String messageText;

    /**
     * Whether the message is rendered as HTML, with tappable links
     */
    protected boolean isHtml;

    /**
     * The event fired when the OK button is tapped
     */
    protected SystemEvent confirmEvent;

    /**
     * The event fired when the dialog is dismissed without a button being tapped
     */
    protected SystemEvent dismissedEvent;

    /**
     * Set by the button handlers before they fire, so the dismiss handling does not fire the dismiss event as well
     */
    protected boolean buttonClicked;

    /**
     * For list dialogs: the user selects an option and confirms with the positive button, rather than tapping it
     */
    protected boolean isSingleChoice;

    /**
     * Taken from the application in onAttach; before that, fireEvent sends nothing.
     */
    private EventBus eventBus;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        eventBus = ((ConsumerSearchApplication) context.getApplicationContext()).getEventBus();
    }

    protected void fireEvent(SystemEvent event) {
        fireEvent(event, null);
    }

    /**
     * Null events are skipped, so an unset confirm or dismiss event leaves the bus untouched;
     * params may be null.
     */
    protected void fireEvent(SystemEvent event, Map<EventKey, Object> params) {
        if (event != null && eventBus != null) {
            eventBus.activateSystemEvent(event, params);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restoring before building means a recreated dialog shows the same texts and fires the
        // same events as the first one.
        restoreState(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (titleText != null) {
            builder.setTitle(titleText);
        } else if (titleId != 0) {
            builder.setTitle(titleId);
        }

        // Text wins over the resource id. With neither set, the dialog gets no message view, only
        // its title and buttons.
        CharSequence message = messageText != null ? messageText : messageId != 0 ? getString(messageId) : null;
        if (message != null) {
            TextView messageView = new TextView(requireActivity());
            if (isHtml) {
                // The link movement method is what makes anchors in the HTML message respond to
                // taps.
                messageView.setText(Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_LEGACY));
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                messageView.setText(message);
            }
            DialogBuilder.applyDialogMessageStyling(messageView, getResources());
            builder.setView(messageView);
        }

        // Only one choice style is set up; a single-choice list is confirmed with the positive
        // button that setupButtons adds next.
        if (isSingleChoice) {
            setupSingleChoiceClick(builder);
        } else {
            setUpChoiceClick(builder);
        }
        setupButtons(builder);
        return builder.create();
    }

    /**
     * Adds the buttons; an alert has only the OK button, which fires {@link #confirmEvent}
     */
    public void setupButtons(AlertDialog.Builder builder) {
        // With no confirm event the button still closes the dialog, but buttonClicked stays false.
        // onDismiss then fires the dismiss event as if the dialog had been closed without a
        // button.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (confirmEvent != null) {
                buttonClicked = true;
                fireEvent(confirmEvent);
            }
        });
    }

    /**
     * List dialogs override this to show options that are chosen by tapping them
     */
    public void setUpChoiceClick(AlertDialog.Builder builder) {
    }

    /**
     * List dialogs override this to show options that are selected and then confirmed
     */
    public void setupSingleChoiceClick(AlertDialog.Builder builder) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dialog torn down for a configuration change is shown again, so it has not been dismissed by the user.
        if (!buttonClicked && dismissedEvent != null && !(getActivity() != null && getActivity().isChangingConfigurations())) {
            // Reached with buttonClicked still false only after a back press, an outside tap or a
            // button that fired nothing, so each user dismissal fires the event at most once.
            fireEvent(dismissedEvent);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the builder's key names, so restoreState reads saved state and arguments in
        // the same way.
        outState.putInt(DialogBuilder.KEY_DIALOG_TITLE_ID, titleId);
        outState.putString(DialogBuilder.KEY_DIALOG_TITLE_TEXT, titleText);
        outState.putInt(DialogBuilder.KEY_DIALOG_MESSAGE_ID, messageId);
        outState.putString(DialogBuilder.KEY_DIALOG_MESSAGE_TEXT, messageText);
        outState.putBoolean(DialogBuilder.KEY_IS_HTML, isHtml);
        // Null events are left out, so on restore the key is absent and restoreState keeps the
        // field as it was.
        if (confirmEvent != null) {
            outState.putSerializable(DialogBuilder.KEY_DIALOG_CONFIRM_EVENT, confirmEvent);
        }
        if (dismissedEvent != null) {
            outState.putSerializable(DialogBuilder.KEY_DISMISS_EVENT, dismissedEvent);
        }
    }

    /**
     * Reads the configuration from the builder's arguments or from saved state; keys that are missing leave the
     * fields as they are.
     *
     * @param savedInstanceState Bundle
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Ints and the boolean default to the current field values, so a bundle without these
            // keys changes nothing.
            titleId = savedInstanceState.getInt(DialogBuilder.KEY_DIALOG_TITLE_ID, titleId);
            messageId = savedInstanceState.getInt(DialogBuilder.KEY_DIALOG_MESSAGE_ID, messageId);
            isHtml = savedInstanceState.getBoolean(DialogBuilder.KEY_IS_HTML, isHtml);
            // A string saved as null still has its key, so a null title or message from saved
            // state does replace the field.
            if (savedInstanceState.containsKey(DialogBuilder.KEY_DIALOG_TITLE_TEXT)) {
                titleText = savedInstanceState.getString(DialogBuilder.KEY_DIALOG_TITLE_TEXT);
            }
            if (savedInstanceState.containsKey(DialogBuilder.KEY_DIALOG_MESSAGE_TEXT)) {
                messageText = savedInstanceState.getString(DialogBuilder.KEY_DIALOG_MESSAGE_TEXT);
            }
            if (savedInstanceState.containsKey(DialogBuilder.KEY_DIALOG_CONFIRM_EVENT)) {
                confirmEvent = (SystemEvent) savedInstanceState.getSerializable(DialogBuilder.KEY_DIALOG_CONFIRM_EVENT);
            }
            if (savedInstanceState.containsKey(DialogBuilder.KEY_DISMISS_EVENT)) {
                dismissedEvent = (SystemEvent) savedInstanceState.getSerializable(DialogBuilder.KEY_DISMISS_EVENT);
            }
        }
    }

    /**
     * Arguments are applied at once, as in the other dialogs of this package, so they reach the fields before the
     * dialog is built.
     */
    @Override
    public void setArguments(Bundle args) {
        // Each call changes only the keys present in args, so values from earlier calls stay
        // unless overwritten.
        restoreState(args);
    }
}
