/*
 * Holds the views of one saved-search row. They are looked up once by id when the holder is
 * created, so SavedSearchRowBinder can fill them on each bind without searching the view tree
 * again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.zalbezo.androidconsumersearch.R;

public class SavedSearchViewHolder extends RecyclerView.ViewHolder {

    public TextView searchName;
    public TextView searchCriteria;
    public SwitchCompat alertsSwitch;
    public View highlightPill;
    public View savedSearchView;
    public View overflowIcon;
    public TextView savedDateText;

    /**
     * findViewById returns null for an id not present in itemView, which leaves that field null
     * for the binder.
     */
    public SavedSearchViewHolder(@NonNull final View itemView) {
        super(itemView);
        savedSearchView = itemView.findViewById(R.id.saved_search_view);
        searchName = itemView.findViewById(R.id.search_name);
        searchCriteria = itemView.findViewById(R.id.search_criteria);
        alertsSwitch = itemView.findViewById(R.id.alerts_switch);
        highlightPill = itemView.findViewById(R.id.saved_search_cell_highlight);
        overflowIcon = itemView.findViewById(R.id.saved_search_cell_overflow_icon);
        savedDateText = itemView.findViewById(R.id.saved_search_cell_saved_date);
    }
}
