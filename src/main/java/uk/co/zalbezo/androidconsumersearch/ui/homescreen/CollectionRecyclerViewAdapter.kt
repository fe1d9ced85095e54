/*
 * Turns a list of home-screen collection items into RecyclerView rows. getItemViewType reports
 * each item's ItemType ordinal, onCreateViewHolder picks a layout from that ordinal, and
 * onBindViewHolder picks the matching CollectionBinder method, so the two switches must stay in
 * step. Every bind also builds a click listener from the item's action. Advert actions get a list
 * of every advert in this adapter's items, search actions get the adapter's NavigationRoute, and
 * any other action gets no listener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.ActionType
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.AdvertActionData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.AdvertDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.CollectionActionDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.CollectionItem
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenAction
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenVehicle
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.LayoutStyle
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchDisplayData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.ItemType
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.viewholders.CollectionViewHolder
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

/**
 * items is read by position for binding and view types, and is also scanned in full whenever an
 * advert listener is built. layoutStyle may be null and is passed unchanged to every bind call.
 */
class CollectionRecyclerViewAdapter(
    private val items: List<CollectionItem<HomeScreenAction<*>, *>>,
    private val cellActionCallback: HomeScreenFragmentCallback,
    private val navigationRoute: NavigationRoute,
    private val layoutStyle: LayoutStyle?
) : RecyclerView.Adapter<CollectionViewHolder>() {

    /**
     * A single binder instance serves every row of this adapter.
     */
    private val binder = CollectionBinder()

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val item = items[position]
        // The listener is rebuilt on every bind. For LAUNCH_ADVERT actions this walks the whole
        // items list each time, so the cost grows with the collection size.
        val clickListener = createClickListener(item.itemAction, cellActionCallback)
        val resources = holder.view.context.resources

        when (item.itemType) {
            ItemType.STYLE_0 -> {
                // The cast to AdvertDisplayData throws ClassCastException if a STYLE_0 item
                // carries any other display data, so the item type and the display data class must
                // agree.
                binder.bindAdvertCell(
                    layoutStyle = layoutStyle,
                    viewHolder = holder,
                    displayData = item.itemDisplayData as AdvertDisplayData,
                    cellClickListener = clickListener,
                    resources = resources
                )
            }

            ItemType.STYLE_1 -> {
                binder.bindSearchCell(
                    layoutStyle = layoutStyle,
                    viewHolder = holder,
                    displayData = item.itemDisplayData as SearchDisplayData,
                    cellClickListener = clickListener,
                    resources = resources
                )
            }

            // STYLE_2 uses the same SearchDisplayData as STYLE_1 but a different layout and binder
            // method.
            ItemType.STYLE_2 -> {
                binder.bindNewCarDealsCell(
                    layoutStyle = layoutStyle,
                    viewHolder = holder,
                    displayData = item.itemDisplayData as SearchDisplayData,
                    cellClickListener = clickListener,
                    resources = resources
                )
            }

            ItemType.STYLE_3 -> {
                binder.bindActionCell(
                    layoutStyle = layoutStyle,
                    holder = holder,
                    collectionActionDisplayData = item.itemDisplayData as CollectionActionDisplayData,
                    actionClickListener = clickListener,
                    resources = resources
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal from getItemViewType. STYLE_0, and any ordinal not matched here,
        // falls through to the advert layout.
        val view = when (viewType) {
            ItemType.STYLE_3.ordinal -> {
                inflater.inflate(R.layout.list_item_action, parent, false)
            }

            ItemType.STYLE_2.ordinal -> {
                inflater.inflate(R.layout.list_item_collection_new_car_deals, parent, false)
            }

            ItemType.STYLE_1.ordinal -> {
                inflater.inflate(R.layout.list_item_collection_body_type, parent, false)
            }

            else -> {
                inflater.inflate(R.layout.list_item_collection_advert, parent, false)
            }
        }
        return CollectionViewHolder(view)
    }

    private fun createClickListener(
        itemAction: HomeScreenAction<*>?,
        cellActionCallback: HomeScreenFragmentCallback
    ): View.OnClickListener? {

        return when (itemAction?.actionType) {

            // The collected list keeps item order and holds one vehicle per item whose action data
            // is AdvertActionData. For example, items [advert A, search, advert B] give [A, B],
            // each tagged with this adapter's channel.
            ActionType.LAUNCH_ADVERT -> {
                // Collate every advert in this collection, skipping items without AdvertActionData.
                val copyOfLaunchAdvertCollection: MutableList<HomeScreenVehicle> = mutableListOf()
                items.forEach { collectionItem ->
                    (collectionItem.itemAction?.actionData as? AdvertActionData)?.let { actionData ->
                        // The channel is taken from the NavigationRoute of this adapter
                        copyOfLaunchAdvertCollection.add(
                            HomeScreenVehicle(actionData.advertId, navigationRoute.channel)
                        )
                    }
                }
                getClickListenerForAdvertAction(
                    itemAction,
                    cellActionCallback,
                    copyOfLaunchAdvertCollection
                )
            }

            ActionType.LAUNCH_SEARCH -> {
                getClickListenerForSearchAction(
                    itemAction,
                    cellActionCallback,
                    navigationRoute,
                    false
                )
            }

            else -> {
                // Actions with no type, or a type other than the two above, get no listener.
                null
            }
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * Returns the ordinal of the item's type, which onCreateViewHolder maps back to a layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType.ordinal

}
