/*
 * Shows the vehicle a registration lookup found, and lets the user confirm it or correct its
 * details by hand. Arguments are read in onCreate and the view is built in onCreateView, then
 * onViewCreated fills it in, with any saved state taking priority over the arguments. Confirming
 * follows one of two journeys. The my-car journey, used whenever there is no advert, adds the car
 * for a logged-in user or asks for a valuation for a guest. The part-exchange journey moves on to
 * personal details for the advert. The add and valuation replies come back through onEvent, and
 * getContainerId chooses where every later fragment is placed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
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
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils;
import uk.co.zalbezo.design.DesignSystemTextBuilder;
import uk.co.zalbezo.design.ParagraphStyle;
import uk.co.zalbezo.design.views.ATText;
import uk.co.zalbezo.design.views.ATTitleDetail;

public class VehicleDetailsFragment extends BaseFragment
{

    /**
     * The vehicle is first read from the arguments, is replaced by the saved copy in
     * onViewCreated, and is set to null in onDestroy.
     */
    public VdsVehicle vehicle;
    /**
     * Advert being part-exchanged against. It is null outside that journey, and a null advert
     * sends confirm down the my-car path even when fromMyCar is false.
     */
    public FullPageAd fullPageAd;
    /**
     * Together with fromProfilePage, this chooses the dismiss behaviour, the confirm path, the
     * container in getContainerId and the flags passed on to the manual-entry and reminders
     * screens.
     */
    public boolean fromMyCar;
    public boolean fromProfilePage;


    /**
     * Tapping outside the card unwinds the my-car fragments or the part-exchange fragments,
     * depending on which journey opened this screen.
     */
    public View.OnClickListener dismissListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            if(fromMyCar)
            {
                MyCarHelper.dismissFragments(getFragmentManager());
            }
            else
            {
                MyCarHelper.removeAndUpdatePartExFragments(getFragmentManager());
            }
        }
    };
    public View.OnClickListener confirmListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // An advert is needed for the part-exchange branch, so a null fullPageAd falls back to
            // the my-car handling.
            if (fromMyCar || fullPageAd == null)
            {
                MyVehicle myCar = MyCarUtils.convertToMyCar(vehicle);
                // A logged-in user's car is saved through the add request, whose reply arrives as
                // ADD_MY_CAR_COMPLETE. A guest instead gets a valuation, which arrives as
                // VALUATION_RETRIEVED and is then stored locally.
                if (userIsLoggedIn())
                {
                    Map<EventKey, Object> event = new HashMap();
                    event.put(EventKey.MY_CAR, myCar);
                    event.put(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.MY_CAR);
                    fireEvent(SystemEvent.REQUEST_ADD_MY_CAR, event);
                }
                else
                {
                    // Integer.parseInt throws NumberFormatException if the converted mileage is
                    // null, empty or not a plain decimal number such as "45000".
                    ValuationRequest request = new ValuationRequest(myCar.getVrm(),
                                                                    Integer.parseInt(myCar.getMileage()), myCar.getAtDerivativeId(),
                                                                    myCar.getFirstRegistrationDateAsString(), ValuationType.MY_CAR );

                    fireEvent(SystemEvent.GET_VALUATION, EventBus.createEventParam(EventKey.VALUATION_REQUEST, request));

                }

            }
            else
            {
                // The confirmation is tracked before launching, using the advert's channel, dealer
                // id and advert id, so the advert must have a dealer.
                LinkTracker.trackConfirmCar(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
                PartExHelper.launchPartExPersonalDetailsFragment(getEventBus(), getFragmentManager(), fullPageAd, new MyVehicle(vehicle), false);
            }
        }
    };
    public View.OnClickListener changeDetailsListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Both the view's own click and the link span set up in onCreateView lead to the same
            // manual-entry launch.
            launchManualEntry();
        }
    };

    //==================================================================================================================
    //region Super class overrides
    //==================================================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, so vehicle stays null and the flags
        // stay false.
        Bundle args = getArguments();
        if(args != null)
        {
            vehicle = (VdsVehicle) args.get("keyVdsVehicle");
            fromMyCar = args.getBoolean("keyFromMyCar");
            fullPageAd = (FullPageAd) args.getSerializable("keyFpa");
            // The explicit false default keeps callers that never set the profile flag on the
            // non-profile containers.
            fromProfilePage = args.getBoolean("keyFromProfilePage", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_car_details, container, false);

        // findViewById returns null when the inflated layout has no dismiss area, so the listener
        // is attached only if the view exists.
        View dismissArea = view.findViewById(R.id.dismiss_area);
        if(dismissArea != null)
        {
            dismissArea.setOnClickListener(dismissListener);
        }
        view.findViewById(R.id.this_is_my_vehicle).setOnClickListener(confirmListener);
        view.findViewById(R.id.carDetailsChangeDetails).setOnClickListener(changeDetailsListener);

        TextView vehicleDetailsYourVehicleTitle = view.findViewById(R.id.vehicleDetailsYourVehicleTitle);
        Button thisIsMyVehicle = view.findViewById(R.id.this_is_my_vehicle);

        ATText carDetailsChangeDetails = view.findViewById(R.id.carDetailsChangeDetails);
        // This runs before onViewCreated restores saved state, so it sees the vehicle from the
        // arguments. A missing vehicle falls back to the cars channel, so the text still has a
        // singular name.
        Channel channel = vehicle != null ? vehicle.getChannel() : Channel.CARS;
        String channelName = channel.getSingularName();
        vehicleDetailsYourVehicleTitle.setText(getString(R.string.identified_this_car));
        thisIsMyVehicle.setText(getString(R.string.get_valuation));
        DesignSystemTextBuilder detailsBuilder = DesignSystemTextBuilder.Companion.withStyle(view.getContext(), ParagraphStyle.SmallPrint);
        // The sentence is built as plain text followed by a tappable link. The channel name is
        // filled into the not-your-vehicle string.
        detailsBuilder.addSpan(DesignSystemTextBuilder.SpanType.TEXT, getString(R.string.not_your_vehicle, channelName), null);
        detailsBuilder.addSpan(DesignSystemTextBuilder.SpanType.LINK, getString(R.string.change_details), null);
                                // The callback ignores the URL it is passed and always opens
                                // manual entry.
                                detailsBuilder.setTextClickListener(new Function1<String, Unit>()
                                {
                                    @Override
                                    public Unit invoke(String url)
                                    {
                                        launchManualEntry();
                                        return Unit.INSTANCE;
                                    }
                                });
        carDetailsChangeDetails.setText(detailsBuilder);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // After recreation, the saved vehicle and profile flag override the values read from the
        // arguments in onCreate.
        if(savedInstanceState != null)
        {
            vehicle = (VdsVehicle) savedInstanceState.getSerializable("keyCarDetails");
            fromProfilePage = savedInstanceState.getBoolean("keyFromProfilePage");
        }

        // This runs after any restore, so the details shown always match the vehicle that the
        // confirm and change buttons will use.
        populateVehicleDetails();
    }

    @Override
    public List<SystemEvent> getEventsToListenFor()
    {
        // Only the replies to the two requests this screen sends are delivered to onEvent.
        return Arrays.asList(SystemEvent.ADD_MY_CAR_COMPLETE, SystemEvent.VALUATION_RETRIEVED);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Setting the listeners to null drops the anonymous inner classes, which hold references
        // to this fragment.
        vehicle = null;
        dismissListener = null;
        confirmListener = null;
        changeDetailsListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only the vehicle and profile flag are saved here; fromMyCar and fullPageAd come back
        // through the arguments again in onCreate.
        outState.putSerializable("keyCarDetails", vehicle);
        outState.putBoolean("keyFromProfilePage", fromProfilePage);
    }

    //endregion Super class overrides

    //==================================================================================================================
    //region Handle events
    //==================================================================================================================

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> details)
    {
        switch (event)
        {
            case ADD_MY_CAR_COMPLETE:
                String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, details);
                // The forbidden marker is checked before the error text, so hitting the car limit
                // always clears the earlier my-car fragments and shows the limit dialog, even if
                // an error message is present too. Confirming that dialog fires
                // MY_CAR_LIMIT_CONFIRM.
                if(details.containsKey(EventKey.NETWORK_FORBIDDEN))
                {
                    MyCarHelper.removePreviousMyCarFragments(getFragmentManager());
                    ATDialogFactory.showAlertDialog(R.string.limit_reached,
                            getResources().getString(R.string.five_car_limit_reached), SystemEvent.MY_CAR_LIMIT_CONFIRM,
                            getFragmentManager());
                }
                else if (StringUtils.isNotBlank(networkError))
                {
                    AndroidUtils.displayPopUpMessage(getActivity(), networkError, true);
                }
                else
                {
                    // Success hands the saved car from the reply, not the local vehicle, to the
                    // reminders step.
                    MyCar myVehicle = (MyCar) EventBus.getParameter(EventKey.MY_CAR, details);
                    showRemindersAfterAdd(myVehicle);
                }
                break;
            case VALUATION_RETRIEVED:
                // This reuses the variable declared in the previous case, because all cases of a
                // Java switch share one scope.
                networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, details);
                if (StringUtils.isNotBlank(networkError))
                {
                    AndroidUtils.displayPopUpMessage(getActivity(), networkError, true);
                }
                else
                {
                    MyCarValuation valuation = (MyCarValuation) EventBus.getParameter(EventKey.VALUATION, details);

                    // save this car, set valuation, go to my car profile
                    if (getApplication() != null && getApplication().getApplicationPreferences() != null)
                    {
                        AppPreferences preferences = getApplication().getApplicationPreferences();
                        // The stored car is built from this screen's vehicle and given the
                        // returned valuation. setMyVehicle then keeps it as the soft, unsaved car.
                        MyCar myCar = MyCarUtils.convertToMyCar(vehicle);
                        myCar.setValuation(valuation);
                        preferences.setMyVehicle(myCar);

                        LinkTracker.trackSoftCarAddedSuccessfully(getEventBus(), myCar.getChannel());
                        launchMyCarProfile(myCar);
                    }
                }
                break;
        }
    }
    //endregion Handle events

    //==================================================================================================================
    //region Helper methods
    //==================================================================================================================

    private void showRemindersAfterAdd(MyCar myCar)
    {
        // Tracking and the arguments for the reminders screen are set up first. The earlier my-car
        // fragments are removed before the new fragment is launched, so the back stack does not
        // return to the lookup screens.
        LinkTracker.trackThisIsMyCar(getEventBus(), false);
        PageTracker.trackSetReminders(getEventBus());
        Bundle args = new Bundle();
        args.putSerializable("keyMyCar", myCar);
        args.putBoolean("keyFromMyCar", fromMyCar);
        ExtendedRegRemindersFragment extendedRegFragment = new ExtendedRegRemindersFragment();
        extendedRegFragment.setArguments(args);
        MyCarHelper.removePreviousMyCarFragments(getFragmentManager());
        FragmentHelper.launchFragmentInContainer(getFragmentManager(), extendedRegFragment, getContainerId(), true, true);

        // An empty or missing cached list means the new car is not cached yet, so a list refresh
        // without valuations is requested.
        List<MyCar> myCarList = getApplication().getApplicationPreferences().getMyCarList();
        if (myCarList == null || myCarList.isEmpty())
        {
            fireEvent(SystemEvent.REQUEST_GET_MYCAR_LIST, EventBus.createEventParam(EventKey.WITH_VALUATION, false));
        }
    }

    @Override
    public void doResume()
    {
        // The soft keyboard may still be open from entering the registration, so it is closed each
        // time the screen resumes.
        KeyboardHelper.closeKeyboard(getView());
    }

    /**
     * The profile flag wins over fromMyCar. For example, myCar true and profile false gives
     * car_detail_container; profile true gives details_found_container whatever fromMyCar is; both
     * false gives car_lookup_container.
     */
    public final int getContainerId()
    {
        if (fromMyCar && !fromProfilePage)
        {
            return R.id.car_detail_container;
        }
        else if (fromProfilePage)
        {
            return R.id.details_found_container;
        }
        return R.id.car_lookup_container;
    }

    /**
     * The manual-entry screen gets the same vehicle and flags, so it can pre-fill and route like
     * this one. The advert is passed on only in the part-exchange case.
     */
    public final void launchManualEntry()
    {
        Fragment fragment = new ManualEntryFragment();

        Bundle args = new Bundle();
        args.putSerializable("keyVdsVehicle", vehicle);
        args.putBoolean("keyFromMyCar", fromMyCar);
        args.putBoolean("keyFromProfilePage", fromProfilePage);

        // Part-exchange tracking needs the advert's channel, dealer id and advert id, while the
        // my-car journey uses the plain manual-entry events.
        if (fullPageAd != null)
        {
            args.putSerializable("keyFpa", fullPageAd);
            PageTracker.trackPartExManualEntry(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            LinkTracker.trackPartExChangeDetails(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
        }
        else
        {
            PageTracker.trackManualEntryFragment(getEventBus());
            LinkTracker.trackChangeDetails(getEventBus());
        }


        fragment.setArguments(args);
        FragmentHelper.launchFragmentInContainer(getFragmentManager(), fragment, getContainerId(), true, true);
    }

    public final void launchMyCarProfile(MyCar myCar)
    {
        Map<EventKey, Object> eventParams = new HashMap<>();
        eventParams.put(EventKey.SAVE_CAR, false);
        eventParams.put(EventKey.MY_CAR, myCar);
        fireEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, eventParams);
    }

    public final void populateVehicleDetails()
    {
        // With no vehicle the layout keeps its default text.
        if (vehicle != null)
        {
            String makeModel = StringUtils.defaultString(vehicle.getMakeName());
            // The model is appended only after a non-blank make. For example, "Ford" and "Fiesta"
            // give "Ford Fiesta", and "Ford" with a blank model gives "Ford". A blank make gives
            // an empty string even when a model exists.
            if (StringUtils.isNotBlank(makeModel))
            {
                String model = StringUtils.defaultString(vehicle.getModelName());
                if (StringUtils.isNotBlank(model))
                {
                    makeModel += " " + model;
                }
            }
            else
            {
                makeModel = "";
            }

            getTextView(R.id.carDetailsMakeModel).setText(makeModel);

            String derivative = StringUtils.defaultString(vehicle.getDerivativeName());
            // Whitespace-only names are replaced by an empty string, so no stray spaces are shown.
            derivative = StringUtils.isNotBlank(derivative) ? derivative : "";
            getTextView(R.id.carDetailsDerivative).setText(derivative);

            setDetailTextById(R.id.carDetailsRegistration, vehicle.getVrm());
            setDetailTextById(R.id.carDetailsFuelType, vehicle.getFuelType());
            setDetailTextById(R.id.carDetailsEngineSize, vehicle.getEngineSize());
            setDetailTextById(R.id.carDetailsBodyType, vehicle.getBodyType());
            setDetailTextById(R.id.carDetailsTransmission, vehicle.getTransmission());

            // The registration date is shown in the app's standard date format rather than as
            // stored.
            setDetailTextById(R.id.carDetailsFirstRegDate, ATDateUtilsKt.convertDateToStandardFormat(vehicle.getFirstRegistrationDate()));

            setDetailTextById(R.id.carDetailsColour, vehicle.getColour());
            setDetailTextById(R.id.carDetailsMileage, vehicle.getMileage());
        }
    }

    public final void setDetailTextById(int id, String text)
    {
        // A detail row the layout lacks is skipped instead of causing a null pointer.
        ATTitleDetail view = (ATTitleDetail) findViewById(id);
        if (view != null)
        {
            view.setDetailText(text);
        }
    }
    //endregion Helper methods
}
