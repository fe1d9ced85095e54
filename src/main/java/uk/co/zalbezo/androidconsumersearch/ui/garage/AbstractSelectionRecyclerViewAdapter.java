package uk.co.zalbezo.androidconsumersearch.ui.garage;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;

/**
 * A RecyclerViewAdapter that keeps track of any selections made by the user
 *
 */
public abstract class AbstractSelectionRecyclerViewAdapter extends RecyclerView.Adapter {

    protected final EventBus eventBus;
    /**
     * Holds each selected ID at most once, because selectItem toggles instead of adding twice.
     * Stays empty, not null, from construction onward.
     */
    protected List<String> selections;
    protected boolean inSelectionMode;

    public AbstractSelectionRecyclerViewAdapter(EventBus eventBus) {
        this.eventBus = eventBus;
        selections = new ArrayList<>();
    }

    /**
     * Clear any currently selected search IDs. The view will be re-drawn to reflect this
     */
    public void clearSelection() {
        selections.clear();
        // Leaving selection mode here means a new selection must call setInSelectionMode again.
        inSelectionMode = false;
        notifyDataSetChanged();
    }

    /**
     * @return The currently selected search IDs
     */
    public List<String> getSelections() {
        // Returns the live list rather than a copy, so a caller's changes alter the selection
        // without a redraw.
        return selections;
    }

    /**
     * Set the provided item ID to be either selected/de-selected. This view will then be re-drawn
     * to reflect this
     *
     * @param itemId ID of the search to select
     */
    public void selectItem(String itemId) {
        // A second call with the same ID deselects it. Each call redraws every row, since the
        // adapter cannot tell which position holds the ID.
        if (selections.contains(itemId)) {
            selections.remove(itemId);
        } else {
            selections.add(itemId);
        }

        notifyDataSetChanged();
    }

    public void setInSelectionMode() {
        inSelectionMode = true;
        notifyDataSetChanged();
    }

}
