/*
 * Collects the vehicle a buyer wants to part-exchange against a full page ad, either by looking up
 * a typed registration and mileage or by picking a car saved in app preferences. The find-car
 * button validates the lookup view and passes the registration, with whitespace removed, and the
 * mileage to a VehicleLookupHelper. The helper's result comes back through the event bus as
 * VEHICLE_LOOKUP_RETRIEVED. A saved car, picked from a direct link or from a multi-choice dialog
 * answered by CHOICE_SELECTED, goes through proceedWithCar, which opens either a mileage update
 * screen or the personal details screen. The ad is read from the arguments in onCreate, before any
 * view is built, and the helper exists only between onViewCreated and onDestroyView.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import static java.util.Arrays.asList;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.CHANNEL_SELECTED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.CHOICE_SELECTED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.VEHICLE_LOOKUP_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SELECTED_POSITION;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleDetails;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarHelper;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.VehicleLookupHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.VehicleLookupView;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;
import uk.co.zalbezo.androidconsumersearch.validation.MinCharacterCountValidator;

public class AboutYourVehiclePartExchangeFragment extends BaseFragment {

    /**
     * Last registration and mileage taken from the lookup view or restored from saved state. The
     * CHANNEL_SELECTED branch later builds manual-entry details from them.
     */
    private CharSequence vrm = "";
    private CharSequence mileage = "";
    private VehicleLookupHelper vehicleLookupHelper;
    private FullPageAd fullPageAd;
    private VehicleLookupView vehicleLookupView;
    private Button findCarButton;
    /**
     * Saved cars loaded in setupMyCarLinks. The chooser dialog lists them in this order, so the
     * position returned by CHOICE_SELECTED indexes straight into this list.
     */
    private List<MyCar> myCarList;

    private View.OnClickListener findCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Values are read only while a view exists; otherwise the previously stored vrm and
            // mileage stay in use.
            if (getView() != null) {
                String enteredVrm = vehicleLookupView.getVrm();
                // Removes all whitespace, so "AB1 2CD" becomes "AB12CD" before the lookup.
                vrm = enteredVrm.replaceAll("\\s+", "");
                mileage = vehicleLookupView.getMileage();
            }

            // The lookup runs only when both fields pass their validators, but the find-car
            // tracking below is sent on every click.
            if (vehicleLookupView.isDataValid()) {
                vehicleLookupHelper.setEnteredVrm(vrm);
                vehicleLookupHelper.requestCarDetails(vrm, mileage);
            }

            LinkTracker.trackFindCar(
                    getEventBus(),
                    fullPageAd.getChannel(),
                    fullPageAd.getDealer().getId(),
                    fullPageAd.getAdvertId());
        }
    };

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.part_ex_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_your_car_part_exchange, container, false);

        // The dismiss area is optional in the layout, so the listener is attached only if it
        // exists.
        View buttonDismiss = view.findViewById(R.id.dismiss_area);
        if (buttonDismiss != null) {
            buttonDismiss.setOnClickListener(dismissClickListener);
        }

        setupMyCarLinks(view);

        return view;
    }

    /**
     * Chooses which saved-car link to show. The single vehicle in preferences wins; otherwise a
     * missing or empty list hides the link, one car gets a direct link, and two or more get a
     * chooser link that opens a dialog.
     */
    private void setupMyCarLinks(View view) {
        AppPreferences applicationPreferences = getApplication().getApplicationPreferences();

        final MyCar myCar = MyCarUtils.convertToMyCar(applicationPreferences.getMyVehicle());
        myCarList = applicationPreferences.getMyCarList();

        if (myCar != null) {
            showMyCarLink(view, myCar);
        } else if (myCarList == null || myCarList.isEmpty()) {
            ((TextView) view.findViewById(R.id.aboutPartExMyCarLink)).setVisibility(View.GONE);
        } else {
            if (myCarList.size() == 1){
                showMyCarLink(view, myCarList.get(0));
            }  else {
                // Each choice is the car's title, a line break, then its registration in upper
                // case.
                final ArrayList<String> choices = new ArrayList<>();
                for (MyCar myCar1 : myCarList) {
                    choices.add(myCar1.getTitle() + "\n" + myCar1.getVrm().toUpperCase(Locale.UK));
                }
                view.findViewById(R.id.aboutPartExChooseCarLink).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aboutPartExChooseCarLink).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkTracker.trackSelectMyCar(
                                getEventBus(),
                                fullPageAd.getChannel(),
                                fullPageAd.getDealer().getId(),
                                fullPageAd.getAdvertId());
                        // The dialog reports the picked index through a CHOICE_SELECTED event,
                        // which onEvent maps back to myCarList.
                        ATDialogFactory.showMultiChoiceDialog(
                                R.string.select_a_car_title,
                                choices,
                                getFragmentManager(),
                                false,
                                "Cancel",
                                null,
                                SystemEvent.CHOICE_SELECTED);
                    }
                });
            }
        }
    }

    /**
     * Shows the direct link with the car's title in the text; tapping it hands that car to
     * proceedWithCar.
     */
    private void showMyCarLink(View view, final MyCar myCar) {
        TextView linkView = (TextView) view.findViewById(R.id.aboutPartExMyCarLink);
        linkView.setVisibility(View.VISIBLE);
        linkView.setText(getString(R.string.part_ex_use_car_title, myCar.getTitle()));
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedWithCar(myCar);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            fullPageAd = (FullPageAd) args.getSerializable("keyFpa");
        }

        // Restores the values written in onSaveInstanceState, so a recreated fragment keeps what
        // the user typed.
        if (savedInstanceState != null) {
            vrm = savedInstanceState.getCharSequence("vrmKey");
            mileage = savedInstanceState.getCharSequence("mileageKey");
        }
    }

    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes the part-exchange screens through MyCarHelper instead of popping only this
            // fragment.
            MyCarHelper.removeAndUpdatePartExFragments(getFragmentManager());
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        findCarButton = (Button) findViewById(R.id.aboutPartExButton);

        // Built here rather than in onCreate because it needs the inflated button and is rebuilt
        // for each new view.
        vehicleLookupHelper = new VehicleLookupHelper(
                getActivity(),
                getFragmentManager(),
                getEventBus(),
                findCarButton,
                fullPageAd);

        setupFindCarButton();
        setupVehicleLookup();
    }

    private void setupFindCarButton(){
        if (findCarButton != null) {

            // Falls back to the word "vehicle" when the ad or its channel is missing, otherwise
            // uses the channel's singular name in the button text.
            String channel = "vehicle";
            if(fullPageAd != null && fullPageAd.getChannel() != null) {
                channel = fullPageAd.getChannel().getSingularName();
            }

            String buttonText = getString(R.string.find_your_vehicle, channel);
            findCarButton.setText(buttonText);
            findCarButton.setOnClickListener(findCarClickListener);
        }
    }

    private void setupVehicleLookup() {

        vehicleLookupView = (VehicleLookupView) findViewById(R.id.aboutPartExVehicleLookupView);

        // A single validator instance, requiring at least one character, is shared by both the
        // registration and mileage fields.
        MinCharacterCountValidator validator = new MinCharacterCountValidator(1, "Please enter a value");
        vehicleLookupView.setVrmValidationRules(validator);
        vehicleLookupView.setMileageValidationRules(validator);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The lookup view is null until onViewCreated has run, so nothing is saved before then.
        if (vehicleLookupView != null) {
                outState.putCharSequence("vrmKey", vehicleLookupView.getVrm());
                outState.putCharSequence("mileageKey", vehicleLookupView.getMileage());
        }
    }

    private void proceedWithCar(MyCar myCar) {
        // A saved car last modified more than 24 hours ago first goes to a mileage update screen,
        // flagged as in part-exchange. A more recent one goes straight to the in-container
        // personal details screen.
        if (ATDateUtilsKt.isMoreThan24HoursOld(myCar.getTimeLastModified())) {
            Fragment fragment = new PartExUpdateMileageFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("keyFpa", fullPageAd);
            bundle.putBoolean("keyInPartEx", true);
            bundle.putSerializable("keyMyVehicle", myCar);
            fragment.setArguments(bundle);

            FragmentHelper.launchFragmentInContainer(getFragmentManager(),
                    fragment,
                    R.id.car_lookup_container,
                    true,
                    true);
        } else {
            PartExHelper.launchPartExPersonalDetailsFragment(getEventBus(),
                    getFragmentManager(),
                    fullPageAd,
                    myCar,
                    false);
        }
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return asList(VEHICLE_LOOKUP_RETRIEVED,
                CHOICE_SELECTED,
                CHANNEL_SELECTED);
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> data) {

        switch (event) {
            case VEHICLE_LOOKUP_RETRIEVED:
                // The helper is cleared in onDestroyView, so an event arriving with no view is
                // ignored.
                if (vehicleLookupHelper != null) {
                    vehicleLookupHelper.onLookUpRetrieved(data, false, false, false);
                }
                break;
            case CHOICE_SELECTED:
                // The dialog position indexes myCarList, which was filled when the chooser link
                // was set up.
                int selectedPosition = EventBus.getParameter(SELECTED_POSITION, data);
                MyCar myCar = myCarList.get(selectedPosition);
                proceedWithCar(myCar);
                break;
            case CHANNEL_SELECTED:
                int selected = EventBus.getParameter(SELECTED_POSITION, data);
                // Position 1 maps to bikes and 2 to vans; 0 or any other value stays as cars.
                Channel channel = Channel.CARS;
                switch (selected) {
                    case 1:
                        channel = Channel.BIKES;
                        break;
                    case 2:
                        channel = Channel.VANS;
                        break;
                }
                // Built from the stored values, not the live view, with the mileage parsed as a
                // whole number ("45000" gives 45000); the vehicle type is the channel's plural
                // name.
                VdsVehicleDetails vdsVehicleDetails = new VdsVehicleDetails(Integer.valueOf(mileage.toString()), vrm.toString());
                vdsVehicleDetails.setVehicleType(channel.getPluralisedName());

                vehicleLookupHelper.launchManualEntryFragment(vdsVehicleDetails, false, false);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        fullPageAd = null;

        EventBus eventBus = getEventBus();
        if (eventBus != null) {
            // Raises REFRESH_PART_EX_MODULE when the fragment is destroyed, so listeners on the
            // bus can refresh their part-exchange content.
            eventBus.activateSystemEvent(SystemEvent.REFRESH_PART_EX_MODULE);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the helper, which holds the button from the destroyed view; onEvent checks for
        // this null.
        vehicleLookupHelper = null;
        super.onDestroyView();
    }
}
