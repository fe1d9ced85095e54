/*
 * Tracks whether the garage list is in multi-select mode, and keeps that mode and the chosen item
 * indexes across a saved instance state. On save, the mode flag and the adapter's selections go
 * into the bundle only when selection mode is on and a results view exists. On activity creation,
 * restoreSelectMode reads them back, keeps the indexes in restoredSelections and can re-enter
 * selection mode. startSelectionMode sets the flag, turns refresh off and tells the adapter, and
 * item clicks reach the adapter only while the flag is set.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.ui.garage.AbstractSelectionRecyclerViewAdapter;

public abstract class MultiSelectFragment extends AbstractGarageFragment {

    protected boolean isInSelectionMode;

    public List restoredSelections;

    public boolean isInSelectionMode() {
        return isInSelectionMode;
    }

    public boolean isInSelectionMode(Bundle savedInstanceState) {
        // A missing bundle and a missing key both give false, because getBoolean defaults to
        // false.
        return savedInstanceState != null && savedInstanceState.getBoolean("inSelectionModeKey");
    }

    public void clearSelection(RecyclerView recyclerView) {
        AbstractSelectionRecyclerViewAdapter selectionRecyclerViewAdapter =
                (AbstractSelectionRecyclerViewAdapter) recyclerView.getAdapter();
        if (selectionRecyclerViewAdapter != null) {
            selectionRecyclerViewAdapter.clearSelection();
        }
    }

    public List<String> getRestoredSelections() {
        return restoredSelections;
    }

    public List<String> getSelectedItemIndexes(Bundle savedInstanceState) {
        // Gives null when there is no bundle, and also when the key was never written because
        // selection mode was off or no adapter was found at save time.
        return savedInstanceState == null ? null : savedInstanceState.getStringArrayList("keySelectedItems");
    }

    public void itemSelected(String itemIndex) {
        RecyclerView recyclerView = getResultsView(getView());
        if (recyclerView != null) {
            AbstractSelectionRecyclerViewAdapter selectionRecyclerViewAdapter =
                    (AbstractSelectionRecyclerViewAdapter) recyclerView.getAdapter();
            if (selectionRecyclerViewAdapter != null) {
                selectionRecyclerViewAdapter.selectItem(itemIndex);
            }
        }
    }

    public final class MultiSelectClickListener {
        /**
         * Clicks made outside selection mode are ignored here.
         */
        public void onItemClick(String itemIndex) {
            if (isInSelectionMode()) {
                itemSelected(itemIndex);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreSelectMode(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        swipeRefreshLayout = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The refresh state is saved whether or not selection mode is on.
        outState.putBoolean("Refreshing", refreshing);

        RecyclerView recyclerView = getResultsView(getView());
        // The flag and the selections are written only in this branch, so a restore normally finds
        // both or neither.
        if (isInSelectionMode && recyclerView != null) {
            outState.putBoolean("inSelectionModeKey", true);
            saveSelections(recyclerView, outState);
        }
    }

    public void restoreSelectMode(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        restoredSelections = getSelectedItemIndexes(savedInstanceState);

        // Both are required. For example, a bundle with the flag true but no selection list,
        // because the adapter was null at save, leaves selection mode off.
        if (restoredSelections != null && isInSelectionMode(savedInstanceState)) {
            startSelectionMode();
        }
    }

    public void startSelectionMode() {
        isInSelectionMode = true;
        toggleRefreshEnabled(false);

        RecyclerView recyclerView = getResultsView(getView());
        // If the view or adapter is not available yet, only the flag and refresh state change, and
        // the adapter is not told.
        if (recyclerView != null) {
            AbstractSelectionRecyclerViewAdapter selectionRecyclerViewAdapter =
                    (AbstractSelectionRecyclerViewAdapter) recyclerView.getAdapter();
            if (selectionRecyclerViewAdapter != null) {
                selectionRecyclerViewAdapter.setInSelectionMode();
            }
        }
    }

    public final void saveSelections(RecyclerView recyclerView, Bundle outState) {
        AbstractSelectionRecyclerViewAdapter selectionRecyclerViewAdapter =
                (AbstractSelectionRecyclerViewAdapter) recyclerView.getAdapter();

        if (selectionRecyclerViewAdapter != null) {
            // The selections are copied into a new ArrayList because putStringArrayList accepts
            // only an ArrayList.
            outState.putStringArrayList("keySelectedItems",
                    new ArrayList<>(selectionRecyclerViewAdapter.getSelections()));
        }
    }

}
