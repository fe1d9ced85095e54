/*
 * Lets the user describe a vehicle by hand, choosing make, model, variant, derivative, colour and
 * first registration date from lists fetched over the event bus. Choices live in a TreeMap keyed
 * by ManualEntryItem, and the same map is handed to ManualEntryAdapter and to each
 * ManualOptionsFragment. A choice made through setSelectedOptionInMap requests the next level's
 * options, each reply is cached per EventKey, and a SHOW_ event opens a chooser over the cached
 * list. On submit the entries are validated, then either a valuation is requested or the car is
 * added to the account, and the VALUATION_RETRIEVED or ADD_MY_CAR_COMPLETE reply decides the next
 * screen. Lifecycle order matters: onCreate seeds the map, onViewCreated reads arguments and
 * prefills, and onActivityCreated builds the adapter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.ManualEntryItem;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.OptionsRequest;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.extendedreg.ExtendedRegRemindersFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExHelper;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator;
import uk.co.zalbezo.androidconsumersearch.validation.ValidationResult;

public class ManualEntryFragment extends BaseFragment {

    /**
     * Option lists keyed by EventKey (VEHICLE_MAKES, VEHICLE_MODELS, VEHICLE_VARIANTS,
     * VEHICLE_DERIVATIVES, VEHICLE_COLOURS), filled by storeOptions and read by
     * showOptionsFragment and collectDependentItems; it is recreated empty in onCreate and never
     * saved, so after recreation each list must be fetched again.
     */
    private HashMap optionListsByEvent;
    private ManualEntryAdapter adapter;
    private ListView listView;
    /**
     * True when the selection map should be prefilled from the vehicle; set on a fresh create,
     * restored from the saved bundle, and forced false when selections were kept on the instance.
     */
    private boolean populateMap;
    private VdsVehicle vehicle;
    /**
     * Chooses between the My Car flow and the part-exchange flow for dismissing, submitting,
     * handling a valuation and picking the container id.
     */
    private boolean fromMyCar;
    private FullPageAd fpa;
    private boolean fromProfilePage;

    /**
     * Dismissing tears down the My Car fragments in the My Car flow, and otherwise removes and
     * updates the part-exchange fragments.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fromMyCar) {
                MyCarHelper.dismissFragments(getFragmentManager());
            } else {
                MyCarHelper.removeAndUpdatePartExFragments(getFragmentManager());
            }
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List itemsList = buildItemsList();
            // The items to check depend on which option lists exist, so the required set is
            // rebuilt on each tap rather than fixed.
            ValidationResult validationResult = InputValidator.checkEntryDetailsNotEmpty(vehicle.getChannel(), itemsList, selectedOptions);
            if (validationResult.isValid()) {
                // Because && binds tighter than ||, this reads (!fromMyCar && fpa != null) ||
                // !userIsLoggedIn(); a logged-out user therefore always takes the valuation path,
                // even in the My Car flow.
                if (!fromMyCar && fpa != null || !userIsLoggedIn()) {
                    MyVehicle myVehicle = buildMyCar();
                    // The vehicle's mileage must parse as an int here, since Integer.parseInt
                    // throws NumberFormatException on anything else; buildMyCar's result can be
                    // held as a MyVehicle, so MyCar is a subtype of it.
                    ValuationRequest valuationRequest = new ValuationRequest(myVehicle.getVrm(),
                            Integer.parseInt(myVehicle.getMileage()),
                            myVehicle.getAtDerivativeId(),
                            myVehicle.getFirstRegistrationDateAsString(),
                            ValuationType.MY_CAR);

                    fireEvent(SystemEvent.GET_VALUATION,
                            EventBus.createEventParam(EventKey.VALUATION_REQUEST, valuationRequest));

                } else {
                    // Logged-in users in the My Car flow, or without an ad, have the car saved to
                    // their account; the reply arrives as ADD_MY_CAR_COMPLETE.
                    MyCar myCar = buildMyCar();
                    Map<EventKey, Object> params = new HashMap<>();
                    params.put(EventKey.MY_CAR, myCar);
                    params.put(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.MY_CAR);
                    fireEvent(SystemEvent.REQUEST_ADD_MY_CAR, params);
                }
            } else {
                showAlert(R.string.error, validationResult.getErrorMessage());
            }
        }
    };
    private TreeMap<ManualEntryItem, VdsVehicleOption> selectedOptions;

    /**
     * The events onEvent reacts to: each *_RETRIEVED stores a list, each SHOW_* opens a chooser,
     * and the rest cover the date picker and the two submit replies.
     */
    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return Arrays.asList(SystemEvent.VEHICLE_MAKES_RETRIEVED,
                SystemEvent.VEHICLE_MODELS_RETRIEVED,
                SystemEvent.VEHICLE_GENERATIONS_RETRIEVED,
                SystemEvent.VEHICLE_DERIVATIVES_RETRIEVED,
                SystemEvent.VEHICLE_COLOURS_RETRIEVED,
                SystemEvent.SHOW_DATE_DIALOG,
                SystemEvent.DATE_SELECTED,
                SystemEvent.ADD_MY_CAR_COMPLETE,
                SystemEvent.SHOW_VEHICLE_MAKES,
                SystemEvent.SHOW_VEHICLE_MODELS,
                SystemEvent.SHOW_VEHICLE_DERIVATIVES,
                SystemEvent.SHOW_VEHICLE_GENERATIONS,
                SystemEvent.SHOW_VEHICLE_COLOURS,
                SystemEvent.VALUATION_RETRIEVED);
    }

    private void showAlert(int title, String message) {
        ATDialogFactory.showAlertDialog(title, message, getFragmentManager());
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> paramMap) {
        switch (systemEvent) {
            case VEHICLE_MAKES_RETRIEVED:
                storeOptions(EventKey.VEHICLE_MAKES, paramMap);
                break;

            case SHOW_VEHICLE_MAKES:
                // The list is null until the matching *_RETRIEVED event has arrived, in which case
                // showOptionsFragment shows nothing unless the params carry a network error.
                showOptionsFragment(paramMap, (ArrayList) optionListsByEvent.get(EventKey.VEHICLE_MAKES), ManualEntryItem.MAKE);
                break;

            case VEHICLE_MODELS_RETRIEVED:
                storeOptions(EventKey.VEHICLE_MODELS, paramMap);
                break;

            case SHOW_VEHICLE_MODELS:
                showOptionsFragment(paramMap, (ArrayList) optionListsByEvent.get(EventKey.VEHICLE_MODELS), ManualEntryItem.MODEL);
                break;

            case VEHICLE_GENERATIONS_RETRIEVED:
                storeOptions(EventKey.VEHICLE_VARIANTS, paramMap);
                break;

            case SHOW_VEHICLE_GENERATIONS:
                // Variant rows are backed by the generations events and stored under
                // VEHICLE_VARIANTS.
                showOptionsFragment(paramMap, (ArrayList) optionListsByEvent.get(EventKey.VEHICLE_VARIANTS), ManualEntryItem.VARIANT);
                break;

            case VEHICLE_DERIVATIVES_RETRIEVED:
                storeOptions(EventKey.VEHICLE_DERIVATIVES, paramMap);
                break;

            case SHOW_VEHICLE_DERIVATIVES:
                showOptionsFragment(paramMap, (ArrayList) optionListsByEvent.get(EventKey.VEHICLE_DERIVATIVES), ManualEntryItem.DERIVATIVE);
                break;

            case VEHICLE_COLOURS_RETRIEVED:
                storeOptions(EventKey.VEHICLE_COLOURS, paramMap);
                break;

            case SHOW_VEHICLE_COLOURS:
                showOptionsFragment(paramMap, (ArrayList) optionListsByEvent.get(EventKey.VEHICLE_COLOURS), ManualEntryItem.COLOUR);
                break;

            case SHOW_DATE_DIALOG:
                // The picked date comes back through DATE_SELECTED and is handed to the adapter.
                ATDialogFactory.showDatePickerDialog(getFragmentManager(), true, null);
                break;

            case DATE_SELECTED:
                Date date = (Date) EventBus.getParameter(EventKey.DATE, paramMap);
                adapter.updateRegDate(date);
                break;

            case ADD_MY_CAR_COMPLETE:
                // Three outcomes are checked in order: the mere presence of the NETWORK_FORBIDDEN
                // key wins over any error text, a non-blank error shows a pop-up, and only
                // otherwise is the returned car treated as added.
                String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, paramMap);

                if (paramMap.containsKey(EventKey.NETWORK_FORBIDDEN)) {
                    // Earlier My Car fragments are removed before the limit alert, whose
                    // confirmation is reported as MY_CAR_LIMIT_CONFIRM.
                    MyCarHelper.removePreviousMyCarFragments(getFragmentManager());

                    ATDialogFactory.showAlertDialog(R.string.limit_reached,
                            getResources().getString(R.string.five_car_limit_reached),
                            SystemEvent.MY_CAR_LIMIT_CONFIRM,
                            getFragmentManager());

                } else if (StringUtils.isNotBlank(networkError)) {
                    AndroidUtils.displayPopUpMessage(getActivity(), networkError, true);
                } else {
                    onCarAdded((MyCar) EventBus.getParameter(EventKey.MY_CAR, paramMap));
                }

                break;

            case VALUATION_RETRIEVED:
                String valuationError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, paramMap);

                if (StringUtils.isNotBlank(valuationError)) {
                    AndroidUtils.displayPopUpMessage(getActivity(), valuationError, true);
                } else {
                    MyCarValuation valuation = (MyCarValuation) EventBus.getParameter(EventKey.VALUATION, paramMap);

                    AppPreferences preferences = getApplication().getApplicationPreferences();
                    // With no preferences object nothing is stored and no screen opens, so the
                    // valuation is silently dropped.
                    if (preferences != null) {
                        // The car is rebuilt from the current selections, given the valuation and
                        // stored only in local preferences, without the account add used by the
                        // logged-in path.
                        MyVehicle myCar = buildMyCar();
                        myCar.setValuation(valuation);
                        preferences.setMyVehicle(myCar);

                        LinkTracker.trackSoftCarAddedFromManualEntrySuccessfully(getEventBus(), myCar.getChannel());
                        if (fromMyCar) {
                            Map<EventKey, Object> params = new HashMap<>();
                            params.put(EventKey.SAVE_CAR, false);
                            params.put(EventKey.MY_CAR, myCar);
                            fireEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, params);
                        } else {
                            // The part-exchange path passes a separately built MyVehicle, which
                            // also carries the vehicle's channel and image URL.
                            PartExHelper.launchPartExPersonalDetailsFragment(getEventBus(),
                                    getFragmentManager(),
                                    fpa,
                                    buildMyVehicle(),
                                    false);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Runs after a successful account add: records tracking, replaces earlier My Car fragments
     * with the reminders screen for the new car, then fetches the car list if none is stored.
     */
    private void onCarAdded(MyCar myCar) {
        LinkTracker.trackThisIsMyCar(getEventBus(), true);
        PageTracker.trackSetReminders(getEventBus());

        Bundle bundle = new Bundle();
        bundle.putSerializable("keyMyCar", myCar);
        bundle.putSerializable("keyFromMyCar", fromMyCar);
        Fragment createAndSetRemindersFragment = new ExtendedRegRemindersFragment();
        createAndSetRemindersFragment.setArguments(bundle);

        // Earlier My Car fragments are cleared before the reminders fragment goes into the same
        // container.
        MyCarHelper.removePreviousMyCarFragments(getFragmentManager());

        FragmentHelper.launchFragmentInContainer(getFragmentManager(),
                createAndSetRemindersFragment,
                getContainerId(),
                true,
                true);

        // request the car list if none is stored yet
        List<MyCar> myCars = getApplication().getApplicationPreferences().getMyCarList();
        // A null or empty stored list triggers a fetch without valuations; a non-empty list is
        // left as it is.
        if (myCars == null || myCars.isEmpty()) {
            Map<EventKey, Object> map = EventBus.createEventParam(EventKey.WITH_VALUATION, false);
            fireEvent(SystemEvent.REQUEST_GET_MYCAR_LIST, map);
        }
    }

    /**
     * Nested ternary: My Car from the profile page uses details_found_container, My Car otherwise
     * uses car_detail_container, and the part-exchange flow always uses car_lookup_container
     * whatever fromProfilePage holds.
     */
    private int getContainerId() {
        return fromMyCar ? fromProfilePage ? R.id.details_found_container : R.id.car_detail_container : R.id.car_lookup_container;
    }

    /**
     * The list is read from the event params under the same key it is cached under, and the
     * adapter, which holds this same map, is told to redraw.
     */
    private void storeOptions(EventKey key, Map<EventKey, Object> paramMap) {
        optionListsByEvent.put(key, (ArrayList) EventBus.getParameter(key, paramMap));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doResume() {
        KeyboardHelper.closeKeyboard(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Selections kept on a retained instance take priority over the saved bundle, and the
        // bundle is only used when every selection is null.
        Bundle arguments = getArguments();

        // First we try and keep the selections already held by this instance
        if (selectedOptions == null || isSelectionEmpty()) {
            // If the state is empty, we try to restore it from the saved instance state
            if (savedInstanceState != null) {
                // The bundle must hold keyManualEntryItems here, because a null map passed to the
                // TreeMap constructor throws NullPointerException.
                selectedOptions = new TreeMap<>((Map<ManualEntryItem, VdsVehicleOption>) savedInstanceState.getSerializable("keyManualEntryItems"));
                populateMap = savedInstanceState.getBoolean("keyPopulateMap");
            }
        } else {
            // the state has been retained on the instance, so don't prefill it again
            populateMap = false;
        }
        //set up the 'This is my' button text
        Button button = view.findViewById(R.id.this_is_my_vehicle);
        button.setOnClickListener(submitClickListener);

        if (arguments != null) {
            // The vehicle comes only from the arguments; without it, vehicle stays null, the flags
            // below keep their previous values, and onActivityCreated's vehicle.getChannel()
            // throws.
            vehicle = (VdsVehicle) arguments.get("keyVdsVehicle");
            if (vehicle != null) {
                Object[] args = {vehicle.getChannel().getSingularName()};
                String text = getResources().getString(R.string.this_is_my_vehicle, args);
                button.setText(text);

                fromMyCar = arguments.getBoolean("keyFromMyCar");
                fpa = (FullPageAd) arguments.getSerializable("keyFpa");
                // The argument value replaces any fromProfilePage restored in onCreate.
                fromProfilePage = arguments.getBoolean("keyFromProfilePage", false);
            }
        }

        // Prefilling happens here, before onActivityCreated builds the adapter, so a new adapter
        // starts from the filled map.
        if (populateMap) {
            prefillFromVehicle();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        // A new adapter is built when prefilling is requested or none exists yet, otherwise the
        // kept adapter is reused; its listener turns each requested ManualEntryItem into an
        // options fetch.
        if (populateMap || adapter == null) {
            adapter = new ManualEntryAdapter(selectedOptions,
                    optionListsByEvent,
                    getEventBus(),
                    getActivity(),
                    vehicle.getChannel(),
                    new OptionsRequestListener() {

                        @Override
                        public void onOptionsRequested(ArrayList optionsItems) {
                            for (ManualEntryItem item : (ArrayList<ManualEntryItem>) optionsItems) {
                                requestVehicleOptions(item);
                            }
                        }
                    });
        }

        if (view != null) {
            // The map is set again because onViewCreated may have replaced selectedOptions with a
            // restored copy since the adapter was built.
            adapter.setManualEntryItems(selectedOptions);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
        }
    }

    /**
     * Make, model, generation and derivative are copied as a chain that stops at the first missing
     * level; for example with a make and a model but no generation, the derivative is skipped even
     * if the vehicle has one.
     */
    private void prefillFromVehicle() {
        // Store the selected options taken from the vehicle
        if (vehicle.getMake() != null) {
            selectedOptions.put(ManualEntryItem.MAKE, vehicle.getMake());

            if (vehicle.getModel() != null) {
                selectedOptions.put(ManualEntryItem.MODEL, vehicle.getModel());

                if (vehicle.getGeneration() != null) {
                    selectedOptions.put(ManualEntryItem.VARIANT, vehicle.getGeneration());

                    if (vehicle.getDerivative() != null) {
                        selectedOptions.put(ManualEntryItem.DERIVATIVE, vehicle.getDerivative());
                    }
                }
            }
        }

        if (vehicle.getColour() != null) {
            // A colour from the vehicle uses the same string as both display name and value.
            selectedOptions.put(ManualEntryItem.COLOUR, createOption(vehicle.getColour(), vehicle.getColour()));
        }

        if (vehicle.getFirstRegistrationDate() != null) {
            Date date = vehicle.getFirstRegistrationDate();
            // The name holds the date in the standard display format, and the value holds the
            // request format that buildMyCar and buildMyVehicle send.
            selectedOptions.put(ManualEntryItem.REG_DATE, createOption(ATDateUtilsKt.convertDateToStandardFormat(date), ATDateUtilsKt.convertDateForRequest(date)));
        }

        if (selectedOptions.isEmpty()) {
            populateMap = false;
        }
    }

    /**
     * Counts a selection as empty when every value is null, so the seeded map from onCreate, whose
     * keys all map to null, returns true; a map with any non-null value, e.g. {MAKE=option},
     * returns false.
     */
    private boolean isSelectionEmpty() {
        boolean isEmpty = true;

        for (VdsVehicleOption selection : selectedOptions.values()) {
            if (selection != null) {
                isEmpty = false;

                break;
            }
        }

        return isEmpty;
    }

    /**
     * References are dropped when the fragment is destroyed; setSelectedOptionInMap checks for the
     * null map, while requestVehicleOptions checks for the null vehicle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        vehicle = null;
        selectedOptions = null;
        adapter = null;
        dismissClickListener = null;
        submitClickListener = null;
        optionListsByEvent = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list gets a header and footer that are not selectable, and listView is kept for
        // onActivityCreated to attach the adapter.
        View view = inflater.inflate(R.layout.fragment_my_car_manual_entry, container, false);
        View dismiss = view.findViewById(R.id.dismiss_area);
        // Inflating with a null parent means the header and footer roots get no layout params from
        // a parent.
        View headerView = inflater.inflate(R.layout.partial_manual_entry_header, null);
        View footerView = inflater.inflate(R.layout.partial_manual_entry_footer, null);
        listView = view.findViewById(R.id.manual_entry_list);
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);

        if (dismiss != null) {
            dismiss.setOnClickListener(dismissClickListener);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view reference is dropped with the view, and onCreateView sets it again when the
        // view is recreated.
        listView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only these three values are saved; vehicle, fromMyCar and fpa are read again from the
        // arguments in onViewCreated.
        bundle.putBoolean("keyPopulateMap", populateMap);
        bundle.putSerializable("keyManualEntryItems", selectedOptions);
        bundle.putBoolean("keyFromProfilePage", fromProfilePage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start seeds every ManualEntryItem with null, meaning not chosen, and asks for a
        // prefill; a restore takes the saved map and flags instead.
        if (savedInstanceState == null) {
            selectedOptions = new TreeMap<>();
            for (ManualEntryItem item : ManualEntryItem.values()) {
                selectedOptions.put(item, null);
            }
            populateMap = true;
        } else {
            populateMap = savedInstanceState.getBoolean("keyPopulateMap");
            selectedOptions = new TreeMap<>((Map<ManualEntryItem, VdsVehicleOption>) savedInstanceState.getSerializable("keyManualEntryItems"));
            fromProfilePage = savedInstanceState.getBoolean("keyFromProfilePage");
        }
        // Cached option lists are never restored, so every chooser needs a fresh fetch after
        // recreation.
        optionListsByEvent = new HashMap<>();
    }

    /**
     * REG_DATE, COLOUR and MAKE must already be chosen, since their options are dereferenced
     * directly; model and derivative are optional and only set when present.
     */
    private MyCar buildMyCar() {
        MyCar myCar = new MyCar(vehicle.getVrm(),
                vehicle.getMileage(),
                selectedOptions.get(ManualEntryItem.REG_DATE).getValue(),
                null,
                selectedOptions.get(ManualEntryItem.COLOUR).getValue(),
                selectedOptions.get(ManualEntryItem.MAKE).getName());
        VdsVehicleOption model = selectedOptions.get(ManualEntryItem.MODEL);
        if (model != null) {
            myCar.setModel(model.getName());
        }

        VdsVehicleOption derivative = selectedOptions.get(ManualEntryItem.DERIVATIVE);
        if (derivative != null) {
            myCar.setAtDerivativeId(derivative.getId());
            myCar.setDerivative(derivative.getName());
        }

        return myCar;
    }

    /**
     * Same requirements as buildMyCar for reg date and colour, while make, model and derivative
     * names and the derivative id may be null.
     */
    private MyVehicle buildMyVehicle() {
        VdsVehicleOption derivative = selectedOptions.get(ManualEntryItem.DERIVATIVE);

        return new MyVehicle(vehicle.getVrm(),
                vehicle.getMileage(),
                selectedOptions.get(ManualEntryItem.REG_DATE).getValue(),
                derivative != null ? derivative.getId() : null,
                selectedOptions.get(ManualEntryItem.COLOUR).getValue(),
                getOptionName(ManualEntryItem.MAKE),
                getOptionName(ManualEntryItem.MODEL),
                getOptionName(ManualEntryItem.DERIVATIVE),
                vehicle.getChannel(),
                new ArrayList<>(),
                vehicle.getImageURL());
    }

    /**
     * Returns null for an item that has no choice yet instead of throwing.
     */
    private String getOptionName(ManualEntryItem item) {
        VdsVehicleOption vehicleOption = selectedOptions.get(item);
        return vehicleOption != null ? vehicleOption.getName() : null;
    }

    /**
     * Options built here have only a name and a value, with no id or href, so colour and reg date
     * entries made this way cannot serve as a parent link.
     */
    private VdsVehicleOption createOption(String name, String value) {
        VdsVehicleOption option = new VdsVehicleOption();
        option.setName(name);
        option.setValue(value);
        return option;
    }

    /**
     * Each level is fetched with the href of the level above, so a model fetch needs a make chosen
     * first, otherwise getSelectedOption returns null and getHref throws; REG_DATE has no case and
     * fetches nothing.
     */
    public void requestVehicleOptions(ManualEntryItem item) {
        if (vehicle != null) {
            switch (item) {
                case MAKE:
                    requestOptions(SystemEvent.VEHICLE_MAKES_RETRIEVED,
                            EventKey.VEHICLE_MAKES,
                            UrlBuilder.getVdsMakesUrl(vehicle.getChannel()),
                            null);
                    break;

                case MODEL:
                    requestOptions(SystemEvent.VEHICLE_MODELS_RETRIEVED,
                            EventKey.VEHICLE_MODELS,
                            UrlBuilder.getVdsModelsUrl(vehicle.getChannel()),
                            getSelectedOption(ManualEntryItem.MAKE).getHref());
                    break;

                case VARIANT:
                    requestOptions(SystemEvent.VEHICLE_GENERATIONS_RETRIEVED,
                            EventKey.VEHICLE_VARIANTS,
                            UrlBuilder.getVdsGenerationsUrl(vehicle.getChannel()),
                            getSelectedOption(ManualEntryItem.MODEL).getHref());
                    break;

                case DERIVATIVE:
                    requestOptions(SystemEvent.VEHICLE_DERIVATIVES_RETRIEVED,
                            EventKey.VEHICLE_DERIVATIVES,
                            UrlBuilder.getVdsDerivativesUrl(vehicle.getChannel()),
                            getSelectedOption(ManualEntryItem.VARIANT).getHref());
                    break;

                case COLOUR:
                    requestOptions(SystemEvent.VEHICLE_COLOURS_RETRIEVED,
                            EventKey.VEHICLE_COLOURS,
                            UrlBuilder.getVdsColoursUrl(),
                            null);
                    break;
            }
        }
    }

    /**
     * The reply's event and key travel inside the request, which is why each fetch later returns
     * as the matching *_RETRIEVED event that onEvent caches under the same key.
     */
    private void requestOptions(SystemEvent responseEvent, EventKey responseKey, String requestUrl, String parentLink) {
        OptionsRequest request = new OptionsRequest(responseEvent, responseKey, requestUrl, parentLink);
        getEventBus().activateSystemEvent(SystemEvent.REQUEST_VEHICLE_OPTIONS,
                EventBus.createEventParam(EventKey.OPTIONS_REQUEST, request));
    }

    /**
     * Builds the list of items the validator requires: MAKE, COLOUR and REG_DATE always, plus the
     * dependent levels found by collectDependentItems.
     */
    private List buildItemsList() {
        List list = new ArrayList();

        list.add(ManualEntryItem.MAKE);
        collectDependentItems(EventKey.VEHICLE_MODELS, ManualEntryItem.MODEL, list);

        list.add(ManualEntryItem.COLOUR);
        list.add(ManualEntryItem.REG_DATE);

        return list;
    }

    /**
     * A list not yet fetched (null) still counts as required, while an empty list means the level
     * does not exist and ends the chain; for example models [a, b] with variants [] gives MAKE,
     * MODEL, and neither VARIANT nor DERIVATIVE is required.
     */
    private void collectDependentItems(EventKey eventKey, ManualEntryItem item, List items) {
        ArrayList optionList = (ArrayList) optionListsByEvent.get(eventKey);

        if (optionList == null || !optionList.isEmpty()) {
            items.add(item);
            if (item == ManualEntryItem.MODEL) {
                collectDependentItems(EventKey.VEHICLE_VARIANTS, ManualEntryItem.VARIANT, items);
            } else if (item == ManualEntryItem.VARIANT) {
                collectDependentItems(EventKey.VEHICLE_DERIVATIVES, ManualEntryItem.DERIVATIVE, items);
            }
        }
    }

    private VdsVehicleOption getSelectedOption(ManualEntryItem item) {
        return selectedOptions.get(item);
    }

    /**
     * A non-blank network error wins over the list; a null or empty list opens nothing.
     */
    private void showOptionsFragment(Map<EventKey, Object> params, ArrayList options, ManualEntryItem item) {
        String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, params);
        if (StringUtils.isNotBlank(networkError)) {
            AndroidUtils.displayPopUpMessage(getActivity(), networkError, false);
        } else if (options != null && !options.isEmpty()) {
            ManualOptionsFragment fragment = new ManualOptionsFragment();
            fragment.setOptions(options);
            fragment.setManualEntryItem(item);
            // The chooser gets the shared selection map and the flag that decides its container.
            fragment.setManualEntryItems(selectedOptions);
            fragment.setFromProfilePage(fromProfilePage);
            FragmentHelper.launchFragmentInContainer(getFragmentManager(), fragment, getContainerId(), false, true);
        }
    }

    /**
     * Called with the user's choice: the item is cleared through MyCarHelper before the new value
     * is stored, then the next level is requested, so choosing a MAKE fetches models, a MODEL
     * fetches variants, and a DERIVATIVE fetches colours.
     */
    public void setSelectedOptionInMap(ManualEntryItem item, VdsVehicleOption selectedOption) {
        if (selectedOptions != null) {
            MyCarHelper.clearField(item, selectedOptions);

            // Mark this as the current selected item
            selectedOptions.put(item, selectedOption);

            switch (item) {
                case MAKE:
                    requestVehicleOptions(ManualEntryItem.MODEL);
                    break;

                case MODEL:
                    requestVehicleOptions(ManualEntryItem.VARIANT);
                    break;

                case VARIANT:
                    requestVehicleOptions(ManualEntryItem.DERIVATIVE);
                    break;

                case DERIVATIVE:
                    requestVehicleOptions(ManualEntryItem.COLOUR);
                    break;

                case REG_DATE:
                    // Choosing REG_DATE opens the date picker through SHOW_DATE_DIALOG instead of
                    // fetching a list, and COLOUR has no follow-up step.
                    getEventBus().activateSystemEvent(SystemEvent.SHOW_DATE_DIALOG);
                    break;
            }
        }
    }

    /**
     * Callback the adapter is given in onActivityCreated; the list holds ManualEntryItem values,
     * each of which is turned into an options fetch.
     */
    public interface OptionsRequestListener {
        void onOptionsRequested(ArrayList optionsItems);
    }
}
