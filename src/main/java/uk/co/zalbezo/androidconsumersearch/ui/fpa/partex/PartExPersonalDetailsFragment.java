/*
 * Collects a user's name, email and phone for a part-exchange enquiry on an advert, validates them
 * and sends the enquiry over the event bus. onCreate takes the advert and the user's vehicle from
 * the arguments. onViewCreated fills the fields from saved preferences and wires the send button,
 * and doResume sets up the consent controls with any consent restored from saved state or received
 * through CONSENT_TEXT_RETRIEVED. A send click saves the details, fires SEND_PART_EX_ENQUIRY and
 * disables the button. The PART_EX_ENQUIRY_SENT event then either stores the valuation and opens
 * the valuation screen or shows the network error as a toast, and re-enables the button in both
 * cases.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.SendEnquiryRequest;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarHelper;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.customspan.PrivacyNoticeSpanBuilder;
import uk.co.zalbezo.androidconsumersearch.validation.InputField;
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator;
import uk.co.zalbezo.androidconsumersearch.validation.ValidationResult;

/**
 * Screen which is used to enter in your personal details to send to a Part Exchange Dealer
 */
public class PartExPersonalDetailsFragment extends BaseFragment {

    /**
     * Read from the "keyFpa" argument; the dealer name, advert id, channel and dealer id come from
     * it, and it is passed on to the valuation screen.
     */
    public FullPageAd       fullPageAd;
    /**
     * Read from the "keyMyVehicle" argument; sent in the enquiry request, and replaced or updated
     * by saveValuation before the valuation screen opens.
     */
    public DetailedVehicle  detailedVehicle;
    public Button           sendToDealerButton;
    /**
     * Set only from the consent controls' reply to CONSENT_TEXT_RETRIEVED; kept across recreation
     * through the saved instance state and handed back to the controls on each resume.
     */
    public Consent          consent;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Only these two events reach onEvent; any other falls into its empty default branch.
        return Arrays.asList(SystemEvent.PART_EX_ENQUIRY_SENT, SystemEvent.CONSENT_TEXT_RETRIEVED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            // Arguments are read on every creation, including recreation, while consent is
            // restored from saved state because it is set only by a later event.
            fullPageAd = (FullPageAd) bundle.getSerializable("keyFpa");
            detailedVehicle = (DetailedVehicle) bundle.getSerializable("keyMyVehicle");
        }

        if (savedInstanceState != null) {
            consent = (Consent) savedInstanceState.getSerializable(StorageKey.CONSENT.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part_ex_personal_details, container, false);

        // The dismiss area is optional in the inflated layout; when it is present, tapping it
        // removes the part-ex fragments.
        View dismissArea = view.findViewById(R.id.dismiss_area);
        if (dismissArea != null) {
            dismissArea.setOnClickListener(dismissClickListener);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the advert, consent and vehicle references when the fragment is destroyed.
        fullPageAd = null;
        consent = null;
        detailedVehicle = null;
    }

    @Override
    public void onEvent(@NonNull final SystemEvent eventType, final Map<EventKey, Object> parameters) {
        switch (eventType) {
            case PART_EX_ENQUIRY_SENT:
                handleEnquiryResult(parameters);
                break;
            case CONSENT_TEXT_RETRIEVED:
                // The controls parse the retrieved text from the event parameters and return the
                // consent, which is kept so it survives recreation; if the controls are not in the
                // view, the event is ignored.
                final EnquiryConsentControls ec = (EnquiryConsentControls) findViewById(R.id.part_ex_enquiry_consent_controls);
                if (ec != null) {
                    consent = ec.consentTextRetrieved(parameters);
                }
                break;
            default:
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the consent under the same key that onCreate reads it back from.
        outState.putSerializable(StorageKey.CONSENT.name(), consent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sendToDealerButton = (Button) view.findViewById(R.id.send_to_dealer);
        // The button is held in a field so the click handler can disable it and
        // handleEnquiryResult can re-enable it.
        sendToDealerButton.setOnClickListener(sendToDealerClickListener);

        // Without an advert or dealer, the header keeps the text from the layout.
        if (fullPageAd != null && fullPageAd.getDealer() != null) {
            final String dealerName = fullPageAd.getDealer().getName();
            TextView detailsHeader = view.findViewById(R.id.enter_details_description);
            detailsHeader.setText(getString(R.string.enter_details_description, dealerName));
        }

        prefillEnquiryFields(view);

        final TextView privacyNotice = (TextView) findViewById(R.id.seller_enquiry_privacy_details);
        // The privacy notice span builder is given the fragment's event bus.
        final PrivacyNoticeSpanBuilder pnSpanBuilder = new PrivacyNoticeSpanBuilder(getEventBus());
        pnSpanBuilder.setUpPrivacyNoticeSpan(privacyNotice);
    }

    public View.OnClickListener dismissClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            MyCarHelper.removeAndUpdatePartExFragments(getFragmentManager());
        }
    };

    public View.OnClickListener sendToDealerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            View rootView = getView();
            Resources res = getResources();
            // Without a view or resources, nothing is validated or sent, but the click is still
            // tracked below.
            if (rootView != null && res != null) {

                final String firstName = ((TextView) rootView.findViewById(R.id.first_name_edit_text)).getText().toString();
                final String lastName = ((TextView) rootView.findViewById(R.id.surname_edit_text)).getText().toString();
                final String emailAddress = ((TextView) rootView.findViewById(R.id.email_edit_text)).getText().toString();
                final String telephone = ((TextView) rootView.findViewById(R.id.phone_number_edit_text)).getText().toString();

                // The order matters: the email and telephone checks below read fields[2] and
                // fields[3].
                final InputField[] fields = {new InputField(res.getString(R.string.first_name), firstName),
                        new InputField(res.getString(R.string.last_name), lastName),
                        new InputField(res.getString(R.string.email_address), emailAddress),
                        new InputField(res.getString(R.string.telephone_number_hint), telephone)};

                // All three checks run before any dialog is shown, and only the first failure in
                // the order completeness, email, telephone is reported; for example, a blank first
                // name with a bad email shows only the incomplete-fields dialog.
                final ValidationResult inputValidation = InputValidator.validateInputFields(fields);
                final ValidationResult emailValidation = InputValidator.validateEmails(fields[2]);
                // Unlike the other two checks, this returns a message string; an empty or null
                // message means the number passed.
                final String telephoneErrorMsg = AndroidUtils.validateTelephoneNumber(fields[3]);

                if (!inputValidation.isValid()) {
                    ATDialogFactory.showAlertDialog(R.string.incomplete_fields_dialog_title,
                                                    inputValidation.getErrorMessage(),
                                                    getFragmentManager());
                } else if (!emailValidation.isValid()) {
                    ATDialogFactory.showAlertDialog(R.string.form_error_dialog_title,
                                                    emailValidation.getErrorMessage(),
                                                    getFragmentManager());
                } else if (StringUtils.isNotEmpty(telephoneErrorMsg)) {
                    ATDialogFactory.showAlertDialog(R.string.tel_no_error_title,
                                                    telephoneErrorMsg,
                                                    getFragmentManager());
                } else {
                    final EnquiryConsentControls ec = (EnquiryConsentControls) findViewById(R.id.part_ex_enquiry_consent_controls);
                    // If the consent controls are not in the view, nothing is saved or sent and
                    // the button stays enabled.
                    if (ec != null) {
                        // The details are saved before the request is fired, so they prefill the
                        // form next time even if sending fails.
                        saveEmailDealerDetails(firstName, lastName, emailAddress, telephone);

                        // Collect the search info relevant to the enquiry.
                        final SearchCriteria criteria = getApplication().getSearchManager().getSearchCriteria();

                        // The full name joins the two fields with one space, for example "Jo" and
                        // "Smith" give "Jo Smith"; the keywords may be null, and marketing consent
                        // comes from the controls' checkbox.
                        final SendEnquiryRequest sendEnquiryRequest = new SendEnquiryRequest(detailedVehicle,
                                                                                             fullPageAd.getAdvertId(),
                                                                                             criteria.getLocation().getPostcode(),
                                                                                             criteria.getChannel().getPluralisedName(),
                                                                                             getSearchKeywords(criteria),
                                                                                             firstName + " " + lastName,
                                                                                             emailAddress,
                                                                                             telephone,
                                                                                             true,
                                                                                             ec.isMarketingConsentChecked());

                        // The reply arrives as PART_EX_ENQUIRY_SENT, which onEvent passes to
                        // handleEnquiryResult.
                        fireEvent(SystemEvent.SEND_PART_EX_ENQUIRY, EventBus.createEventParam(EventKey.SEND_ENQUIRY_REQUEST, sendEnquiryRequest));

                        // Make sure that the Send To Dealer button is disabled
                        // to prevent multiple clicks
                        sendToDealerButton.setEnabled(false);
                    }
                }
            }

            // This runs on every click, including failed validation or a missing view, so clicks
            // are tracked whether or not an enquiry is sent.
            LinkTracker.trackPartExSendToDealer(getEventBus(),
                                                fullPageAd.getChannel(),
                                                fullPageAd.getDealer().getId(),
                                                fullPageAd.getAdvertId());
        }

        // Returns the value of the keywords refinement, or null when there are no criteria or no
        // keywords parameter.
        public final String getSearchKeywords(final SearchCriteria criteria) {

            String keywords = null;

            if (criteria != null) {
                final SearchParameter keywordsParam = criteria.getSearchParameter(SearchRefinement.KEYWORDS);

                if (keywordsParam != null) {
                    keywords = keywordsParam.getValue();
                }
            }

            return keywords;
        }

        // Stores the entered details as the email-dealer preferences that prefillEnquiryFields
        // reads on the next visit.
        public final void saveEmailDealerDetails(final String firstName,
                                                 final String lastName,
                                                 final String emailAddress,
                                                 final String telephone) {

            final AppPreferences storage = getApplication().getApplicationPreferences();
            final EmailRequest details = new EmailRequest();
            details.setForename(firstName);
            details.setSurname(lastName);
            details.setEmailAddress(emailAddress);
            details.setTelephone(telephone);

            storage.saveEmailDealerPreferences(details);
        }
    };

    /**
     * Prefills the details of the person enquiring
     *
     * @param rootView - view to prefill details on
     */
    public final void prefillEnquiryFields(@NonNull final View rootView) {

        final EditText firstNameEditText = (EditText) rootView.findViewById(R.id.first_name_edit_text);
        final EditText surnameEditText = (EditText) rootView.findViewById(R.id.surname_edit_text);
        final EditText emailEditText = (EditText) rootView.findViewById(R.id.email_edit_text);

        final AppPreferences appPreferences = getApplication().getApplicationPreferences();
        final UserDetails userDetails = appPreferences.getEmailDealerPreferences();
        final String userEmailAddress = appPreferences.getUserEmailAddress();

        // A blank saved name leaves the field with whatever text the layout gave it.
        final String firstName = userDetails.getForename();
        final String lastName = userDetails.getSurname();

        if (StringUtils.isNotBlank(firstName)) {
            firstNameEditText.setText(firstName);
        }

        if (StringUtils.isNotBlank(lastName)) {
            surnameEditText.setText(lastName);
        }

        // restore phone number if user has saved one previously
        final String phoneNumber = userDetails.getTelephone();
        if (StringUtils.isNotBlank(phoneNumber)) {
            // The phone field is looked up only when there is a saved number to put in it.
            final EditText phoneNumberEditText = (EditText) rootView.findViewById(R.id.phone_number_edit_text);
            phoneNumberEditText.setText(phoneNumber);
        }

        // Use the saved enquiry email address, else the user's email address,
        // or the field stays blank
        final String emailAddress = userDetails.getEmailAddress();
        if (StringUtils.isNotBlank(emailAddress)) {
            emailEditText.setText(emailAddress);
        } else if (StringUtils.isNotBlank(userEmailAddress)) {
            emailEditText.setText(userEmailAddress);
        }
    }

    /**
     * Shows the result of submitting the enquiry to the dealer
     *
     * @param params additional params that can contain network error.
     */
    public final void handleEnquiryResult(final Map<EventKey, Object> params) {
        // A missing or blank error counts as success.
        final String error = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, params);
        if (StringUtils.isBlank(error)) {
            // The valuation may be absent from the parameters; saveValuation handles null.
            saveValuation((MyCarValuation) EventBus.getParameter(EventKey.VALUATION, params));
            showValuationFragment();
        } else {
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        }

        // Reached after both success and failure, so the user can send again after an error.
        if (sendToDealerButton != null) {
            // Re-enable the Send To Dealer button
            sendToDealerButton.setEnabled(true);
        }
    }

    /**
     * Shows the Part Exchange Valuation screen
     */
    public final void showValuationFragment() {
        // The advert and vehicle go under the same keys this fragment reads, so the valuation
        // screen gets the vehicle as updated by saveValuation.
        Fragment fragment = new PartExValuationFragment();

        Bundle args = new Bundle();

        args.putSerializable("keyFpa", fullPageAd);
        args.putSerializable("keyMyVehicle", detailedVehicle);

        fragment.setArguments(args);

        // Earlier part-ex fragments are removed before the valuation screen is launched full
        // screen.
        MyCarHelper.removePreviousPartExFragments(getFragmentManager());
        FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true);
    }

    /**
     * Merges the new valuation into the vehicle stored in preferences when there is one, otherwise
     * into the argument vehicle, which then becomes the stored vehicle. In both cases
     * detailedVehicle ends up as the vehicle that holds the valuation, which showValuationFragment
     * passes on.
     */
    public final void saveValuation(MyCarValuation myCarValuation) {
        // Save valuation and advert submitted
        DetailedVehicle vehicle = getApplication().getApplicationPreferences().getMyVehicle();
        // use the saved vehicle if there is one
        if (vehicle != null) {
            if (fullPageAd != null && fullPageAd.getAdvertId() != null) {
                // Records the advert id on the stored vehicle as having had an enquiry.
                vehicle.enquirySubmitted(fullPageAd.getAdvertId());
            }
            // preserve saved private value
            if (myCarValuation != null) {
                // The new valuation keeps the stored private value when the saved vehicle
                // already has a valuation.
                if (vehicle.getValuation() != null) {
                    // For example, if the stored valuation has a private value of 5000, the new
                    // valuation's private value is overwritten with 5000 while its other values
                    // are kept.
                    myCarValuation.setPrivateValue(vehicle.getValuation().getPrivateValue());
                }
                vehicle.setValuation(myCarValuation);
            }
            // The stored vehicle replaces the argument vehicle, so the valuation screen shows the
            // stored one.
            detailedVehicle = vehicle;
        } else {
            // In this branch the valuation is set even when it is null, unlike the branch above.
            detailedVehicle.setValuation(myCarValuation);

            if (fullPageAd != null && fullPageAd.getAdvertId() != null) {
                detailedVehicle.enquirySubmitted(fullPageAd.getAdvertId());
            }
            // The argument vehicle, now with its valuation and enquiry, is stored as the user's
            // vehicle.
            getApplication().getApplicationPreferences().setMyVehicle(detailedVehicle);
        }
    }

    @Override
    public void doResume() {
        // The consent controls are set up again on every resume, with whatever consent is
        // currently held.
        initialiseConsentControls();
    }

    /**
     * Sets up the consent controls
     */
    private void initialiseConsentControls() {
        final EnquiryConsentControls ec = (EnquiryConsentControls) findViewById(R.id.part_ex_enquiry_consent_controls);
        // The text is read before the null check, so it is fetched even when the controls are not
        // in the view.
        final String sendToOptionText = getString(R.string.send_to_seller);
        if (ec != null) {
            ec.initialise(getEventBus(),
                          consent,
                          false,
                          false,
                          sendToOptionText);
        }
    }
}
