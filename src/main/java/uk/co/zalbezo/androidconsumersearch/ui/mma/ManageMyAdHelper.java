/*
 * Helpers for the manage-my-ad screens: one turns a list of count phrases into a single subtitle
 * string, the other opens the sell flow by finding the SellFragment through FragmentHelper and
 * showing it either full screen or inside the main fragment container.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class ManageMyAdHelper {

    /**
     * Joins the subtitle parts with commas, using non-breaking spaces within each part.
     */
    public static String getFormattedAdvertsSubtitle(List<String> adverts) {
        List<String> breakableSubStrings = new ArrayList<>();
        // Every plain space becomes a non-breaking one, so a phrase such as "2 live" stays on one
        // line and a wrap can only happen after a comma; for "2 live" and "1 expired" the result
        // is both phrases, each with a non-breaking space, joined by ", ".
        for (String subString : adverts) {
            breakableSubStrings.add(StringUtils.replace(subString, " ", "\u00A0"));
        }
        return StringUtils.join(breakableSubStrings, ", ");
    }

    public static void startAdvert(FragmentManager fragmentManager, boolean addToStack) {
        Fragment sell = FragmentHelper.findFragment(fragmentManager, SellFragment.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(StorageKey.CHANNEL.name(), Channel.CARS);

        // When addToStack is true the fragment is launched full screen; otherwise it is placed in
        // R.id.main_fragment_container.
        if (addToStack) {
            FragmentHelper.launchFragmentFullScreen(fragmentManager, sell, true);
        } else {
            FragmentHelper.launchFragmentInContainer(fragmentManager, sell, R.id.main_fragment_container, true, true);
        }
    }
}
