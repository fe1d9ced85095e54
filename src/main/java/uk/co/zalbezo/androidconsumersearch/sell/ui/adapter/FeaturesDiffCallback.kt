/*
 * Tells DiffUtil how two lists of feature rows match up. A row keeps its identity through its
 * concrete type and name, and its content is only its selection state. The result is that toggling
 * a feature, or picking a group option, rebinds just that row instead of moving or recreating it.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureGroupItem
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureItem
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureItemViewData

class FeaturesDiffCallback(
    private val oldItems: List<FeatureItemViewData>,
    private val newItems: List<FeatureItemViewData>
): DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newItems[newItemPosition]
        val oldItem = oldItems[oldItemPosition]

        return when {
            // A feature and a group never match, even if they share a name.
            newItem::class != oldItem::class -> false
            newItem is FeatureItem && oldItem is FeatureItem ->
                areFeatureNamesEqual(newItem, oldItem)
            newItem is FeatureGroupItem && oldItem is FeatureGroupItem ->
                areGroupNamesEqual(newItem, oldItem)
            else -> false
        }
    }

    private fun areGroupNamesEqual(newItem: FeatureGroupItem, oldItem: FeatureGroupItem) =
        newItem.name == oldItem.name

    private fun areFeatureNamesEqual(newItem: FeatureItem, oldItem: FeatureItem) =
        newItem.name == oldItem.name

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so names already match and
     * only the selection needs comparing. For example, "Sunroof" going from false to true is
     * reported as a change to that one row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newItems[newItemPosition]
        val oldItem = oldItems[oldItemPosition]

        return when {
            newItem is FeatureItem && oldItem is FeatureItem ->
                areFeatureSelectionsEqual(newItem, oldItem)
            newItem is FeatureGroupItem && oldItem is FeatureGroupItem ->
                areGroupSelectionsEqual(newItem, oldItem)
            else -> false
        }
    }

    private fun areGroupSelectionsEqual(newItem: FeatureGroupItem, oldItem: FeatureGroupItem) =
        newItem.selectedOption == oldItem.selectedOption

    private fun areFeatureSelectionsEqual(newItem: FeatureItem, oldItem: FeatureItem) =
        newItem.isSelected == oldItem.isSelected
}
