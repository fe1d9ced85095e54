/*
 * Linear layout manager that refuses vertical scrolling, leaving scrolling to enclosing
 * containers.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class DisabledScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
