/*
 * Creates an indeterminate progress bar for a loading-indicator schema component, filling the
 * parent's width and wrapping its height, with modifiers taken straight from the schema.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class LoadingIndicatorComponent(
    private val schema: Schema12.Component.LoadingIndicator
) : Component(schema) {
    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        return ProgressBar(screenScope.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Indeterminate so the bar animates without any progress value.
            isIndeterminate = true
        }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers
}
