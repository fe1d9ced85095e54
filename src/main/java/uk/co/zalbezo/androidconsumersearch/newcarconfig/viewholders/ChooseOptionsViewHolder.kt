/*
 * Base for option cells: the root view takes clicks only once both an animation flag and a
 * data-refresh flag are true. setOptionSelected clears both flags and removes the listener, and
 * each flag's setter re-checks them, so the listener comes back when the second flag is set, in
 * either order.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ChooseOptionsViewHolder<T>(private val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var animationsFinished: Boolean = false
        set(value) {
            field = value
            updateClickListener()
        }
    var dataRefreshFinished: Boolean = false
        set(value) {
            field = value
            updateClickListener()
        }

    abstract fun setupForOption(option: T? = null, context: Context? = null, selectionHandler: ((option: T) -> Unit)? = null, accessorySelectionHandler: ((option: T) -> Unit)? = null): Unit
    abstract fun setupForPlaceholder(): Unit

    open fun setOptionSelected(selected: Boolean) {
        animationsFinished = false
        dataRefreshFinished = false

        view.setOnClickListener(null)
    }

    /**
     * Only attaches the listener; removing it is left to setOptionSelected.
     */
    fun updateClickListener() {
        if (animationsFinished && dataRefreshFinished)
            view.setOnClickListener(this)
    }

    fun getView(): View {
        return view
    }
}
