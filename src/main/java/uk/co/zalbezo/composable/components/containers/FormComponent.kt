/*
 * Gives a subtree its own store. On each view creation it builds a KmpStoreController for the
 * schema's JavaScript store and initialises it. It then renders the wrapped child with a tree
 * scope whose action listener is a StoreActionInterceptor around the original listener and whose
 * store controller is the new one.
 */
package uk.co.zalbezo.composable.components.containers

import android.view.View
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.store.StoreActionInterceptor
import uk.co.zalbezo.composable.store.controllers.KmpStoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class FormComponent(
    private val schema: Schema12.Component.Form,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java)
) : Component(schema) {
    private val viewComponent = factory.fromComponentData(schema.view)

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        // A new controller is built on every onCreateView call, and initialise runs before the
        // child view is created from the scope that carries this controller.
        val storeController: KmpStoreController = screenScope.storeControllerFactory.build(
                schema.javaScriptStore,
                componentTreeScope.onActionListener,
                screenScope.storeRequestDispatcher,
                screenScope.activityInteractionHandler,
                screenScope.context
            ).also { it.initialise() }

        return viewComponent.createView(
            screenScope,
            componentTreeScope.copy(
                StoreActionInterceptor(
                    storeController,
                    componentTreeScope.onActionListener
                ),
                storeController
            )
        )
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers
}
