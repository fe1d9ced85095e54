/*
 * Lists car generations as cards showing model, body type, starting price, expert rating and
 * image, with placeholderCount pulsing placeholder cards while no data is held. The first
 * non-empty list replaces everything at once. Later lists are diffed with DiffUtil against the
 * current one, so only the changed cards rebind. Taps pass the bound generation to
 * selectionHandler. String and integer resources come from the constructor's context; when it is
 * null, the price and no-review texts become null and the image height falls back to 80.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGeneration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.DiffCallback
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

class ChooseGenerationAdapter(
        private val context: Context?,
        private val placeholderCount: Int,
        private val selectionHandler: (NewCarConfigGeneration) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var generations: List<NewCarConfigGeneration> = listOf()

    private fun inflateItemView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    }

    private fun isListEmpty() = this.generations.isEmpty()

    /**
     * While empty it reports placeholderCount cells, e.g. 5, all of the placeholder type. Real and
     * placeholder cells are never mixed.
     */
    override fun getItemCount() = if (isListEmpty()) placeholderCount else this.generations.size

    override fun getItemViewType(position: Int): Int {

        return if (isListEmpty()) {
            NewCarGenerationViewType.PLACEHOLDER_GENERATION_CELL.ordinal
        } else {
            NewCarGenerationViewType.GENERATION_CELL.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == NewCarGenerationViewType.GENERATION_CELL.ordinal) GenerationViewHolder(inflateItemView(parent, R.layout.new_car_design_system_list_item_generation_new))
        else PlaceholderGenerationViewHolder(inflateItemView(parent, R.layout.new_car_design_system_list_item_generation_new_placeholder))

    /**
     * The diff is calculated before the field is swapped, so it can compare both lists. The field
     * is assigned before dispatching because the resulting notifications trigger rebinds that read
     * generations by position.
     */
    fun notifyDataSetChanged(generations: List<NewCarConfigGeneration>) {

        // While empty, the adapter shows placeholderCount placeholder cells rather than zero
        // items, so the first fill needs a full refresh rather than a diff.
        if (this.generations.isEmpty()) {
            this.generations = generations
            notifyDataSetChanged()
        } else {
            // Update specific items only
            val diffCallback = DiffCallback(generations, this.generations)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            this.generations = generations
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == NewCarGenerationViewType.PLACEHOLDER_GENERATION_CELL.ordinal) {
            // A single animation instance drives all six placeholder views, so they fade between
            // full and half alpha together, 500 ms each way, forever.
            val fadeOutAndInAnimation = AlphaAnimation(1f, 0.5f).apply {
                duration = 500
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
            
            if (holder !is PlaceholderGenerationViewHolder) {
                return
            }

            // Set styles when using placeholder state
            holder.imageView.startAnimation(fadeOutAndInAnimation)
            holder.modelTextView.startAnimation(fadeOutAndInAnimation)
            holder.bodyTypeTextView.startAnimation(fadeOutAndInAnimation)
            holder.minPriceTextView.startAnimation(fadeOutAndInAnimation)
            holder.atReviewStars.startAnimation(fadeOutAndInAnimation)
            holder.atReviewTitle.startAnimation(fadeOutAndInAnimation)

        } else if (getItemViewType(position) == NewCarGenerationViewType.GENERATION_CELL.ordinal) {
            if(holder !is GenerationViewHolder)
                return

            val generation = generations[position]

            // Render the cell content
            holder.modelTextView.text = generation.model
            holder.bodyTypeTextView.text = generation.bodyType
            holder.minPriceTextView.text = context?.getString(R.string.new_car_config_model_search_page_list_item_price_starts_from, generation.minimumPriceFormatted)

            val atReview = generation.expertReviewSummary
            // With a review, the rating shows as stars and as text, e.g. 4.5f gives "4.5". Without
            // one, the stars are emptied and the no-review string is shown instead.
            if (atReview != null) {
                holder.atReviewStars.rating = atReview.rating
                holder.atReviewStarsText.text = atReview.rating.toString()
            } else {
                // Hide the stars
                holder.atReviewStars.rating = 0f
                holder.atReviewStarsText.text = context?.getString(R.string.new_car_config_model_search_page_list_item_no_review_text)
            }

            // Show the primary image
            val imageHeight = context?.resources?.getInteger(R.integer.model_icon_height)
                ?: 80
            val images = generation.primaryImage
            var imageUrl: String? = null

            // An image is only loaded when a template URL exists and the formatter returns a URL.
            // Otherwise the image view and its background are not touched in this bind.
            if (images?.templateUrl != null) {
                imageUrl = ImageUriFormatter.setHeightOnImageUri(images.templateUrl, imageHeight)

                imageUrl?.let { image ->
                    loadBitmap(holder.imageView, image)
                    holder.imageView.background = null
                }
            }

            // Reports the generation captured at bind time.
            holder.view.setOnClickListener {
                selectionHandler(generation)
            }
        }
    }
}
