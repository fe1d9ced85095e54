/*
 * Renders a schema dropdown through Jetpack Compose by passing the schema and the store's client
 * to the shared DropDownComponent. Unlike the view-based inputs, it takes no part in creating
 * Android views.
 */
package uk.co.zalbezo.composable.components.inputs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ComposeViewComponent
import uk.co.zalbezo.composable.components.DropDownComponent
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.store.controllers.KmpStoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class DropdownComponent(
    val schema: Schema12.Component.Dropdown
) : ComposeViewComponent(schema) {

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?
    ) {
        // The tree's store must be a KmpStoreController, since any other controller type makes
        // this cast throw.
        val storeClient = (componentTreeScope.store as KmpStoreController).storeClient
        DropDownComponent(schema, storeClient)
    }
}
