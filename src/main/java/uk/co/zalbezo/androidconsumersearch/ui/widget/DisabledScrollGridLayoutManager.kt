/*
 * Grid layout manager that reports vertical scrolling as unavailable, so the RecyclerView never
 * scrolls vertically itself and its enclosing container does the scrolling.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Custom GridLayoutManager with vertical scrolling
 * disabled.
 */
class DisabledScrollGridLayoutManager constructor(context: Context?,
                                                  spanCount: Int)
    : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
