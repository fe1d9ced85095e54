/*
 * Works as a function object that builds upholstery view holders. Each call inflates either the
 * highlighted or the plain item layout, depending on the selected flag, and wraps the view in a
 * ChooseUpholsteryViewHolder.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.view.LayoutInflater
import android.view.ViewGroup
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseUpholsteryViewHolder

class UpholsteryViewHolderFactory(
    private val activity: NewCarConfiguratorActivity
) : (Boolean, ViewGroup) -> ChooseUpholsteryViewHolder {
    override fun invoke(selected: Boolean, parent: ViewGroup): ChooseUpholsteryViewHolder {
        val recyclerViewItemLayoutId = if (selected) {
            R.layout.list_item_choose_upholstery_highlighted
        } else {
            R.layout.list_item_choose_upholstery
        }
        // Passing false for attachToRoot uses the parent only for layout params, because the
        // RecyclerView attaches the item view itself.
        return ChooseUpholsteryViewHolder(LayoutInflater.from(activity).inflate(recyclerViewItemLayoutId, parent, false))
    }
}
