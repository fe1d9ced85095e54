/*
 * Gives full page ad sections a bar that expands and collapses its details view with an animated
 * height and a rotating chevron. Subclasses supply the layout through setupView and record
 * expansions through trackExpand. The private expanded flag is shared by the toggle and by
 * resetInfoBar, and it decides which of the two paths runs. Expanding grows the details from 0 to
 * their measured height at about 1dp per millisecond, and collapsing hands the current height to
 * CollapseAnimation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.animation.CollapseAnimation

/**
 * [FullPageAdInfoBar] is used to implement collapsable views that are used on the FPA.
 * When the details view is clicked, it is animated to expand (or collapse when clicked again).
 */
abstract class FullPageAdInfoBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
                                                                          View.OnClickListener {

    private val arrow: ImageView
    private val animator: ObjectAnimator
    private var expanded = false

    var details: LinearLayout? = null
    var advertId: String? = null

    init {
        // setupView runs during base class construction, before the subclass's own properties are
        // initialised. The layout it returns must contain fpa_arrow, or the !! throws.
        arrow = setupView().findViewById<ImageView>(R.id.fpa_arrow)!!
        arrow.setImageResource(R.drawable.ic_chevron_down_blue)
        // The arrow turns from 0 to 180 degrees about the X axis, flipping the down chevron, and
        // reverse turns it back.
        animator = ObjectAnimator.ofFloat(arrow, "rotationX", 0f, 180f)
        animator.duration = 150
        animator.interpolator = DecelerateInterpolator()
        // details is non-null here only if setupView assigned it, so only then do taps on the
        // details toggle the bar.
        details?.setOnClickListener(this)
    }

    fun expandAndCollapseAnimation() {
        if (!expanded) {
            trackExpand()
            details?.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The target height is read before the height is set to 0, so it reflects the full
            // content.
            val height = details?.measuredHeight
            details?.layoutParams?.height = 0
            details?.visibility = View.VISIBLE
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    height?.let {
                        // Partway through, the height is the target scaled by progress: with a
                        // target of 300px, progress 0.5 gives 150px. At progress 1 the height
                        // becomes WRAP_CONTENT, so later content changes still resize the view.
                        details?.layoutParams?.height =
                            if (interpolatedTime == 1f) LinearLayout.LayoutParams.WRAP_CONTENT
                            else (it * interpolatedTime).toInt()
                        details?.requestLayout()
                    }
                }

                // Returning true tells the framework that this animation changes the view's
                // bounds.
                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            // 1dp/ms
            val scale = details?.context?.resources?.displayMetrics?.density

            if (scale != null && height != null) {
                // Dividing pixels by density gives about 1dp per ms; for example, 300px at density
                // 2 gives 150 ms.
                animation.duration = (height / scale).toInt().toLong()
                details?.startAnimation(animation)
            }
            expanded = true
            animator.start()
        } else {
            // Collapsing starts from the current measured height, and the safe calls skip the
            // animation when details is null.
            details?.startAnimation(details?.measuredHeight?.let { CollapseAnimation(details, it) })
            expanded = false
            animator.reverse()
        }
    }

    abstract fun trackExpand()

    abstract fun setupView(): View

    override fun onClick(view: View) {
        expandAndCollapseAnimation()
    }

    /**
     * The bar closes at once, with no animation and no tracking call, and only when it is
     * expanded; the details end GONE at height 0.
     */
    fun resetInfoBar() {
        if (expanded) {
            details?.layoutParams?.height = 0
            details?.visibility = View.GONE
            expanded = false
            animator.reverse()
        }
    }

    /**
     * A null view makes this a no-op.
     */
    fun setTextOnView(view: TextView?, text: String) {
        view?.text = text
    }

}
