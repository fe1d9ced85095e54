/*
 * Renders a plain divider for a Divider schema entry, ignoring the scopes and modifier passed in.
 */
package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uk.co.zalbezo.design.compose.views.ATDivider
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class DividerComponent(
    data: Schema12.Component.Divider
) : ComposeViewComponent(data) {
    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?
    ) {
        ATDivider()
    }

    /**
     * Always reports no modifiers, whatever the schema entry holds.
     */
    override val modifiers: Schema12.Modifiers?
        get() = null
}
