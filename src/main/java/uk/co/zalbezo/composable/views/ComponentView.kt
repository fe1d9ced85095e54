package uk.co.zalbezo.composable.views

import uk.co.zalbezo.composable.ComponentScreen
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ScreenScope

/**
 * This class will be implemented by a custom view that can render a list of [Component] implementations.
 */
interface ComponentView {

    /**
     * Will be called to populate this view with a [Component].
     */
    fun addComponent(
        component: Component,
        screenScope: ScreenScope,
    )

    /**
     * Listener notified of the actions emitted by the components of this view.
     */
    var onActionListener: ((Component.ComponentAction) -> Unit)?

    /**
     * Will be called when all the components in the screen have been added to the view,
     * So the implementation can take care of whatever tasks remain to be done.
     */
    fun onComponentScreenLoaded(newScreen: ComponentScreen) {}

    /**
     * Will be called to remove all the components from the given view.
     */
    fun removeAllComponents()

    /**
     * Sets an identifier for this view.
     */
    fun setIdentifier(identifier: String)

    /**
     * Toggles the visibility of a Loading State.
     */
    fun setLoadingVisible(
        isLoading: Boolean,
        hideComponents: Boolean = true,
    )

    /**
     * Sets the title of this view.
     */
    fun setTitle(
        title: String,
        onRestore: Boolean,
    ) {}

    /**
     * Call this to toggle the horizontal paddings between 16dp (if you pass in true)
     * and 0dp (if you pass in false).
     */
    fun setUseLegacyPadding(useLegacy: Boolean)

    /**
     * Give view the ability to show an error message.
     */
    fun showErrorState(errorMessage: String? = null)
}
