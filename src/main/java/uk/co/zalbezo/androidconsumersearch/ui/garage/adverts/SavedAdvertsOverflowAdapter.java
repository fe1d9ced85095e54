/*
 * Adapts the overflow menu's string items, greying out and disabling entries that cannot act on
 * the current vehicle list. Position 0 is enabled only when the list has vehicles, and position 1
 * only when at least one vehicle is expired; other positions defer to ArrayAdapter. getView
 * colours each label from isEnabled, so an item's look and its clickability come from the same
 * check.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.adverts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;

/**
 * ArrayAdapter for changing the text color based on the contents of the saved adverts list
 */
public class SavedAdvertsOverflowAdapter extends ArrayAdapter<String> {

    /**
     * Raw List holding the reference that was passed in, not a copy, so later changes to that list
     * show on the next isEnabled call.
     */
    public final List vehicles;
    public Context context;

    public SavedAdvertsOverflowAdapter(Context context, int textViewResourceId, String[] objects, List<ComparableVehicle> vehicles) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.vehicles = vehicles;
    }

    public final int resolveColor(int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Stops at the first expired vehicle; an empty list gives false.
     */
    public final boolean hasExpiredVehicles() {
        for (ComparableVehicle vehicle : (List<ComparableVehicle>) vehicles) {
            if (vehicle.isExpired()) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // The item layout must contain a TextView with ID sortOptionLabel, or tv is null.
        TextView tv = (TextView) v.findViewById(R.id.sortOptionLabel);
        tv.setTextColor(isEnabled(position) ? resolveColor(R.color.ui_copy) : resolveColor(R.color.ui_grey_dark));
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        switch (position) {
            case 0:
                return !vehicles.isEmpty();
            case 1:
                return hasExpiredVehicles();
            default:
                return super.isEnabled(position);
        }
    }
}
