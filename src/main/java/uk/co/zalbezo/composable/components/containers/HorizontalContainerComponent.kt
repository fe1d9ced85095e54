/*
 * Lays out the schema's items side by side in a horizontal LinearLayout. Child components are
 * built once, when this component is constructed, but each onCreateView call creates fresh child
 * views. It pads the row by the schema's insets, spaces the items and turns full-width children
 * into equal-weight shares of the width.
 */
package uk.co.zalbezo.composable.components.containers

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class HorizontalContainerComponent(
    val schema: Schema12.Component.HorizontalContainer,
    componentFactory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java),
) : Component(schema) {
    val children: List<Component> = schema.items.map { componentFactory.fromComponentData(it) }

    /**
     * Vertical placement comes from the schema's alignment and defaults to centred for any other
     * value; it is always combined with horizontal centring, so Bottom gives CENTER_HORIZONTAL or
     * BOTTOM.
     */
    fun gravity():Int{
        val gravity = when (schema.alignment) {
            Schema12.Component.HorizontalContainer.Alignment.Top -> Gravity.TOP
            Schema12.Component.HorizontalContainer.Alignment.Center -> Gravity.CENTER_VERTICAL
            Schema12.Component.HorizontalContainer.Alignment.Bottom -> Gravity.BOTTOM
            else -> Gravity.CENTER_VERTICAL
        }
        return Gravity.CENTER_HORIZONTAL or gravity
    }

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val insets = schema.insets
        val valueConverter = ValueConverter(screenScope.context)
        return LinearLayout(screenScope.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = gravity()
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

            // Missing inset sides count as 0dp, and with no insets at all the padding is left
            // unchanged.
            insets?.let {
                setPadding(
                    valueConverter.dpToPx(it.leading ?: 0f),
                    valueConverter.dpToPx(it.top ?: 0f),
                    valueConverter.dpToPx(it.trailing ?: 0f),
                    valueConverter.dpToPx(it.bottom ?: 0f),
                )
            }
            // Clipping is off, so child drawing can extend into the padding and beyond each
            // child's bounds.
            clipToPadding = false
            clipChildren = false

            val spacing = valueConverter.dpToPx(schema.itemSpacing)
            val lastIndex = children.lastIndex
            children.forEachIndexed { index, child ->
                val itemView = child.createView(screenScope, componentTreeScope)
                // Children without LinearLayout params get zero width and weight 1, so they share
                // the spare width the same way match-parent children do.
                val itemParams = itemView.layoutParams as? LinearLayout.LayoutParams
                    ?: LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                if (index != lastIndex) {
                    // Spacing is a right margin on every item except the last, so three items with
                    // 8dp spacing get two 8dp gaps; setMargins replaces any margins the child set.
                    itemParams.setMargins(0, 0, spacing, 0)
                }
                // Match-parent children share the remaining width equally
                if (itemParams.width == LinearLayout.LayoutParams.MATCH_PARENT) {
                    itemParams.width = 0
                    itemParams.weight = 1f
                }
                itemView.layoutParams = itemParams
                addView(itemView)
            }
        }
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers
}
