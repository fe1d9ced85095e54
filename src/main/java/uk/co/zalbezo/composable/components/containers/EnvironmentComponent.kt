/*
 * Wraps a single child component built from the schema's view. It renders that child with the tree
 * scope's legacy-padding flag replaced by the schema's autopad value, so descendants such as list
 * containers decide from it whether to add standard horizontal padding.
 */
package uk.co.zalbezo.composable.components.containers

import android.view.View
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

open class EnvironmentComponent(
    val schema: Schema12.Component.Environment,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java)
) : Component(schema) {
    /**
     * Always null, so this wrapper contributes no modifiers of its own.
     */
    override val modifiers: Schema12.Modifiers?
        get() = null

    private val viewComponent = factory.fromComponentData(schema.view)

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View = viewComponent.createView(
            screenScope,
            componentTreeScope.copy(useLegacyPadding = schema.autopad)
        )
}
