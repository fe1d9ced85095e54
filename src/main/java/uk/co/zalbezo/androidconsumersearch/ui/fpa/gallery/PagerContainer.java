/*
 * getViewPager looks for the pager lazily, on its first call. It caches the first ViewPager child
 * it finds; if there is none, it adds a new full-size pager with a generated id. Later calls
 * return the cached pager without searching again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A frame holding one ViewPager, so a layout can place a gallery pager by a single view. A pager
 * declared inside the frame in XML is used; otherwise the frame creates its own.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager viewPager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children clip to the pager's own bounds only, so neighbouring pages can show at the sides.
        setClipChildren(false);
    }

    public ViewPager getViewPager() {
        if (viewPager == null) {
            // Only direct children are searched, so a pager nested deeper is not found and a new
            // one is added.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ViewPager) {
                    viewPager = (ViewPager) child;
                    return viewPager;
                }
            }
            viewPager = new ViewPager(getContext());
            // A view created in code has no id, so the new pager is given a unique generated one.
            viewPager.setId(View.generateViewId());
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return viewPager;
    }
}
