/*
 * Fills one saved-search row from a SavedSearch: texts, highlight pill, alert switch, tap and
 * overflow listeners, and the saved date. Each view also gets a tag built from the row position.
 * Listeners are rebuilt from the factory on every bind, so a recycled holder only acts on the
 * search it now shows.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Date;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedSectionHelper;

public class SavedSearchRowBinder {

    public final SavedSearchListenerFactory listenerFactory;

    public SavedSearchRowBinder(@NonNull final SavedSearchListenerFactory listenerFactory) {
        this.listenerFactory = listenerFactory;
    }

    public void bind(
        @NonNull final SavedSearchViewHolder viewHolder,
        @NonNull final SavedSearch savedSearch,
        final boolean isHighlighted,
        final int position
    ) {
        final TextView searchName = viewHolder.searchName;

        searchName.setText(savedSearch.getName());
        // For position 3 the tag is "saved.searches.cell_3.label.title"; the other tags follow the
        // same cell_<position> pattern.
        searchName.setTag("saved.searches.cell_" + position + ".label.title");

        final TextView searchCriteria = viewHolder.searchCriteria;

        searchCriteria.setText(savedSearch.getDescription());
        searchCriteria.setTag("saved.searches.cell_" + position + ".label.search_detail");

        // GONE rather than INVISIBLE, so an unhighlighted row keeps no space for the pill.
        viewHolder.highlightPill.setVisibility(isHighlighted ? View.VISIBLE : View.GONE);

        final SwitchCompat alertsSwitch = viewHolder.alertsSwitch;

        // Detach the listener so setting the initial state does not trigger it
        alertsSwitch.setOnCheckedChangeListener(null);

        alertsSwitch.setChecked(savedSearch.getHasAlert());
        alertsSwitch.setOnCheckedChangeListener(listenerFactory.buildSavedSearchesAlertToggleListener(savedSearch));
        alertsSwitch.setTag("saved.searches.cell_" + position + ".switch.toggle_alert");

        // isHighlighted is passed on so the run listener's tracking data records whether the row
        // was highlighted.
        viewHolder.savedSearchView.setOnClickListener(listenerFactory.buildSavedSearchRunListener(savedSearch, isHighlighted));

        final View overflowIcon = viewHolder.overflowIcon;

        overflowIcon.setOnClickListener(listenerFactory.buildSavedSearchCellOverflowListener(savedSearch, overflowIcon));

        Date dateSearchSaved = savedSearch.getDateSearchSaved();

        // Formatting the date, including any null handling, is left to SavedSectionHelper.
        SavedSectionHelper.setDateAddedText(viewHolder.savedDateText, dateSearchSaved);
        viewHolder.savedDateText.setTag("saved.searches.cell_" + position + ".label.sort_detail");
    }

}
