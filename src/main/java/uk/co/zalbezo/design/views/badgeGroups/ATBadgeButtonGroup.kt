package uk.co.zalbezo.design.views.badgeGroups

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmOverloads
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.views.ATButton
import uk.co.zalbezo.design.views.ATFlowContainer

/**
 * Set badges programmatically inside an ATBadgeButtonGroup.
 *
 * ```
 * atBadgeButtonGroup.addBadges(
 *     listOf(
 *         Pair("View full MOTs") {},
 *         Pair("View service history") {},
 *     )
 * )
 * ```
 */
@StabilityInferred(parameters = 1)
class ATBadgeButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ATFlowContainer(context, attrs, defStyleAttr), Modifiable {

    /**
     * Adds badges to the [ATBadgeButtonGroup] based on the contents of [badgePairs].
     *
     * @param badgePairs A pair of (String, onClickListener). String represents the function of the button.
     */
    fun addBadges(badgePairs: List<Pair<String, () -> Unit>>) {
        // Badges are created in list order, so the flow shows them as given; an empty list adds no
        // buttons.
        val views = badgePairs.map { createBadgeButton(it.first, it.second) }
        // Badge buttons are spaced 8 apart and use horizontal fill, unlike plain badges.
        addFlowContainerViews(views, horizontalSpacing = 8, useHorizontalFill = true)
    }

    /**
     * Creates a new ATButton view with the component_button_badge style.
     *
     * @param title The text to be displayed on the button
     * @param onClickListener Callback to be invoked when this view is clicked. Intentionally
     * throwing away [View] parameter for convenience of the caller
     */
    private fun createBadgeButton(title: String, onClickListener: () -> Unit): ATButton {
        // The badge style is applied through a themed context rather than a style attribute, so
        // ATButton is built with no attrs and a zero default style.
        val themeWrapper = ContextThemeWrapper(context, R.style.component_button_badge)
        return ATButton(themeWrapper, null, 0).apply {
            text = title
            // The lambda drops the clicked View, so callers pass a plain no-argument callback.
            setOnClickListener { onClickListener() }
        }
    }

    /**
     * Hidden uses GONE, so the group takes no space in the layout.
     */
    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
