/*
 * Turns long-press drags into adapter moves. Drag directions are offered only for holders whose
 * ImageView has a drawable. Each move goes to ItemTouchHelperAdapter.onItemMove, and swipes do
 * nothing.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

internal class ItemTouchHelperCallback(
    private val adapter: ItemTouchHelperAdapter
) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = true
    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Every holder is assumed to be an ImageViewHolder; a holder of any other type throws
        // ClassCastException here.
        val holder = viewHolder as ImageViewHolder
        return when (holder.imageView?.drawable) {
            null -> 0
            else -> makeFlag(
                ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
            )
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returns true whatever onItemMove returns.
        adapter.onItemMove(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Ignore
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder {
        // Returning the selected holder means no move happens this round. Another holder is
        // returned only when it sits at a different adapter position.
        var winner = selected

        // Only the first candidate is considered
        val target = dropTargets.firstOrNull()
        if (target != null && selected.absoluteAdapterPosition != target.absoluteAdapterPosition) {
            winner = target
        }

        return winner
    }
}
