/*
 * Feeds a horizontal carousel of fixed-width body type cells, and shows placeholderAmount pulsing
 * placeholder cells while its list is empty. Once filled, an entry named "all" at position 0 gets
 * its own 'All models' cell with a coloured title and an animated bottom line. Every other entry
 * shows a name, an image and a tick. Callers push lists through notifyDataSetChanged(list) and
 * change selection through updateForSelectedBodyTypes, which rewrites each entry's selected flag
 * and rebinds. A tap only reports the item to selectionHandler, so the caller must push the
 * selection back before the cell changes.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.animateFadeIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateFadeOut
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigBodyType
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelper
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider

/**
 * itemWidth becomes the layout width of every inflated cell. When selectionHandler is null, taps
 * do nothing.
 */
class BodyTypeFilterAdapter(
        private val placeholderAmount: Int,
        private val itemWidth: Int,
        private val selectionHandler: ((NewCarConfigBodyType) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps the caller's list reference, so updateForSelectedBodyTypes changes the
     * selected flag on the same objects the caller holds.
     */
    private var bodyTypes: List<NewCarConfigBodyType> = listOf()

    /**
     * Overloads the framework's parameterless call: it swaps in the new list and then redraws
     * every cell, because no diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged(bodyTypes: List<NewCarConfigBodyType>) {
        this.bodyTypes = bodyTypes
        notifyDataSetChanged()
    }

    /**
     * viewType here is a layout resource id, not a BodyTypeViewType ordinal. The width override
     * makes every cell itemWidth wide, whatever width the layout declares.
     */
    private fun inflateItemView(parent: ViewGroup, viewType: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        view.layoutParams.width = itemWidth
        return view
    }

    private fun isListEmpty() = this.bodyTypes.isEmpty()

    /**
     * With no data it still reports placeholderAmount cells, e.g. 3, so the carousel keeps its
     * shape while loading.
     */
    override fun getItemCount() = if (isListEmpty()) placeholderAmount else this.bodyTypes.size

    /**
     * Example: an empty list gives BODY_TYPE_PLACEHOLDER (0) at every position. ["all", "SUV",
     * "Coupe"] gives 1, 2, 2, while ["SUV", "Coupe"] gives 2, 2, because only position 0 with the
     * exact name "all" gets the separate cell.
     */
    override fun getItemViewType(position: Int): Int {

        if (isListEmpty()) {
            return BodyTypeViewType.BODY_TYPE_PLACEHOLDER.ordinal
        } else if (position == 0) {
            val allModels = bodyTypes[position]

            // The carousel includes a separate cell to represent 'All models'
            return when (allModels.name) {
                "all" -> BodyTypeViewType.ALL_BODY_TYPES.ordinal
                else -> BodyTypeViewType.BODY_TYPE.ordinal
            }
        }

        return BodyTypeViewType.BODY_TYPE.ordinal
    }

    /**
     * Maps each ordinal from getItemViewType to its holder and layout. Any value other than the
     * first two falls through to the plain body type cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        BodyTypeViewType.BODY_TYPE_PLACEHOLDER.ordinal -> BodyTypePlaceholderViewHolder(inflateItemView(parent, R.layout.new_car_design_system_list_item_body_type_carousel_placeholder))
        BodyTypeViewType.ALL_BODY_TYPES.ordinal -> AllBodyTypesViewHolder(inflateItemView(parent, R.layout.new_car_design_system_list_item_body_type_carousel_all_models))
        else -> BodyTypeViewHolder(inflateItemView(parent, R.layout.new_car_design_system_list_item_body_type_carousel))
    }

    /**
     * Precondition: the tick view in the cell layout must be a CheckBox, or this cast throws
     * ClassCastException. After the cast, Kotlin smart-casts tickView for the next line.
     */
    private fun setTickChecked(viewHolder: BodyTypeViewHolder, shouldShow: Boolean) {
        viewHolder.tickView as CheckBox
        viewHolder.tickView.isChecked = shouldShow
    }

    /**
     * Uses scaleX itself as the shown/hidden state. It only grows from exactly 0 to 1, or shrinks
     * from exactly 1 to 0, over 200 ms. So a rebind with an unchanged state, or one made while the
     * line is mid-animation at e.g. 0.4, starts nothing.
     */
    private fun animateSelection(view: View, isSelected: Boolean) {
        if (isSelected) {
            // if previously not set, then set
            if (view.scaleX == 0.0f) {
                val animator = ObjectAnimator.ofFloat(view, "ScaleX", 0.0f, 1.0f)
                animator.duration = 200
                animator.interpolator = FastOutSlowInInterpolator()
                animator.start()
            }
        }
        else {
            // if previously set, then reset
            if (view.scaleX == 1.0f) {
                val animator = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 0.0f)
                animator.duration = 200
                animator.interpolator = AccelerateInterpolator()
                animator.start()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch works out the view type again from the position rather than from the holder,
        // then checks the holder's class before touching its views.
        if (getItemViewType(position) == BodyTypeViewType.BODY_TYPE_PLACEHOLDER.ordinal) {
            // One animation object is shared by the image and the title, so the two pulse in step
            // between full and half alpha every 500 ms, reversing forever.
            val fadeOutAndInAnimation = AlphaAnimation(1f, 0.5f).apply {
                duration = 500
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }

            if (holder !is BodyTypePlaceholderViewHolder) {
                return
            }

            holder.imageView.startAnimation(fadeOutAndInAnimation)
            holder.titleTextView.startAnimation(fadeOutAndInAnimation)

        } else if(getItemViewType(position) == BodyTypeViewType.ALL_BODY_TYPES.ordinal) {
            // position is 0 here, the only place getItemViewType returns ALL_BODY_TYPES.
            val bodyType = bodyTypes[position]

            if (holder is AllBodyTypesViewHolder) {
                val context = holder.itemView.context

                // Style the title based on whether 'All models' is the currently selected option
                holder.titleTextView.setTextColor(
                    if (bodyType.selected) ContextCompat.getColor(context, R.color.cyan_dark)
                    else ContextCompat.getColor(context, R.color.grey_dark))

                // Show / hide the bottom line used to indicate selection
                animateSelection(holder.bottomLine, bodyType.selected)
            }

            // The listener reads bodyTypes when tapped, not when bound, so it reports whichever
            // entry is at this position at that moment.
            holder.itemView.setOnClickListener {
                selectionHandler?.invoke(bodyTypes[position])
            }

        } else if (getItemViewType(position) == BodyTypeViewType.BODY_TYPE.ordinal) {

            if(holder !is BodyTypeViewHolder) {
                return
            }

            val bodyType = bodyTypes[position]
            holder.titleTextView.text = bodyType.name
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            val context = holder.itemView.context

            // Selected cells use the medium weight and the others the regular weight; the font
            // file names are passed as given to TypefaceProvider.
            holder.titleTextView.typeface =
                if (bodyType.selected)
                    TypefaceProvider.getTypeFace(context, "ATFabriga-Medium.ttf")
                else
                    TypefaceProvider.getTypeFace(context, "ATFabriga-Regular.ttf")

            if (bodyType.selected) {
                setTickChecked(holder, true)
                holder.imageView.animateFadeIn()
            }
            else {
                setTickChecked(holder, false)
                // The unselected image alpha is a dimen resource read as a raw float, with
                // references resolved.
                val outValue = TypedValue()
                context.resources.getValue(R.dimen.body_type_carousel_image_fade_out_alpha, outValue, true)
                val alphaToSet = outValue.float
                holder.imageView.animateFadeOut(alphaToSet)
            }

            // Tries the cache first and only calls loadBitmap on a miss; getOrNull passes null
            // when Koin has no cache manager. A null imageUrl leaves the image view and its
            // background as they were.
            bodyType.imageUrl?.let {
                val bitmap = ImageDownloadHelper.getBitmapFromCache(KoinJavaComponent.getOrNull(ATCacheManager::class.java), it)

                if (bitmap != null) {
                    holder.imageView.setImageBitmap(bitmap)
                }
                else {
                    loadBitmap(holder.imageView, it)
                }
                holder.imageView.background = null
            }

            // Unlike the 'All models' cell, this listener captures the bodyType bound now.
            holder.itemView.setOnClickListener {
                selectionHandler?.invoke(bodyType)
            }
        }
    }

    /**
     * Selection is matched by exact name. For example, with entries all, SUV and Coupe and input
     * ["SUV"], only SUV ends up selected and the others are cleared. Every index is then rebound
     * one by one, so the ticks, fades and the 'All models' line animate against the new flags.
     */
    fun updateForSelectedBodyTypes(selectedBodyTypes: List<String>) {
        for (bodyType in bodyTypes) {
            bodyType.selected = (bodyType.name in selectedBodyTypes)
        }

        for (index in bodyTypes.indices)
            notifyItemChanged(index)
    }
}
