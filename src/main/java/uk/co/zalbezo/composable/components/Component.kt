/*
 * Base class for schema-driven components that build Android Views. createView is the entry point:
 * it asks the subclass for its view through onCreateView and then binds the schema's modifiers to
 * it. Enabled and visible flags are observed from the store, while a width layout modifier is
 * applied once. The class also defines the ComponentAction passed to action listeners and converts
 * loading data into LoadingScreenData.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.LayoutModifierConverter
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

abstract class Component(
    val componentData: Schema12.Component
) {

    internal abstract fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View

    abstract val modifiers: Schema12.Modifiers?

    fun createView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        // The view must exist before modifiers are bound, since bindModifiers acts on it directly.
        val view = onCreateView(screenScope, componentTreeScope)
        view.bindModifiers(modifiers, componentTreeScope.store)
        return view
    }

    internal open fun View.bindModifiers(
        modifiers: Schema12.Modifiers?,
        storeController: StoreController,
    ) {
        modifiers?.let {
            // Enabled and visible are store bindings, so the view updates each time the observed
            // boolean changes.
            it.enabled?.let { enabled ->
                storeController.observeBoolean(enabled) { bool ->
                    this.applyEnabled(bool)
                }
            }
            it.visible?.let { visible ->
                storeController.observeBoolean(visible) { bool ->
                    this.applyVisibility(bool)
                }
            }
            // Width is applied once, when the view is created, and is not observed afterwards.
            it.layoutModifiers?.let { layoutModifiers ->
                layoutModifiers.width?.let { width ->
                    LayoutModifierConverter.applyWidthModifier(this, width)
                }
            }
        }
    }

    fun createLoadingScreenData(loadingData: CommonModels.ActionLink.Loading?): LoadingScreenData? {
        // Without a componentPage there is no loading screen, and a missing delay counts as 0
        // seconds.
        return loadingData?.componentPage?.let { LoadingScreenData(it, loadingData.delaySeconds ?: 0) }
    }

    data class ComponentAction(
        val uri: String,
        val trackingIdentifier: String? = null,
        val tracks: CommonModels.Tracks? = null,
        val loadingData: LoadingScreenData? = null
    )

    companion object {
        private fun View.applyEnabled(enabled: Boolean?) {
            // A null value disables the view.
            this.isEnabled = enabled ?: false
        }

        private fun View.applyVisibility(visible: Boolean?) {
            // Only true shows the view; false or null hide it with GONE, which also removes it
            // from layout.
            this.visibility = if (visible == true) View.VISIBLE else View.GONE
        }
    }
}
