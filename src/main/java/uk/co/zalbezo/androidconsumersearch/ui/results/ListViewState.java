package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.io.Serializable;

/**
 * Responsible for restoring the position of a ListView
 */
public class ListViewState implements Serializable {

    private static final long serialVersionUID = 4552219160059326765L;
    private int index;
    private int offset;

    /**
     * For an empty or null list, index and offset stay 0, so restoring goes to the top.
     */
    public ListViewState(final AbsListView refListView) {
        if (refListView != null && refListView.getCount() > 0) {
            View v = refListView.getChildAt(0);
            // Offset is the first visible child's top in pixels, often negative when the child is
            // partly scrolled off.
            offset = (v == null) ? 0 : v.getTop();
            index = refListView.getFirstVisiblePosition();
        }
    }

    /**
     * Restore the items view position within the supplied AbsListView (ListView or GridView).
     *
     * @param refListView the AbsListView to restore
     */
    public void restore(final AbsListView refListView) {
        if (refListView != null) {
            // Only ListView restores the pixel offset; other AbsListViews such as GridView are
            // restored by index only.
            if (refListView instanceof ListView) {
                refListView.setSelectionFromTop(index, offset);
            } else {
                refListView.setSelection(index);
            }
        }
    }
}
