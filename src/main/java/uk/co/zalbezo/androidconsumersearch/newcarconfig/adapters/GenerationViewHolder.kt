/*
 * Looks up the child views of a generation row once, when the holder is built, so binding code can
 * fill them in without searching the item view again for each bind.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

@VisibleForTesting
class GenerationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The generic findViewById call is cast to ContainedImageView, so the layout's view for this
     * id must be that class, or building the holder fails.
     */
    val imageView: ContainedImageView = itemView.findViewById(R.id.newCarGenerationImageView)
    val modelTextView: TextView = itemView.findViewById(R.id.newCarGenerationModel)
    val bodyTypeTextView: TextView = itemView.findViewById(R.id.newCarGenerationBodyType)
    val minPriceTextView: TextView = itemView.findViewById(R.id.newCarGenerationMinPrice)
    /**
     * This holder reads the rating id as a RatingBar, while PlaceholderGenerationViewHolder reads
     * the same id as a TextView, so each layout must use the matching widget for it.
     */
    val atReviewStars: RatingBar = itemView.findViewById(R.id.newCarGenerationRating)
    val atReviewStarsText: TextView = itemView.findViewById(R.id.newCarGenerationRatingText)
}
