/*
 * Shows the My Car landing screen, switching between a signed-in area and a signed-out area, and
 * looks up a vehicle from an entered registration and mileage. onViewCreated wires the find button
 * to a VehicleLookupHelper and sets validation rules on the lookup view. The search listener
 * strips whitespace from the registration, checks both fields and asks the helper for car details;
 * a VEHICLE_LOOKUP_RETRIEVED event is handed back to that helper. The fragment also enforces the
 * service's car limit on ADD_MY_CAR, keeps entered values and tracking flags across recreation,
 * and registers with Firebase App Indexing between onStart and onStop.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragment;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragmentKt;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.VehicleLookupView;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.validation.MinCharacterCountValidator;
import uk.co.zalbezo.design.views.ATButton;

/**
 * creates fragment for adding a vehicle
 */
public class MyCarAddCarFragment extends BaseFragment implements IndexableFragment {

    public ATButton findVehicleButton;

    public VehicleLookupView vehicleLookupView;
    public ArrayList carList;
    /**
     * Read from the "keyFromProfilePage" argument in onCreateView and passed to the lookup helper
     * when a lookup result arrives.
     */
    public boolean fromProfilePage;
    //Service data for limts
    public MyCarServiceData serviceData;
    //entered details
    public String enteredVrm;
    public String enteredMileage;
    public VehicleLookupHelper vehicleLookupHelper;
    /**
     * Starts true so the landing page is tracked once. showLandingPage clears it, and it is saved
     * and restored so a recreated fragment does not track the same visit again.
     */
    public boolean shouldTrackLanding = true;
    public boolean shouldTrackList = true;

    /**
     * called when the ADD_MY_CAR event is received to add new car (if limit not reached)
     */
    private void addCarOrShowLimit() {
        //check service data and car list
        if (serviceData == null) {
            // Without service data the car limit is unknown, so the event is ignored; a null
            // carList is ignored the same way.
            return;
        }
        if (carList != null) {
            //if limit on cars not reached then add car else show alert and do nothing
            if (serviceData.getMaxCars() <= carList.size()) {
                ATDialogFactory.showAlertDialog(R.string.limit_reached, getResources().getString(R.string.five_car_limit_reached),
                        SystemEvent.MY_CAR_LIMIT_CONFIRM, getFragmentManager());
            } else {
                LinkTracker.trackAddMyCar(getEventBus(), false);
                MyCarAddCarFragment addCarFragment = new MyCarAddCarFragment();
                Bundle args = new Bundle();
                // The new screen is always marked as not from the profile page, whatever this
                // one's flag is. The boxed Boolean is still read by getBoolean in onCreateView.
                args.putSerializable("keyFromProfilePage", false);
                addCarFragment.setArguments(args);
                FragmentHelper.launchFragmentInContainer(getFragmentManager(), addCarFragment, R.id.main_fragment_container, true, true);
            }
        }
    }

    private void setupValidation() {
        // Each field needs at least one character, and the string given is the message paired with
        // that rule.
        MinCharacterCountValidator vrmValueValidator =
                new MinCharacterCountValidator(1, getString(R.string.enter_a_reg));
        MinCharacterCountValidator mileageValueValidator =
                new MinCharacterCountValidator(1, getString(R.string.enter_a_mileage));
        // This is called from onViewCreated, after the layout exists, so the lookup view can be
        // found here.
        vehicleLookupView = (VehicleLookupView) findViewById(R.id.myCarVehicleLookupView);
        vehicleLookupView.setVrmValidationRules(vrmValueValidator);
        vehicleLookupView.setMileageValidationRules(mileageValueValidator);
    }

    @Override
    public void doResume() {
        // Each resume hides the loading indicator, shows the landing content, and refreshes the
        // signed-in areas and navigation.
        showLandingPage(getView());
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // onEvent acts on three of these events and does nothing for the others.
        return Arrays.asList(
                SystemEvent.SIGN_IN_COMPLETED,
                SystemEvent.SIGN_OUT_COMPLETE,
                SystemEvent.MYCAR_LIST_RETRIEVED,
                SystemEvent.VEHICLE_LOOKUP_RETRIEVED,
                SystemEvent.ADD_MY_CAR,
                SystemEvent.MY_CAR_DELETE_PROMPT_POSITIVE_CLICKED,
                SystemEvent.ADD_MY_CAR_COMPLETE,
                SystemEvent.FORCE_NAVIGATION_UPDATE);
    }

    @Override
    public Action getAction() {
        // Uses the same title and address as getIndexable, so the indexed action and document
        // describe one page.
        return Actions.newView("Be a smarter owner with My Car", "http://www.motorsite.example/my-car");
    }

    @Override
    public Indexable getIndexable() {
        return Indexables.digitalDocumentBuilder()
                .setName("Be a smarter owner with My Car")
                .setDescription("Track your cars value and create reminders for tax, MOT and other key dates.")
                .setUrl("http://www.motorsite.example/my-car")
                .build();
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withNoActionBar();
    }

    public final void updateSignedInState(View view) {
        View loggedInArea = view.findViewById(R.id.my_car_signed_in_view);
        View loggedOutArea = view.findViewById(R.id.my_car_signed_out_view);
        // The stored login flag decides which of the two areas is visible, and exactly one of them
        // is shown.
        if (getApplication().getApplicationPreferences().isUserLoggedIn()) {
            loggedInArea.setVisibility(View.VISIBLE);
            loggedOutArea.setVisibility(View.GONE);
        } else {
            loggedOutArea.setVisibility(View.VISIBLE);
            loggedInArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The tracking flags are restored here, after the view exists, while serviceData and
            // the entered values are read earlier in onCreateView.
            shouldTrackLanding = savedInstanceState.getBoolean("keyShouldTrackLanding");
            shouldTrackList = savedInstanceState.getBoolean("keyShouldTrackList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_my_car, container, false);

        if (view != null) {
            view.findViewById(R.id.my_car_view_now).setOnClickListener(viewNowClickListener);
            BaseBundle args = getArguments();
            if (args != null) {
                // The flag defaults to false when the argument is missing.
                fromProfilePage = args.getBoolean("keyFromProfilePage", false);
            }
            if (savedInstanceState != null) {
                serviceData = (MyCarServiceData) savedInstanceState.getSerializable("keyServiceData");
                enteredVrm = savedInstanceState.getString("keyEnteredVrm");
                enteredMileage = savedInstanceState.getString("keyEnteredMileage");
            }
            // Decoding the image resource can exhaust memory. That error is logged as non-fatal,
            // and the screen is shown without the picture.
            try {
                ImageView carImage = (ImageView) view.findViewById(R.id.pic_car);
                if (carImage != null) {
                    carImage.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.audi_e_tron));
                }
            } catch (OutOfMemoryError error) {
                LogFactory.crashlyticsNonFatal(error);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        findVehicleButton = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Data tied to the shown view is dropped along with it. serviceData and the entered values
        // come back from the saved state when onCreateView runs again.
        carList = null;
        serviceData = null;
        enteredVrm = null;
        enteredMileage = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> extras) {
        switch (event) {
            case VEHICLE_LOOKUP_RETRIEVED:
                // The helper exists only after onViewCreated, so a result that arrives before then
                // is dropped.
                if (vehicleLookupHelper != null)
                    vehicleLookupHelper.onLookUpRetrieved(extras, true, fromProfilePage, false);
                break;
            case ADD_MY_CAR:
                // Only the limit check decides whether another add-car screen opens.
                addCarOrShowLimit();
                break;
            case FORCE_NAVIGATION_UPDATE:
                updateNavConfig();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The car list is written out with the other values, but onCreateView and
            // onActivityCreated do not read it back.
            outState.putSerializable("keyCarList", carList);
            outState.putSerializable("keyServiceData", serviceData);
            outState.putString("keyEnteredVrm", enteredVrm);
            outState.putString("keyEnteredMileage", enteredMileage);
            outState.putBoolean("keyShouldTrackLanding", shouldTrackLanding);
            outState.putBoolean("keyShouldTrackList", shouldTrackList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Indexing is connected while the fragment is started and disconnected before
        // super.onStop, so the two calls pair up on each start–stop cycle.
        IndexableFragmentKt.connectAppIndexingApi(this);
    }

    @Override
    public void onStop() {
        IndexableFragmentKt.disconnectIndexingApi(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        findVehicleButton = (ATButton) view.findViewById(R.id.findVehicle);
        findVehicleButton.setOnClickListener(searchClickListener);
        // The helper is built once per view and is given the find button and this fragment's event
        // bus.
        vehicleLookupHelper = new VehicleLookupHelper(getActivity(), getFragmentManager(), getEventBus(), findVehicleButton, null);
        setupValidation();
    }

    @Nullable
    @Override
    public Context provideContext() {
        return getContext();
    }

    public void showLandingPage(View view) {
        if (view != null) {
            // The first resume tracks the landing page and clears the flag, so later resumes,
            // including those after recreation, skip tracking.
            if (shouldTrackLanding) {
                PageTracker.trackMyCarLandingPage(getEventBus());
                shouldTrackLanding = false;
            }
            view.findViewById(R.id.my_car_loading).setVisibility(View.GONE);
            view.findViewById(R.id.landing_container).setVisibility(View.VISIBLE);
            updateSignedInState(view);
            updateNavConfig();
        }
    }

    public View.OnClickListener viewNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracking
            LinkTracker.trackMyCarViewNow(getEventBus());
            // Starts sign-in with the My Car registration context attached to the event.
            fireEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY, EventBus.createEventParam(EventKey.REGISTRATION_CONTEXT,
                    RegistrationJourney.MY_CAR));
        }
    };

    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // look up the entered registration without whitespace
            String vrm = vehicleLookupView.getVrm();
            // A registration typed as "AB12 CDE" becomes "AB12CDE".
            vrm = vrm.replaceAll("\\s+", "");

            // Validity is checked on the view's own fields, and an invalid form sends no request.
            if (vehicleLookupView.isDataValid()) {
                // The same stripped registration is stored in the helper and sent, with the
                // entered mileage, in the request.
                vehicleLookupHelper.setEnteredVrm(vrm);
                vehicleLookupHelper.requestCarDetails(vrm, vehicleLookupView.getMileage());
            }
        }
    };

}
