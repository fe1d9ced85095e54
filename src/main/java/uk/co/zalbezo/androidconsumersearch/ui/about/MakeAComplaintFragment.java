package uk.co.zalbezo.androidconsumersearch.ui.about;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.complaints.ComplaintData;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.validation.InputField;
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator;
import uk.co.zalbezo.androidconsumersearch.validation.ValidationResult;

/**
 * The make a complaint fragment.
 */
public class MakeAComplaintFragment extends BaseFragment {

    /**
     * These field references are assigned in onCreateView and stay null until then, which is why
     * the save, send and validate paths check each one before reading it.
     */
    public ATFormEditText firstName;
    public ATFormEditText surname;
    public ATFormEditText email;
    public ATFormEditText telephone;
    public ATTextArea message;
    /**
     * Starts empty so that sending is refused until a radio option sets it; it is not saved in the
     * instance state bundle, so after recreation the user must choose a reason again.
     */
    public String complaintType = "";

    /**
     * The reason is checked before the validation result is used, so a missing reason shows the
     * popup even when the fields themselves are also invalid.
     */
    public View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ValidationResult validationResult = validateInputs();
            if (StringUtils.isNotBlank(complaintType)) {
                if (validationResult.isValid()) {
                    // The button is disabled after the send event fires so a second tap cannot
                    // queue a duplicate complaint; handleComplaintSent turns it back on only when
                    // the send fails.
                    sendComplaint();

                    // we also need to disable the send button now
                    setSendButtonEnabled(false);

                } else {
                    ATDialogFactory.showAlertDialog(R.string.empty_fields, validationResult.getErrorMessage(), getFragmentManager());
                }
            } else {
                AndroidUtils.displayPopUpMessage(getActivity(), "Please select a reason", true);
            }
        }
    };

    /**
     * Post create view call back.
     *
     * @param view               view.
     * @param savedInstanceState bundle.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Restoring from the bundle takes priority over preferences, so text typed before a
        // rotation is never overwritten by stored details.
        super.onViewCreated(view, savedInstanceState);

        // set the persisted values from the bundle as needed.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            // prefill fields from the saved preferences.
            prefillFromPreferences();
        }

        // set up the ombudsman link
        setupOmbudsmanLink(view);

        // set up button click
        view.findViewById(R.id.send_complaint_button).setOnClickListener(sendClickListener);

        // close keyboard
        KeyboardHelper.closeKeyboard(view);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           layout inflater.
     * @param container          view group.
     * @param savedInstanceState savedInstanceState.
     * @return created view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up here rather than in onViewCreated because onViewCreated calls
        // restoreState and prefillFromPreferences, which need them already assigned.
        View returnView = inflater.inflate(R.layout.fragment_make_a_complaint, container, false);

        // find the input fields
        firstName = returnView.findViewById(R.id.complaint_first_name);
        surname = returnView.findViewById(R.id.complaint_surname);
        email = returnView.findViewById(R.id.complaint_email);
        telephone = returnView.findViewById(R.id.complaint_telephone);
        message = returnView.findViewById(R.id.complaint_message);

        // set up the selection listeners for the radio options
        RadioGroup rg = (RadioGroup) returnView.findViewById(R.id.complaints_radio_group);
        rg.setOnCheckedChangeListener(radioCheckedListener);

        return returnView;
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // This title is a literal string, unlike the help page, which reads its title from a
        // resource.
        return NavigationConfigurationKt.withOnlyTitle("Complaints");
    }

    /**
     * Saves the entered field values.
     *
     * @param saveInstanceState save instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        // Each key written here must match the one read back in restoreState; a value saved as
        // null restores as empty text.
        super.onSaveInstanceState(saveInstanceState);

        if (firstName != null) {
            saveInstanceState.putString("keyFirstNameValue", getTextOrNull(firstName.getEditText()));
        }

        if (surname != null) {
            saveInstanceState.putString("keySurnameValue", getTextOrNull(surname.getEditText()));
        }

        if (telephone != null) {
            saveInstanceState.putString("keyTelephoneValue", getTextOrNull(telephone.getEditText()));
        }

        if (email != null) {
            saveInstanceState.putString("keyEmailValue", getTextOrNull(email.getEditText()));
        }

        if (message != null) {
            saveInstanceState.putString("keyMessageValue", message.getText());
        }
    }

    /**
     * Events this fragment listens for.
     *
     * @return list of system events.
     */
    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // These are the only two events passed to onEvent; the default branch is a fallback.
        return Arrays.asList(SystemEvent.COMPLAINT_SENT, SystemEvent.COMPLAINT_SENT_CONFIRMED);
    }

    /**
     * Handles the subscribed events.
     *
     * @param action     system event.
     * @param paramsList optional params.
     */
    @Override
    public void onEvent(@NonNull SystemEvent action, Map<EventKey, Object> paramsList) {

        switch (action) {

            case COMPLAINT_SENT:
                handleComplaintSent(paramsList);
                return;

            case COMPLAINT_SENT_CONFIRMED:
                // Reached when the success dialog is dismissed, because that dialog fires
                // COMPLAINT_SENT_CONFIRMED, which leaves the screen.
                getFragmentManager().popBackStack();
                return;

            default:
                return;
        }
    }

    /**
     * Set up a spannable string for the "financial ombudsman" text, whose link fires
     * the system event to open the URL.
     *
     * @param rootView view.
     */
    public final void setupOmbudsmanLink(View rootView) {
        String ombudsmanText = getResources().getString(R.string.financial_ombudsman_text);
        SpannableString ss = new SpannableString(ombudsmanText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                getEventBus().activateSystemEvent(SystemEvent.OPEN_WEB_PAGE,  EventBus.createEventParam(EventKey.URL, "www.financial-ombudsman.org.uk"));
            }
        };

        // only want the website bit to be clickable
        int startIndexOfLink = ombudsmanText.indexOf("www");
        // SPAN_INCLUSIVE_INCLUSIVE extends the link to text inserted at either edge, but the text
        // is never edited after being set.
        ss.setSpan(clickableSpan, startIndexOfLink, ombudsmanText.indexOf("uk") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView textView = (ATTextView) rootView.findViewById(R.id.financial_ombudsman_text);
        textView.setText(ss);
        textView.setLinkTextColor(getResources().getColor(R.color.blue_link));
        // LinkMovementMethod is what makes the ClickableSpan respond to taps; the transparent
        // highlight hides the press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Restore all of the fields to their state saved in the bundle.
     *
     * @param bundle bundle.
     */
    public final void restoreState(Bundle bundle) {
        // Assumes onCreateView has already assigned every field; a key that is missing from the
        // bundle clears its field.
        firstName.getEditText().setText(bundle.getString("keyFirstNameValue"));
        surname.getEditText().setText(bundle.getString("keySurnameValue"));
        telephone.getEditText().setText(bundle.getString("keyTelephoneValue"));
        email.getEditText().setText(bundle.getString("keyEmailValue"));
        message.setText(bundle.getString("keyMessageValue"));
    }

    /**
     * Handles COMPLAINT_SENT events.
     *
     * @param eventParams event parameters.
     */
    public final void handleComplaintSent(Map eventParams) {

        // A network error is checked before a form error, so when both are present only the
        // network message is shown.
        String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);
        String entryError = (String) EventBus.getParameter(EventKey.ENTRY_FORM_ERROR_RESPONSE, eventParams);

        if (StringUtils.isNotBlank(networkError)) {
            AndroidUtils.displayPopUpMessage(getActivity(), networkError, true);
            setSendButtonEnabled(true);

        } else if (StringUtils.isNotBlank(entryError)) {
            ATDialogFactory.showAlertDialog(R.string.can_you_check_your_details, entryError, getFragmentManager());
            setSendButtonEnabled(true);
        } else {
            String message = getResources().getString(R.string.complaint_dialog_message_sent);
            // Both dialog buttons fire COMPLAINT_SENT_CONFIRMED, so either choice pops this
            // fragment. The send button stays disabled on success.
            ATDialogFactory.showAlertDialog(R.string.message_sent, message,
                    SystemEvent.COMPLAINT_SENT_CONFIRMED, SystemEvent.COMPLAINT_SENT_CONFIRMED, getFragmentManager());
        }
    }

    /**
     * Pre-fill the fields from saved preferences
     */
    public final void prefillFromPreferences() {

        // Blank stored values are skipped so the layout's empty fields are kept; only the email
        // has a second source to fall back on.
        AppPreferences appPreferences = getApplication().getApplicationPreferences();
        UserDetails dealerPreferences = appPreferences.getEmailDealerPreferences();
        String tempString = dealerPreferences.getForename();

        if (StringUtils.isNotBlank(tempString)) {
            firstName.getEditText().setText(tempString);
        }

        tempString = dealerPreferences.getSurname();

        if (StringUtils.isNotBlank(tempString)) {
            surname.getEditText().setText(tempString);
        }

        tempString = dealerPreferences.getTelephone();

        if (StringUtils.isNotBlank(tempString)) {
            telephone.getEditText().setText(tempString);
        }

        tempString = dealerPreferences.getEmailAddress();

        if (StringUtils.isNotBlank(tempString)) {
            email.getEditText().setText(tempString);

        } else {

            // default to the saved user details if required.
            tempString = appPreferences.getUserEmailAddress();

            if (StringUtils.isNotBlank(tempString)) {
                email.getEditText().setText(tempString);
            }
        }
    }

    /**
     * Looks up a string resource.
     *
     * @param resId resource id.
     * @return the string.
     */
    public final String getStringResource(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Returns the text of the view, or null if the view or its text is missing.
     *
     * @param view text view.
     * @return the text or null.
     */
    public final String getTextOrNull(TextView view) {
        if (view != null) {
            CharSequence text = view.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    /**
     * Store the user's entered details locally to prefill them for next time
     *
     * @param forename   forename
     * @param surname    surname
     * @param doneEmail  email address
     * @param telephone  telephone
     */

    public final void saveDealerDetails(String forename, String surname, String doneEmail, String telephone) {

        // These stored details are what prefillFromPreferences reads on the next visit, so the two
        // methods must use the same preference entry.
        AppPreferences appPrefs = getApplication().getApplicationPreferences();

        EmailRequest emailRequest = new EmailRequest();
        emailRequest.setForename(forename);
        emailRequest.setSurname(surname);
        emailRequest.setEmailAddress(doneEmail);
        emailRequest.setTelephone(telephone);

        // not interested in saving any enquiry and search details as these are not needed for this screen.
        appPrefs.saveEmailDealerPreferences(emailRequest);
    }

    /**
     * Fires the event that sends the complaint.
     */
    public final void sendComplaint() {
        // Each value stays empty when its view is missing, but becomes null if the view exists and
        // has no text.
        String firstNameText = "";
        if (firstName != null) {
            firstNameText = getTextOrNull(firstName.getEditText());
        }
        String surnameText = "";
        if (surname != null) {
            surnameText = getTextOrNull(surname.getEditText());
        }

        String telephoneText = "";
        if (telephone != null) {
            telephoneText = getTextOrNull(telephone.getEditText());
        }

        String emailText = "";
        if (email != null) {
            emailText = getTextOrNull(email.getEditText());
        }

        String messageText = "";
        if (message != null) {
            messageText = message.getText();
        }

        ComplaintData complaintData = new ComplaintData();
        complaintData.setForename(firstNameText);
        complaintData.setSurname(surnameText);
        complaintData.setEmail(emailText);
        complaintData.setTelephone(telephoneText);
        complaintData.setMessage(messageText);
        complaintData.setType(complaintType);

        // now save their details for next time
        saveDealerDetails(firstNameText, surnameText, emailText, telephoneText);

        fireEvent(SystemEvent.SEND_COMPLAINT, EventBus.createEventParam(EventKey.COMPLAINT_DATA, complaintData));
    }

    /**
     * Set the enabled state of the send button
     *
     * @param enabled enabled value.
     */
    public final void setSendButtonEnabled(boolean enabled) {

        View rootView = getView();

        if (rootView != null) {
            Button sendButton = (Button) rootView.findViewById(R.id.send_complaint_button);

            // The enabled state is set only while the fragment's view exists; when the view is
            // gone the call does nothing.
            if (enabled) {
                sendButton.setEnabled(true);

            } else {
                sendButton.setEnabled(false);
            }
        }
    }

    /**
     * Validates the inputs and return a ValidationResult object.
     *
     * @return a ValidationResult object.
     */
    public final ValidationResult validateInputs() {

        InputField fieldOne = new InputField(getStringResource(R.string.first_name), (firstName != null) ? getTextOrNull(firstName.getEditText()) : "");
        InputField fieldTwo = new InputField(getStringResource(R.string.last_name), (surname != null) ? getTextOrNull(surname.getEditText()) : "");
        InputField fieldThree = new InputField(getStringResource(R.string.enquiry_email), (email != null) ? getTextOrNull(email.getEditText()) : "");
        InputField fieldFour = new InputField(getStringResource(R.string.telephone), (telephone != null) ? getTextOrNull(telephone.getEditText()) : "");
        InputField fieldFive = new InputField(getStringResource(R.string.enquiry_message_label), (message != null) ? message.getText() : "");

        // The fields are passed in the order first name, surname, telephone, email, message, which
        // differs from the order they are built in; any order-dependent reporting follows this
        // list.
        return InputValidator.validateInputFields(fieldOne, fieldTwo, fieldFour, fieldThree, fieldFive);
    }

    /**
     * Sets the complaint type from the selected radio button.
     */
    public RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // A checked id that matches none of these cases, such as -1 after the group is
            // cleared, leaves the previous complaintType unchanged.
            switch(checkedId) {

                case R.id.complaint_my_advert_radio_button:
                    complaintType = "advert";
                    break;

                case R.id.complaint_service_radio_button:
                    complaintType = "service";
                    break;

                case R.id.complaint_finance_or_insurance_radio_button:
                    complaintType = "finance_insurance";
                    break;
            }
        }
    };
}
