package uk.co.zalbezo.design.views.badgeGroups

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.views.ATFlowContainer
import uk.co.zalbezo.design.views.ATText

/**
 * Set badges programmatically inside an ATBadgeGroup.
 *
 * ```
 * atBadgeGroup.addBadges(
 *     listOf(
 *         Pair(textBuilder, backgroundColor),
 *     )
 * )
 * ```
 *
 */
@StabilityInferred(parameters = 1)
class ATBadgeGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ATFlowContainer(context, attrs, defStyleAttr), Modifiable {

    /**
     * Adds badges to the [ATBadgeGroup] based on the contents of [badges].
     *
     * @param badges A pair containing the values required to setup the badge. First value sets
     * the [DesignSystemTextBuilder] text of the badge. Second value sets the background color of the badge.
     */
    fun addBadges(badges: List<Pair<DesignSystemTextBuilder, Int?>>) {
        // Badges keep list order with spacing of 8 and no horizontal fill.
        addFlowContainerViews(badges.map(::createBadgeView), horizontalSpacing = 8)
    }

    /**
     * Creates a text view for a badge, using the background color and text from [badge]
     * and a fixed padding.
     */
    private fun createBadgeView(
        badge: Pair<DesignSystemTextBuilder, Int?>
    ): View {
        return ATText(context).apply {
            background = createBackground(badge.second)
            setText(badge.first)
            // Padding is 8dp horizontally and 2dp vertically, converted to pixels for the current
            // density.
            setPadding(8.dp, 2.dp, 8.dp, 2.dp)
        }
    }
    
    /**
     * Rounds rather than truncates, so at density 1.5 a value of 1dp gives 2px, not 1px.
     */
    private val Int.dp: Int
        get() = (toPixelsFloat(context)).roundToInt()

    /**
     * Uses the density of [context] to convert dp to pixels.
     */
    private fun Int.toPixelsFloat(context: Context) =
        this * context.resources.displayMetrics.density

    /**
     * Creates the [GradientDrawable] for the background of the child text view.
     */
    private fun createBackground(
        backgroundColor: Int?
    ) = GradientDrawable().apply {
        // The corner radius stays a float in pixels, so at density 2.0 it is 4.0px with no
        // rounding.
        cornerRadius = 2.toPixelsFloat(context)
        // A null colour leaves the drawable with no fill, so the badge has no background colour.
        backgroundColor?.let { setColor(it) }
    }

    /**
     * Hidden uses GONE, so the group takes no space in the layout.
     */
    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
