package uk.co.zalbezo.design.legacy

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtBreadcrumbBinding
import uk.co.zalbezo.design.databinding.AtCrumbIconBinding
import uk.co.zalbezo.design.utils.DesignUtils.convertDpToPixels

/**
 * ATBreadcrumb is a customizable breadcrumb UI component that allows navigation
 * through a series of steps or locations. It supports item selection, progress tracking,
 * and animations.
 *
 * @constructor Creates a new ATBreadcrumb with the given context and optional attributes.
 */
class ATBreadcrumb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Crumb and spacer weights split the row 9:1 per pair.
         */
        private const val CRUMB_WEIGHT = 0.9f
        private const val SPACER_WEIGHT = 0.1f
        private const val ANIMATION_DURATION = 100L
    }

    /**
     * Lambda invoked when a crumb is selected.
     * Provides the position index of the selected crumb.
     */
    var onCrumbSelectedListener: ((position: Int) -> Unit)? = null

    // Progress bar color used to fill the breadcrumb.
    @ColorInt
    private val progressColor: Int

    // List of crumb views added to the breadcrumb.
    private val crumbs = ArrayList<Crumb>()

    // View binding of the breadcrumb layout.
    private val binding: AtBreadcrumbBinding

    // Defines the height of each spacer in pixels.
    private val spacerHeight: Int

    // Holds the index of the currently selected crumb.
    private var selectedPosition: Int = -1

    // Initialize the ATBreadcrumb with the provided attributes and view binding.
    init {
        binding = AtBreadcrumbBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // Obtain styled attributes for customization.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ATBreadcrumb,
            defStyleAttr,
            0
        )

        // Set default progress color and spacer height if not provided in XML.
        @ColorInt val defaultProgressColor = ContextCompat.getColor(context, R.color.ui_copy)
        progressColor = typedArray.getColor(
            R.styleable.ATBreadcrumb_breadcrumbProgressColor,
            defaultProgressColor
        )

        // Falls back to 1dp, e.g. 3px on a density of 3.
        spacerHeight = typedArray.getDimensionPixelSize(
            R.styleable.ATBreadcrumb_breadcrumbSpacerHeight,
            convertDpToPixels(context.resources, 1)
        )
        // Read every attribute before recycling; the TypedArray must not be used afterwards.
        typedArray.recycle()
    }

    private fun deselectAll() {
        crumbs.forEach { it.setSelectedState(false) }
    }

    private fun highlightCrumb(index: Int) {
        crumbs.getOrNull(index)?.setSelectedState(true)
    }

    private fun animateProgressDeferred(index: Int) {
        animateProgressBar(index)
    }

    fun addCrumb(@DrawableRes iconRes: Int) {
        val itemBinding = AtCrumbIconBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        ).apply {
            iconView.setImageResource(iconRes)
            root.setOnClickListener {
                onCrumbClicked(it)
            }
        }

        // Create a new crumb and add it to the list of crumbs.
        crumbs.add(Crumb(itemBinding.root))

        binding.crumbContainer.apply {
            addView(
                itemBinding.root,
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, CRUMB_WEIGHT)
            )
        }
    }

    fun addSpacer() {
        val spacerView = View(context).apply {
            background = ColorDrawable(progressColor)
        }
        binding.crumbContainer.addView(
            spacerView,
            LinearLayout.LayoutParams(0, spacerHeight, SPACER_WEIGHT)
        )
    }

    // Calculates the horizontal position of the crumb's edge.
    // Used to determine where the progress bar should end.
    fun getCrumbEdge(index: Int): Int {
        // Negative index puts the progress bar edge at 0; the last crumb, or any index past it,
        // fills the whole container width.
        return if (index < 0) {
            0
        } else if (index < crumbs.size - 1) {
            // Children alternate crumb, spacer, crumb, so crumb n sits at child 2n. Index*2+1 is
            // the spacer after crumb n; right minus half its width is that spacer's midpoint.
            val crumb = binding.crumbContainer.getChildAt(index * 2 + 1)
            crumb.right - crumb.width / 2
        } else {
            binding.crumbContainer.width
        }
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun onCrumbClicked(view: View) {
        // An unknown view gives -1, which is then selected and reported like a real position.
        val index = crumbs.indexOfFirst { it.getView() == view }
        // Re-tapping the selected crumb fires no listener.
        if (index != selectedPosition) {
            selectPosition(index)
            onCrumbSelectedListener?.invoke(index)
        }
    }

    /**
     * Select the crumb at the given index position.
     */
    fun selectPosition(index: Int) {
        deselectAll() // Deselect all crumbs to reset state
        selectedPosition = index // Update the selected position
        // Scaling is applied after ANIMATION_DURATION so it follows the progress animation; a
        // later call can queue a second highlight before the first runs.
        postDelayed({
            highlightCrumb(index) // Highlight the newly selected crumb after a delay
        }, ANIMATION_DURATION)
    }

    fun animateProgressBar(index: Int) {
        binding.progressBar.isVisible = true
        // Animates the bar's right edge in pixels, so it depends on crumbContainer already being
        // laid out; before layout getCrumbEdge returns 0-based positions.
        ObjectAnimator.ofInt(binding.progressBar, "right", getCrumbEdge(index)).apply {
            duration = ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Set new items to display in the breadcrumb.
     */
    fun setItems(@DrawableRes items: List<Int>) {
        // Views and crumbs are cleared together so child indices keep matching crumb indices for
        // getCrumbEdge.
        binding.crumbContainer.removeAllViews()
        crumbs.clear()
        selectedPosition = -1

        items.forEachIndexed { index, iconRes ->
            addCrumb(iconRes)
            // Spacers go only between crumbs, so n items give 2n-1 children.
            if (index < items.lastIndex) {
                addSpacer()
            }
        }
    }

    /**
     * Set the user selected crumb at the given index position.
     * @param index of the crumb to select
     */
    fun setSelectedPosition(index: Int) {
        selectPosition(index)
    }

    /**
     * Set the current progress bar position up until the index.
     * @param index of the crumb up until the progress bar position should be.
     */
    fun setProgressPosition(index: Int) {
        // Crumbs up to and including index become enabled and clickable; later ones are disabled,
        // so their clicks stop reaching onCrumbClicked.
        crumbs.forEachIndexed { idx, crumb -> crumb.setEnabledState(idx <= index) }
        // Posted so the edge is measured after pending layout passes.
        post { animateProgressDeferred(index) }
    }

    /**
     * A helper class to manage the state of each crumb item.
     *
     * @property view The root view of the crumb.
     */
    private class Crumb(private val view: View) {
        // Provides access to the root view of the crumb.
        fun getView(): View = view

        // Sets the enabled state for the crumb and its icon image view.
        fun setEnabledState(isEnabled: Boolean) {
            view.isEnabled = isEnabled
            view.findViewById<ImageView>(R.id.icon_view)?.isEnabled = isEnabled
            view.isClickable = isEnabled
        }

        // Sets the selected state and applies a scale transformation to indicate selection.
        fun setSelectedState(isSelected: Boolean) {
            view.isSelected = isSelected
            // 1.15 enlarges the selected crumb by 15% about its pivot; deselection restores 1.0.
            view.scaleX = if (isSelected) 1.15f else 1.0f
            view.scaleY = if (isSelected) 1.15f else 1.0f
        }
    }
}
