/*
 * Shows one car with its registration, make and model, title, mileage, private and part-exchange
 * prices and up to five reminder rows, and turns taps on them into events on the app's event bus.
 * The car and its service data come from the activity intent on a fresh start, or from the saved
 * bundle after recreation. On the first resume a signed-in user's car is either added or fetched
 * again. The results come back through onEvent, which replaces myCar and serviceData and calls
 * updateView to redraw. Title, mileage and reminder-date edits go through dialogs whose button
 * events are also handled in onEvent, which sends update requests and shows the loading view until
 * a completion event redraws the page.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.InfoPage;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuationValue;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

/**
 * The car details view, showing a single car with its valuation and reminders
 */
public class MyCarProfileFragment extends BaseFragment {

    /**
     * Row layout ids in display order: the reminder at list index i is drawn into
     * reminderViewIds[i], and openPendingReminder uses the same index-to-row mapping to find the
     * row it clicks.
     */
    private static final int[] reminderViewIds  = {R.id.reminder1,
                                                   R.id.reminder2,
                                                   R.id.reminder3,
                                                   R.id.reminder4,
                                                   R.id.reminder5};

    /**
     * The car being shown. Completion events replace it only when they carry a car, and onDestroy
     * sets it to null. Most drawing helpers dereference it directly and rely on the null guard at
     * the top of updateView.
     */
    private MyCar myCar;
    /**
     * Carries the user's car count and car limit, which openAddCar compares before it opens the
     * add-car screen; when it is null the add action falls back to the sign-in prompt.
     */
    private MyCarServiceData serviceData;
    /**
     * Flag to add the car on the first resume instead of fetching it
     */
    private boolean saveCar;

    /**
     * Index of the reminder whose date picker was opened last. ReminderDateClickListener sets it,
     * and DATE_SELECTED reads it to know which reminder gets the picked date. It is kept in the
     * saved bundle so a recreated fragment still updates the right reminder.
     */
    private int selectedPos;

    /**
     * If this is the first time the fragment is being viewed
     */
    private boolean firstRun;

    /**
     * The three partial-failure flags are set in updatePriceDisplay only when a failure code is
     * present, so otherwise they keep their previous values. shouldPageTrack lets the profile page
     * be tracked once after the first completion event. singleReminderEnabled is recomputed before
     * each date update. While updatingPhoto is true, updateView leaves the loading view up.
     */
    private boolean excludedManufacturer, partExToggle, shouldPageTrack, singleReminderEnabled,
            tradePriceTooLow, tradePriceTooHigh, updatingPhoto;

    /**
     * pendingReminderDate is the reminder whose outbound-link dialog was opened last, and link
     * tracking reads it when that dialog is confirmed. openReminderDate is a reminder requested at
     * launch; its date picker is opened once the rows are bound, and then the field is cleared.
     */
    private ReminderDate pendingReminderDate, openReminderDate;

    /**
     * Boxed flag read from the intent or the bundle in onCreate, and unboxed in updateView;
     * triggerMileageClick clears it after opening the mileage dialog once.
     */
    private Boolean openMileageOnLoad;

    /**
     * Set once a title or mileage update is sent; from then on showNetworkError shows its toast
     * but leaves the activity open. Nothing in this class sets it back to false.
     */
    private boolean editInProgress;

    /**
     * If a fresh valuation has already been requested for a zero private value
     */
    private boolean zeroValuationRequested;

    /**
     * On click of condition link
     */
    private View.OnClickListener goodConditionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracks the tap first, then asks the host to open the condition info page.
            // FROM_MY_CAR marks this screen as the source.
            LinkTracker.trackCarCondition(getEventBus());
            Map<EventKey, Object> eventData = new HashMap<>();
            eventData.put(EventKey.FROM_MY_CAR, true);
            eventData.put(EventKey.INFO_PAGE, InfoPage.CONDITION);
            launchInfoPage(SystemEvent.LAUNCH_INFO_ACTIVITY, eventData);
        }
    };

    /**
     * On click of the learn more link
     */
    private View.OnClickListener valuationInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as the condition link, but it opens the page about what affects a car's
            // value.
            LinkTracker.trackValuationInfo(getEventBus());
            Map<EventKey, Object> eventData = new HashMap<>();
            eventData.put(EventKey.FROM_MY_CAR, true);
            eventData.put(EventKey.INFO_PAGE, InfoPage.WHAT_EFFECTS_A_VALUE);
            launchValuationInfoPage(SystemEvent.LAUNCH_INFO_ACTIVITY, eventData);
        }
    };

    /**
     * On click of the title field
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A signed-in user gets an edit dialog filled with the current title. OK arrives back
            // as EDIT_CAR_TITLE_POS_EVENT, with the entered text under ENTERED_DIALOG_VALUE, while
            // both cancel and dismiss send EDIT_CAR_TITLE_NEG_EVENT. A signed-out user is sent to
            // sign in instead.
            if (checkLoggedIn()) {
                ATDialogFactory.showEditDetailsDialog(R.string.car_name,
                        myCar.getTitle(),
                        "OK",
                        "Cancel",
                        SystemEvent.EDIT_CAR_TITLE_POS_EVENT,
                        SystemEvent.EDIT_CAR_TITLE_NEG_EVENT,
                        SystemEvent.EDIT_CAR_TITLE_NEG_EVENT,
                        getFragmentManager(),
                        false,
                        30);
            } else {
                fireSignInFromTitle(SystemEvent.SIGN_IN_VIA_MY_CAR_CTA);
            }
        }
    };

    /**
     * On click of mileage field
     */
    private View.OnClickListener mileageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unlike the title, the mileage dialog opens without a sign-in check; an unsaved car's
            // mileage is then handled locally in EDIT_MILEAGE_POS_EVENT, which gets a valuation
            // for it.
            ATDialogFactory.showEditDetailsDialog(R.string.update_mileage_title,
                    myCar.getMileage(),
                    "OK",
                    "Cancel",
                    SystemEvent.EDIT_MILEAGE_POS_EVENT,
                    SystemEvent.EDIT_MILEAGE_NEG_EVENT,
                    SystemEvent.EDIT_MILEAGE_NEG_EVENT,
                    getFragmentManager(),
                    true,
                    7);
        }
    };

    /**
     * On click of reminder manage button
     */
    private View.OnClickListener manageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openManageReminders();
        }
    };

    /**
     * On click of sell this car
     */
    private View.OnClickListener sellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LinkTracker.trackMyCarSellThisCar(getEventBus());
            // The registration and mileage are handed to MainActivity through a static setter
            // before the launch event fires. Nothing happens once onDestroy has cleared the car.
            if (myCar != null) {
                MainActivity.setSellMyCarParams(myCar.getVrm(), myCar.getMileage());
                launchMainActivity(SystemEvent.LAUNCH_MAIN_ACTIVITY);
            }
        }
    };

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // onEvent receives only the events in this list. A valuation asked for with GET_VALUATION
        // comes back as VALUATION_RETRIEVED, and the add, get and update requests come back as
        // their matching _COMPLETE events.
        return Arrays.asList(SystemEvent.ADD_MY_CAR_COMPLETE,
                SystemEvent.MY_CAR_LIMIT_CONFIRM,
                SystemEvent.POSITIVE_BUTTON_CLICKED,
                SystemEvent.DATE_SELECTED,
                SystemEvent.UPDATE_MY_CAR_COMPLETE,
                SystemEvent.GET_MY_CAR_COMPLETE,
                SystemEvent.MY_CAR_DELETE,
                SystemEvent.DELETE_MYCAR_COMPLETE,
                SystemEvent.ADD_MY_CAR,
                SystemEvent.REMOVE_CAR,
                SystemEvent.UPDATING_COMPLETE,
                SystemEvent.EDIT_CAR_TITLE_POS_EVENT,
                SystemEvent.EDIT_MILEAGE_POS_EVENT,
                SystemEvent.MY_CAR_DELETE_CANCELLED,
                SystemEvent.EDIT_MILEAGE_NEG_EVENT,
                SystemEvent.EDIT_CAR_TITLE_NEG_EVENT,
                SystemEvent.FORCE_NAVIGATION_UPDATE,
                SystemEvent.VALUATION_RETRIEVED);
    }

    /**
     * checkLoggedIn and isSignedIn both just return userIsLoggedIn, and the three fire helpers
     * below pass their event straight to fireEvent.
     */
    private boolean checkLoggedIn() {
        return userIsLoggedIn();
    }

    private void fireSignInFromTitle(SystemEvent signInViaMyCarCta) {
        fireEvent(signInViaMyCarCta);
    }

    private boolean isSignedIn() {
        return userIsLoggedIn();
    }

    private void fireSignInPrompt(final SystemEvent signInViaMyCarCta) {
        fireEvent(signInViaMyCarCta);
    }

    private void launchMainActivity(SystemEvent launchMainActivity) {
        fireEvent(launchMainActivity);
    }

    /**
     * If a car is found and it's being viewed (and it's the profile fragment)
     */
    private void updateView() {
        // With no car nothing is redrawn, so the loading view stays as it was. The valuation block
        // is drawn first, then the header and reminder rows. The loading view is hidden last, and
        // only after that does the code auto-open a reminder picker or the mileage dialog, because
        // both of these click views that must already be bound.
        if (myCar != null) {
            MyCarValuation valuation = myCar.getValuation();

            if (valuation != null) {

                // A private valuation of exactly zero in good condition triggers one fresh valuation
                // request. The mileage must parse as an integer here or parseInt throws, and the
                // prices shown below still come from the old valuation until VALUATION_RETRIEVED
                // arrives.
                if (!zeroValuationRequested && valuation.getPrivateValue() != null &&
                        valuation.getPrivateValue().getGoodCondition() != null &&
                        valuation.getPrivateValue().getGoodCondition() == 0) {
                    ValuationRequest valuationRequest = new ValuationRequest(myCar.getVrm(),
                            Integer.parseInt(myCar.getMileage()),
                            myCar.getAtDerivativeId(),
                            myCar.getFirstRegistrationDateAsString(),
                            ValuationType.MY_CAR);
                    // The flag is set only once the request has gone out, so with no event bus the
                    // next updateView tries again, and a returned valuation that is still zero
                    // does not send another request.
                    if (getEventBus() != null) {
                        zeroValuationRequested = true;
                        getEventBus().activateSystemEvent(SystemEvent.GET_VALUATION, EventBus.createEventParam(EventKey.VALUATION_REQUEST, valuationRequest));
                    }
                }

                List<String> errorCodes = valuation.getErrorCodes();
                // The condition line is formatted with the current month's long name, so it
                // follows the device date and not the date of the valuation.
                String conditionString = getResources().getString(R.string.good_condition_text, ATDateUtilsKt.convertDateToLongMonth(new Date()));
                getTextView(R.id.condition).setText(conditionString);

                // Any error code at all hides the whole valuation section, and then neither price
                // is drawn.
                if (errorCodes != null && !errorCodes.isEmpty()) {
                    View profileView = getView();
                    if (profileView != null) {
                        showValuationError(profileView);
                    }
                } else {
                    updatePriceDisplay();
                }
            }

            // The header, reminders and navigation are redrawn even when the car has no valuation.
            updateHeaderDetails();
            bindReminderRows();
            updateNavConfig();
            if (!updatingPhoto) {
                setLoadingVisible(false);
            }

            // Comes from the launch intent: once the rows exist, openPendingReminder clicks the
            // matching row's date button, which opens its date picker.
            if (openReminderDate != null) {
                openPendingReminder();
            }
            if (openMileageOnLoad) {
                triggerMileageClick();
            }
        }
    }

    private void updateHeaderDetails() {
        getTextView(R.id.reg).setText(myCar.getVrm());

        // Builds the line from make, model and, when it is not blank, the derivative: make "A",
        // model "B" and derivative "C" give "A B C", while a blank derivative gives "A B".
        String makeAndModel = myCar.getMake() + " " + myCar.getModel();
        String derivative = myCar.getDerivative();
        if (StringUtils.isNotBlank(derivative)) {
            makeAndModel += " " + derivative;
        }

        getTextView(R.id.make_and_model).setText(makeAndModel);
        getTextView(R.id.my_car_title).setText(myCar.buildDisplayTitle());
        getTextView(R.id.mileage).setText(AdvertUtil.getFormattedMileage(myCar.getMileage()));
    }

    private void bindReminderRows() {
        List<ReminderDate> reminderDates = myCar.getReminderDates();
        if (reminderDates != null) {
            // Each list index uses the row id at the same position, so the list can hold at most
            // five entries; a sixth index would run past reminderViewIds and throw.
            for (int i = 0; i < reminderDates.size(); i++) {
                ReminderDate reminderDate = reminderDates.get(i);
                int reminderId = reminderViewIds[i];
                bindReminderRow(reminderId, reminderDate, i);
            }
        }
    }

    private void bindReminderRow(int reminderLayoutId, final ReminderDate reminderDates, final int index) {
        View reminderView = findViewById(reminderLayoutId);
        if (reminderView != null) {
            // A reminder type with no Reminder match leaves its row exactly as the layout drew it.
            // A known type shows the populated row when it has a date and the "add date"
            // placeholder when it does not, and both kinds get status colours and a progress bar.
            Reminder reminder = Reminder.lookupByName(reminderDates.getType());

            if (reminder != null) {
                if (reminderDates.getDate() != null) {
                    showPopulatedReminder(reminderDates, index, reminderView, reminder);
                } else {
                    showPlaceholderReminder(reminderView, reminder, index);
                }

                ATProgressBar progressBar = reminderView.findViewById(R.id.circularProgressbar);
                updateReminderStatusColors(progressBar, reminderDates, reminderView);
            }
        }
    }

    private void showPopulatedReminder(final ReminderDate reminderDates, final int index, View reminderView, Reminder reminder) {

        // The populated and placeholder layouts share one row, so each binder shows its own layout
        // and hides the other.
        reminderView.findViewById(R.id.populated_reminder_date).setVisibility(View.VISIBLE);
        reminderView.findViewById(R.id.placeholder_reminder).setVisibility(View.GONE);

        ImageView icon = reminderView.findViewById(R.id.populated_reminder_icon);
        icon.setImageResource(reminder.iconResId);

        TextView reminderTitle = reminderView.findViewById(R.id.reminder_title);

        View updateDate = reminderView.findViewById(R.id.update_date);
        // The listener holds this row's list index, so a tap opens the date picker for this
        // reminder; openPendingReminder clicks this same view.
        updateDate.setOnClickListener(new ReminderDateClickListener(index));

        // The reminder_title text view is passed in as the target for the due or expired sentence
        // built in bindPopulatedReminder.
        bindPopulatedReminder(reminder, reminderDates, reminderTitle, reminderView, reminder.reminderPromptResId);
    }

    private void showPlaceholderReminder(View reminderView, Reminder reminder, int index) {
        reminderView.findViewById(R.id.populated_reminder_date).setVisibility(View.GONE);
        reminderView.findViewById(R.id.placeholder_reminder).setVisibility(View.VISIBLE);

        ImageView icon = reminderView.findViewById(R.id.placeholder_reminder_icon);
        // Undated rows show an "add date" link in the link colour and the reminder's prompt text;
        // tapping the link opens the same date picker as the populated row's update button.
        icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), reminder.iconResId));

        TextView reminderTitle = reminderView.findViewById(R.id.reminder_text_add_date);
        reminderTitle.setText(R.string.add_date);
        reminderTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_link));
        reminderView.findViewById(R.id.reminder_text_add_date).setOnClickListener(new ReminderDateClickListener(index));

        TextView placeholderReminderText = reminderView.findViewById(R.id.reminder_text);
        placeholderReminderText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_copy));
        placeholderReminderText.setText(getString(reminder.reminderPromptResId));
    }

    private void updateReminderStatusColors(ATProgressBar progressBar, ReminderDate reminderDates, View reminderView) {
        // With a null status the text colours are left as the binder set them, but the progress
        // bar is always refreshed from the reminder.
        MyCarReminderStatus myCarReminderStatus = new MyCarReminderStatus(reminderDates);
        if (reminderDates.getStatus() != null) {
            switch (reminderDates.getStatus()) {
                case GREEN:
                    ((TextView) reminderView.findViewById(R.id.reminder_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.cyan_dark));
                    ((TextView) reminderView.findViewById(R.id.reminder_title)).setTextColor(ContextCompat.getColor(getActivity(), R.color.cyan_dark));
                    break;
                case AMBER:
                    ((TextView) reminderView.findViewById(R.id.reminder_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.secondary_yellow_base));
                    ((TextView) reminderView.findViewById(R.id.reminder_title)).setTextColor(ContextCompat.getColor(getActivity(), R.color.secondary_yellow_base));
                    break;
                case RED:
                    ((TextView) reminderView.findViewById(R.id.reminder_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_error));
                    ((TextView) reminderView.findViewById(R.id.reminder_title)).setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_error));
                    break;
            }
        }
        progressBar.setProgressBar(myCarReminderStatus);
    }

    private void bindPopulatedReminder(Reminder reminder, final ReminderDate reminderDates, TextView placeholderTextView, View basePopulatedView, int placeholderResId) {

        TextView nameTextView = basePopulatedView.findViewById(R.id.display_text);

        ImageView tagImageView = basePopulatedView.findViewById(R.id.display_text_logo);
        // The logo is cleared first, so a row that shows no link text also shows no leftover logo
        // from an earlier bind.
        tagImageView.setImageResource(0);

        // Reminders with status text get a short-month date and a due or expired sentence, plus
        // optional link text with a logo. Reminders without status text show their description
        // instead, and the display text shows the reminder's prompt string.
        if (StringUtils.isNotBlank(reminderDates.getStatusText())) {
            String dateText = ATDateUtilsKt.convertDateToShortMonth(reminderDates.getDate());
            String displayText = reminderDates.getLink().getDisplayText();

            if (StringUtils.isNotBlank(displayText)) {
                nameTextView.setText(displayText);
                nameTextView.setVisibility(View.VISIBLE);
                tagImageView.setImageResource(reminder.reminderLogo);
            } else {
                nameTextView.setVisibility(View.GONE);
            }

            // The reminder's format string takes two arguments, for example "expired" and the
            // short-month date when isExpired accepts the status text, and otherwise "due" and the
            // same date.
            if (MyCarReminderStatus.isExpired(reminderDates.getStatusText())) {
                placeholderTextView.setText(requireActivity().getString(reminder.reminderDueResId, "expired", dateText));
            } else {
                placeholderTextView.setText(requireActivity().getString(reminder.reminderDueResId, "due", dateText));
            }

            // Ask for confirmation before opening the reminder's link
            basePopulatedView.findViewById(R.id.display_text).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ATDialogFactory.showMyCarWebPageDialog(R.string.leave_the_app,
                                    "You are about to leave the app. Do you want to continue?",
                                    "Confirm",
                                    "Cancel",
                                    reminderDates.getLink().getUrl(),
                                    getFragmentManager());

                            // Stored so that POSITIVE_BUTTON_CLICKED from this dialog can tell
                            // link tracking which reminder's link was followed before the web page
                            // event is fired.
                            pendingReminderDate = reminderDates;
                        }
                    });

        } else {
            placeholderTextView.setText(reminderDates.getDescription());
            nameTextView.setText(placeholderResId);
        }
    }

    private void setLoadingVisible(boolean visible) {
        // Switches between the spinner and the content; before the view exists, or after it is
        // gone, the call does nothing.
        View profileView = getView();
        if (profileView != null) {
            if (visible) {
                profileView.findViewById(R.id.profile_loading).setVisibility(View.VISIBLE);
                profileView.findViewById(R.id.profile_view).setVisibility(View.GONE);
            } else {
                profileView.findViewById(R.id.profile_loading).setVisibility(View.GONE);
                profileView.findViewById(R.id.profile_view).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by updateView only when the valuation has no error codes. The private price shows the
     * good-condition value when there is one. The part-exchange price is chosen by partial-failure
     * code first and by value second.
     */
    private void updatePriceDisplay() {

        MyCarValuation valuation = myCar.getValuation();
        MyCarValuationValue privateValue = valuation.getPrivateValue();
        String formattedCtaPrice;
        TextView partyExText = getTextView(R.id.private_selling_price);
        TextView partExPrice = getTextView(R.id.part_ex_selling_price);

        if (privateValue != null) {
            if (privateValue.getGoodCondition() != null && partyExText != null) {
                int privatePrice = privateValue.getGoodCondition();
                if (StringUtils.isNotEmpty(String.valueOf(privatePrice))) {
                    formattedCtaPrice = AdvertUtil.getFormattedPrice(String.valueOf(privatePrice));
                    partyExText.setText(formattedCtaPrice);
                } else {
                    partyExText.setText(getString(R.string.my_car_unavailable));
                }
            }
            // For example, the code "TradePriceTooLow" sets only tradePriceTooLow, so the
            // part-exchange text becomes the under_500 string. With an empty code all three flags
            // keep whatever they held before.
            String partialFailureCode = valuation.getPartialFailure().getCode();
            if (StringUtils.isNotEmpty(partialFailureCode)) {
                tradePriceTooLow = partialFailureCode.equals("TradePriceTooLow");
                tradePriceTooHigh = partialFailureCode.equals("TradePriceTooHigh");
                excludedManufacturer = partialFailureCode.equals("ExcludedManufacturer");
            }

            if (tradePriceTooLow) {
                partExPrice.setText(getResources().getString(R.string.under_500));
            } else if (tradePriceTooHigh || excludedManufacturer) {
                partExPrice.setText(getResources().getString(R.string.my_car_unavailable));
            } else {
                if (valuation.getPartExValue() != null && valuation.getPartExValue()
                        .getGoodCondition() != null) {
                    int partPrice = valuation.getPartExValue().getGoodCondition();
                    formattedCtaPrice = AdvertUtil.getFormattedPrice(String.valueOf(partPrice));
                    partExPrice.setText(formattedCtaPrice);
                } else {
                    partExPrice.setText(getResources().getString(R.string.my_car_unavailable));
                }
            }
        } else {
            // With no private value only the part-exchange text is changed, to unavailable; the
            // private price text is not touched.
            if (partExPrice != null) {
                partExPrice.setText(getResources().getString(R.string.my_car_unavailable));
            }
        }
    }

    private void showValuationError(View profileView) {
        // Swaps the valuation section for the error text. Nothing in this class shows those views
        // again later in this fragment's life.
        profileView.findViewById(R.id.error_text).setVisibility(View.VISIBLE);
        profileView.findViewById(R.id.valuations).setVisibility(View.GONE);
        profileView.findViewById(R.id.condition).setVisibility(View.GONE);
        profileView.findViewById(R.id.valuation_text).setVisibility(View.GONE);
        profileView.findViewById(R.id.learn_more_about_conditions_link).setVisibility(View.GONE);
    }

    @Override
    public void doResume() {
        // Only the first resume with a car sends a request. A signed-in user's car is added when
        // saveCar is set and fetched by id otherwise, and the page is then drawn when the matching
        // completion event arrives. A signed-out user's car is drawn at once. Clearing both flags
        // here makes every later resume just redraw.
        if (myCar != null && firstRun) {
            Map<EventKey, Object> eventData = new HashMap<>();

            if (userIsLoggedIn()) {
                // Either add the car, or grab the latest details based on id.
                SystemEvent eventToFire;
                if (saveCar) {
                    eventToFire = SystemEvent.REQUEST_ADD_MY_CAR;
                    eventData.put(EventKey.MY_CAR, myCar);
                } else {
                    eventToFire = SystemEvent.REQUEST_GET_MY_CAR;
                    eventData.put(EventKey.MY_CAR_ID, myCar.getMyCarId());
                }
                fireEvent(eventToFire, eventData);
            } else {
                updateView();
            }

            saveCar = false;
            firstRun = false;
        } else {
            updateView();
        }
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // The navigation shows the fixed my-car title string together with the car options, and
        // updateView and FORCE_NAVIGATION_UPDATE ask the host to refresh it through
        // updateNavConfig.
        String pageTitle = getResources().getString(R.string.my_car_title);
        return NavigationConfigurationKt.withMyCarOptions(pageTitle, true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, so a recreated fragment gets firstRun and partExToggle back from
        // the bundle, using the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            firstRun = savedInstanceState.getBoolean("keyFirstRun", false);
            partExToggle = savedInstanceState.getBoolean("keyPartExToggle", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads its state from the activity intent and marks this as the first run,
        // which lets doResume send its request. A recreated fragment reads the same keys back from
        // its saved bundle instead.
        if (savedInstanceState == null) {
            Intent intent = getActivity().getIntent();
            myCar = (MyCar) intent.getSerializableExtra("keyMyCar");
            serviceData = (MyCarServiceData) intent.getSerializableExtra("keyServiceData");
            saveCar = intent.getBooleanExtra("keySaveCar", false);

            openReminderDate = (ReminderDate) intent.getSerializableExtra("keyOpenReminderDate");
            openMileageOnLoad = intent.getBooleanExtra("keyOpenMileage", false);

            firstRun = true;
            updatingPhoto = false;
            shouldPageTrack = true;
        } else {
            myCar = (MyCar) savedInstanceState.getSerializable("keyMyCar");
            serviceData = (MyCarServiceData) savedInstanceState.getSerializable("keyServiceData");
            saveCar = savedInstanceState.getBoolean("keySaveCar", false);
            shouldPageTrack = savedInstanceState.getBoolean("keyShouldPageTrack");
            selectedPos = savedInstanceState.getInt("keySelectedPos");
            openReminderDate = (ReminderDate)savedInstanceState.getSerializable("keyOpenReminderDate");
            openMileageOnLoad = savedInstanceState.getBoolean("keyOpenMileage");
        }
        // This runs on both the fresh and the restored path, after the fields are set.
        MyCarFragment.forceResetOfFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the inflation and the click listeners are set up here; the content is filled in
        // later by updateView from doResume or from onEvent.
        View profileView = inflater.inflate(R.layout.fragment_my_car_profile_page, container, false);

        // Wire up actions
        profileView.findViewById(R.id.good_condition_link).setOnClickListener(goodConditionListener);
        profileView.findViewById(R.id.learn_more_about_conditions_link).setOnClickListener(valuationInfoListener);
        profileView.findViewById(R.id.manage).setOnClickListener(manageClickListener);
        profileView.findViewById(R.id.my_car_title).setOnClickListener(titleClickListener);
        profileView.findViewById(R.id.mileage).setOnClickListener(mileageClickListener);
        ((Button) profileView.findViewById(R.id.sell_this_car)).setOnClickListener(sellClickListener);

        return profileView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Send out the car's reminder count
        if (myCar != null) {
            fireEvent(SystemEvent.UPDATE_MY_CAR_REMINDER_NUMBER,
                    EventBus.createEventParam(EventKey.MY_CAR_REMINDER_COUNT,
                            MyCarUtils.getReminderCount(Collections.singletonList(myCar))));
        }

        myCar = null;
        serviceData = null;
        pendingReminderDate = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventData) {
        switch (event) {
            case ADD_MY_CAR_COMPLETE:

                // A present NETWORK_FORBIDDEN entry means the car limit was reached. The alert's
                // confirm event, MY_CAR_LIMIT_CONFIRM, then finishes the activity.
                if (eventData.get(EventKey.NETWORK_FORBIDDEN) != null) {
                    ATDialogFactory.showAlertDialog(R.string.limit_reached,
                            getResources().getString(R.string.five_car_limit_reached),
                            SystemEvent.MY_CAR_LIMIT_CONFIRM,
                            getFragmentManager());
                } else {
                    showNetworkError(eventData);
                    // The page is tracked with the car held before the returned car replaces it.
                    // showNetworkError, called just above, may already have finished the activity.
                    PageTracker.trackMyCarProfilePage(getEventBus(), myCar);

                    myCar = (MyCar) EventBus.getParameter(EventKey.MY_CAR, eventData);
                    serviceData = (MyCarServiceData) eventData.get(EventKey.MY_CAR_SERVICE_DATA);

                    if (myCar != null) {
                        updateView();
                        // The MOT popup is shown only after a car has just been added, and not on
                        // later fetches or updates.
                        showMotReminderPopup();

                        //Add the newly added car into the stored car list
                        List<MyCar> myCarList = getApplication().getApplicationPreferences().getMyCarList();
                        if (myCarList != null) {
                            // Appends the added car to the list object returned from the
                            // application preferences.
                            myCarList.add(myCar);
                        }
                    }
                }
                break;
            case MY_CAR_LIMIT_CONFIRM:
            case DELETE_MYCAR_COMPLETE:
                // A confirmed limit alert and a finished delete both close the host activity.
                getActivity().finish();
                break;
            case POSITIVE_BUTTON_CLICKED:
                // Confirmation from the leave-the-app dialog: the link of the reminder kept in
                // pendingReminderDate is tracked, then the dialog's event data is forwarded as a
                // web page request.
                LinkTracker.trackOutboundLinkClick(getEventBus(), pendingReminderDate);
                openWebPage(eventData);
                break;
            case DATE_SELECTED:
                // The loading view stays up until UPDATE_MY_CAR_COMPLETE. Enabled reminders are
                // counted before the new date is written, and tracking reads the reminder at
                // selectedPos after its date has changed. A null date is tracked as clearing the
                // date.
                setLoadingVisible(true);
                Date selectedDate = (Date) eventData.get(EventKey.DATE);
                updateSingleReminderFlag();
                updateReminderDate(selectedDate);
                if (selectedDate != null) {
                    LinkTracker.trackSetDate(myCar.getReminderDates()
                            .get(selectedPos), getEventBus());
                } else {
                    LinkTracker.trackClearDate(myCar.getReminderDates()
                            .get(selectedPos), getEventBus());
                }
                break;
            case GET_MY_CAR_COMPLETE:
            case UPDATE_MY_CAR_COMPLETE:
            case UPDATING_COMPLETE:

                showNetworkError(eventData);
                MyCar car = (MyCar) EventBus.getParameter(EventKey.MY_CAR, eventData);

                // A completion event without a car or without service data keeps the values
                // already held, so the page is redrawn with the previous data.
                myCar = car != null ? car : myCar;
                MyCarServiceData serviceData = (MyCarServiceData) eventData.get(EventKey.MY_CAR_SERVICE_DATA);
                this.serviceData = serviceData != null ? serviceData : this.serviceData;

                // Also drops the photo flag, so updateView will now hide the loading view.
                updatingPhoto = false;

                // Check for page tracking requirements & action if needed
                if (shouldPageTrack && myCar != null) {
                    PageTracker.trackMyCarProfilePage(getEventBus(), myCar);
                    shouldPageTrack = false;
                }

                updateView();
                break;

            case MY_CAR_DELETE:
                setLoadingVisible(true);
                LinkTracker.trackMyCarRemoveCar(getEventBus(), true);

                // A saved car of a signed-in user is deleted on the server, and
                // DELETE_MYCAR_COMPLETE then finishes the activity. Any other car exists only
                // locally, so the stored vehicle is cleared and the activity finishes here.
                if (myCar != null
                        && myCar.getMyCarId() != null
                        && userIsLoggedIn()) {
                    fireEvent(SystemEvent.REQUEST_DELETE_MYCAR, EventBus.createEventParam(EventKey.MY_CAR_IDS, Collections.singletonList(myCar.getMyCarId())));
                } else {
                    if (getApplication() != null) {
                        getApplication().getApplicationPreferences().setMyVehicle(null);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
                break;
            case MY_CAR_DELETE_PROMPT_DISMISSED:
            case MY_CAR_DELETE_CANCELLED:
                // Both cancelling and dismissing the delete prompt are tracked as the car not
                // being removed.
                LinkTracker.trackMyCarRemoveCar(getEventBus(), false);
                break;
            case ADD_MY_CAR:
                openAddCar();
                break;
            case REMOVE_CAR:
                showDeleteCarPrompt();
                break;
            case EDIT_CAR_TITLE_POS_EVENT:
                LinkTracker.trackChangeTitle(getEventBus(), false);
                String newTitle = (String) EventBus.getParameter(EventKey.ENTERED_DIALOG_VALUE, eventData);
                // The update sends the car id, the new title and the current mileage, then shows
                // the loading view until UPDATE_MY_CAR_COMPLETE redraws the page.
                if (isValidEdit(newTitle)) {
                    fireEvent(SystemEvent.REQUEST_UPDATE_MY_CAR, EventBus.createEventParam(EventKey.MY_CAR, MyCarHelper.createMyCarForRequest(myCar.getMyCarId(), newTitle, myCar.getMileage())));
                    setLoadingVisible(true);
                    editInProgress = true;
                }
                break;
            case EDIT_MILEAGE_POS_EVENT:

                LinkTracker.trackChangeMileage(getEventBus(), false);
                String newMileage = (String) EventBus.getParameter(EventKey.ENTERED_DIALOG_VALUE, eventData);
                String errorMessage = (String) EventBus.getParameter(EventKey.ERROR, eventData);

                // A validation message set by the dialog is shown as a popup, and no request is
                // sent.
                if (StringUtils.isNotBlank(errorMessage)) {
                    AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, false);
                } else if (isValidEdit(newMileage)) {
                    // A car with no id is not saved, so its mileage is changed locally and a new
                    // valuation is asked for directly. For example, "45000" is parsed to 45000,
                    // and the result comes back as VALUATION_RETRIEVED. A saved car instead sends
                    // an update with its display title and the new mileage.
                    if (myCar.getMyCarId()==null) {
                        myCar.updateMileage(newMileage);
                        ValuationRequest valuationRequest = new ValuationRequest(myCar.getVrm(),
                                Integer.parseInt(newMileage),
                                myCar.getAtDerivativeId(),
                                myCar.getFirstRegistrationDateAsString(),
                                ValuationType.MY_CAR);
                        fireEvent(SystemEvent.GET_VALUATION, EventBus.createEventParam(EventKey.VALUATION_REQUEST, valuationRequest));
                    } else {
                        fireEvent(SystemEvent.REQUEST_UPDATE_MY_CAR, EventBus.createEventParam(EventKey.MY_CAR, MyCarHelper.createMyCarForRequest(myCar.getMyCarId(), myCar.buildDisplayTitle(), newMileage)));
                    }
                    setLoadingVisible(true);
                    editInProgress = true;
                } else {
                    AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, false);
                }
                break;
            case EDIT_MILEAGE_NEG_EVENT:
                LinkTracker.trackChangeMileage(getEventBus(), true);
                break;
            case EDIT_CAR_TITLE_NEG_EVENT:
                LinkTracker.trackChangeTitle(getEventBus(), true);
                break;
            case FORCE_NAVIGATION_UPDATE:
                // Lets other screens ask this one to rebuild its navigation options.
                updateNavConfig();
                break;
            case VALUATION_RETRIEVED:
                showNetworkError(eventData);
                MyCarValuation valuation = (MyCarValuation) EventBus.getParameter(EventKey.VALUATION, eventData);
                // A null valuation changes nothing. Otherwise the valuation is stored on the car,
                // the car is saved as the vehicle in app preferences and the page is redrawn,
                // which also hides the loading view.
                if (valuation != null) {
                    updatingPhoto = false;
                    myCar.setValuation(valuation);
                    AppPreferences applicationPreferences = getApplication().getApplicationPreferences();
                    if (applicationPreferences != null) {
                        applicationPreferences.setMyVehicle(myCar);
                    }
                    updateView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every key written here is read back in onCreate or onActivityCreated when the fragment
        // is recreated.
        outState.putSerializable("keyMyCar", myCar);
        outState.putSerializable("keyServiceData", serviceData);
        outState.putBoolean("keySaveCar", saveCar);
        outState.putBoolean("keyFirstRun", firstRun);
        outState.putBoolean("keyPartExToggle", partExToggle);
        outState.putBoolean("keyUpdatingPhoto", updatingPhoto);
        outState.putBoolean("keyShouldPageTrack", shouldPageTrack);
        outState.putSerializable("keyOpenReminderDate", openReminderDate);
        outState.putBoolean("keyOpenMileage", openMileageOnLoad);
        outState.putInt("keySelectedPos", selectedPos);
    }

    private void showMotReminderPopup() {
        // Only the first reminder is checked: if its type equals "MOT", ignoring case, and it
        // already has a date, the user is told the MOT date was worked out. The code assumes the
        // list has at least one entry.
        ReminderDate reminderDate = myCar.getReminderDates().get(0);
        if (reminderDate.getType().equalsIgnoreCase("MOT") && reminderDate.getDate() != null) {
            AndroidUtils.displayPopUpMessage(getActivity(),
                    "We've worked out your MOT date and enabled email reminders for you",
                    true);
        }
    }

    private void updateReminderDate(Date selectedDate) {
        // The chosen date is converted to the request format and written onto the reminder at
        // selectedPos. When exactly one reminder was enabled before the change, the car's 30-day,
        // 7-day and 1-day reminder flags are all switched on. The whole car is then sent in the
        // update request.
        ReminderDate reminderDate = myCar.getReminderDates().get(selectedPos);

        reminderDate.setDate(ATDateUtilsKt.convertDateForRequest(selectedDate));
        if (singleReminderEnabled) {
            myCar.setThirtyDayReminders(true);
            myCar.setSevenDayReminders(true);
            myCar.setOneDayReminders(true);
        }

        Map<EventKey, Object> eventData = new HashMap<>();
        eventData.put(EventKey.MY_CAR, myCar);
        fireEvent(SystemEvent.REQUEST_UPDATE_MY_CAR, eventData);
    }

    /**
     * Show a network error message as a Toast
     *
     * @param eventData the event data Map, containing the NETWORK_ERROR message
     */
    private void showNetworkError(Map<EventKey, Object> eventData) {
        // The error is shown as a long toast. The activity is finished unless an edit has been
        // sent, so a failed first load closes the screen while a failed edit leaves it open.
        if (eventData.containsKey(EventKey.NETWORK_ERROR)) {
            String errorMsg = (String) eventData.get(EventKey.NETWORK_ERROR);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            //Finish if not in edit mode
            if (!editInProgress) {
                getActivity().finish();
            }
        }
    }

    /**
     * Show the 'delete this car' prompt
     */
    private void showDeleteCarPrompt() {
        // Delete fires MY_CAR_DELETE, cancel fires MY_CAR_DELETE_CANCELLED, and dismissing the
        // dialog fires MY_CAR_DELETE_PROMPT_DISMISSED, and onEvent handles each of them.
        ATDialogFactory.showPromptDialog(R.string.delete_dialog,
                "Are you sure you want to delete this car?",
                "Delete",
                "Cancel",
                SystemEvent.MY_CAR_DELETE,
                SystemEvent.MY_CAR_DELETE_CANCELLED,
                SystemEvent.MY_CAR_DELETE_PROMPT_DISMISSED,
                getFragmentManager());
    }

    private boolean isValidEdit(String newValue) {
        // An entered value equal to either the current title or the current mileage is rejected.
        // For example, re-entering mileage "45000" when the car already has "45000" returns false,
        // and no request is sent.
        return myCar != null &&
                !newValue.equals(myCar.getTitle()) &&
                !newValue.equals(myCar.getMileage());
    }

    /**
     * Flag whether exactly one reminder is enabled
     */
    private void updateSingleReminderFlag() {
        // singleReminderEnabled ends up true only when exactly one reminder has reminders enabled:
        // one enabled gives true, while zero or two give false.
        int enabledReminders = 0;
        for (ReminderDate reminderDate : myCar.getReminderDates()) {
            if (reminderDate.getRemindersEnabled()) {
                enabledReminders++;
            }
        }
        singleReminderEnabled = enabledReminders == 1;
    }

    /**
     * Open the 'add car' view, or prompt sign in
     */
    private void openAddCar() {

        // Signed-in users below their car limit open the add-car fragment; for example, 4 cars
        // with a limit of 5 opens it, while 5 of 5 shows the limit alert. Without service data, or
        // when signed out, the sign-in prompt is fired.
        if (serviceData != null && userIsLoggedIn()) {

            if (serviceData.getNumberOfCars() < serviceData.getMaxCars()) {
                LinkTracker.trackAddMyCar(getEventBus(), true);
                Fragment carAddFragment = new MyCarAddCarFragment();
                Bundle carAddArgs = new Bundle();
                // keyFromProfilePage tells the add-car fragment it was opened from this profile
                // page; it is placed in car_detail_container.
                carAddArgs.putBoolean("keyFromProfilePage", true);
                carAddFragment.setArguments(carAddArgs);
                FragmentHelper.launchFragmentInContainer(getFragmentManager(),
                        carAddFragment,
                        R.id.car_detail_container,
                        true,
                        true);
            } else {
                ATDialogFactory.showAlertDialog(R.string.limit_reached,
                        getResources().getString(R.string.five_car_limit_reached),
                        getFragmentManager());
            }
        } else {
            fireEvent(SystemEvent.SIGN_IN_VIA_MY_CAR_CTA);
        }
    }

    /**
     * Open the manage reminders screen
     */
    private void openManageReminders() {
        // Both trackers run before the sign-in check, so a signed-out tap is tracked as well.
        PageTracker.trackManageReminders(getEventBus(), myCar);
        LinkTracker.trackManageReminders(getEventBus());

        if (userIsLoggedIn()) {
            // Tablets open the reminders fragment full screen, with the car passed in its
            // arguments. Other devices ask the host to open the manage-reminders info page with
            // the car in the event data.
            if (isTablet()) {
                Fragment reminderFragment = new ManageRemindersFragment();
                Bundle reminderArgs = new Bundle();
                reminderArgs.putSerializable("keyMyCar", myCar);
                reminderFragment.setArguments(reminderArgs);
                FragmentHelper.launchFragmentFullScreen(getFragmentManager(), reminderFragment, true);
            } else {
                Map<EventKey, Object> eventData = new HashMap<>();
                eventData.put(EventKey.MY_CAR, myCar);
                eventData.put(EventKey.INFO_PAGE, InfoPage.MANAGE_REMINDERS);
                fireEvent(SystemEvent.LAUNCH_INFO_ACTIVITY, eventData);
            }
        } else {
            fireEvent(SystemEvent.SIGN_IN_VIA_MY_CAR_CTA);
        }
    }

    private void triggerMileageClick() {
        View profileView = getView();
        // A simulated tap opens the mileage dialog. The flag is cleared only when the view exists,
        // so without a view the next updateView tries again.
        if (profileView != null) {
            profileView.findViewById(R.id.mileage).performClick();
            openMileageOnLoad = false;
        }
    }

    private void openPendingReminder() {

        // The first reminder whose type matches the requested one has its row's update_date view
        // clicked. Its row id comes from the same index mapping that bindReminderRows used.
        // openReminderDate is cleared only when the view exists.
        for (int i = 0; i < myCar.getReminderDates().size(); i++) {
            ReminderDate reminderDate = myCar.getReminderDates().get(i);
            if (openReminderDate.getType().equals(reminderDate.getType())) {
                int reminderId = reminderViewIds[i];
                View profileView = getView();
                if (profileView != null) {
                    profileView.findViewById(reminderId).findViewById(R.id.update_date).performClick();
                    openReminderDate = null;
                }
                break;
            }
        }
    }

    /**
     * Both info-page helpers simply fire the given event with its data.
     */
    private void launchInfoPage(SystemEvent event, Map<EventKey, Object> eventData) {
        fireEvent(event, eventData);
    }

    private void launchValuationInfoPage(SystemEvent event, Map<EventKey, Object> eventData) {
        fireEvent(event, eventData);
    }

    /**
     * Open a web page, based on params
     *
     * @param eventData The event params
     */
    private void openWebPage(Map<EventKey, Object> eventData) {
        // The event data from the confirmed dialog is passed on unchanged as the OPEN_WEB_PAGE
        // request.
        fireEvent(SystemEvent.OPEN_WEB_PAGE, eventData);
    }

    /**
     * Holds the list index of the reminder its row was bound to. A tap by a signed-in user stores
     * that index in selectedPos and opens a date picker for that reminder, whose result comes back
     * as DATE_SELECTED.
     */
    private class ReminderDateClickListener implements View.OnClickListener {

        private int reminderIndex;

        public ReminderDateClickListener(final int index) {
            this.reminderIndex = index;
        }

        @Override
        public void onClick(View view) {
            // When signed out, or once onDestroy has cleared the car, the tap fires the sign-in
            // prompt instead of opening a picker.
            if (isSignedIn() && myCar != null) {
                selectedPos = reminderIndex;
                ReminderDate reminderDate = myCar.getReminderDates()
                        .get(selectedPos);

                ATDialogFactory.showDatePickerDialog(getFragmentManager(), false, reminderDate);
            } else {
                fireSignInPrompt(SystemEvent.SIGN_IN_VIA_MY_CAR_CTA);
            }
        }
    }
}
