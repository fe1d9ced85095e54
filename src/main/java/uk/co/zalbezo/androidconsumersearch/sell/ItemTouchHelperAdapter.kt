/*
 * Lets the drag callback move items without depending on a concrete adapter.
 */
package uk.co.zalbezo.androidconsumersearch.sell

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
