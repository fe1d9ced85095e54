/*
 * Shows a fixed summary of a new-car configuration in a RecyclerView, with option rows, an
 * added-features price row, an extras row holding a nested list, and a trailing reset row. The
 * items list is built once, and updateData changes its entries in place from
 * NewCarConfigViewModel. It then notifies only the positions that changed and passes them to a
 * scroll callback. onCreateViewHolder picks a layout by view-type ordinal, and onBindViewHolder
 * casts both holder and item for the position, so items, getItemCount and getItemViewType must
 * describe the same positions. Taps on a selected option send its NewCarConfigState to
 * selectionHandler, and the reset row calls resetHandler.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtrasFeature
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.toFormattedPrice
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel

/**
 * context supplies every drawable, colour and string used while binding, and the two handlers are
 * the only way clicks leave the adapter.
 */
class ChooseOptionSummaryAdapter(val context: Context, private val resetHandler: () -> Unit, val selectionHandler: (NewCarConfigState) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Wired only for option rows that already have a selection, and passes that row's state so the
     * caller can reopen that configuration step.
     */
    private fun onSummaryOptionClick(adapter: ChooseOptionSummaryAdapter, data: SummaryOptionData, view: View) {
        adapter.selectionHandler.invoke(data.type)
    }

    /**
     * Attached to the reset row at position 10 in onBindViewHolder.
     */
    private fun onResetClick(adapter: ChooseOptionSummaryAdapter, view: View) {
        adapter.resetHandler.invoke()
    }

    /**
     * Expects the item at position to be SummaryExtrasData, which only holds at position 9, or the
     * cast throws ClassCastException.
     */
    private fun bindOptionsList(holder: SummaryOptionsListViewHolder, position: Int) {
        val data = items[position] as SummaryExtrasData
        var drawable: Drawable? = ContextCompat.getDrawable(context, data.drawableId)
        // With at least one extra, the row is highlighted, the nested list is shown and the summed
        // price is displayed; otherwise everything is grey and the price reads as zero.
        if (data.selectedExtras.size > 0) {
            holder.optionsRecyclerView.visibility = View.VISIBLE
            val color = ContextCompat.getColor(context, R.color.ui_action)
            drawable?.setTint(color)
            holder.summaryOptionTitle.setTextColor(color)

            var price = 0.0

            // Extras without a price count as zero, so prices 250, null and 100 give 350.0.
            data.selectedExtras.forEach {
                price += it.price?.toDouble() ?: 0.0
            }

            // The total is formatted first and then placed into the added-price resource format
            // string.
            val priceString = String.format(context.getString(R.string.added_price_format_string), price.toFormattedPrice())
            holder.summaryOptionPrice.text = priceString
            holder.summaryOptionPrice.setTextColor(ContextCompat.getColor(context, R.color.body_text_colour))
        } else {
            // Holders are recycled, so every property set in the non-empty branch is reset here
            // too.
            holder.optionsRecyclerView.visibility = View.GONE
            val color = ContextCompat.getColor(context, R.color.grey)
            drawable?.setTint(color)
            holder.summaryOptionTitle.setTextColor(color)
            holder.summaryOptionPrice.setTextColor(color)
            holder.summaryOptionPrice.text = 0.0.toFormattedPrice()
        }
        // The tinted drawable becomes the background, and a null drawable leaves the image with
        // none.
        holder.summaryOptionImage.background = drawable
        holder.summaryOptionTitle.text = data.title
    }

    /**
     * Binds the plain option rows at positions 0-5 and 7-8, whose items are SummaryOptionData.
     */
    private fun bindSummaryOption(holder: SummaryOptionViewHolder, position: Int) {
        val data = items[position] as SummaryOptionData
        var drawable: Drawable? = ContextCompat.getDrawable(context, data.drawableId)
        // Tint follows whether a value has been chosen: ui_action when chosen, grey when not.
        if (data.selectedOption != null) {
            drawable?.setTint(
                    ContextCompat.getColor(context, R.color.ui_action))
        } else {
            drawable?.setTint(
                    ContextCompat.getColor(context, R.color.grey))
        }
        holder.summaryOptionImage.background = drawable
        holder.summaryOptionTitle.text = data.title
        if (data.selectedOption != null) {
            // Only rows with a chosen value are clickable.
            holder.view.setOnClickListener {onSummaryOptionClick(this, data, it)}
            holder.summaryOptionTitle.setTextColor(ContextCompat.getColor(context, R.color.ui_action))
            holder.summaryOptionSubtitle.text = data.selectedOption
            holder.summaryOptionSubtitle.visibility = View.VISIBLE
        } else {
            // Clearing the listener stops a recycled holder from keeping a click handler left by
            // an earlier selected row.
            holder.view.setOnClickListener(null)
            holder.summaryOptionTitle.setTextColor(ContextCompat.getColor(context, R.color.grey))
            holder.summaryOptionSubtitle.text = ""
            holder.summaryOptionSubtitle.visibility = View.GONE
        }
        // Among the types handled by update, only COLOUR and UPHOLSTERY set selectedPrice, so the
        // other rows show an empty price.
        if (data.selectedPrice != null) {
            holder.summaryOptionPrice.text = String.format(context.getString(R.string.added_price_format_string), data.selectedPrice)
        } else {
            holder.summaryOptionPrice.text = ""
        }
    }

    /**
     * Here viewType is a layout resource id, not a view-type ordinal, and attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    private fun inflateView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
        )
    }

    /**
     * Holds the mutable display state of one summary row, which update refreshes and
     * bindSummaryOption reads.
     */
    open class SummaryOptionData(open var title: String?, open val drawableId: Int, var type: NewCarConfigState, var selectedOption: String? = null, var selectedPrice: String? = null) {
         /**
          * Copies the view model's current name for this row's type and returns true only when it
          * differs from the stored one. For example, "Manual" stored and "Automatic" selected sets
          * the new value and returns true, and a null that stays null returns false.
          */
         fun update(viewModel: NewCarConfigViewModel): Boolean {
             when (type) {
                 NewCarConfigState.TRANSMISSION -> {
                     if (selectedOption != viewModel.selectedTransmission?.displayName) {
                         selectedOption = viewModel.selectedTransmission?.displayName
                         return true
                     }
                 }

                 NewCarConfigState.FUEL_TYPE -> {
                     if (selectedOption != viewModel.selectedFuelType?.displayName) {
                         selectedOption = viewModel.selectedFuelType?.displayName
                         return true
                     }
                 }

                 NewCarConfigState.DOORS -> {
                     if (selectedOption != viewModel.selectedDoors?.displayName) {
                         selectedOption = viewModel.selectedDoors?.displayName
                         return true
                     }
                 }

                 NewCarConfigState.DRIVE_TRAIN -> {
                     if (selectedOption != viewModel.selectedDriveType?.displayName) {
                         selectedOption = viewModel.selectedDriveType?.displayName
                         return true
                     }
                 }

                 NewCarConfigState.TRIM -> {
                     if (selectedOption != viewModel.selectedTrim?.displayName) {
                         selectedOption = viewModel.selectedTrim?.displayName
                         return true
                     }
                 }

                 NewCarConfigState.DERIVATIVE -> {
                     if (selectedOption != viewModel.selectedDerivative?.derivativeName) {
                         selectedOption = viewModel.selectedDerivative?.derivativeName
                         return true
                     }
                 }

                 // The price is only refreshed together with a name change, so a new price under
                 // the same colour name is not picked up.
                 NewCarConfigState.COLOUR -> {
                     if (selectedOption != viewModel.selectedColour?.name) {
                         selectedOption = viewModel.selectedColour?.name
                         selectedPrice = viewModel.selectedColour?.formattedPrice
                         return true
                     }
                 }

                 NewCarConfigState.UPHOLSTERY -> {
                     if (selectedOption != viewModel.selectedUpholstery?.name) {
                         selectedOption = viewModel.selectedUpholstery?.name
                         selectedPrice = viewModel.selectedUpholstery?.formattedPrice
                         return true
                     }
                 }
                 else -> {}
             }
             // Types without a branch, such as EXTRAS, never report a change.
             return false
         }
    }

    /**
     * Not a subclass of SummaryOptionData, so updateData reaches it only through its own final
     * branch.
     */
    open class BasicSummaryOptionData(open var title: String?, var type: BasicSummaryOptionDataType? = null, open var selectedPrice: String? = null)

    /**
     * A SummaryOptionData with type EXTRAS whose list is filled by updateData and shared by
     * reference with the nested extras adapter.
     */
    class SummaryExtrasData(title: String?, drawableId: Int, var selectedExtras: MutableList<NewCarConfigExtrasFeature>) : SummaryOptionData(title, drawableId, NewCarConfigState.EXTRAS)

    enum class BasicSummaryOptionDataType {
        ADDED_FEATURES
    }

    /**
     * Ten entries whose order must match getItemViewType; position 10, the reset row, has no entry
     * here.
     */
    private val items: List<Any> = listOf(
            SummaryOptionData("Gearbox", R.drawable.ic_gear, NewCarConfigState.TRANSMISSION),
            SummaryOptionData("Fuel", R.drawable.ic_fuel, NewCarConfigState.FUEL_TYPE),
            SummaryOptionData("Doors", R.drawable.ic_doors, NewCarConfigState.DOORS),
            SummaryOptionData("Drive type", R.drawable.ic_drive, NewCarConfigState.DRIVE_TRAIN),
            SummaryOptionData("Trim", R.drawable.ic_edit, NewCarConfigState.TRIM),
            SummaryOptionData("Model & engine", R.drawable.ic_car, NewCarConfigState.DERIVATIVE),
            BasicSummaryOptionData("Added features", BasicSummaryOptionDataType.ADDED_FEATURES),
            SummaryOptionData("Colour", R.drawable.ic_colour, NewCarConfigState.COLOUR),
            SummaryOptionData("Upholstery", R.drawable.ic_upholstery, NewCarConfigState.UPHOLSTERY),
            SummaryExtrasData("Extras", R.drawable.ic_plus, mutableListOf())
    )

    // The ten option items plus the trailing reset cell
    override fun getItemCount(): Int {
        // Fixed count that has to stay one more than the size of items.
        return 11
    }

    // Positions 0-5 and 7-8 are option cells, 6 the added features price, 9 the extras list and 10 the reset cell
    override fun getItemViewType(position: Int): Int {
        // Any position past 10 falls back to the price cell type.
        return if ((position >= 0) && (position < 6)) {
            ChooseOptionSummaryViewType.SUMMARY_OPTION_CELL.ordinal
        } else if (position == 6) {
            ChooseOptionSummaryViewType.PRICE_SUMMARY_CELL.ordinal
        } else if ((position >= 7) && (position < 9)) {
            ChooseOptionSummaryViewType.SUMMARY_OPTION_CELL.ordinal
        } else if (position == 9) {
            ChooseOptionSummaryViewType.OPTIONS_LIST_CELL.ordinal
        } else if (position == 10) {
            ChooseOptionSummaryViewType.RESET_ALL_OPTIONS_CELL.ordinal
        } else {
            ChooseOptionSummaryViewType.PRICE_SUMMARY_CELL.ordinal
        }
    }

    /**
     * The cast in each branch relies on onCreateViewHolder having built the matching holder for
     * the same ordinal.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            ChooseOptionSummaryViewType.PRICE_SUMMARY_CELL.ordinal -> {
                // Only this branch checks the holder type, so a mismatched holder is left unbound
                // instead of throwing.
                if (holder is PriceSummaryViewHolder) {
                    holder.optionPriceTitle.text = (items[position] as BasicSummaryOptionData).title
                    val selectedPrice = (items[position] as BasicSummaryOptionData).selectedPrice
                    // A null price, as passed into updateData, shows a grey zero.
                    if (selectedPrice != null) {
                        val color = ContextCompat.getColor(context, R.color.blue)
                        holder.optionPriceTitle.setTextColor(color)
                        holder.optionPrice.setTextColor(color)
                        holder.optionPrice.text = selectedPrice
                    } else {
                        holder.optionPriceTitle.setTextColor(ContextCompat.getColor(context, R.color.grey))
                        holder.optionPrice.setTextColor(ContextCompat.getColor(context, R.color.grey))
                        holder.optionPrice.text = 0.0.toFormattedPrice()
                    }
                }
            }

            ChooseOptionSummaryViewType.SUMMARY_OPTION_CELL.ordinal -> {
                bindSummaryOption(holder as SummaryOptionViewHolder, position)
            }

            ChooseOptionSummaryViewType.RESET_ALL_OPTIONS_CELL.ordinal -> {
                (holder as ResetOptionsViewHolder).view.setOnClickListener {onResetClick(this, it)}
            }

            ChooseOptionSummaryViewType.OPTIONS_LIST_CELL.ordinal -> {
                val optionsHolder = holder as SummaryOptionsListViewHolder
                bindOptionsList(optionsHolder, position)
                val data = items[position] as SummaryExtrasData
                // A new nested adapter and layout manager are created on every bind, reading the
                // live selectedExtras list.
                optionsHolder.optionsRecyclerView.adapter = ChooseOptionSummaryExtrasAdapter(data.selectedExtras)
                optionsHolder.optionsRecyclerView.layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * The else branch falls back to the price cell layout for any unknown view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ChooseOptionSummaryViewType.PRICE_SUMMARY_CELL.ordinal -> {
                PriceSummaryViewHolder(inflateView(parent, R.layout.item_config_price_summary_cell))
            }

            ChooseOptionSummaryViewType.SUMMARY_OPTION_CELL.ordinal -> {
                SummaryOptionViewHolder(inflateView(parent, R.layout.choose_option_item_cell))
            }

            ChooseOptionSummaryViewType.RESET_ALL_OPTIONS_CELL.ordinal -> {
                ResetOptionsViewHolder(inflateView(parent, R.layout.item_config_reset_all_options_cell))
            }

            ChooseOptionSummaryViewType.OPTIONS_LIST_CELL.ordinal -> {
                SummaryOptionsListViewHolder(inflateView(parent, R.layout.item_choose_options_summary_list_cell))
            }

            else -> {
                PriceSummaryViewHolder(inflateView(parent, R.layout.item_config_price_summary_cell))
            }
        }
    }

    /**
     * Reads every row from the view model, notifies changed positions and reports rows whose
     * selection changed through scrollHandler.
     */
    fun updateData(viewModel: NewCarConfigViewModel, addedFeaturesPrice: String?, scrollHandler: (Int) -> Unit) {

        items.forEachIndexed { i, data ->
            if (data is SummaryExtrasData) {
                val newExtras = viewModel.selectedExtras
                if (newExtras != null) {
                    // The extras are compared element by element, so a swap that keeps the same
                    // number of extras still refreshes the cell and its nested list.
                    if (data.selectedExtras != newExtras.toList()) {
                        data.selectedExtras.clear()
                        data.selectedExtras.addAll(newExtras)
                        notifyItemChanged(i)
                        // These classes do not override equals, so indexOf finds this same object
                        // and the result equals i.
                        scrollHandler(items.indexOf(data))
                    }
                } else {
                    // A null extras list clears the row and notifies on every call, with no
                    // scroll.
                    data.selectedExtras.clear()
                    notifyItemChanged(i)
                }
            } else if (data is SummaryOptionData) {
                if (data.update(viewModel)) {
                    notifyItemChanged(i)
                    scrollHandler(items.indexOf(data))
                }
            } else if (data is BasicSummaryOptionData) {
                // The added-features row is overwritten and notified on every call, even when the
                // price has not changed, and it never triggers a scroll.
                if (data.type == BasicSummaryOptionDataType.ADDED_FEATURES) {
                    data.selectedPrice = addedFeaturesPrice
                    notifyItemChanged(i)
                }
            }
        }
    }
}
