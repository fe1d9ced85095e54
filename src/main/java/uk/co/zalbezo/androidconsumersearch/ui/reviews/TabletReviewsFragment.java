/*
 * Keeps one review highlighted in the list and shows that review's details beside it. The
 * highlighted position and the list's scroll state are saved together in onSaveInstanceState and
 * read back in onActivityCreated, which highlights the same row again and shows its review. A
 * click on a different row shows that review, tracks a link and moves the highlight.
 * setupFirstReview highlights row 0. The keys "keySelectedPosition" and "ListState" must match
 * between the save and the restore.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState;

/**
 * Tablet version of the reviews list, showing the selected review alongside the list
 */
public class TabletReviewsFragment extends AbstractReviewsFragment {

    @Override
    public ReviewRowBinder getBinder() {
        return delegate.getBinder(true);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return TabletReviewsFragment.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            ListViewState listState = (ListViewState) savedInstanceState.getSerializable("ListState");
            // getInt returns 0 when the key is absent. onSaveInstanceState skips both keys when
            // the adapter or list is missing, so such a bundle restores to row 0 with no scroll
            // state.
            int selectedPosition = savedInstanceState.getInt("keySelectedPosition");
            // The selection is set before notifyDataSetChanged so the redrawn rows show the
            // highlight.
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();

            if (listState != null) {
                // Scroll position is restored only after the data change, so the restored rows are
                // the ones redrawn with the highlight.
                listState.restore(listView);
            }
            delegate.showReview(getView(), adapter.getItem(selectedPosition));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {

            Review review = adapter.getItem(position);

            // A tap on the row that is already highlighted does nothing, so the same review is not
            // shown or tracked twice. A null item is skipped.
            if (review != null && !adapter.isSelected(position)) {
                delegate.showReview(getView(), review);
                delegate.trackLink(getEventBus(), true);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null && listView != null) {
            outState.putInt("keySelectedPosition", adapter.getSelectedPosition());
            outState.putSerializable("ListState", new ListViewState(listView));
        }
    }

    @Override
    public void setupFirstReview() {
        // Highlights row 0, scrolls the list to the top and shows the first review in the detail
        // pane, in that order.
        adapter.setSelectedPosition(0);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        delegate.showReview(getView(), adapter.getItem(0));
    }
}
