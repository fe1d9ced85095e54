/*
 * Shows the result of a basic vehicle check: a list of check rows built from the check data in the
 * arguments, message cards for flagged rows, a vehicle header, and a button that leads to a full
 * check web page. onCreateView restores or builds listItems and reads the channel and web URL. It
 * then hands the view to the subclass's createView, after which onViewCreated fills the header and
 * footer links. For logged-in users the full-check button requests a confirmation code and opens
 * the page when CONFIRMATION_CODE_RECEIVED arrives; for everyone else it opens the page at once.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.BasicVehicleCheckData;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.vpc.BasicCheckResult;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

/**
 * Fragment responsible for showing the basic check results.
 */
public abstract class AbstractBasicVehicleCheckFragment extends BaseFragment {

	/**
	 * Check rows shared with subclasses. They are null until restored or built, and are saved with
	 * the instance state, so each row's open flag survives recreation too.
	 */
	ArrayList<BasicCheckListItem> listItems;
	
	/**
	 * Read from the arguments and may stay null, in which case the "want this" text is left as the
	 * layout has it.
	 */
	Channel channel;
	
	/**
	 * Base web address passed to UrlBuilder when the full-check page URL is built.
	 */
	private String vpcWebUrl;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_basic_vehicle_check, container, false);
		
		final Bundle args = getArguments();

		
		// Saved rows take priority over the arguments, so a recreated fragment keeps its rows and
		// their open state instead of rebuilding them.
		if (savedState != null && savedState.containsKey("keyBasicVehicleCheckList")) {
			listItems = (ArrayList<BasicCheckListItem>) savedState.getSerializable("keyBasicVehicleCheckList");
		}

		if (args != null) {
			
			// Rows are built here, before createView runs, because subclasses bind listItems
			// inside createView.
			if (listItems == null) {
				BasicVehicleCheckData basicCheckData = (BasicVehicleCheckData) args.getSerializable("keyBasicVehicleCheckData");
				populateListItems(basicCheckData);
			}

			channel = (Channel) args.getSerializable("Channel");
			vpcWebUrl = args.getString("keyVpcWebUrl");
		}
		
		View buttonFullCheck = view.findViewById(R.id.get_a_full_check);
		buttonFullCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGetFullCheckClicked();
			}
		});
		
		createView(view, inflater, savedState);
		
		TextView checkText = (TextView) view.findViewById(R.id.want_this_text);
		if (checkText != null && channel != null) {
			checkText.setText(getResources().getString(R.string.want_this, channel.getSingularName()));
		}
		
		return view;
	}

	/**
	 * Adds one message card for each ADVISORY or WARNING row to the message container; other
	 * results add nothing. A missing container or null listItems adds no cards at all.
	 */
	void populateMessageViews(View view, LayoutInflater inflater) {
		LinearLayout messageContainerView = (LinearLayout) view.findViewById(R.id.basic_check_message_container);
		if (messageContainerView != null && listItems != null) {
			for (BasicCheckListItem listItem : listItems) {
				BasicCheckResult basicCheckResult = listItem.getBasicCheckResult();
				if (basicCheckResult == BasicCheckResult.ADVISORY || basicCheckResult == BasicCheckResult.WARNING) {
					View messageView = inflater.inflate(R.layout.basic_check_message_container, messageContainerView, false);
					TextView messageTitle = (TextView) messageView.findViewById(R.id.basic_check_message_title);
					TextView messageText = (TextView) messageView.findViewById(R.id.basic_check_message_body);
					// The write-off row gets a clickable yellow circle showing its category, and
					// its warning string is formatted with that category.
					if (listItem.getHeadingText() == R.string.basic_check_categorycdsn) {
						messageTitle.setText(R.string.upper_case_category);
						messageView.findViewById(R.id.basic_check_text_icon).setVisibility(View.VISIBLE);
						TextView yellowCircleText = (TextView) messageView.findViewById(R.id.yellow_circle_text);
						final String data = listItem.getData();
						View yellowCircle = messageView.findViewById(R.id.basic_check_link);
						yellowCircle.setVisibility(View.VISIBLE);
						yellowCircle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The lowercased category is appended as a query parameter, so
								// data "S" ends the address with category=s.
								String url = String.format("http://www.carsearch.example/mobile/insurancecategories.html?origin=android&%s", "category=" + StringUtils.lowerCase(data));
								fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, url));
							}
						});
						if (yellowCircleText != null) {
							yellowCircleText.setText(data);
						}
						messageText.setText(getResources().getString(listItem.getWarningText(), data));
					} else {
						// Other flagged rows show their heading uppercased and their warning
						// string without formatting.
						messageTitle.setText(StringUtils.upperCase(getString(listItem.getHeadingText())));
						messageText.setText(listItem.getWarningText());						
					}
					TextView codeText = (TextView) messageView.findViewById(R.id.basic_check_status_text);
					codeText.setText(listItem.getBasicCheckResult().getDisplayText());
					
					messageContainerView.addView(messageView);
				}
				
			}
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedState) {
		// Runs after onCreateView, so the header and footer views already exist when they are
		// filled.
		populateVehicleHeader(view);
		setMovementMethods(view);
	}

	/**
	 * Lets links inside the two footer texts respond to taps.
	 */
	private void setMovementMethods(View view) {
		TextView basicCheckFooterOne = (TextView) view.findViewById(R.id.basic_check_footer_one_text);
		basicCheckFooterOne.setMovementMethod(LinkMovementMethod.getInstance());

		TextView basicCheckFooterTwo = (TextView) view.findViewById(R.id.basic_check_footer_two_text);
		basicCheckFooterTwo.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Nothing is saved while there are no rows, so a later restore falls back to the
		// arguments.
		if (listItems != null) {
			savedInstanceState.putSerializable("keyBasicVehicleCheckList", listItems);
		}

	}

	protected abstract void createView(View view, LayoutInflater inflater, Bundle savedState);

	/**
	 * Replaces listItems with thirteen rows in a fixed display order. Only the first five rows
	 * take an alert flag from the check data; the rest are built with the one-argument
	 * constructor, which passes false.
	 */
	public void populateListItems(BasicVehicleCheckData basicCheckData) {
		listItems = new ArrayList<>();

		listItems.add(new BasicCheckListItem(VehicleCheckItem.STOLEN, basicCheckData.isStolen()));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.SCRAPPED, basicCheckData.isScrapped()));

		// Any category other than S or N, compared ignoring case and including null, falls back to
		// CATEGORY_CD. For example, "n" selects CATEGORY_N.
		VehicleCheckItem writeOffItem = VehicleCheckItem.CATEGORY_CD;
		String category = basicCheckData.getWriteOffCategory();
		if (StringUtils.equalsIgnoreCase("S", category)) {
			writeOffItem = VehicleCheckItem.CATEGORY_S;
		} else if (StringUtils.equalsIgnoreCase("N", category)) {
			writeOffItem = VehicleCheckItem.CATEGORY_N;
		}

		BasicCheckListItem cdsnCheckItem = new BasicCheckListItem(writeOffItem, basicCheckData.isWriteOff());
		// The raw category is kept so the message card and the row text can show it.
		cdsnCheckItem.setData(category);

		listItems.add(cdsnCheckItem);

		listItems.add(new BasicCheckListItem(VehicleCheckItem.IMPORTED, basicCheckData.isImported()));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.EXPORTED, basicCheckData.isExported()));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.OUTSTANDING_FINANCE));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.PREVIOUS_KEEPERS));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.MILEAGE_DATA));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.REG_PLATE_CHANGES));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.COLOUR_CHANGES));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.HIGH_RISK_VEHICLE));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.VEHICLE_DATA));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.EXTRA_DATA));

		listItems.add(new BasicCheckListItem(VehicleCheckItem.ENVIRONMENT_REPORT));
	}

	/**
	 * Logged-in users need a confirmation code first, and the page is then opened from
	 * onConfirmationCodeReceived. Other users get the URL built with no code.
	 */
	private void onGetFullCheckClicked() {
		LinkTracker.trackGetAFullCheck(getEventBus(), channel, false);
		if (userIsLoggedIn()) {
			fireEvent(SystemEvent.REQUEST_CONFIRMATION_CODE);
		} else {
			fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, buildVpcUrl(null)));
		}
	}

	private String buildVpcUrl(String confirmationCode) {
		return UrlBuilder.getVpcUrl(channel, vpcWebUrl, confirmationCode);
	}

	private void populateVehicleHeader(View view) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			TextView titleView = (TextView) view.findViewById(R.id.vehicle_title);
			TextView dateRegistrationView = (TextView) view.findViewById(R.id.date_of_registration_value);
			ContainedImageView vehicleImageView = (ContainedImageView) view.findViewById(R.id.vehicle_thumbnail_image);
			
			// All three views must be present, or none of them is filled.
			if (titleView != null && dateRegistrationView != null && vehicleImageView != null) {
				titleView.setText(arguments.getString("keyAdvertTitle"));
				dateRegistrationView.setText(arguments.getString("keyDateOfRegistration"));
				String imageUrl = arguments.getString("keyAdvertImageUrl");
				loadThumbnail(imageUrl, vehicleImageView);
			}
		}
	}

	private void loadThumbnail(String imageUrl, ContainedImageView vehicleImageView) {
		// A blank or missing URL shows the no-image state instead of starting a download.
		if (StringUtils.isNotBlank(imageUrl)) {
			ImageDownloadHelperKt.loadBitmap(vehicleImageView, ImageUriFormatter.getFullSizeImageUri(imageUrl));
		} else {
			vehicleImageView.setNoImage();
		}
	}

	@Override
	public List<SystemEvent> getEventsToListenFor() {
		// Only this event reaches onEvent, and it is how the code requested by the full-check
		// button comes back.
		return Collections.singletonList(SystemEvent.CONFIRMATION_CODE_RECEIVED);
	}

	@Override
	public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams) {
		switch (event) {
		case CONFIRMATION_CODE_RECEIVED:
			onConfirmationCodeReceived(eventParams);
			break;
		default:
			break;
		}
	}

	private void onConfirmationCodeReceived(Map<EventKey, Object> params) {
		// The code arrives under NETWORK_RESULT and is placed into the full-check URL.
		String confirmationCode = (String) EventBus.getParameter(EventKey.NETWORK_RESULT, params);
		String vpcUrl = buildVpcUrl(confirmationCode);
		fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, vpcUrl));
	}

	@Override
	public ActionBarConfiguration getActionBarConfiguration() {
		// A blank or missing advert title leaves the default title unchanged.
		ActionBarConfiguration config = new ActionBarConfiguration();
		Bundle arguments = getArguments();
		if (arguments != null) {
			String advertTitle = arguments.getString("keyAdvertTitle");
			if (StringUtils.isNotBlank(advertTitle)) {
				config.setTitle(advertTitle);
			}
		}
		return config;
	}
	
}
