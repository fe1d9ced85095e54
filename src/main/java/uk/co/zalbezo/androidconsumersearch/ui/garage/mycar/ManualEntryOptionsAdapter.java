/*
 * Lists vehicle options as rows of names. When a row is tapped, it records that option against the
 * current manual entry item in the existing ManualEntryFragment and shows that fragment again. The
 * same object serves as both the list adapter and the item click listener, so the ListView must be
 * given it for both roles. getContainerId chooses the container the fragment is relaunched into,
 * depending on whether the flow began on the profile page.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.ManualEntryItem;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class ManualEntryOptionsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public FragmentActivity activity;
    public LayoutInflater inflater;
    public boolean fromProfilePage;
    public ManualEntryItem selectedItem;
    /**
     * This is a raw list, but getView and onItemClick cast every element to VdsVehicleOption, so
     * only those may be stored here.
     */
    public List options;

    public ManualEntryOptionsAdapter(List<VdsVehicleOption> entryOptions, ManualEntryItem selectedItem,
                                     FragmentActivity activity, boolean fromProfilePage) {
        this.selectedItem = selectedItem;
        this.activity = activity;
        this.fromProfilePage = fromProfilePage;
        inflater = LayoutInflater.from(activity);
        options = entryOptions;
    }

    public final int getContainerId() {
        // The profile flow and the car detail flow each host the manual entry screen in their own
        // container.
        return fromProfilePage ? R.id.details_found_container : R.id.car_detail_container;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so onItemClick works from the position index rather than this
        // id.
        return 0;
    }

    @Override
    public View getView(int position, View available, ViewGroup parent) {
        // A recycled row is reused when the ListView supplies one, so inflation only happens for
        // rows not yet created.
        if (available == null) {
            available = inflater.inflate(R.layout.list_item_manual_entry_option, parent, false);
        }

        String entryOption = ((VdsVehicleOption) getItem(position)).getName();

        TextView option = (TextView) available.findViewById(R.id.option);
        option.setText(entryOption);

        return available;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Relaunch the manual entry screen with the new selected option
        ManualEntryFragment manualEntryFragment = FragmentHelper.findFragment(
                activity.getSupportFragmentManager(), ManualEntryFragment.class);

        // The tapped index maps straight into options, because getItem reads the same list the
        // rows were built from.
        VdsVehicleOption selectedOption = (VdsVehicleOption) getItem(index);
        // The choice is written into the fragment before the relaunch below, so the screen shown
        // again is the one holding the update.
        manualEntryFragment.setSelectedOptionInMap(selectedItem, selectedOption);

        FragmentHelper.launchFragmentInContainer(activity.getSupportFragmentManager(),
                manualEntryFragment, getContainerId(), false, true);
    }
}
