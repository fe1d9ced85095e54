/*
 * Builds a new-car quote request form from an advert, a dealer and the chosen colours and extras
 * passed in as fragment arguments. It shows a vehicle summary, prefills contact fields from stored
 * user details and the current search postcode, and on submit validates the form before firing a
 * quote request event. onViewCreated creates the shared leadRequest with vehicle and dealer
 * fields, and the submit listener later adds the contact fields to that same object, so view setup
 * must run before any submission. When the lead-sent result arrives, the fragment opens a
 * confirmation screen or shows the network error, and re-enables the submit button in both cases.
 * Form values, the title and consent survive recreation through the saved instance state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.virtualstock;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails;
import uk.co.zalbezo.androidconsumersearch.domain.virtualstock.VirtualStockAdvert;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.virtualstock.json.NewCarLeadRequest;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.HintSpinnerAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText;
import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.validation.InputField;
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator;
import uk.co.zalbezo.androidconsumersearch.validation.PostcodeValidator;
import uk.co.zalbezo.androidconsumersearch.validation.ValidationResult;

public class VirtualStockGetAQuoteFragment extends BaseFragment
{
	/**
	 * Read from the arguments in onCreate; the view setup methods use advert, selectedColours and
	 * selectedExtras without null checks, so the arguments must supply them.
	 */
	private VirtualStockAdvert advert;
	private DealerContactDetails dealerContactDetails;
	private ArrayList<String> selectedColours;
	private ArrayList<String> selectedExtras;
	/**
	 * Created in populateVehicleDetails with vehicle and dealer data, then completed with contact
	 * details in the submit listener and sent as the event payload.
	 */
	private NewCarLeadRequest leadRequest;

	private Spinner titleSpinner;
	private HintSpinnerAdapter titleAdapter;

	private String derivativeId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments every field stays null.
		Bundle arguments = getArguments();
		if (arguments != null)
		{
			advert = (VirtualStockAdvert) arguments.getSerializable("keyVirtualStockAdvert");
			dealerContactDetails = (DealerContactDetails) arguments.getSerializable("keyVirtualStockDealer");
			selectedColours = (ArrayList<String>) arguments.getSerializable("keyVirtualStockSelectedColours");
			selectedExtras = (ArrayList<String>) arguments.getSerializable("keyVirtualStockSelectedExtras");
			derivativeId = arguments.getString("keyVirtualStockDerivativeId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_get_a_quote, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Order matters: populateVehicleDetails builds leadRequest, prefill runs before
		// restoreState so typed values overwrite stored ones, and setupTitleSpinner runs before
		// restoreState because that method selects through titleSpinner and titleAdapter.
		loadVehicleImage();
		populateMakeAndModel();
		populateVehicleDetails();
		prefillFromUserDetails();
		setupTitleSpinner();

		if (savedInstanceState != null)
		{
			restoreState(savedInstanceState);
		}
	}

	/**
	 * Replaces prefilled values with what the user had entered, and restores consent so that
	 * doResume can hand it back to the consent controls.
	 */
	private void restoreState(Bundle savedInstanceState)
	{
		findFormEditText(R.id.postcode_edit_text).setText(savedInstanceState.getString("keyEnquiryPostcode"));
		findFormEditText(R.id.first_name_edit_text).setText(savedInstanceState.getString("keyFirstNameValue"));
		findFormEditText(R.id.last_name_edit_text).setText(savedInstanceState.getString("keySurnameValue"));
		findFormEditText(R.id.phone_number_edit_text).setText(savedInstanceState.getString("keyTelephoneValue"));
		findFormEditText(R.id.email_edit_text).setText(savedInstanceState.getString("keyEmailValue"));

		// Selects the saved title by looking up its position in the title adapter.
		titleSpinner.setSelection(titleAdapter.getPosition(savedInstanceState.getString("keyTitleValue")));

		consent = (Consent) savedInstanceState.getSerializable(StorageKey.CONSENT.name());
	}

	/**
	 * Binds the consent controls and the submit listener on each resume, after onViewCreated has
	 * filled the form and restored any saved consent.
	 */
	@Override
	public void doResume()
	{
		initialiseConsentControls();
		bindSubmitListener();
	}

	/**
	 * Consent state kept across recreation: restored from saved state, replaced when consent text
	 * is retrieved, and written out in onSaveInstanceState.
	 */
	private Consent consent;

	private void initialiseConsentControls()
	{
		EnquiryConsentControls consentControls = (EnquiryConsentControls) findViewById(R.id.virtual_stock_enquiry_consent_controls);
		if (consentControls != null)
		{
			// Hands the event bus and any restored consent (null on a fresh start) to the
			// controls.
			consentControls.initialise(getEventBus(), consent);
		}
	}

	private void bindSubmitListener()
	{
		View parent = getView();
		if (parent != null)
		{
			Button submitButton = (Button) parent.findViewById(R.id.get_a_quote);
			if (submitButton != null)
			{
				submitButton.setOnClickListener(submitClickListener);
			}
		}
	}

	/**
	 * Checks the form in a fixed order and reports only the first failure: empty required fields,
	 * then postcode format, then email, then telephone. The details are saved and the request is
	 * fired only when all checks pass and dealer consent is checked.
	 */
	private View.OnClickListener submitClickListener =  new View.OnClickListener()
	{
		@Override
		public void onClick(View buttonView)
		{
			Resources res = getResources();

			String postcode = findFormEditText(R.id.postcode_edit_text).getText();
			String title = (String) titleSpinner.getSelectedItem();
			String firstName = findFormEditText(R.id.first_name_edit_text).getText();
			String surname = findFormEditText(R.id.last_name_edit_text).getText();
			String emailAddress = findFormEditText(R.id.email_edit_text).getText();
			String telephone = findFormEditText(R.id.phone_number_edit_text).getText();

			InputField postcodeField =
					new InputField(res.getString(R.string.postcode), postcode);
			// Guards against a missing spinner, using an empty title in that case so the
			// required-field check reports it.
			InputField titleField =
					new InputField(res.getString(R.string.title), titleSpinner != null ? (String)titleSpinner.getSelectedItem() : "");
			InputField firstNameField =
					new InputField(res.getString(R.string.first_name), firstName);
			InputField lastNameField =
					new InputField(res.getString(R.string.last_name), surname);
			InputField emailAddressField =
					new InputField(res.getString(R.string.email_address), emailAddress);
			InputField telephoneField =
					new InputField(res.getString(R.string.telephone_number_hint), telephone);

			// All three checks run up front, but the if-chain below reports only the first one
			// that fails.
			ValidationResult validationResult = InputValidator.validateInputFields(postcodeField, titleField,
					firstNameField, lastNameField, emailAddressField, telephoneField);

			ValidationResult emailValidation = InputValidator.validateEmails(emailAddressField);

			// A non-empty result is the telephone error message to show; an empty result means the
			// number passed.
			String telephoneValidation = AndroidUtils.validateTelephoneNumber(telephoneField);

			//Validate its not empty first
			if(!validationResult.isValid())
			{
				ATDialogFactory.showAlertDialog(R.string.incomplete_fields_dialog_title,
						validationResult.getErrorMessage(),
						getFragmentManager());
			}
			else if (!PostcodeValidator.validatePostcode(postcode))
			{

				ATDialogFactory.showAlertDialog(R.string.invalid_postcode,
						"Please enter a valid postcode",
						getFragmentManager());
			}
			//Check if email address is valid-- show error dialog if not.
			else if (!emailValidation.isValid())
			{

				ATDialogFactory.showAlertDialog(R.string.form_error_dialog_title,
						emailValidation.getErrorMessage(),
						getFragmentManager());
			}
			else if (StringUtils.isNotEmpty(telephoneValidation))
			{
				ATDialogFactory.showAlertDialog(R.string.tel_no_error_title, telephoneValidation, getFragmentManager());
			}
			else
			{
				EnquiryConsentControls enquiryConsentControls =
						(EnquiryConsentControls) findViewById(R.id.virtual_stock_enquiry_consent_controls);

				// If the controls are missing or dealer consent is not confirmed, nothing is saved
				// or sent and the button stays enabled.
				if (enquiryConsentControls != null
						&& enquiryConsentControls.isDealerConsentChecked(getFragmentManager()))
				{
					// Stores the entered name, email and telephone so that prefillFromUserDetails
					// offers them next time.
					saveUserDetails2(firstName,surname,emailAddress,telephone);

					leadRequest.setPostcode(postcode);
					leadRequest.setTitle(title);
					leadRequest.setFirstName(firstName);
					leadRequest.setLastName(surname);
					leadRequest.setEmail(emailAddress);
					leadRequest.setTelephone(telephone);
					leadRequest.setDerivativeId(derivativeId);
					// Set to true because this branch is reached only after dealer consent is
					// checked; marketing consent comes from its own control.
					leadRequest.setConsent(true);
					leadRequest.setMarketingConsent(enquiryConsentControls.isMarketingConsentChecked());

					LinkTracker.trackVirtualStockGetAQuoteSend(getEventBus());

					fireEvent(SystemEvent.REQUEST_VIRTUAL_STOCK_QUOTE, EventBus.createEventParam(EventKey.VIRTUAL_STOCK_REQUEST_DATA,
							leadRequest));

					// Disabled to block repeat submissions until handleLeadSent re-enables it.
					buttonView.findViewById(R.id.get_a_quote).setEnabled(false);
				}
			}
		}
	};

	/**
	 * Only these two events reach onEvent.
	 */
	@Override
	public List<SystemEvent> getEventsToListenFor()
	{
		return Arrays.asList(SystemEvent.VIRTUAL_STOCK_LEAD_SENT,
				SystemEvent.CONSENT_TEXT_RETRIEVED);
	}

	@Override
	public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams)
	{
		switch (event)
		{
		case VIRTUAL_STOCK_LEAD_SENT:
			handleLeadSent(eventParams);
			break;
		case CONSENT_TEXT_RETRIEVED:
			EnquiryConsentControls enquiryConsentControls =
					(EnquiryConsentControls) findViewById(R.id.virtual_stock_enquiry_consent_controls);

			if (enquiryConsentControls != null)
			{
				// Keeps the consent returned by the controls so onSaveInstanceState can save it.
				consent = enquiryConsentControls.consentTextRetrieved(eventParams);
			}
		default:
			break;
		}
	}

	/**
	 * A blank NETWORK_ERROR parameter means success. The confirmation screen gets the advert and
	 * dealer under the same argument keys this fragment reads, and the page view is tracked;
	 * otherwise the error text is shown in a pop-up.
	 */
	private void handleLeadSent(Map<EventKey, Object> eventParams)
	{
		String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);

		if (StringUtils.isBlank(networkError))
		{
			VirtualStockQuoteSentFragment fragment = new VirtualStockQuoteSentFragment();

			Bundle args = new Bundle();
			args.putSerializable("keyVirtualStockAdvert", advert);
			args.putSerializable("keyVirtualStockDealer", dealerContactDetails);
			fragment.setArguments(args);

			PageTracker.trackVirtualStockQuoteSent(getEventBus(), advert);
			FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true);
		}
		else
		{
			AndroidUtils.displayPopUpMessage(getActivity(), networkError, true);
		}

		// Re-enables the button in both outcomes, but only while the view still exists.
		View view = getView();

		if (view != null)
		{
			((Button) view.findViewById(R.id.get_a_quote)).setEnabled(true);
		}
	}

	/**
	 * Only name, email and telephone are stored; title and postcode are not saved here.
	 */
	private void saveUserDetails2(String firstName, String surname, String emailAddress, String phoneNumber)
	{
		UserDetails userDetails = new UserDetails();
		userDetails.setForename(firstName);
		userDetails.setSurname(surname);
		userDetails.setEmailAddress(emailAddress);
		userDetails.setTelephone(phoneNumber);

		AppPreferences preferences = getApplication().getApplicationPreferences();
		preferences.saveUserDetails(userDetails);
	}

	/**
	 * Names are set only when the stored values are non-blank. For email, the separately stored
	 * user email address wins over the one in the user details. Telephone is set unconditionally,
	 * and the postcode comes from the current search, or an empty string when the search has no
	 * postcode.
	 */
	private void prefillFromUserDetails()
	{
		AppPreferences appPreferences = getApplication().getApplicationPreferences();
		UserDetails userDetails = appPreferences.getUserDetails();
		String userEmailAddress = appPreferences.getUserEmailAddress();
		SearchParameter postcodeParameter = getSearchCriteriaFromSearchManager().getSearchParameter(SearchRefinement.POSTCODE);

		String firstName = userDetails.getForename();
		String surname = userDetails.getSurname();
		String emailAddress = userDetails.getEmailAddress();
		String phoneNumber = userDetails.getTelephone();
		String postcode = postcodeParameter != null ? postcodeParameter.getValue() : "";

		if (StringUtils.isNotBlank(firstName))
		{
			findFormEditText(R.id.first_name_edit_text).setText(firstName);
		}

		if (StringUtils.isNotBlank(surname))
		{
			findFormEditText(R.id.last_name_edit_text).setText(surname);
		}

		if(StringUtils.isNotBlank(userEmailAddress))
		{
			findFormEditText(R.id.email_edit_text).setText(userEmailAddress);
		}
		else if (StringUtils.isNotBlank(emailAddress))
		{
			findFormEditText(R.id.email_edit_text).setText(emailAddress);
		}

		// Unlike the name and email fields, telephone and postcode are set unconditionally.
		findFormEditText(R.id.phone_number_edit_text).setText(phoneNumber);
		findFormEditText(R.id.postcode_edit_text).setText(postcode);
	}

	private ATFormEditText findFormEditText(int id)
	{
		return (ATFormEditText) findViewById(id);
	}

	/**
	 * The maximum budget comes from the search's PRICE_TO value, formatted as a price; with no
	 * value, or a blank one, it becomes "Any" on screen and in the lead request. Engine size is
	 * the advert's litres plus " litre", for example 1.6 gives "1.6 litre".
	 */
	private void populateVehicleDetails()
	{
		SearchParameter searchParameter = getSearchCriteriaFromSearchManager().getSearchParameter(SearchRefinement.PRICE_TO);

		String maxBudget = "";
		if (searchParameter != null)
		{
			maxBudget = searchParameter.getValue();
		}
		maxBudget = StringUtils.isNotBlank(maxBudget) ? AdvertUtil.getFormattedPrice(maxBudget) : "Any";
		getTextView(R.id.get_a_quote_maximum_budget_value).setText(maxBudget);
		getTextView(R.id.get_a_quote_gearbox_value).setText(advert.getTransmission());
		getTextView(R.id.get_a_quote_fuel_type_value).setText(advert.getFuel());
		getTextView(R.id.get_a_quote_doors_value).setText(advert.getDoors());
		String engineSize = advert.getSizeLitres() + " litre";
		getTextView(R.id.get_a_quote_engine_size_value).setText(engineSize);
		showSelections(R.id.get_a_quote_colour_value, selectedColours);
		showSelections(R.id.get_a_quote_extras_value, selectedExtras);

		String exterior = joinSelections(selectedColours);
		String extras = joinSelections(selectedExtras);

		// The formatted budget and joined selections, not the raw values, go into the request.
		// This call reads dealerContactDetails without the null check used in
		// populateMakeAndModel.
		leadRequest = new NewCarLeadRequest(true, advert.getFuel(), advert.getDoors(), engineSize, null,
											exterior, advert.getTransmission(), dealerContactDetails.getDealer().getId(),
											maxBudget, advert.getGenerationId(), extras);
	}

	/**
	 * Joins items with ", " and no trailing separator, for example [Red, Blue] gives "Red, Blue";
	 * a list that ATCollectionUtils.isNotEmpty rejects gives "Any".
	 */
	private String joinSelections(ArrayList<String> list)
	{
		String result = "Any";

		if (ATCollectionUtils.isNotEmpty(list))
		{
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < list.size(); i++)
			{
				sb.append(list.get(i));

				if (i != list.size() - 1)
				{
					sb.append(", ");
				}
			}

			result = sb.toString();
		}

		return result;
	}

	/**
	 * Uses the same format as joinSelections but writes it to the given text view; it calls
	 * isEmpty directly, so the list must not be null.
	 */
	private void showSelections(int resourceId, ArrayList<String> list)
	{
		StringBuilder sb = new StringBuilder();
		String value = "Any";

		if (!list.isEmpty())
		{
			for (int i = 0; i < list.size(); i++)
			{
				sb.append(list.get(i));
				if (i+1 != list.size())
				{
					sb.append(", ");
				}
			}

			value = sb.toString();
		}
		getTextView(resourceId).setText(value);
	}

	/**
	 * The model line is filled from a string template with the model and derivative; the dealer
	 * intro is parsed as HTML and set only when dealer details exist.
	 */
	private void populateMakeAndModel()
	{
		String make = advert.getMake();
		getTextView(R.id.get_a_quote_make).setText(make);

		String model = getString(R.string.virtual_stock_model_derivative, advert.getModel(), advert.getDerivative());
		getTextView(R.id.get_a_quote_model_derivative).setText(model);

		if (dealerContactDetails != null)
		{
			Spanned text = Html.fromHtml(getResources().getString(R.string.get_a_quote_just_fill_details,
					dealerContactDetails.getDealer().getName()));

			getTextView(R.id.get_a_quote_just_fill_details).setText(text);
		}
	}

	/**
	 * The inner image is centre-cropped; when there is no URL, the no-image state is shown instead
	 * of starting a download.
	 */
	private void loadVehicleImage()
	{
		String imageUrl = advert.getImageUrl();
		ContainedImageView advertImageView = (ContainedImageView) findViewById(R.id.virtual_stock_image);
		((ImageView)advertImageView.findViewById(R.id.contained_image)).setScaleType(ImageView.ScaleType.CENTER_CROP);

		if (imageUrl != null)
		{
			ImageDownloadHelperKt.loadBitmap(advertImageView, imageUrl);
		}
		else
		{
			advertImageView.setNoImage();
		}
	}

	/**
	 * titleSpinner and titleAdapter stay null if there is no view yet; restoreState, the submit
	 * listener and onSaveInstanceState all read them.
	 */
	private void setupTitleSpinner()
	{
		View view = getView();

		if (view != null)
		{
			String[] titleList = getResources().getStringArray(R.array.virtual_stock_enquiry_titles_with_hint);
			titleSpinner = (Spinner) view.findViewById(R.id.virtual_stock_title_spinner);

			titleAdapter = new HintSpinnerAdapter(getActivity(), R.layout.selected_spinner_item, titleList);
			titleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

			titleSpinner.setAdapter(titleAdapter);
		}
	}

	/**
	 * The keys written here must match the keys restoreState reads.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putString("keyEnquiryPostcode", getFormText(R.id.postcode_edit_text));
		outState.putString("keyTitleValue", (String) titleSpinner.getSelectedItem());
		outState.putString("keyFirstNameValue", getFormText(R.id.first_name_edit_text));
		outState.putString("keySurnameValue", getFormText(R.id.last_name_edit_text));
		outState.putString("keyTelephoneValue", getFormText(R.id.phone_number_edit_text));
		outState.putString("keyEmailValue", getFormText(R.id.email_edit_text));
		outState.putSerializable(StorageKey.CONSENT.name(), consent);
	}

	/**
	 * Returns an empty string when the field is not found.
	 */
	private String getFormText(int id)
	{
		ATFormEditText formEditText = findFormEditText(id);

		return formEditText != null ? formEditText.getText() : "";
	}

	/**
	 * Drops the fragment's references, including the submit listener, after the base cleanup.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		advert = null;
		dealerContactDetails = null;
		selectedColours = null;
		selectedExtras = null;
		leadRequest = null;
		consent = null;
		submitClickListener = null;
	}
}
