/*
 * Overflow menu for the saved-adverts list that deletes either all adverts or only expired ones in
 * the current channel. The base class builds and shows the popup. This class supplies
 * channel-specific titles, an adapter that also receives the vehicle list, and a click handler
 * that runs the matching DeleteOptions action and records tracking. Deletion is refused with a
 * toast while in compare mode.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.activity.DeleteOptions;
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedAdvertsOverflowAdapter;

public class SavedAdvertsOverflowClickListener extends OverflowIconClickListener {

    public FragmentManager fragmentManager;
    public Channel channel;

    public final List<ComparableVehicle> vehicles;
    public final boolean comparing;

    @Override
    public SavedAdvertsOverflowAdapter getAdapter(Context context) {
        // Reached through init(), after this class's constructor has set vehicles.
        return new SavedAdvertsOverflowAdapter(context, R.layout.sort_option_spinner_item, getTitleArray(), vehicles);
    }

    public SavedAdvertsOverflowClickListener(ConsumerSearchApplication application, EventBus eventBus, final FragmentManager fragmentManager, Channel channel,
                                             List<ComparableVehicle> vehicles, View v, boolean comparing) {
        super(application, eventBus, v);
        this.fragmentManager = fragmentManager;
        this.channel = channel;
        this.vehicles = vehicles;
        this.comparing = comparing;
    }

    public final String getChannelString(int stringId) {
        // Inserts a space plus the channel's singular name into the string resource, or an empty
        // string for Channel.ALL, so the all-channel title has no extra word or stray space.
        return resources.getString(stringId, channel != Channel.ALL ? " " + channel.getSingularName() : "");
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int option, long id) {
                // Positions follow getTitleArray: 0 deletes all adverts, 1 deletes only expired
                // adverts.
                boolean all = option == 0;

                if (comparing) {
                    // In compare mode the popup is not dismissed and stays open behind the toast.
                    Toast.makeText(application, "Please exit compare before deleting saved adverts", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (all) {
                        DeleteOptions.DELETE_ALL.execute(fragmentManager, channel);
                    } else if (option == 1) {
                        DeleteOptions.DELETE_ALL_EXPIRED.execute(fragmentManager, channel);
                    }
                    // The boolean flags the expired-only choice, so option 0 is tracked as false
                    // and option 1 as true.
                    LinkTracker.trackDeleteAdverts(eventBus, channel, option == 1);
                    popupWindow.dismiss();
                }
            }
        };
    }

    @Override
    public String[] getTitleArray() {
        // The order of this array fixes the option numbers handled in the click listener.
        return new String[]{getChannelString(R.string.delete_all_channel_adverts), getChannelString(R.string.delete_all_channel_expired_adverts)};
    }
}
