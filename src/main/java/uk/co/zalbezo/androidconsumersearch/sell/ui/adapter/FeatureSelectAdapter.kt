/*
 * Shows a mixed list of single features and feature groups in a RecyclerView, rendering each
 * single feature as a checkbox row and each group as a row that shows its chosen option. The
 * layout resource id doubles as the view type, so getItemViewType and onCreateViewHolder must
 * agree on it. setFeatures diffs the held list against the new one before replacing it, then
 * dispatches the changes. Taps go out through the two constructor callbacks: one carries a feature
 * name and its new checked state, the other carries the whole group item.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureGroupItem
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureItem
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureItemViewData

class FeatureSelectAdapter(
    private val selectedListener: (String, Boolean) -> Unit,
    private val groupSelectedListener: (FeatureGroupItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val features = mutableListOf<FeatureItemViewData>()

    override fun getItemCount() = features.size

    /**
     * Every item that is not a FeatureGroupItem gets the single-feature layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (features[position]) {
            is FeatureGroupItem -> R.layout.list_item_feature_group
            else -> R.layout.list_item_feature
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item of any other type leaves the recycled row showing whatever it last displayed.
        when (val data = features[position]) {
            is FeatureItem -> bindFeature(holder, data)
            is FeatureGroupItem -> bindGroup(holder, data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return if (viewType == R.layout.list_item_feature) FeatureViewHolder(itemView)
        else GroupViewHolder(itemView)
    }

    private fun bindGroup(viewHolder: RecyclerView.ViewHolder, data: FeatureGroupItem) {
        val holder = viewHolder as GroupViewHolder
        // With no selected option, "None" is shown. A real option whose text is "None" is treated
        // the same way, so its row shows as unchecked.
        val selected = data.selectedOption ?: DEFAULT_OPTION
        holder.run {
            checkBox.text = data.name
            selectedOptionText.text =
                    rootView.context.getString(R.string.feature_selected_option, selected)
            checkBox.isChecked = selected != DEFAULT_OPTION
            rootView.isSelected = selected != DEFAULT_OPTION
        }
        // The listener is set again on every bind, so a recycled row reports the group it
        // currently shows.
        holder.rootView.setOnClickListener {
            groupSelectedListener.invoke(data)
        }
    }

    private fun bindFeature(viewHolder: RecyclerView.ViewHolder, data: FeatureItem) {
        val holder = viewHolder as FeatureViewHolder
        holder.checkBox.text = data.name
        holder.checkBox.isChecked = data.isSelected
        // CheckBox toggles its state before the click listener runs, so isChecked is already the
        // new value. A tap on an unchecked "Sunroof" reports ("Sunroof", true).
        holder.checkBox.setOnClickListener {
            selectedListener.invoke(
                data.name,
                holder.checkBox.isChecked
            )
        }
    }

    fun setFeatures(features: List<FeatureItemViewData>) {
        // The diff must be calculated before the overwrite: the callback holds this same mutable
        // list, and clearing it first would compare against an empty list. Dispatching afterwards
        // means rebinds read the new data.
        val diff = DiffUtil.calculateDiff(FeaturesDiffCallback(this.features, features))
        overwriteFeaturesList(features)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * This method does not notify the adapter, so a caller that uses it directly must trigger a
     * refresh itself.
     */
    fun overwriteFeaturesList(features: List<FeatureItemViewData>) {
        this.features.clear()
        this.features.addAll(features)
    }

    inner class FeatureViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.requireViewById(R.id.featureCheckBox)
    }

    inner class GroupViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val rootView: View = view.requireViewById(R.id.rootView)
        val checkBox: CheckBox = view.requireViewById(R.id.featureGroupCheckBox)
        val selectedOptionText: TextView = view.requireViewById(R.id.selectedFeatureText)
    }
}

/**
 * This is the text shown when a group has no selection, and it also serves as the value compared
 * against to decide checked state.
 */
const val DEFAULT_OPTION = "None"
