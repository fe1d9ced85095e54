/*
 * Backs an overflow menu whose labels come from the string array and whose first three rows are
 * enabled or greyed out depending on the saved searches. Row 0 needs at least one saved search,
 * row 1 a search without an alert, row 2 a search with one; getView colours each label from
 * isEnabled.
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
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;

public class SavedSearchesOverflowAdapter extends ArrayAdapter<String> {
    public final Context context;

    /**
     * Raw list; every element is cast to SavedSearch when read.
     */
    public final List savedSearches;

    public SavedSearchesOverflowAdapter(Context context, int textViewResourceId,
                                        String[] objects, List<SavedSearch> savedSearches) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.savedSearches = savedSearches;
    }

    public final int resolveColor(int resourceId) {
        return ContextCompat.getColor(context, resourceId);
    }

    /**
     * Stops at the first search with an alert; an empty list gives false.
     */
    public final boolean anyHasAlert() {
        for ( Object obj : savedSearches ) {
            boolean hasAlert = ((SavedSearch)obj).getHasAlert();

            if ( hasAlert ) {
                return hasAlert;
            }
        }

        return false;
    }

    /**
     * True as soon as one search has no alert; an empty list gives false, so row 1 is then
     * disabled.
     */
    public final boolean anyWithoutAlert() {
        for ( Object obj : savedSearches ) {
            boolean hasAlert = ((SavedSearch)obj).getHasAlert();

            if ( hasAlert == false ) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);

        // The row layout must contain a TextView with id sortOptionLabel.
        final TextView textView = view.findViewById(R.id.sortOptionLabel);
        // Disabled rows use the dark grey colour and enabled rows the normal copy colour.
        int color = isEnabled(position) ? R.color.ui_copy : R.color.ui_grey_dark;
        textView.setTextColor( resolveColor(color) );

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        switch ( position ) {
            case 0:
                return !savedSearches.isEmpty();
            case 1:
                return anyWithoutAlert();
            case 2:
                return anyHasAlert();
            default:
                // Rows past index 2 keep the ArrayAdapter default.
                return super.isEnabled(position );
        }
    }
}
