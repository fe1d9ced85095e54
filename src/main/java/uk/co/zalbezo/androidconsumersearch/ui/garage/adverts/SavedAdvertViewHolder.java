/*
 * Holds a saved-advert row's child views, looked up once in the constructor, plus the state
 * SavedAdvertRowBinder reads and writes to decide what it must redraw.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.adverts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public class SavedAdvertViewHolder extends RecyclerView.ViewHolder {

    /**
     * advertId, sortOption and isInCompareMode start as null, null and false and record what the
     * row last showed; the binder compares new values against them.
     */
    public String advertId;
    public TextView price, town, title, sortValue;
    public SortOption sortOption;
    public ContainedImageView image;
    public View overflowIcon, locationIcon;
    public View savedAdvertCell;
    public ImageView selected;
    public boolean isInCompareMode;

    public SavedAdvertViewHolder(View v) {
        super(v);
        // Each ID must exist in the inflated layout with the matching view type; otherwise a cast
        // throws ClassCastException or the field stays null.
        savedAdvertCell = v.findViewById(R.id.saved_advert_cell);
        price = (TextView) v.findViewById(R.id.advert_price);
        title = (TextView) v.findViewById(R.id.advert_title);
        image = (ContainedImageView) v.findViewById(R.id.advert_image);
        selected = (ImageView) v.findViewById(R.id.selection);
        sortValue = (TextView) v.findViewById(R.id.saved_advert_sort_value);
        town = (TextView) v.findViewById(R.id.saved_advert_town);
        overflowIcon = v.findViewById(R.id.saved_advert_cell_overflow_icon);
        locationIcon = v.findViewById(R.id.saved_advert_cell_location_icon);
    }
}
