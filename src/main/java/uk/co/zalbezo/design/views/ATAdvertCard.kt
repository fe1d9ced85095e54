/*
 * Shows one advert as a centred card. The layout is inflated without being attached, then added as
 * this view's single child. The setters push the title, attention grabber, bullet points, price
 * text and price indicator into its views. Callers reach the image view directly through
 * advertCardImage, or call setNoImage to apply a fallback background.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.PriceIndicatorType
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtAdvertCardBinding

class ATAdvertCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Modifiable {

    private val binding: AtAdvertCardBinding

    val advertCardImage: AppCompatImageView
        get() = binding.advertCardImage

    init {
        gravity = Gravity.CENTER
        // With attachToRoot false, inflate returns the layout root, which addView then places
        // inside this LinearLayout.
        binding = AtAdvertCardBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setAdvertTitle(title: String?) {
        binding.advertCardTitle.text = title
    }

    fun setAttentionGrabber(attentionGrabber: String?) {
        binding.advertCardAttentionGrabber.text = attentionGrabber
    }

    fun setBulletPoints(bulletPoints: String?) {
        binding.advertCardBulletPoints.text = bulletPoints
    }

    fun setNoImage() {
        // This sets the background, not the image content, so any drawable already set on the view
        // still draws over it.
        advertCardImage.setBackgroundResource(R.drawable.image_not_available)
    }

    fun setCardClickListener(onClick: (() -> Unit)?) {
        // A null onClick still installs a listener, so the card stays clickable but does nothing
        // when tapped.
        setOnClickListener { view -> invokeCardClick(onClick, view) }
    }

    fun setTotalPrice(totalPrice: String?) {
        binding.advertCardTotalPrice.text = totalPrice
    }

    fun setPriceIndicatorValue(priceIndicatorType: PriceIndicatorType) {
        binding.advertCardPriceIndicator.setPriceIndicatorType(priceIndicatorType)
    }

    override fun setVisible(isVisible: Boolean) {
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        private fun invokeCardClick(function: (() -> Unit)?, view: View) {
            function?.invoke()
        }
    }
}
