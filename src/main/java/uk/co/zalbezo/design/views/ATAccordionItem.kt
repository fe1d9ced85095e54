/*
 * Shows one collapsible section whose title row, when tapped, toggles the content container,
 * rotates the icon, runs the open or close callback and rewrites the row's spoken description. The
 * expanded flag drives all of these steps. Every helper in the click path reads the flag before it
 * is flipped, so there it means the state before the tap.
 */
package uk.co.zalbezo.design.views

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtAccordionItemBinding
import uk.co.zalbezo.design.utils.DesignUtils

class ATAccordionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), Modifiable {

    private val binding = AtAccordionItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts from the inflated layout's own content visibility rather than from a fixed value.
     */
    private var expanded: Boolean = binding.accordionItemContentContainer.visibility == View.VISIBLE

    private var expandedState: String = State.COLLAPSED.state

    private var title: String = ""

    /**
     * The icon turns 135 degrees about its own centre when opening and turns back to 0 when
     * closing.
     */
    private val expandAnimation: RotateAnimation =
        RotateAnimation(0f, 135f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    private val collapseAnimation: RotateAnimation =
        RotateAnimation(135f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    private var openTrackingAction: (() -> Unit)? = null
    private var closeTrackingAction: (() -> Unit)? = null

    init {
        val rippleColor =
            ResourcesCompat.getColor(resources, R.color.generic_ripple, null)

        binding.accordionItemTitleContainer.foreground =
            RippleDrawable(ColorStateList.valueOf(rippleColor), null, background)

        // With DISAPPEARING disabled, collapsing removes the content at once, while showing it
        // still animates.
        layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
        }

        orientation = VERTICAL

        binding.accordionItemTitleContainer.setOnClickListener { onTitleClicked(it) }
    }

    private fun animateIcon() {
        // The flag holds the state before the tap, so a collapsed item (false) gets the 0 to 135
        // turn; fillAfter keeps the icon at its end angle once the 250 ms run ends.
        val animation = if (expanded) collapseAnimation else expandAnimation
        animation.fillAfter = true
        animation.duration = 250
        binding.accordionItemIcon.startAnimation(animation)
    }

    private fun updateContentVisibility() {
        // This looks inverted only because expanded has not been flipped yet, so a collapsed item
        // becomes VISIBLE.
        binding.accordionItemContentContainer.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    private fun updateExpandedState() {
        expandedState = if (expanded) {
            State.COLLAPSED.state
        } else {
            State.EXPANDED.state
        }

        updateAccessibility()
    }

    /**
     * Sets the description to the title, the word accordion and the state string, then sends
     * content-changed and focus events so a screen reader announces the row again.
     */
    private fun updateAccessibility() {
        binding.accordionItemTitleContainer.contentDescription = "$title accordion $expandedState"
        binding.accordionItemTitleContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        binding.accordionItemTitleContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    fun setCloseTrackAction(trackingAction: () -> Unit) {
        closeTrackingAction = trackingAction
    }

    fun setContent(content: View?) {
        // Null content leaves the container as it is; each call adds one more child with 16 dp
        // margins on every side.
        if (content == null) return
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val margin = DesignUtils.convertDpToPixels(context.resources, 16)
        params.setMargins(margin, margin, margin, margin)

        binding.accordionItemContentContainer.addView(content, params)
    }

    fun setOpenTrackAction(trackingAction: () -> Unit) {
        openTrackingAction = trackingAction
    }

    fun setTitle(title: String?) {
        // A null title keeps the previous title, which starts out empty.
        if (title != null) {
            this.title = title
        }
        binding.accordionItemTitle.text = this.title

        updateAccessibility()
    }

    private fun onTitleClicked(v: View) {

        animateIcon()
        updateContentVisibility()

        // The callbacks run after the visibility change and before the flag flips, and a callback
        // that was never set is skipped.
        if (expanded) {
            closeTrackingAction?.invoke()
            updateExpandedState()
        } else {
            openTrackingAction?.invoke()
            updateExpandedState()
        }

        // Toggle the expanded flag
        expanded = !expanded
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }
}
