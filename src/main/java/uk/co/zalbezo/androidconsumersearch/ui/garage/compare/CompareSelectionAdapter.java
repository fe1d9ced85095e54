/*
 * Backs a fixed number of comparison slots: getCount is always the configured maximum, the first
 * slots show selected vehicles, and the remaining slots show numbered empty selectors. Callers
 * toggle vehicles with selectItem, remove one by index, or clear all, and each change notifies the
 * view to rebind. isFull and hasItem read the same selection list. The image size and slot count
 * come from resources at construction.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

public class CompareSelectionAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Slot count from resources; getCount returns it whatever the selection size, and isFull
     * compares against it.
     */
    public int maxCount;
    public int imageWidth;
    public int imageHeight;
    /**
     * Selected vehicles in display order; selectItem does not consult isFull, so keeping the size
     * at or below maxCount rests with the caller.
     */
    public List selectedVehicles = new ArrayList<>();

    public CompareSelectionAdapter(Context context, Resources resources) {
        inflater = LayoutInflater.from(context);
        imageWidth = resources.getDimensionPixelSize(R.dimen.compare_selection_width);
        imageHeight = resources.getDimensionPixelSize(R.dimen.compare_selection_height);
        maxCount = resources.getInteger(R.integer.compare_max);
    }

    public void clear() {
        // Notifies only when something was removed, so an already empty grid is not rebound.
        if (!selectedVehicles.isEmpty()) {
            selectedVehicles.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return maxCount;
    }

    @Override
    public Object getItem(int i) {
        // Slots past the selection return null, which getView renders as an empty selector; with
        // maxCount 3 and two vehicles, index 2 gives null.
        if (i < selectedVehicles.size()) {
            return selectedVehicles.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = inflater.inflate(R.layout.list_item_compare_selection, parent, false);
        }

        ComparableVehicle vehicle = (ComparableVehicle) getItem(i);

        ContainedImageView imageView = (ContainedImageView) row.findViewById(R.id.compare_image);

        if (vehicle != null) {
            String imageUrl = vehicle.getImageUrl();
            // Expired vehicles show the unavailable state even if they have an image URL; any
            // pending download on the recycled view is cancelled first so a late bitmap cannot
            // overwrite it.
            if (vehicle.isExpired()) {
                ImageDownloadHelperKt.cancelTask(imageView);
                imageView.setNoLongerAvailable();
            } else if (StringUtils.isNotBlank(imageUrl)) {
                // The pixel width and height from resources are written into the URL so the image
                // is fetched at slot size.
                String sizedImageUri = ImageUriFormatter.setWidthAndHeightOnImageUri(imageUrl, imageWidth, imageHeight);
                ImageDownloadHelperKt.loadBitmap(imageView, sizedImageUri);
            } else {
                ImageDownloadHelperKt.cancelTask(imageView);
                imageView.setNoImage();
            }
        } else {
            ImageDownloadHelperKt.cancelTask(imageView);
            imageView.setImageBitmap(null);
            // Empty slots are numbered from 1, so index 2 shows "3".
            imageView.setSelectorText(String.valueOf(i + 1));
            imageView.setSelector();
        }

        return row;
    }

    public List<ComparableVehicle> getVehicles() {
        return selectedVehicles;
    }

    public boolean hasItem(int i) {
        // True when slot i holds a vehicle; with two selected, hasItem(1) is true and hasItem(2)
        // is false.
        return selectedVehicles.size() > i;
    }

    public boolean isFull() {
        return selectedVehicles.size() >= getCount();
    }

    public void selectItem(ComparableVehicle vehicle) {
        // Toggles the vehicle: a selected one is removed and an unselected one is added, with
        // membership decided by contains, so by the vehicle's equals.
        if (!selectedVehicles.contains(vehicle)) {
            // Saved adverts are appended and other vehicles are inserted at the front, so
            // non-saved vehicles take the first slots.
            if (vehicle.isSavedAdvert()) {
                selectedVehicles.add(vehicle);
            } else {
                selectedVehicles.add(0, vehicle);
            }
        } else {
            selectedVehicles.remove(vehicle);
        }
        notifyDataSetChanged();
    }

    public int getSize() {
        return selectedVehicles.size();
    }

    public void remove(int index) {
        // The int argument removes by position, not by object.
        selectedVehicles.remove(index);
        notifyDataSetChanged();
    }

    public int getSelectedVehiclesCount() {
        return selectedVehicles.size();
    }
}
