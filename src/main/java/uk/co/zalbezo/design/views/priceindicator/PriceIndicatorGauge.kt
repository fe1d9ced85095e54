/*
 * Draws a price gauge whose needle swings to a rating. Construction inflates the layout into this
 * view, then tints the needle and sets the gauge drawable. After that, animateGauge rotates the
 * needle from rest to the angle chosen by ratingToAngle.
 */
package uk.co.zalbezo.design.views.priceindicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.design.PriceIndicatorType
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.PriceConfidenceIndicatorBinding

class PriceIndicatorGauge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PriceConfidenceIndicatorBinding =
        PriceConfidenceIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    val abTestManager: ABTestManager =
        KoinJavaComponent.get<ABTestManager>(ABTestManager::class.java)

    init {
        setNeedleTint()

        setGaugeImage()
    }

    // Needle angle in degrees for each rating
    private fun ratingToAngle(priceIndicatorValue: PriceIndicatorType):Float {
        // The five ratings sit 36° apart, at the midpoints of five equal slices of 180°. Any other
        // value, such as UNKNOWN, leaves the needle at 0°.
        return when (priceIndicatorValue) {
            PriceIndicatorType.LOW -> 18f
            PriceIndicatorType.GREAT -> 54f
            PriceIndicatorType.GOOD -> 90f
            PriceIndicatorType.FAIR -> 126f
            PriceIndicatorType.HIGH -> 162f
            else -> 0f
        }
    }

    fun animateGauge(priceIndicatorRating: PriceIndicatorType) {
        // Rotation always starts at 0° rather than the previous angle. It pivots at the horizontal
        // centre of the needle and 90% of the way down its own height.
        val rotateAnimation = RotateAnimation(
            0F,
            ratingToAngle(priceIndicatorRating),
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF, 0.9f
        )

        // Clearing first stops any running sweep, so repeated calls restart cleanly. fillAfter
        // keeps the needle at its final angle once the one-second overshooting sweep ends.
        binding.priceIndicatorNeedle.clearAnimation()
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 1000
        binding.priceIndicatorNeedle.animation = rotateAnimation
        rotateAnimation.interpolator = OvershootInterpolator(2F)
        rotateAnimation.start()
    }

    private fun setNeedleTint() {
        ImageViewCompat.setImageTintList(
            binding.priceIndicatorNeedle,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.ui_placeholder
                )
            )
        )
    }

    private fun setGaugeImage() {
            binding.priceIndicatorGauge.setImageResource(
                R.drawable.pi_gauge_v2
            )
        }
}
