/*
 * Shows the user's owned cars as an account section: either a horizontal carousel of cars or an
 * empty state with an add-car button. On resume it takes the car list and service data cached in
 * the account view model. If signed in, it then either asks for the list over the event bus or
 * renders straight away; if signed out, it falls back to the single vehicle kept in application
 * preferences. The list arrives later as a MYCAR_LIST_RETRIEVED event, which stores it back in the
 * view model and re-renders through showCorrectView. The requesting flag, kept across instance
 * state, stops a second request while one is pending. The static forceResetFragments flag is set
 * by forceResetOfFragments and cleared at the end of every doResume; while set, it makes the next
 * resume pop back to the account screen and request the list again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragment;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragmentKt;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountFragment;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountSectionFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;

public class MyCarFragment extends AccountSectionFragment implements IndexableFragment {

    /**
     * Bundle key under which requesting survives recreation; onSaveInstanceState writes it and
     * onCreateView reads it back.
     */
    private static final String IS_REQUESTING = "isRequesting";
    /**
     * Current list, replaced wholesale from the view model or from a retrieved event and set to
     * null in onDestroyView; showCorrectView renders null and empty the same way.
     */
    public ArrayList<MyCar> cars;
    public MyCarServiceData serviceData;
    /**
     * True from requestMyCarList until onMyCarListRetrieved, and shouldRequestList refuses to ask
     * again while it is set.
     */
    public boolean requesting;
    /**
     * Set when a forced reset pops back to the account screen, so that the next shouldRequestList
     * returns true even with a cached list; that call clears it again.
     */
    public boolean navigatedToAccount;
    /**
     * Static, so one value is shared by every instance; forceResetOfFragments sets it and
     * endResume clears it.
     */
    public static boolean forceResetFragments = false;

    public MyCarFragment() { }

    @Override
    public void doResume() {
        FragmentActivity activity = getActivity();
        // Only when a reset was asked for: it marks the list for a fresh request and pops the back
        // stack to AccountFragment, and the rest of the resume still runs.
        if (forceResetFragments && activity != null) {
            navigatedToAccount = true;
            FragmentHelper.popStackToFragment(activity.getSupportFragmentManager(), AccountFragment.class);
        }
        // Starting from an empty list keeps cars non-null when the view model holds nothing, which
        // addSavedCarIfMissing needs because it calls isEmpty on it.
        cars = new ArrayList<>();

        if (accountViewModel.getMyCarList() != null) {
            cars = accountViewModel.getMyCarList();
        }
        serviceData = accountViewModel.getServiceData();

        // Signed-in users get the list from the server; signed-out users can only see the vehicle
        // stored in preferences.
        if (userIsLoggedIn()) {
            // shouldRequestList also clears navigatedToAccount, so it is called once per resume.
            if (shouldRequestList()) {
                requestMyCarList();
            } else {
                showCorrectView();
            }
        } else {
            // Not logged in

            addSavedCarIfMissing();

            // Example: signed out with no stored vehicle, the list stays empty, so the empty state
            // is shown with the spinner hidden; with a stored vehicle there is one car and
            // showCorrectView draws the carousel.
            if (cars != null && cars.isEmpty()) {
                showEmptyState(R.string.my_car_empty_section_title,
                        R.string.my_car_empty_section_copy,
                        R.string.my_car_empty_section_button_text,
                        MyCarHelper.getAddCarClickListener(cars,
                                serviceData,
                                getResources(),
                                getFragmentManager(), getEventBus()));
                showSpinner(false);
                setSubtitleText("No cars saved");
            } else {
                showCorrectView();
            }
        }

        // Clearing the shared reset flag here stops later resumes from popping to the account
        // screen again.
        endResume();
    }

    /**
     * Opens the add-car screen unless the limit is reached, and does nothing while the list or
     * service data is null. Example: with getMaxCars 5 and 5 cars, 5 <= 5 shows the limit dialog;
     * with 4 cars the add screen is launched.
     */
    public final void addCar() {
        if (serviceData != null && cars != null) {
            //check to see if we're at the limit yet
            if (serviceData.getMaxCars() <= cars.size()) {
                showLimitReachedDialog();
            } else {
                // Add car call
                LinkTracker.trackAddMyCar(getEventBus(), false);

                MyCarAddCarFragment fragment = new MyCarAddCarFragment();

                Bundle fragmentArguments = new Bundle();
                // keyFromProfilePage is passed as false for launches from this list.
                fragmentArguments.putSerializable("keyFromProfilePage", Boolean.FALSE);
                fragment.setArguments(fragmentArguments);
                FragmentHelper.launchFragmentInContainer(
                        getFragmentManager(),
                        fragment,
                        R.id.main_fragment_container,
                        true,
                        false);
            }
        }
    }

    public final void endResume() {
        clearForceReset();
    }

    /**
     * Sets the shared flag so the next doResume of any instance pops back to AccountFragment and
     * forces a list request.
     */
    public static void forceResetOfFragments() {
        forceResetFragments = true;
    }

    public static void clearForceReset() {
        forceResetFragments = false;
    }

    @Override
    public Action getAction() {
        // The action and the indexable in getIndexable use the same name and URL, so both describe
        // one page.
        return Actions.newView("Be a smarter owner with My Car", "http://www.carsite.example/my-car");
    }

    @Override
    public Indexable getIndexable() {
        return Indexables.digitalDocumentBuilder()
                .setName("Be a smarter owner with My Car")
                .setDescription("Track your cars value and create reminders for tax, MOT and other key dates.")
                .setUrl("http://www.carsite.example/my-car").build();
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.the_cars_you_own);
    }

    /**
     * Converts the vehicle stored in application preferences and adds it only when the list is
     * empty, so a server list is never mixed with the stored vehicle. It needs cars to be non-null
     * and does nothing when getApplication returns null.
     */
    public final void addSavedCarIfMissing() {
        if(getApplication() != null) {
            MyCar car = MyCarUtils.convertToMyCar(getApplication()
                    .getApplicationPreferences().getMyVehicle());

            if (car != null && cars.isEmpty()) {
                cars.add(car);
            }
        }
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // onEvent handles these events; ADD_MY_CAR_COMPLETE and FORCE_NAVIGATION_UPDATE trigger a
        // fresh list request.
        return Arrays.asList(SystemEvent.SIGN_IN_COMPLETED,
                SystemEvent.SIGN_OUT_COMPLETE,
                SystemEvent.MYCAR_LIST_RETRIEVED,
                SystemEvent.VEHICLE_LOOKUP_RETRIEVED,
                SystemEvent.ADD_MY_CAR,
                SystemEvent.MY_CAR_DELETE_PROMPT_POSITIVE_CLICKED,
                SystemEvent.ADD_MY_CAR_COMPLETE,
                SystemEvent.FORCE_NAVIGATION_UPDATE);
    }

    @SuppressWarnings({"unchecked"})
    public final void onMyCarListRetrieved(Map<EventKey, Object> eventData) {

        // On a network error, the message is shown and an empty list is cached in the view model,
        // while the cars and serviceData fields keep their previous values for the redraw below.
        if (eventData.containsKey(EventKey.NETWORK_ERROR)) {

            String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventData);

            AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, true);

            accountViewModel.setMyCarList(new ArrayList<MyCar>());
        } else {
            // Unchecked cast: the event parameter is taken to be an ArrayList of MyCar.
            cars = (ArrayList<MyCar>) EventBus.getParameter(EventKey.MY_CAR_LIST, eventData);

            serviceData = (MyCarServiceData) EventBus.getParameter(EventKey.MY_CAR_SERVICE_DATA, eventData);

            accountViewModel.setMyCarList(cars);
            accountViewModel.setServiceData(serviceData);
        }
        // Both branches redraw and announce ACCOUNT_DATA_RETRIEVED.
        showCorrectView();

        fireEvent(SystemEvent.ACCOUNT_DATA_RETRIEVED);

        // Clearing the flag lets a later resume or event request the list again.
        requesting = false;
    }

    /**
     * Builds a new horizontal layout manager and adapter on every call, and does nothing before
     * the view exists or after it is gone.
     */
    public final void populateRecyclerView() {
        View view = getView();
        if (view != null) {
            final RecyclerView recordsRecyclerView = view.findViewById(R.id.account_section_fragment_recycler_view);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            recordsRecyclerView.setLayoutManager(layoutManager);
            MyCarRecyclerViewAdapter adapter =
                    new MyCarRecyclerViewAdapter(getActivity(),
                            getEventBus(),
                            getFragmentManager(),
                            cars, serviceData,
                            userIsLoggedIn());
            // The adapter already holds this list from its constructor; updateData assigns it
            // again and notifies.
            adapter.updateData(cars);
            recordsRecyclerView.setAdapter(adapter);
        }
    }

    public final void requestMyCarList() {
        // Asks for the list without valuations. The spinner stays up until showCorrectView hides
        // it when the result arrives.
        fireEvent(SystemEvent.REQUEST_GET_MYCAR_LIST,
                EventBus.createEventParam(EventKey.WITH_VALUATION, false));
        showSpinner(true);
        requesting = true;
    }

    public final void showLimitReachedDialog() {

        ATDialogFactory.showAlertDialog(R.string.limit_reached,
                getResources().getString(R.string.five_car_limit_reached),
                SystemEvent.MY_CAR_LIMIT_CONFIRM,
                getFragmentManager());
    }

    public final boolean shouldRequestList() {
        // True only when no request is pending and the list is missing, empty or due a forced
        // refresh. Example: not requesting, 2 cached cars and navigatedToAccount true gives true;
        // the next call with the same cars gives false.
        boolean shouldRequest = requesting == false
                && (cars == null || cars.isEmpty() || navigatedToAccount);

        // Resetting here means a forced refresh happens once.
        navigatedToAccount = false;

        return shouldRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the flag stops a resume after recreation from repeating a request that was
            // already pending.
            requesting = savedInstanceState.getBoolean(IS_REQUESTING, false);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list and service data are dropped with the view; the next doResume rebuilds them
        // from the view model.
        cars = null;
        serviceData = null;
    }

    @Override
    public void onEvent(SystemEvent systemEvent, Map<EventKey, Object> eventData) {
        ConsumerSearchApplication application = getApplication();
        switch (systemEvent) {
            case SIGN_IN_COMPLETED:
                // A new sign-in needs that account's list from the server.
                requestMyCarList();
                break;
            case SIGN_OUT_COMPLETE:
                // On sign-out the account's cars are cleared and the stored vehicle is shown in
                // their place, as a signed-out resume would show it.
                cars.clear();
                addSavedCarIfMissing();
                showCorrectView();
                break;
            case MYCAR_LIST_RETRIEVED:
                onMyCarListRetrieved(eventData);
                break;
            case VEHICLE_LOOKUP_RETRIEVED:
                break;
            case ADD_MY_CAR:
                addCar();
                break;
            case MY_CAR_DELETE_PROMPT_POSITIVE_CLICKED:
                break;
            case FORCE_NAVIGATION_UPDATE:
                // Navigation is updated before the list is fetched again.
                updateNavConfig();
                requestMyCarList();
                break;
            case ADD_MY_CAR_COMPLETE:
                // The added car becomes the vehicle stored in preferences, which is what a
                // signed-out session later shows.
                if (application != null) {
                    MyCar savedCar = (MyCar) EventBus.getParameter(EventKey.MY_CAR, eventData);
                    application.getApplicationPreferences().setMyVehicle(savedCar);
                }

                // A NETWORK_FORBIDDEN key in the event data means the add was refused, so the
                // limit dialog is shown; otherwise the list is fetched again so the new car
                // appears.
                if (eventData.containsKey(EventKey.NETWORK_FORBIDDEN)) {
                    showLimitReachedDialog();
                } else {
                    requestMyCarList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_REQUESTING, requesting);
    }

    @Override
    public void onStart() {
        super.onStart();
        IndexableFragmentKt.connectAppIndexingApi(this);
    }

    @Override
    public void onStop() {
        // Indexing is connected in onStart and disconnected here before super.onStop, pairing the
        // two calls.
        IndexableFragmentKt.disconnectIndexingApi(this);
        super.onStop();
    }

    @Nullable
    @Override
    public Context provideContext() {
        return getContext();
    }

    public void showCorrectView() {
        // Chooses between the carousel and the empty state by car count, and does nothing without
        // a view. Example: with 3 cars it shows the populated state, builds the carousel and sets
        // the subtitle from the plural resource with 3. Both null and empty lists give the empty
        // state, and every path hides the spinner.
        if (getView() != null) {
            View.OnClickListener addCarClickListener = MyCarHelper.getAddCarClickListener(cars,
                    serviceData,
                    getResources(),
                    getFragmentManager(), getEventBus());
            if (cars != null) {
                int carCount = cars.size();

                if (carCount > 0) {
                    showPopulatedState();

                    populateRecyclerView();

                    setSubtitleText(getResources().getQuantityString(R.plurals.my_car_account_subtitle_text, carCount, carCount));
                } else {
                    showEmptyState(R.string.my_car_empty_section_title,
                            R.string.my_car_empty_section_copy,
                            R.string.my_car_empty_section_button_text,
                            addCarClickListener);

                    setSubtitleText("No cars saved");
                }
            } else {
                showEmptyState(R.string.my_car_empty_section_title,
                        R.string.my_car_empty_section_copy,
                        R.string.my_car_empty_section_button_text,
                        addCarClickListener);

                setSubtitleText("No cars saved");
            }

            showSpinner(false);
        }
    }

}
