/*
 * Listens for a ViewPager's page changes. For each selected page it rewrites the counter, tells
 * the adapter which page is selected, and then notifies the optional PositionListener, in that
 * order. The counter formatting is also public as setImageCount, for callers that set the text
 * themselves.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.PagerDialogAdapter;

/**
 * Keeps a gallery's "n of m" counter and the adapter's selected page in step with the pager.
 */
public class GalleryPageChangedListener extends ViewPager.SimpleOnPageChangeListener {

    /** Told the new position after each page change. */
    public interface PositionListener {
        void onPositionChanged(int position);
    }

    private final PagerDialogAdapter adapter;
    private final TextView counter;
    /**
     * The total shown after the position. It is fixed at construction and does not follow later
     * changes to the adapter.
     */
    private final int count;
    private final PositionListener positionListener;

    public GalleryPageChangedListener(PagerDialogAdapter adapter, TextView counter, int count) {
        // Passes no PositionListener; onPageSelected skips it when it is null.
        this(adapter, counter, count, null);
    }

    public GalleryPageChangedListener(PagerDialogAdapter adapter, TextView counter, int count, PositionListener positionListener) {
        this.adapter = adapter;
        this.counter = counter;
        this.count = count;
        this.positionListener = positionListener;
    }

    /**
     * Shows the 1-based position of the page out of the count; a null counter is ignored.
     */
    public static void setImageCount(TextView counter, int position, int count) {
        if (counter != null) {
            // position is 0-based. The second of five pages arrives as 1, and 2 and 5 become the
            // format arguments.
            counter.setText(counter.getContext().getString(R.string.advertViewPagerImageCount, position + 1, count));
        }
    }

    @Override
    public void onPageSelected(int position) {
        setImageCount(counter, position, count);
        // The adapter and the listener are both optional.
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
        if (positionListener != null) {
            positionListener.onPositionChanged(position);
        }
    }
}
