/*
 * Turns a component this client cannot render into an empty View that is hidden and has zero width
 * and height, so it takes no space in its parent.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.ComponentData
import uk.co.zalbezo.composable.ComponentFactory

/**
 * Handles components that this client doesn't support by rendering
 * an invisible, zero-sized view.
 */
internal class UnknownComponent(val data: ComponentData.Unknown, factory: ComponentFactory) :
    Component(data) {

    constructor(text: String, factory: ComponentFactory) :
            this(ComponentData.Unknown(text), factory)

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View =
        View(screenScope.context).apply {
            layoutParams = LinearLayout.LayoutParams(0, 0)
            // Setting isVisible to false marks the view GONE, so layout skips it rather than
            // reserving space for it.
            isVisible = false
        }
}
