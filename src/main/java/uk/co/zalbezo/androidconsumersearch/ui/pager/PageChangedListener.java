/*
 * Forwards each selected page position to the adapter given at construction and does nothing else.
 * The adapter must not be null, because it is called without a check. Unlike
 * GalleryPageChangedListener, it has no counter and no position listener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.pager;

import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.ui.dialog.PagerDialogAdapter;

/**
 * Moves the adapter's page indicator to the page the user swiped to.
 */
public class PageChangedListener extends ViewPager.SimpleOnPageChangeListener {

    private final PagerDialogAdapter pagerAdapter;

    public PageChangedListener(PagerDialogAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageSelected(int position) {
        pagerAdapter.setSelectedPosition(position);
    }
}
