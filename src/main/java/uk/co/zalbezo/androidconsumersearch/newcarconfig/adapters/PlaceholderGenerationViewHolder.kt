/*
 * Keeps the views of a placeholder generation row, looked up once by id and sharing most ids with
 * the generation cell layout.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
class PlaceholderGenerationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Read as a plain ImageView here, whereas GenerationViewHolder reads the same id as a
     * ContainedImageView.
     */
    val imageView: ImageView = itemView.findViewById(R.id.newCarGenerationImageView)
    val modelTextView: TextView = itemView.findViewById(R.id.newCarGenerationModel)
    val bodyTypeTextView: TextView = itemView.findViewById(R.id.newCarGenerationBodyType)
    val minPriceTextView: TextView = itemView.findViewById(R.id.newCarGenerationMinPrice)
    val atReviewTitle: TextView = itemView.findViewById(R.id.newCarGenerationRatingTitle)
    /**
     * Same id as the RatingBar in GenerationViewHolder, but read as a TextView, so the placeholder
     * layout must use a text view for it.
     */
    val atReviewStars: TextView = itemView.findViewById(R.id.newCarGenerationRating)
}
