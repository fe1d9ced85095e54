/*
 * Drives a two-section list of car makes: popular makes first, then one header row, then the
 * remaining makes. While both make lists are empty it shows placeholder rows instead, sized by the
 * two placeholder amounts, with the header between them and a pulsing animation on each
 * placeholder. getItemViewType maps each position to a NewCarMakeViewType ordinal, and
 * onCreateViewHolder picks a layout for each ordinal and the tablet flag. onBindViewHolder
 * recomputes the same ordinal to fill the holder. New data arrives through the two-list
 * notifyDataSetChanged, and tapping a make calls selectionHandler with that make.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarMake
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

class ChooseMakeAdapter(context: Context?, private val isTablet: Boolean, private val popularMakePlaceholderAmount: Int,
                        private val otherMakePlaceholderAmount: Int,
                        internal val selectionHandler: (NewCarMake) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable; when it is null, the image sizes fall back to fixed defaults and the header title
     * is set to null.
     */
    val context: Context? = context
    /**
     * Assigning this or otherMakes directly does not notify the RecyclerView; only the two-list
     * notifyDataSetChanged does.
     */
    var popularMakes: List<NewCarMake> = listOf<NewCarMake>()
    var otherMakes: List<NewCarMake> = listOf<NewCarMake>()

    /**
     * The extra 1 is the header row between the sections. For example, 3 popular and 5 other makes
     * give 9 rows: the header is at position 3, and position 4 reads otherMakes index 0.
     */
    val makeCount: Int get() = this.popularMakes.count() + this.otherMakes.count() + 1
    val hasNoMakes: Boolean get() = this.popularMakes.isEmpty() && this.otherMakes.isEmpty()

    override fun getItemCount(): Int {
        return if(hasNoMakes) placeholderItemCount() else makeCount
    }

    override fun getItemViewType(position: Int): Int {
        if(hasNoMakes) {
            // For example, with 4 popular and 6 other placeholders, positions 0 to 3 are popular
            // placeholders, 4 is the header and 5 to 10 are other placeholders.
            return if(position >= 0 && position < this.popularMakePlaceholderAmount) NewCarMakeViewType.POPULAR_MAKE_PLACEHOLDER_CELL.ordinal
                else if(position == this.popularMakePlaceholderAmount) NewCarMakeViewType.OTHER_MAKES_HEADER.ordinal
                else NewCarMakeViewType.OTHER_MAKE_PLACEHOLDER_CELL.ordinal
        }

        // The same split is driven by the real list sizes, and every position past the header is
        // an other-make cell.
        return if(position >= 0 && position < this.popularMakes.count()) NewCarMakeViewType.POPULAR_MAKE_CELL.ordinal
            else if(position == this.popularMakes.count()) NewCarMakeViewType.OTHER_MAKES_HEADER.ordinal
            else NewCarMakeViewType.OTHER_MAKES_CELL.ordinal
    }

    fun placeholderItemCount(): Int {
        return this.popularMakePlaceholderAmount + 1 + this.otherMakePlaceholderAmount
    }

    fun notifyDataSetChanged(popularMakes: List<NewCarMake>, otherMakes: List<NewCarMake>) {
        val popularDataSetSame = sameMakes(this.popularMakes, popularMakes)
        val otherDataSetUpdated = sameMakes(this.otherMakes, otherMakes)

        // Both lists are replaced and a full refresh is issued only when sameMakes returns true
        // for at least one of them; otherwise the call changes nothing.
        if (popularDataSetSame || otherDataSetUpdated) {
            this.popularMakes = popularMakes
            this.otherMakes = otherMakes
            this.notifyDataSetChanged()
        }
    }

    // Only true while there were no makes before
    fun sameMakes(oldMakes: List<NewCarMake>, newMakes: List<NewCarMake>): Boolean =
        if(oldMakes.isEmpty()) {
            true
        }
        else if(oldMakes.count() != newMakes.count()) {
            false
        }
        else {
            for((i, oldMake) in oldMakes.withIndex()) {
                if(oldMake.name != newMakes[i].name || oldMake.imageUrl != newMakes[i].imageUrl) {
                    break
                }
            }
            false
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = this.getItemViewType(position)

        if(type == NewCarMakeViewType.POPULAR_MAKE_PLACEHOLDER_CELL.ordinal
            || type == NewCarMakeViewType.OTHER_MAKE_PLACEHOLDER_CELL.ordinal) {
            // A single animation instance is started on both the image and the title, so they fade
            // between full and half opacity together, reversing every 500 ms without end.
            val animation: Animation = AlphaAnimation(1.0f, 0.5f)
            animation.duration = 500
            animation.interpolator = LinearInterpolator()
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE

            (holder as? PlaceholderViewHolder)?.let { placeholderViewHolder ->
                placeholderViewHolder.imageView.startAnimation(animation)
                placeholderViewHolder.titleTextView.startAnimation(animation)
            }
        }
        else if (type == NewCarMakeViewType.POPULAR_MAKE_CELL.ordinal) {
            (holder as? PopularMakeViewHolder)?.let { popularMakeViewHolder ->
                val make = popularMakes[position]
                popularMakeViewHolder.titleTextView.text = make.name
                // Integer resources give the requested image size; 66 applies only when the
                // context is missing.
                val width = context?.resources?.getInteger(R.integer.au_consumersearch_car_make_image_width) ?: 66
                val height = context?.resources?.getInteger(R.integer.au_consumersearch_car_make_image_height) ?: 66
                // If the formatter yields null, no image is loaded and the view keeps its
                // background.
                ImageUriFormatter.setWidthAndHeightOnImageUri(make.imageUrl, width, height)?.let {
                    loadBitmap(popularMakeViewHolder.imageView, it)
                    popularMakeViewHolder.imageView.background = null
                }
                // The listener is replaced on every bind, so a recycled row reports the make it
                // currently shows.
                popularMakeViewHolder.view.setOnClickListener {
                    this.selectionHandler(make)
                }
            }
        }
        else if (type == NewCarMakeViewType.OTHER_MAKES_HEADER.ordinal) {
            (holder as? MakesHeaderViewHolder)?.let { makesHeaderViewHolder ->
                makesHeaderViewHolder.titleTextView.text = context?.getString(R.string.new_car_config_all_makes_header)
            }
        }
        else {
            (holder as? MakeViewHolder)?.let { makeViewHolder ->
                val make = otherMakes[position - popularMakes.count() - 1]
                makeViewHolder.titleTextView.text = make.name
                // Other makes request a smaller image, which defaults to 48 when the context is
                // missing.
                val width = context?.resources?.getInteger(R.integer.au_consumersearch_car_make_image_width_other_makes) ?: 48
                val height = context?.resources?.getInteger(R.integer.au_consumersearch_car_make_image_height_other_makes) ?: 48
                ImageUriFormatter.setWidthAndHeightOnImageUri(make.imageUrl, width, height)?.let {
                    loadBitmap(makeViewHolder.imageView, it)
                    makeViewHolder.imageView.background = null
                }
                makeViewHolder.view.setOnClickListener {
                    this.selectionHandler(make)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == NewCarMakeViewType.POPULAR_MAKE_CELL.ordinal) {
            // On tablets, popular cells and popular placeholders use the iconic layouts; the other
            // row types use one layout on every device.
            if(isTablet) PopularMakeViewHolder(inflateView(parent, R.layout.consumersearch_table_row_make_widget_popular_iconic))
            else PopularMakeViewHolder(inflateView(parent, R.layout.consumersearch_table_row_make_widget_popular))
        }
        else if (viewType == NewCarMakeViewType.POPULAR_MAKE_PLACEHOLDER_CELL.ordinal) {
            if(isTablet) PlaceholderViewHolder(inflateView(parent, R.layout.consumersearch_view_widget_view_popular_make_placeholder_iconic))
            else PlaceholderViewHolder(inflateView(parent, R.layout.consumersearch_view_widget_view_popular_make_placeholder))
        }
        else if (viewType == NewCarMakeViewType.OTHER_MAKE_PLACEHOLDER_CELL.ordinal) {
            PlaceholderViewHolder(inflateView(parent, R.layout.consumersearch_view_widget_view_make_placeholder))
        }
        else if (viewType == NewCarMakeViewType.OTHER_MAKES_HEADER.ordinal) {
            MakesHeaderViewHolder(inflateView(parent, R.layout.consumersearch_view_holder_item_title))
        }
        else { // NewCarMakeViewType.OTHER_MAKES_CELL.ordinal
            MakeViewHolder(inflateView(parent, R.layout.consumersearch_table_row_make_widget))
        }
    }

    /**
     * The second argument is a layout resource id, and the view is not attached here because the
     * RecyclerView adds it itself.
     */
    fun inflateView(parent: ViewGroup, viewType: Int): View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
}
