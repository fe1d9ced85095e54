package uk.co.zalbezo.design

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Makes a best effort to fit the tabs by resizing the views within them to the available width
 */
open class AutoScalingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Minimum tab width in pixels
     */
    private val minTabWidth: Float = dpToPx(64)

    /**
     * Adds a tab and calls to resizeTabs
     */
    override fun addTab(tab: Tab) {
        super.addTab(tab)
        resizeTabs()
    }

    /**
     * Adds a tab and calls to resizeTabs
     */
    override fun addTab(tab: Tab, setSelected: Boolean) {
        super.addTab(tab, setSelected)
        resizeTabs()
    }

    /**
     * Calculates the tab width according to the available space in the measuredWidth, or evenly
     * if we've got more space than all the tabs want to consume.
     */
    private fun calculateTabWidth(): Int {
        // Before the first measure this is zero; resizeTabs returns early in that case.
        val containerWidth: Int = measuredWidth

        // The tabCount check avoids dividing by zero when there are no tabs.
        return if (fitsAllTabs() && tabCount > 0) {
            // When every tab can have its minimum width, the width is shared evenly: 1080px over 4
            // tabs gives 270px each.
            measuredWidth / tabCount.toInt()
        } else {
            (containerWidth / (floor(containerWidth / minTabWidth) - 0.5)).roundToInt()
        }
    }

    /**
     * Function to convert dp format to current pixel format on the device
     */
    private fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Resizes the tab views to the calculated tab width
     */
    private fun resizeTabs() {
        // Until the layout has been measured there is no width to share out, so resizing waits for
        // onMeasure.
        if (measuredWidth == 0) return

        val tabWidth: Int = calculateTabWidth()
        // The first child is taken to be the strip that holds the tab views.
        val slidingTabStrip: ViewGroup = this.children.first() as ViewGroup
        for (i: View in slidingTabStrip.children) {
            val layoutParams = i.layoutParams

            // Each tab view gets the same fixed width, replacing any width from its layout params.
            layoutParams.width = tabWidth
            i.layoutParams = layoutParams
        }
    }

    /**
     * Checks if all tabs can fit in the measured size.
     */
    private fun fitsAllTabs(): Boolean {
        // At a density of 3, four tabs need at least 4 × 192 = 768px.
        return measuredWidth >= (minTabWidth * tabCount)
    }

    /**
     * Calls super then resizes the tabs
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measured width has to be known before resizeTabs runs, so super must be called
        // first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        resizeTabs()
    }
}
