/*
 * Builds and runs a form for sending a finance enquiry about one advert. Quotes, the preselected
 * quote index, the advert and the mileage come in through the arguments bundle that create writes
 * and onCreate reads. After the view exists, onViewCreated adds one radio button per quote, fills
 * the spinners and then restores saved input or prefills it from stored preferences. Pressing send
 * validates the form, then builds either a finance enquiry (when quotes exist) or a plain seller
 * email and fires it as an event. The reply comes back through onEvent, which shows the result and
 * either re-enables the send button or navigates away.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AbridgedFullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FinanceEnquiryData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;
import uk.co.zalbezo.androidconsumersearch.util.customspan.PrivacyNoticeSpanBuilder;
import uk.co.zalbezo.androidconsumersearch.validation.InputField;
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator;
import uk.co.zalbezo.androidconsumersearch.validation.ValidationResult;
import uk.co.zalbezo.design.SelectorOption;
import uk.co.zalbezo.design.views.ATSpinner;

/**
 * View for a finance enquiry
 */
public class FinanceEnquiryFragment extends BaseFragment {
    /**
     * Raw list read from the arguments, with each element cast to QuoteData where it is used. Its
     * order matches quoteButtonIds, so index i of each list refers to the same quote.
     */
    public ArrayList quotes           = null;
    /**
     * Kept after sendEnquiry so that showResponse can pass the same request to the response
     * fragment.
     */
    private EmailRequest        emailRequest           = null;
    /**
     * Position of the quote radio button to preselect; it defaults to 0 when the arguments hold no
     * index.
     */
    private int                 selectedTabIndex       = 0;
    private ATFormEditText firstNameField;
    private ATFormEditText surnameField;
    private ATFormEditText telephoneField;
    private ATFormEditText emailField;
    private ATTextArea messageField;
    private RadioGroup          quoteTypeRadioGroup    = null;
    /**
     * Generated view ids of the quote radio buttons, in the same order as quotes, so indexOf of
     * the checked id gives the quote's index.
     */
    private List<Integer> quoteButtonIds = new ArrayList<>();
    private ATSpinner titleSpinner;
    private ATSpinner contactSpinner;
    private String              mileage;
    private AbridgedFullPageAd advert;
    /**
     * Consent text returned by the consent controls on CONSENT_TEXT_RETRIEVED, kept across
     * recreation through the saved state under StorageKey.CONSENT.
     */
    private Consent consent = null;

    /**
     * Gives the checked quote button the curved grey background and clears it from the button that
     * was unchecked, so only the current choice is highlighted.
     */
    private CompoundButton.OnCheckedChangeListener quoteCheckedListener = new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
             if (isChecked) {
                 button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.curved_grey_background));
             } else {
                 button.setBackground(null);
             }
         }
     };

    private View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // Both checks run before any decision, and the message length check takes priority: an
            // over-long message shows the character limit alert even when other fields are empty.
            ValidationResult result =  validateFields();
            if (isMessageValid()) {
                if (result.isValid()) {
                    EnquiryConsentControls controls = (EnquiryConsentControls)findViewById(R.id.finance_enquiry_consent_controls);
                    // The enquiry is sent only when the consent controls view is found; otherwise
                    // the click does nothing.
                    if (controls != null) {
                        sendEnquiry();
                        // Disabling the button stops a second tap from sending again. The button
                        // is enabled again only on a reply that keeps the user on this form.
                        setSendButtonEnabled(false);
                        LinkTracker.trackDealerFinanceFormSendEnquiry(getEventBus(), advert.getChannel());
                    }
                } else {
                    ATDialogFactory.showAlertDialog(R.string.empty_fields, result.getErrorMessage(), getFragmentManager());
                }
            } else {
                ATDialogFactory.showAlertDialog(R.string.character_limit, "Please enter a message of 255 characters or less.", getFragmentManager());
            }
        }
    };

    /**
     * Creates a finance enquiry fragment and sets the initial values
     *
     * @param quoteData         To display
     * @param selectedTabIndex  of the quote that is currently selected in the Finance Calculator Fragment
     * @param advert            the advert being enquired about
     * @param mileage           the mileage user has set to get quotes for
     * @return  The fragment with correctly set parameters
     */
    public static FinanceEnquiryFragment create(ArrayList<QuoteData> quoteData,
                                                Integer selectedTabIndex,
                                                AbridgedFullPageAd advert,
                                                String mileage) {
        // Only use this factory: onCreate reads the quotes, tab, advert and mileage from the
        // bundle it sets.
        Bundle bundle = createArguments(quoteData, selectedTabIndex, advert, mileage);
        FinanceEnquiryFragment fragment = new FinanceEnquiryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Creates a bundle to be set on the fragment
     *
     * @param quoteData         To display
     * @param selectedTabIndex  of the quote that is currently selected in the Finance Calculator Fragment
     * @param advert            the advert being enquired about
     * @param mileage           the mileage user has set to get quotes for
     * @return  The bundle to set on the fragment
     */
    private static Bundle createArguments(ArrayList<QuoteData> quoteData,
                                          Integer selectedTabIndex,
                                          AbridgedFullPageAd advert,
                                          String mileage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyCalculatorQuoteData", quoteData);
        // When the index is null the key is left out. Bundle.getInt then returns 0 in onCreate, so
        // the first quote is preselected.
        if (selectedTabIndex != null) {
            bundle.putInt("keyCalculatorSelectedTab", selectedTabIndex);
        }
        bundle.putSerializable("keyAbridgedFpa", advert);
        bundle.putString("keyMileage", mileage);

        return bundle;
    }

    private String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Returns null when the view or its text is null, so callers can receive null even when they
     * start from an empty-string default.
     */
    private String textOf(TextView textView) {
        if (textView != null) {
            CharSequence text = textView.getText();
            if (text != null) {
                return text.toString();
            }
        }

        return null;
    }

    /**
     * The keys must match those written in onSaveInstanceState. A missing int key reads as 0,
     * which selects the first spinner entry.
     */
    private void restoreState(Bundle savedInstanceState) {
        firstNameField.getEditText().setText(savedInstanceState.getString("keyFirstNameValue"));
        surnameField.getEditText().setText(savedInstanceState.getString("keySurnameValue"));
        telephoneField.getEditText().setText(savedInstanceState.getString("keyTelephoneValue"));
        emailField.getEditText().setText(savedInstanceState.getString("keyEmailValue"));
        messageField.setText(savedInstanceState.getString("keyMessageValue"));
        titleSpinner.setSelectedIndex(savedInstanceState.getInt("selectedTitleIndex"));
        contactSpinner.setSelectedIndex(savedInstanceState.getInt("selectedContactPrefsIndex"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_enquiry, container, false);
        // Only finds the views here. Options, prefill and restored values are applied later in
        // onViewCreated, once the view hierarchy exists.
        view.findViewById(R.id.fragment_finance_enquiry_send_button).setOnClickListener(sendClickListener);
        firstNameField = (ATFormEditText) view.findViewById(R.id.finance_enquiry_first_name);
        surnameField = (ATFormEditText) view.findViewById(R.id.finance_enquiry_surname);
        telephoneField = (ATFormEditText) view.findViewById(R.id.finance_enquiry_telephone);
        emailField = (ATFormEditText) view.findViewById(R.id.finance_enquiry_email);
        messageField = (ATTextArea) view.findViewById(R.id.finance_enquiry_message);
        titleSpinner = (ATSpinner) view.findViewById(R.id.finance_enquiry_title_spinner);
        contactSpinner = (ATSpinner) view.findViewById(R.id.finance_enquiry_contact_spinner);

        return view;
    }



    /**
     * Reads every form value, with "" as the default when a view is missing, though textOf can
     * still yield null. It then picks one of two request types: quotes present means a
     * FinanceEnquiryData fired as REQUEST_FINANCE_ENQUIRY, and no quotes means a dealer
     * EmailRequest fired as SEND_SELLER_EMAIL.
     */
    private void sendEnquiry() {
        String title = "";
        if (titleSpinner != null) {
            title = (String)titleSpinner.getSelectedItem();
        }

        String forename = "";
        if (firstNameField != null) {
            forename =  textOf(firstNameField.getEditText());
        }

        String surname = "";
        if (surnameField!= null) {
            surname = textOf(surnameField.getEditText());
        }

        String telephone = "";
        if (telephoneField != null) {
            telephone = textOf(telephoneField.getEditText());
        }

        String email = "";
        if (emailField != null) {
            email = textOf(emailField.getEditText());
        }

        String contactPreference = "";
        if (contactSpinner != null) {
            contactPreference = (String)contactSpinner.getSelectedItem();
        }

        String message = "";
        if (messageField != null) {
            message = messageField.getText();
        }

        // An advert without a channel is sent as the cars channel. The plural channel name is what
        // both request types carry.
        Channel channel = advert.getChannel();
        if (channel == null) {
            channel = Channel.CARS;
        }
        String channelValue = channel.getPluralisedName();

        SystemEvent systemEvent;
        Map<EventKey, Object> eventParams;
        boolean hasQuoteData = (quotes != null && !quotes.isEmpty());
        if (hasQuoteData) {
            // pass the postcode from the cached search criteria
            FinanceEnquiryData financeEnquiryData = new FinanceEnquiryData();
            // FinanceEnquiryData is stored in the shared emailRequest field, so the common fields
            // set after the branch also apply to it.
            emailRequest = financeEnquiryData;

            SearchCriteria criteria = getSearchCriteriaFromSearchManager();
            String postcode = null;
            if (criteria != null) {
                // Postcode stays null when no cached search criteria exist.
                postcode = criteria.getLocation().getPostcode();
            }
            int selectedButtonId = quoteTypeRadioGroup.getCheckedRadioButtonId();
            // Maps the checked radio button back to its quote. For example, with ids [a, b] and b
            // checked, the index is 1 and quotes.get(1) becomes the selected quote.
            int selectedIndex = quoteButtonIds.indexOf(selectedButtonId);
            QuoteData selectedQuote = (QuoteData) quotes.get(selectedIndex);

            financeEnquiryData.setSelectedQuote(selectedQuote);
            financeEnquiryData.setMileage(mileage);
            financeEnquiryData.setChannel(channelValue);
            financeEnquiryData.setSearchPostcode(postcode);
            String journeyContext = TrackingUtil.getCurrentJourneyContext().getKey();
            financeEnquiryData.setJourneyContext(journeyContext);
            systemEvent = SystemEvent.REQUEST_FINANCE_ENQUIRY;
            eventParams = EventBus.createEventParam(EventKey.FINANCE_ENQUIRY_DATA, financeEnquiryData);
        } else {
            emailRequest = new EmailRequest();
            // Only the plain seller email carries the dealer id. The finance enquiry instead
            // carries quote, mileage, postcode and journey context.
            emailRequest.setDid(advert.getDealer().getId());
            emailRequest.setChannel(channelValue);
            systemEvent = SystemEvent.SEND_SELLER_EMAIL;
            eventParams = EventBus.createEventParam(EventKey.EMAIL_REQUEST, emailRequest);
        }

        // These fields are set on whichever request the branch above created, before the event
        // params, which hold a reference to that same object, are fired.
        emailRequest.setAdvertID(advert.getAdvertId());
        emailRequest.setTitle(title);
        emailRequest.setForename(forename);
        emailRequest.setSurname(surname);
        emailRequest.setTelephone(telephone);
        emailRequest.setEmailAddress(email);
        emailRequest.setContactPreference(contactPreference);
        emailRequest.setMessage(message);
        // General consent is always sent as true. Marketing consent comes from the checkbox, or is
        // null when the consent controls are absent.
        emailRequest.setConsent(Boolean.TRUE);
        EnquiryConsentControls controls = (EnquiryConsentControls) findViewById(R.id.finance_enquiry_consent_controls);
        emailRequest.setMarketingConsent(controls != null ? controls.isMarketingConsentChecked() : null);

        // Preferences are saved before the event fires, so the contact details are stored even if
        // the send later fails.
        savePreferences(forename, surname, email, telephone, title, contactPreference);
        fireEvent(systemEvent, eventParams);
    }

    private ValidationResult validateFields() {
        // Each field is paired with its localised label. A missing view counts as an empty value,
        // and the spinners contribute their selected item text.
        InputField[] inputFields = {
                new InputField(getResourceString(R.string.first_name), firstNameField != null ? textOf(firstNameField.getEditText()) : ""),
                new InputField(getResourceString(R.string.last_name), surnameField != null ? textOf(surnameField.getEditText()) : ""),
                new InputField(getResourceString(R.string.telephone), telephoneField != null ? textOf(telephoneField.getEditText()) : ""),
                new InputField(getResourceString(R.string.enquiry_email), emailField != null ? textOf(emailField.getEditText()) : ""),
                new InputField(getResourceString(R.string.title), titleSpinner != null ? (String)titleSpinner.getSelectedItem() : ""),
                new InputField(getResourceString(R.string.enquiry_contact_preference), contactSpinner != null ? (String)contactSpinner.getSelectedItem() : "")
        };

        return InputValidator.validateInputFields(inputFields);
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // These are exactly the events that onEvent handles. Anything else reaching onEvent falls
        // through the default case.
        return Arrays.asList(SystemEvent.FINANCE_ENQUIRY_SENT,
                             SystemEvent.EMAIL_SELLER_COMPLETE,
                              SystemEvent.CONSENT_TEXT_RETRIEVED);
    }

    @Override
    public void doResume() {
        // Runs on every resume and passes the current consent, which stays null until
        // CONSENT_TEXT_RETRIEVED has been handled or it is restored from saved state.
        initialiseConsentControls();
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle("Finance enquiry");
    }

    private void initialiseConsentControls() {
        EnquiryConsentControls consentControls = (EnquiryConsentControls) findViewById(R.id.finance_enquiry_consent_controls);
        String action = getString(R.string.send_to_seller);
        if (consentControls != null) {
            consentControls.initialise(getEventBus(), consent, false, false, action);
        }
    }

    private void onEmailSellerComplete(Map<EventKey, Object> eventParams) {
        // A non-blank network error keeps the user on the form, shows the error and re-enables
        // send. Success shows a confirmation and clears the whole back stack.
        String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);
        if (StringUtils.isNotBlank(errorMessage)) {
            AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, true);
            setSendButtonEnabled(true);
        } else {
            AndroidUtils.displayPopUpMessage(getActivity(), "Your email has been sent", true);
             FragmentHelper.removeAllFragmentsFromTheBackStack(getFragmentManager());
        }
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams) {
        switch (event) {
            case FINANCE_ENQUIRY_SENT:
                onFinanceEnquirySent(eventParams);
                break;
            case EMAIL_SELLER_COMPLETE:
                onEmailSellerComplete(eventParams);
                break;
            case CONSENT_TEXT_RETRIEVED:
                EnquiryConsentControls controls = (EnquiryConsentControls) findViewById(R.id.finance_enquiry_consent_controls);
                if (controls != null) {
                    // Stores what the controls return, so later resumes and saved state reuse the
                    // retrieved consent text.
                    consent = controls.consentTextRetrieved(eventParams);
                }
                break;
            default:
                break;
        }
    }

    private void onFinanceEnquirySent(Map<EventKey, Object> eventParams) {
        // The network error is checked first. It leads to the response screen in error mode
        // without re-enabling send, while a form validation message keeps the user here with send
        // enabled.
        String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);
        String formValidationMessage = (String) EventBus.getParameter(EventKey.ENTRY_FORM_ERROR_RESPONSE, eventParams);
        if (StringUtils.isNotBlank(errorMessage)) {
            showResponse(true);
        } else if (StringUtils.isNotBlank(formValidationMessage)) {
            ATDialogFactory.showAlertDialog(R.string.can_you_check_your_details, formValidationMessage, getFragmentManager());
            setSendButtonEnabled(true);
        } else {
            showResponse(false);
        }
    }

    private void showResponse(boolean responseIsError) {
        // Built before the pops so it captures the advert and the request that was just sent.
        final FinanceEnquiryResponseFragment financeEnquiryResponseFragment = FinanceEnquiryResponseFragment.newInstance(advert, emailRequest, responseIsError);

        // Removes both this form and the calculator before launching the response full screen, so
        // going back does not return to either.
        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), FinanceEnquiryFragment.class);
        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), FinanceCalculatorFragment.class);
        FragmentHelper.launchFragmentFullScreen(getFragmentManager(), financeEnquiryResponseFragment, true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads the bundle written by createArguments. No arguments leaves quotes and advert
            // null, which hides the quote list and skips the advert details.
            quotes = (ArrayList) arguments.getSerializable("keyCalculatorQuoteData");
            selectedTabIndex = arguments.getInt("keyCalculatorSelectedTab");
            advert = (AbridgedFullPageAd) arguments.getSerializable("keyAbridgedFpa");
            mileage = arguments.getString("keyMileage");
        }

        if (savedInstanceState != null) {
            // Only consent is restored here. Field values are restored in onViewCreated, once the
            // views exist.
            consent = (Consent)savedInstanceState.getSerializable(StorageKey.CONSENT.name());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Each value is saved only when its view exists, and restoreState reads these same keys
        // back.
        if (titleSpinner != null) {
            savedInstanceState.putInt("selectedTitleIndex", titleSpinner.getSelectedPosition());
        }
        if (firstNameField != null) {
            savedInstanceState.putString("keyFirstNameValue", textOf(firstNameField.getEditText()));
        }
        if (surnameField != null) {
            savedInstanceState.putString("keySurnameValue", textOf(surnameField.getEditText()));
        }
        if (telephoneField != null) {
            savedInstanceState.putString("keyTelephoneValue", textOf(telephoneField.getEditText()));
        }
        if (emailField != null) {
            savedInstanceState.putString("keyEmailValue", textOf(emailField.getEditText()));
        }
        if (contactSpinner != null) {
            savedInstanceState.putInt("selectedContactPrefsIndex", contactSpinner.getSelectedPosition());
        }
        if (messageField != null) {
            savedInstanceState.putString("keyMessageValue", messageField.getText());
        }
        // Consent is saved even when null, so the restored value matches what this instance held.
        savedInstanceState.putSerializable(StorageKey.CONSENT.name(), consent);
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Spinner options are set before restore or prefill, so the saved index or the preference
        // lookup by position has a list to select from.
        setupQuoteOptions();
        setupAdvertDetails();
        setupSpinners();

        // Saved state takes precedence over preferences, so input typed before recreation is not
        // overwritten. Page tracking only happens on a fresh creation.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            prefillFromPreferences();
            if (advert != null) {
                PageTracker.trackFinanceEnquiryPage(getEventBus(), advert.getChannel());
            }
        }
        View availableQuotesView = view.findViewById(R.id.available_quotes);
        // The quote section is hidden when there are no quotes, which also matches sendEnquiry
        // choosing the plain seller email path.
        availableQuotesView.setVisibility((quotes == null || quotes.isEmpty())? View.GONE : View.VISIBLE);

        TextView privacyNoticeTextView = (TextView)findViewById(R.id.sellerEnquiryPrivacyDetails);
        PrivacyNoticeSpanBuilder privacyNoticeSpanBuilder = new PrivacyNoticeSpanBuilder(getEventBus());
        privacyNoticeSpanBuilder.setUpPrivacyNoticeSpan(privacyNoticeTextView);
    }

    private void setupSpinners() {
        String[] titles = getResources().getStringArray(R.array.enquiry_titles_with_hint);
        String[] prefs = getResources().getStringArray(R.array.enquiry_contact_prefs_hint);
        List<SelectorOption> titleOptions = new ArrayList<>();
        List<SelectorOption> prefsOptions = new ArrayList<>();
        for (String title : titles) {
            // Every array entry, including the first, becomes an option with no second value and
            // unselected.
            titleOptions.add(new SelectorOption(title, null, false));
        }
        for (String pref : prefs) {
            prefsOptions.add(new SelectorOption(pref, null, false));
        }

        titleSpinner.setOptions(titleOptions);
        contactSpinner.setOptions(prefsOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the quotes, views, listeners and ids. Any use of these fields after onDestroy
        // would find them null.
        quotes = null;
        firstNameField = null;
        surnameField = null;
        telephoneField = null;
        emailField = null;
        messageField = null;
        quoteTypeRadioGroup = null;
        titleSpinner = null;
        contactSpinner = null;
        mileage = null;
        quoteCheckedListener = null;
        sendClickListener = null;
        quoteButtonIds = null;
        consent = null;
    }

    private void prefillFromPreferences() {
        // Only non-blank stored values are applied, so empty preferences leave the fields at their
        // layout defaults.
        AppPreferences prefs = getApplication().getApplicationPreferences();

        EmailRequest dealerPrefs = prefs.getEmailDealerPreferences();
        String forename = dealerPrefs.getForename();
        if (StringUtils.isNotBlank(forename)) {
            firstNameField.getEditText().setText(forename);
        }

        String surname = dealerPrefs.getSurname();
        if (StringUtils.isNotBlank(surname)) {
            surnameField.getEditText().setText(surname);
        }

        String telephone = dealerPrefs.getTelephone();
        if (StringUtils.isNotBlank(telephone)) {
            telephoneField.getEditText().setText(telephone);
        }
        String title = dealerPrefs.getTitle();
        if (StringUtils.isNotBlank(title)) {
            int indexOfTitle = titleSpinner.getPositionOf(title);
            titleSpinner.setSelectedIndex(indexOfTitle);
        }
        String contactPref = dealerPrefs.getContactPreference();
        if (StringUtils.isNotBlank(contactPref)) {
            int indexOfContactPref = contactSpinner.getPositionOf(contactPref);
            contactSpinner.setSelectedIndex(indexOfContactPref);
        }

        // The email saved from a previous enquiry wins. Otherwise the user's account email address
        // is used, if one is stored.
        String emailPref = dealerPrefs.getEmailAddress();
        if (StringUtils.isNotBlank(emailPref)) {
            emailField.getEditText().setText(emailPref);
        } else {
            String email = prefs.getUserEmailAddress();
            if (StringUtils.isNotBlank(email)) {
                emailField.getEditText().setText(email);
            }
        }
    }

    private void savePreferences(String forename, String surname,
                                 String email, String telephone,
                                 String title, String contactPreference) {

        AppPreferences applicationPreferences = getApplication().getApplicationPreferences();
        // A fresh EmailRequest holds only the contact details. The message, advert and consent are
        // not stored in preferences.
        EmailRequest emailPrefs = new EmailRequest();
        emailPrefs.setForename(forename);
        emailPrefs.setSurname(surname);
        emailPrefs.setEmailAddress(email);
        emailPrefs.setTelephone(telephone);
        emailPrefs.setTitle(title);
        emailPrefs.setContactPreference(contactPreference);
        applicationPreferences.saveEmailDealerPreferences(emailPrefs);
    }

    private void setupQuoteOptions() {
        quoteTypeRadioGroup = (RadioGroup) findViewById(R.id.finance_enquiry_quote_type_radio_group);
        // Clearing first keeps the ids aligned with quotes when the view is recreated and the
        // buttons are added again.
        quoteButtonIds.clear();
        if (quotes != null) {
            for (int position = 0 ; position < quotes.size() ; position++) {
                QuoteData quoteData = (QuoteData) quotes.get(position);
                FragmentActivity activity = getActivity();
                RadioButton radioButton = new RadioButton(activity);
                int id = View.generateViewId();
                radioButton.setId(id);
                quoteButtonIds.add(id);

                Typeface atFabrigaFont = TypefaceProvider.getTypeFace(getActivity(), "ATFabriga-Regular.ttf");
                radioButton.setTypeface(atFabrigaFont);
                radioButton.setText(String.format(getString(R.string.finance_quote_from),
                        quoteData.getQuoteType(), quoteData.getMonthlyPayment()));

                radioButton.setOnCheckedChangeListener(quoteCheckedListener);
                // 16dp converted to pixels serves as both the vertical padding and the bottom
                // margin of each button.
                int radioVerticalPadding = AndroidUtils.convertDpToPixels(getResources(), 16);
                radioButton.setPadding(0, radioVerticalPadding, 0, radioVerticalPadding);

                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(getApplication(), null);
                radioParams.setMargins(0, 0, 0, radioVerticalPadding);
                radioParams.width = RadioGroup.LayoutParams.MATCH_PARENT;
                radioButton.setLayoutParams(radioParams);

                // Set button colour to necessary hue
                ColorStateList colourList = ContextCompat.getColorStateList(activity, R.color.ui_action_active);
                radioButton.setButtonTintList(colourList);
                radioButton.setTextColor(ContextCompat.getColor(activity, R.color.ui_copy));

                // Preselects the quote that matches the calculator's tab. For example,
                // selectedTabIndex 1 checks the second button and shows it highlighted.
                if (position == selectedTabIndex) {
                    radioButton.setChecked(true);
                    radioButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.curved_grey_background));
                }

                // The id is recorded even when the radio group is missing, so the list stays the
                // same length as quotes.
                if (quoteTypeRadioGroup != null) {
                    quoteTypeRadioGroup.addView(radioButton);
                }
            }
        }
    }

    private void setupAdvertDetails() {
        if (advert != null) {
            getTextView(R.id.finance_ad_title).setText(advert.getTitle());
            getTextView(R.id.financeAdPrice).setText(advert.getFormattedPrice());

            // The advert image is loaded only on a phone or a portrait tablet. The URL is sized to
            // the finance calculator image dimensions.
            if (isPhoneOrTabPortrait()) {
                String imageUrl = advert.getImageUrl();
                ContainedImageView imageView = (ContainedImageView) findViewById(R.id.financeAdvertImage);
                int imageHeight = getResources().getDimensionPixelSize(R.dimen.finance_calculator_image_height);
                int imageWidth = getResources().getDimensionPixelSize(R.dimen.finance_calculator_image_width);

                if (imageView != null) {
                    if (imageUrl != null) {
                        ImageDownloadHelperKt.loadBitmap(imageView, ImageUriFormatter.setWidthAndHeightOnImageUri(imageUrl, imageWidth, Integer.valueOf(imageHeight)));
                    } else {
                        // A null image URL shows the no-image state instead of attempting a
                        // download.
                        imageView.setNoImage();
                    }
                }
            }
        }
    }

    private void setSendButtonEnabled(boolean isEnabled) {
        // Does nothing when the view is gone, for example when a reply arrives after the view has
        // been destroyed.
        View view = getView();
        if (view != null) {
            Button button = (Button) view.findViewById(R.id.fragment_finance_enquiry_send_button);
            if (isEnabled) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    /**
     * Counts as invalid when there is no view, so the send click then shows the character limit
     * alert.
     */
    private boolean isMessageValid() {
        if (getView() != null) {
            ATTextArea message = (ATTextArea) getView().findViewById(R.id.finance_enquiry_message);
            return message.isValid();
        }
        return false;
    }
}
