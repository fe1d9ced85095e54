/*
 * Opens the personal details step of a part exchange for a chosen vehicle and, when an ad is
 * given, records a page view. The isMyCar flag picks both the fragment class and how it is shown.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public abstract class PartExHelper {

    public static void launchPartExPersonalDetailsFragment(EventBus eventBus,
                                                           FragmentManager fragmentManager,
                                                           FullPageAd fullPageAd,
                                                           DetailedVehicle myVehicle,
                                                           boolean isMyCar) {

        Fragment fragment;
        // When isMyCar is true, the full-screen variant is launched full screen; otherwise the
        // plain variant goes into car_lookup_container.
        if (isMyCar) {
             fragment = new PartExPersonalDetailsFullScreenFragment();
        } else {
            fragment = new PartExPersonalDetailsFragment();
        }

        Bundle args = new Bundle();
        // The ad is optional, so its key is left out of the arguments when it is null; the vehicle
        // is always stored.
        if(fullPageAd !=null) {
            args.putSerializable("keyFpa", fullPageAd);
        }
        args.putSerializable("keyMyVehicle", myVehicle);
        fragment.setArguments(args);

        if (isMyCar) {
            FragmentHelper.launchFragmentFullScreen(fragmentManager, fragment, true);
        } else {
            FragmentHelper.launchFragmentInContainer(fragmentManager,
                    fragment,
                    R.id.car_lookup_container,
                    true,
                    true);
        }

        // Tracking runs only when there is an ad, because it needs the ad's channel, dealer id and
        // advert id.
        if (fullPageAd != null) {
            PageTracker.trackPartExPersonalDetails(
                    eventBus,
                    fullPageAd.getChannel(),
                    fullPageAd.getDealer().getId(),
                    fullPageAd.getAdvertId());
        }
    }
}
