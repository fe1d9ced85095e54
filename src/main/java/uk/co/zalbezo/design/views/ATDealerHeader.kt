/*
 * Shows a dealer header with logo, title, distance, rating bar and review text from a layout
 * inflated straight into this ConstraintLayout. Callers push each value through its own setter,
 * and nothing is kept beyond the views. Hiding the whole header uses GONE, while the distance icon
 * and rating bar switch to INVISIBLE so they still hold their space in the constraints.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.databinding.AtDealerHeaderBinding

/**
 * The binding is inflated with attachToRoot set to true, so its root joins this view during
 * construction and no addView call is needed.
 */
class ATDealerHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Modifiable {

    /**
     * Returns the image view of the [ATDealerHeader]'s dealer logo image.
     */
    val logoView: AppCompatImageView get() = binding.dealerHeaderIcon

    /**
     * View binding of the header's layout, attached to this view.
     */
    @JvmField
    val binding = AtDealerHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDealerHeaderTitle(text: String?) {
        binding.dealerHeaderTitle.text = text
    }

    fun setDealerHeaderDistance(text: String?) {
        binding.dealerHeaderDistance.text = text
        // The icon depends only on null: an empty string still shows it, so
        // setDealerHeaderDistance("") leaves the icon VISIBLE beside blank text.
        binding.dealerHeaderDistanceIcon.visibility = if (text != null) View.VISIBLE else View.INVISIBLE
    }

    fun setDealerHeaderRating(text: String?) {
        binding.dealerHeaderRating.text = text
    }

    fun setDealerHeaderRatingValueCount(rating: Float) {
        binding.dealerHeaderRatingBar.rating = rating
    }

    fun setDealerHeaderRatingValueVisibility(isVisible: Boolean) {
        binding.dealerHeaderRatingBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setDealerHeaderReview(text: String?) {
        binding.dealerHeaderReview.text = text
    }

    /**
     * A null callback still installs a listener, so the header becomes clickable with no action.
     */
    fun setOnClickListener(onClick: (() -> Unit)?) {
        // Explicit listener type so this resolves to View.setOnClickListener, not this overload
        setOnClickListener(View.OnClickListener { onClick?.invoke() })
    }
}
