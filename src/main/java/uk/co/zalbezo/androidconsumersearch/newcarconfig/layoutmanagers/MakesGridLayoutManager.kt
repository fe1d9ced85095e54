package uk.co.zalbezo.androidconsumersearch.newcarconfig.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Every position gets one span except the one at index popularMakesPlaceholderCount, which fills
 * the whole row; e.g. with 4 spans and 3 popular makes, position 3 spans 4.
 */
class MakesGridLayoutManager(val context: Context?, spanCount: Int, popularMakesPlaceholderCount: Int) : GridLayoutManager(context, spanCount) {

    init {
        // Runs at construction so the grid lays out correctly before the real popular makes count
        // is known.
        updateSpanSizeLookup(popularMakesPlaceholderCount)
    }

    /**
     *  Handles inserting a full-span item after the Popular makes items
     *  @param popularMakesCount number of popular makes in recyclerview adapter. ie, place the full-span item at the position after this value
     */
    fun updateSpanSizeLookup(popularMakesCount: Int) {
        spanSizeLookup = object: SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                val isPopularMakesItem = position >= 0 && position < popularMakesCount

                if (!isPopularMakesItem) {
                    // Only the single item right after the popular makes is full-span; later items
                    // fall back to one span.
                    if (position == popularMakesCount) {
                        return spanCount
                    }
                }
                return 1
            }
        }
    }
}
