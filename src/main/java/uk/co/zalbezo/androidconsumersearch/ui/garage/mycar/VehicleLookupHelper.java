/*
 * Runs the registration lookup for both the my-car and part-exchange journeys. requestCarDetails
 * disables the lookup button and fires the lookup event. The owning screen passes the reply to
 * onLookUpRetrieved, which drops any result whose registration differs from the one stored by
 * setEnteredVrm. handleLookupResult then opens vehicle details, opens manual entry, asks which
 * channel applies, or shows a message. Every branch where myCar is false reads fullPageAd, so that
 * journey needs a non-null advert.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class VehicleLookupHelper
{

    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    public EventBus eventBus;
    public CharSequence enteredVrm; //Keep track of the vrm which needs looking up
    public Button lookupButton;
    public FullPageAd fullPageAd; //Required for tracking when launched from PartEx

    public VehicleLookupHelper(FragmentActivity activity, FragmentManager fragmentManager, EventBus eventBus, Button lookupButton, FullPageAd fullPageAd)
    {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.eventBus = eventBus;
        this.lookupButton = lookupButton;
        this.fullPageAd = fullPageAd;
    }

    /**
     * The my-car journey places the screen in a profile or my-car container. The part-exchange
     * journey always uses the lookup container and attaches the advert for tracking.
     */
    public final void showVehicleDetails(VdsVehicle vehicle, boolean myCar, boolean fromProfile)
    {
        int containerId;
        Fragment fragment = new VehicleDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable("keyVdsVehicle", vehicle);
        args.putBoolean("keyFromMyCar", myCar);
        args.putBoolean("keyFromProfilePage", fromProfile);

        if (myCar)
        {
            PageTracker.trackCarDetailsFragment(eventBus, vehicle);
            containerId = fromProfile ? R.id.details_found_container : R.id.car_detail_container;
        }
        else //partex
        {
            args.putSerializable("keyFpa", fullPageAd);
            PageTracker.trackPartExVehicleDetails(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            containerId = R.id.car_lookup_container;
        }
        fragment.setArguments(args);
        FragmentHelper.launchFragmentInContainer(fragmentManager, fragment, containerId, true, true);
    }

    public final void handleLookupResult(VdsVehicle vehicle, boolean myCar, boolean fromProfile, boolean fromSoftCar)
    {
        // A lookup without a derivative id counts as a failure, just like an explicit failure.
        if (vehicle.lookupFailed() || StringUtils.isBlank(vehicle.getDerivativeId()))
        {
            // Failures are routed in this order: my-car, soft-car, a known vehicle type, and
            // finally the channel choice. Only the my-car route keeps the profile flag.
            if (myCar)
            {
                launchManualEntryFragment(vehicle, true, fromProfile);
            }
            else if (fromSoftCar)
            {
                launchManualEntryFragment(vehicle, false, false);
            }
            else if(vehicle.hasVehicleType())
            {
                launchManualEntryFragment(vehicle,false,false);
            }
            else
            {
                // Three options are offered for the user to pick a channel. The choice comes back
                // as a CHANNEL_SELECTED event.
                ArrayList<String> messages = new ArrayList();
                messages.add(activity.getString(R.string.unknown_vrm_enter_car));
                messages.add(activity.getString(R.string.unknown_vrm_enter_bike));
                messages.add(activity.getString(R.string.unknown_vrm_enter_van));
                ATDialogFactory.showMultiChoiceDialog(R.string.unknown_vrm_title, messages, fragmentManager, false, activity.getString(R.string.unknown_vrm_cancel), null, SystemEvent.CHANNEL_SELECTED);
            }
        }
        else if (myCar && vehicle.getChannel() == Channel.BIKES)
        {
            AndroidUtils.displayPopUpMessage(activity, "Sorry, bikes are not currently supported", true);
        }
        else
        {
            showVehicleDetails(vehicle, myCar, fromProfile);
        }
    }

    /**
     * This mirrors showVehicleDetails, choosing the same containers and attaching the advert in
     * the same way, but opens the manual-entry screen.
     */
    public void launchManualEntryFragment(VdsVehicle vehicle, boolean myCar, boolean fromProfile)
    {
        int containerId;
        Fragment fragment = new ManualEntryFragment();

        Bundle args = new Bundle();
        args.putSerializable("keyVdsVehicle", vehicle);
        args.putBoolean("keyFromMyCar", myCar);
        args.putBoolean("keyFromProfilePage", fromProfile);

        if (myCar)
        {
            PageTracker.trackManualEntryFragment(eventBus);
            containerId = fromProfile ? R.id.details_found_container : R.id.car_detail_container;
        }
        else
        {
            args.putSerializable("keyFpa", fullPageAd);
            PageTracker.trackPartExManualEntry(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            containerId = R.id.car_lookup_container;
        }
        fragment.setArguments(args);
        FragmentHelper.launchFragmentInContainer(fragmentManager, fragment, containerId, true, true);
    }

    public void onLookUpRetrieved(Map<EventKey, Object> eventDetails, boolean myCar, boolean fromProfile, boolean fromSoftCar)
    {
        VdsVehicle vehicle = (VdsVehicle) EventBus.getParameter(EventKey.LOOKUP_VEHICLE_RESULT, eventDetails);
        String networkError = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventDetails);
        // A network error takes precedence, and no vehicle is handled in that case.
        if (StringUtils.isNotBlank(networkError))
        {
            AndroidUtils.displayPopUpMessage(activity, networkError, true);
        }
        else if (vehicle != null)
        {
            CharSequence vrm = vehicle.getVrm();
            // Replies for a registration other than the last one entered are ignored. If
            // setEnteredVrm was never called, only a reply with a null registration matches.
            if (StringUtils.equals(vrm, enteredVrm))
            {
                handleLookupResult(vehicle, myCar, fromProfile, fromSoftCar);
            }
        }
        // The button is re-enabled after every reply, including errors and ignored replies.
        lookupButton.setEnabled(true);
    }

    public void requestCarDetails(CharSequence vrm, CharSequence mileage)
    {
        // The button is disabled before the request, so a second lookup cannot start until
        // onLookUpRetrieved runs.
        lookupButton.setEnabled(false);
        Map<EventKey,Object> eventData = new HashMap();
        eventData.put(EventKey.VRM, vrm);
        // The mileage must be a plain decimal number such as "45000", otherwise Integer.valueOf
        // throws NumberFormatException.
        eventData.put(EventKey.MILEAGE, Integer.valueOf(mileage.toString()));
        eventData.put(EventKey.LINK_TRACK_DATA, LinkTracker.myCarFindDetails());
        eventBus.activateSystemEvent(SystemEvent.REQUEST_VEHICLE_LOOKUP, eventData);
    }

    /**
     * Call this with the same registration as the request, or the reply will be ignored.
     */
    public void setEnteredVrm(CharSequence enteredVrm)
    {
        this.enteredVrm = enteredVrm;
    }
}
