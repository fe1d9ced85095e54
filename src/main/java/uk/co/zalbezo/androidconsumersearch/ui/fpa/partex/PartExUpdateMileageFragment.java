/*
 * Lets the user type a new mileage for the vehicle behind a full page ad and turns it into either
 * a My Car update or a part-exchange valuation request, both sent as events on the event bus.
 * onCreate reads the ad, vehicle and part-ex flag from the arguments. onCreateView picks one of
 * two click listeners depending on whether the vehicle is a My Car record. Both listeners validate
 * through readMileage, and replies come back through onEvent. The update button is disabled on
 * each tap and is re-enabled only on invalid input or a network error; on success the screen
 * closes or moves on.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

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
import org.apache.commons.lang3.math.NumberUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarHelper;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class PartExUpdateMileageFragment extends BaseFragment {

    /**
     * Argument keys read in onCreate and onCreateView; KEY_SEND_PAGE_TRACK is instead written to
     * and read from the saved instance state.
     */
    public static final String KEY_FPA = "keyFpa";
    public static final String KEY_MY_VEHICLE = "keyMyVehicle";
    public static final String KEY_SEND_PAGE_TRACK = "keySendPageTrack";
    public static final String KEY_IN_PART_EX = "keyInPartEx";

    public Button updateButton;

    public AppPreferences appPreferences;

    /**
     * Decides whether onCreate sends the page-view track; it starts true and is restored from
     * saved state on re-creation.
     */
    public boolean sendPageTrack = true;
    public FullPageAd fullPageAd;
    /**
     * Read from the arguments in onCreate, set to null in onDestroyView, and read again in
     * onCreateView when null, because a recreated view does not rerun onCreate.
     */
    public DetailedVehicle vehicle;
    /**
     * When true, a successful My Car update opens the part-ex personal details screen instead of
     * just closing this one.
     */
    public boolean inPartEx;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Only these two replies are handled here; every other event goes to the base class in
        // onEvent.
        return Arrays.asList(SystemEvent.VALUATION_RETRIEVED,
                SystemEvent.UPDATE_MY_CAR_COMPLETE);
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle("Update mileage");
    }

    public View.OnClickListener myCarClickListener = new View.OnClickListener() {

        // Sends a fresh MyCar carrying only the id and the mileage text, not the whole stored
        // record, so the update request holds just what changed.
        private MyCar buildUpdatedCar(final MyCar existingCar) {
            MyCar updatedCar = new MyCar();
            updatedCar.setMyCarId(existingCar.getMyCarId());
            updatedCar.updateMileage(getTextView(R.id.part_ex_module_enter_mileage_edit).getText()
                    .toString());
            return updatedCar;
        }

        @Override
        public void onClick(View v) {
            String mileage = readMileage();
            if (StringUtils.isNotBlank(mileage)) {
                List<MyCar> myCars = appPreferences.getMyCarList();
                // A stored match is only looked for when the saved list is non-empty and the
                // vehicle is flagged as a My Car record; otherwise control falls through to the
                // valuation path.
                if (myCars != null && !myCars.isEmpty() && vehicle.isMyCarRecord()) {
                    for (MyCar myCar : myCars) {
                        if (StringUtils.equals(myCar.getMyCarId(), vehicle.getMyCarId())) {
                            // Changes the in-memory entry taken from the preferences list before
                            // the update request goes out.
                            myCar.updateMileage(mileage);
                            fireEvent(SystemEvent.REQUEST_UPDATE_MY_CAR,
                                    EventBus.createEventParam(EventKey.MY_CAR, buildUpdatedCar(myCar)));
                            LinkTracker.trackUpdateMileage(getEventBus(),
                                    fullPageAd.getChannel(),
                                    fullPageAd.getDealer().getId(),
                                    fullPageAd.getAdvertId());
                            // Returning here skips the tracking call at the end, which was just
                            // sent, so each tap is tracked once.
                            return;
                        }
                    }
                }
                // No stored car matched the id, so the mileage is valued like a part-ex vehicle
                // instead.
                submitMileage(mileage);
            } else {
                updateButton.setEnabled(true);
            }
            // Runs for invalid input too, so a tap is tracked even when nothing is submitted.
            LinkTracker.trackUpdateMileage(getEventBus(),
                    fullPageAd.getChannel(),
                    fullPageAd.getDealer().getId(),
                    fullPageAd.getAdvertId());
        }
    };

    public View.OnClickListener partExClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String mileage = readMileage();
            // readMileage returns null on bad input, and submitMileage then just re-enables the
            // button.
            submitMileage(mileage);
            LinkTracker.trackUpdateMileage(getEventBus(),
                    fullPageAd.getChannel(),
                    fullPageAd.getDealer().getId(),
                    fullPageAd.getAdvertId());
        }
    };

    public final void removeFragment() {
        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), PartExUpdateMileageFragment.class);
    }

    public final void showMessage(String message) {
        AndroidUtils.displayPopUpMessage(getActivity(), message, true);
    }

    /**
     * Stores the mileage on the vehicle, then requests a part-ex guide valuation; the reply
     * arrives as VALUATION_RETRIEVED in onEvent.
     */
    public final void submitMileage(final String mileage) {
        if (StringUtils.isNotBlank(mileage)) {
            vehicle.updateMileage(mileage);
            ValuationRequest valuationRequest = new ValuationRequest(
                    vehicle.getVrm(),
                    Integer.parseInt(mileage),
                    vehicle.getAtDerivativeId(),
                    vehicle.getFirstRegistrationDateAsString(),
                    ValuationType.PART_EX_GUIDE);
            fireEvent(SystemEvent.GET_VALUATION, EventBus.createEventParam(EventKey.VALUATION_REQUEST, valuationRequest));
        } else {
            // Null or blank input ends here, undoing the disable done in readMileage.
            updateButton.setEnabled(true);
        }
    }

    /**
     * Disables the button and closes the keyboard before checking, so a second tap cannot submit
     * twice while a request is in flight. isDigits fails on an empty string and on separators, so
     * "12,000" shows the alert and yields null, while "12000" is returned as is. On null the
     * button stays disabled until the caller re-enables it.
     */
    public final String readMileage() {
        String mileage;
        updateButton.setEnabled(false);
        KeyboardHelper.closeKeyboard(updateButton);

        TextView mileageEditText = (TextView) findViewById(R.id.part_ex_module_enter_mileage_edit);
        mileage = String.valueOf(mileageEditText.getText());

        if (!NumberUtils.isDigits(mileage)) {
            ATDialogFactory.showAlertDialog(R.string.incomplete_fields_dialog_title, R.string.please_enter_your_mileage, getFragmentManager());
            mileage = null;
        }
        return mileage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only once here; vehicle is read again later because onDestroyView
        // clears it.
        Bundle args = getArguments();
        if (args != null) {
            inPartEx = args.getBoolean(KEY_IN_PART_EX, false);
            fullPageAd = (FullPageAd) args.getSerializable(KEY_FPA);
            vehicle = (DetailedVehicle) args.getSerializable(KEY_MY_VEHICLE);
        }
        // On re-creation the saved flag replaces the default before the tracking check below.
        if (savedInstanceState != null) {
            sendPageTrack = savedInstanceState.getBoolean(KEY_SEND_PAGE_TRACK);
        }
        if (sendPageTrack) {
            PageTracker.trackUpdateMileage(getEventBus(),
                    fullPageAd.getChannel(),
                    fullPageAd.getDealer().getId(),
                    fullPageAd.getAdvertId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View updateMileageView = inflater.inflate(R.layout.fragment_part_ex_update_mileage, container, false);
        updateButton = (Button) updateMileageView.findViewById(R.id.part_ex_update_mileage_button);

        // Fetched on each view creation because onDestroyView clears it.
        appPreferences = getApplication().getApplicationPreferences();

        Bundle args = getArguments();
        if (vehicle == null && args != null) {
            vehicle = (DetailedVehicle) args.getSerializable(KEY_MY_VEHICLE);
        }

        // With no vehicle, no listener is set and the button does nothing.
        if (vehicle != null) {
            if (vehicle.isMyCarRecord()) {
                updateButton.setOnClickListener(myCarClickListener);
            } else {
                updateButton.setOnClickListener(partExClickListener);
            }
        }

        // Tapping the "dismiss_area" will dismiss the module
        View dismissArea = updateMileageView.findViewById(R.id.dismiss_area);
        if (dismissArea != null) {
            dismissArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing this way goes through the helper that also updates the part-ex
                    // fragments, not through removeFragment.
                    MyCarHelper.removeAndUpdatePartExFragments(getFragmentManager());
                }
            });
        }

        return updateMileageView;
    }

    @Override
    public void onDestroy() {
        // The event bus may already be gone; when present, REFRESH_PART_EX_MODULE is signalled
        // however the fragment closes.
        EventBus eventBus = getEventBus();
        if (eventBus != null) {
            eventBus.activateSystemEvent(SystemEvent.REFRESH_PART_EX_MODULE);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        KeyboardHelper.closeKeyboard(getView());
        // Replies can still arrive after this, which is why onEvent checks vehicle and
        // updateButton for null.
        vehicle = null;
        updateButton = null;
        appPreferences = null;
        super.onDestroyView();
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> eventParams) {
        // Read before the switch for both reply types; a blank or missing error means success.
        String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);
        switch (systemEvent) {
            case UPDATE_MY_CAR_COMPLETE:
                if (StringUtils.isBlank(networkError)) {
                    // The reply's car, not the stored list entry, supplies the valuation copied
                    // onto the vehicle.
                    MyCar myCar = (MyCar) eventParams.get(EventKey.MY_CAR);
                    // The vehicle is cleared in onDestroyView, so it may be gone by the time the update completes
                    if (vehicle != null && myCar != null) {
                        vehicle.updateValuationAndLastUpdatedDate(myCar.getValuation());
                    }

                    showMessage("Mileage updated");
                    // Moving on needs both the part-ex flag and a car from the reply; otherwise
                    // the screen just closes.
                    if (inPartEx && myCar != null) {
                        PartExHelper.launchPartExPersonalDetailsFragment(getEventBus(), getFragmentManager(), fullPageAd, myCar, false);
                    } else {
                        removeFragment();
                    }
                } else {
                    // The view may already be destroyed, leaving the button null.
                    if (updateButton != null) {
                        updateButton.setEnabled(true);
                    }
                    showMessage(networkError);
                }
                break;
            case VALUATION_RETRIEVED:
                if (StringUtils.isBlank(networkError)) {
                    // The valuation is read with the same helper as the error and may be null.
                    MyCarValuation valuation = (MyCarValuation) EventBus.getParameter(EventKey.VALUATION, eventParams);
                    // As in the My Car branch, the vehicle may be gone by the time the valuation
                    // arrives.
                    if (vehicle != null) {
                        vehicle.updateValuationAndLastUpdatedDate(valuation);
                    }
                    showMessage("Mileage updated");
                    // A valuation reply always closes the screen, even in the part-ex flow.
                    removeFragment();
                } else {
                    if (updateButton != null) {
                        updateButton.setEnabled(true);
                    }
                    showMessage(networkError);
                }
                break;
            default:
                // Events outside the two listed ones keep the base fragment's behaviour.
                super.onEvent(systemEvent, eventParams);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it when the fragment is re-created.
        outState.putBoolean(KEY_SEND_PAGE_TRACK, sendPageTrack);
    }

}
