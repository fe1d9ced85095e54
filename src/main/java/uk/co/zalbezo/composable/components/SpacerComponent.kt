/*
 * Builds a plain Android View whose only job is to take up vertical space, sized from the schema's
 * dip value.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import uk.co.zalbezo.design.utils.DesignUtils
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A component that will add vertical space in the layout
 * Values in dp
 */
internal class SpacerComponent(private val schema: Schema12.Component.Spacer) :
    Component(schema) {

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        return View(screenScope.context).apply {
            // The width matches the parent. The height is the schema's dip converted to pixels for
            // the current screen density, and a null dip is treated as 0 dp.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DesignUtils.convertDpToPixels(
                    screenScope.context.resources,
                    schema.dip ?: 0f)
            )
        }
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers
}
