/*
 * Adapts two lists of DiffUtilObject items for RecyclerView's DiffUtil, matching both items and
 * contents by identifier() alone.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import androidx.recyclerview.widget.DiffUtil

/**
 * The new list comes first in the constructor, before the old one.
 */
class DiffCallback<T : DiffUtilObject>(
    private val newList: List<T>,
    private val oldList: List<T>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition].identifier() == newList[newPosition].identifier()
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition].identifier() == newList[newPosition].identifier()
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size
}
