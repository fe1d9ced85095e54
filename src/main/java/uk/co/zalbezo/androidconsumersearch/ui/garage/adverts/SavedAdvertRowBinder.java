/*
 * Fills a saved-advert row's views from a SavedVehicle, using values cached on the view holder to
 * skip work a recycled row has already done. The holder's advertId and sortOption decide whether
 * the text, tags, sort value and image are rebound. Its isInCompareMode decides whether the click
 * listeners are rebuilt, while the selection marker is set on every call. Click listeners come
 * from the SavedAdvertsListenerFactory passed in, so clicks are routed through that factory's
 * adapter and event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.adverts;

import android.view.View;
import android.widget.TextView;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedSectionHelper;
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.MultiSelectFragment;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.MediaUtil;

public class SavedAdvertRowBinder {

    public final SavedAdvertsListenerFactory listenerFactory;

    public SavedAdvertRowBinder(SavedAdvertsListenerFactory savedAdvertsListenerFactory) {
        this.listenerFactory = savedAdvertsListenerFactory;
    }

    public void bind(SavedAdvertViewHolder holder,
                     SavedVehicle result,
                     boolean inCompareMode,
                     int index,
                     boolean isSelected,
                     SortOption selectedSortOption,
                     MultiSelectFragment.MultiSelectClickListener multiSelectListener) {

        // StringUtils.equals treats two nulls as equal, so a holder whose advertId is null that is
        // bound to an advert with a null ID does not count as rebound.
        boolean advertRebounded = !StringUtils.equals(result.getAdvertId(), holder.advertId);
        // Compared by reference, which matches enum identity for the GarageVehicleSortOption
        // values that bindSortValue switches on.
        boolean sortOptionChanged = selectedSortOption != holder.sortOption;

        if (advertRebounded || sortOptionChanged) {
            //we either have a new advert or the sort type changed so rebind all the values
            ContainedImageView image = holder.image;

            image.reset();

            // Records what this holder now shows, so the next bind with the same advert and sort
            // can skip this block.
            holder.sortOption = selectedSortOption;
            holder.advertId = result.getAdvertId();

            // Tags embed the row index, so index 2 gives "saved.adverts.cell_2.label.title " with
            // its trailing space; they are set only when this block runs.
            holder.title.setTag("saved.adverts.cell_" + index + ".label.title ");
            holder.title.setText(StringEscapeUtils.unescapeHtml4(result.getTitle()));

            holder.town.setTag("saved.adverts.cell_" + index + ".label.town ");
            holder.town.setText(StringEscapeUtils.unescapeHtml4(result.getTown()));
            // The icon follows the unescaped town text, so a town that is empty or only whitespace
            // hides it with GONE, which also removes its layout space.
            if (StringUtils.isNotBlank(holder.town.getText())) {
                holder.locationIcon.setVisibility(View.VISIBLE);
            } else {
                holder.locationIcon.setVisibility(View.GONE);
            }

            holder.price.setTag("saved.adverts.cell_" + index + ".label.price ");
            holder.price.setText(StringEscapeUtils.unescapeHtml4(result.getFormattedPrice()));

            // Called inside this block because a sort change on its own is enough to reach it.
            bindSortValue(holder, result, selectedSortOption);

            // Expiry is checked before the image URL, so an expired advert shows the
            // no-longer-available state even when it has a URL; both placeholder branches call
            // cancelTask on the view before setting their state.
            if (BooleanUtils.isTrue(result.getExpired())) {
                ImageDownloadHelperKt.cancelTask(image);
                image.setNoLongerAvailable();
            } else if (result.getImageUrl() == null) {
                ImageDownloadHelperKt.cancelTask(image);
                image.setNoImageAvailable();
            } else {
                MediaUtil.setImage(result.getImageUrl(), image);
            }
        }

        // Runs on every bind, because selection can change without the advert or the sort
        // changing; outside compare mode the marker is always hidden.
        if (inCompareMode) {
            if (isSelected) {
                holder.selected.setImageResource(R.drawable.cyan_circle);
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        } else {
            holder.selected.setVisibility(View.GONE);
        }

        // The listeners capture the advert ID and the compare mode when they are built, so they
        // are replaced when either changes; otherwise the ones already attached stay.
        if (advertRebounded || inCompareMode != holder.isInCompareMode) {
            // Set individual cell on click listener
            View.OnClickListener onClickListener = listenerFactory.buildSavedAdvertClickListener(multiSelectListener, result.getAdvertId(), inCompareMode);
            holder.savedAdvertCell.setOnClickListener(onClickListener);

            // Saved advert overflow icon click listener
            View.OnClickListener overflowIconClickListener = listenerFactory
                    .buildSavedAdvertOverflowIconClickListener(holder.overflowIcon, result, inCompareMode);

            holder.overflowIcon.setOnClickListener(overflowIconClickListener);
        }
        // Stored after the comparison above, so the next bind compares against this call's mode.
        holder.isInCompareMode = inCompareMode;
    }

    /**
     * Shows the secondary value for the sort: the date added for recency, make/model and both
     * price sorts, and the body type or formatted mileage for those two sorts.
     */
    public final void bindSortValue(SavedAdvertViewHolder holder, SavedVehicle result, SortOption selectedSortOption) {

        TextView sortValue = holder.sortValue;

        // selectedSortOption must be a non-null GarageVehicleSortOption: any other SortOption
        // throws ClassCastException, and null throws NullPointerException at the switch.
        switch (((GarageVehicleSortOption) selectedSortOption)) {
            case RECENTLY_ADDED:
            case MAKE_MODEL:
            case PRICE_ASC:
            case PRICE_DESC:
                SavedSectionHelper.setDateAddedText(sortValue, result.getDateAdded());
                break;
            case BODY_TYPE:
                sortValue.setText(result.getBodyType());
                break;
            case MILEAGE:
                sortValue.setText(AdvertUtil.getFormattedMileage(result.getMileage()));
                break;
            // Any other option leaves sortValue's current text unchanged.
            default:
                break;
        }

    }
}
