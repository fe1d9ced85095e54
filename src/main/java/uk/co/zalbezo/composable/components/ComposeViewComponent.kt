/*
 * Base for components whose content is drawn by Jetpack Compose inside a ComposeView. onCreateView
 * builds the ComposeView, tags it and sets its content to JetpackCompose with the stored width
 * modifier. bindModifiers watches store keys for enabled and visible, then updates both the View
 * and the layoutModifierState flow. It also applies a width to both the View and a Compose
 * Modifier, so both sides carry the same settings.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.MutableStateFlow
import uk.co.zalbezo.composable.LayoutModifierConverter
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Parent class for all Components that have an implementation using 'Composable'
 */
abstract class ComposeViewComponent(data: Schema12.Component) : Component(data) {

    /**
     * Pairs an optional child component with its data, which can be any non-null type T.
     */
    data class ChildComponentItem<T : Any>(
        val component: Component?,
        val data: T,
    )

    /**
     * The defaults are enabled, visible and "fitContent" width until the store or a width modifier
     * changes them.
     */
    data class ViewModifier(
        val isEnabled: Boolean = true,
        val isVisible: Boolean = true,
        val layoutModifier: String = "fitContent"
    )

    // Enabled, visibility and width state mirrored from the view for the Compose content.
    private val layoutModifierState = MutableStateFlow(
        value = ViewModifier()
    )

    // The Jetpack Compose modifier built alongside the updates
    // applied to the ComposeView wrapper.
    private var modifier: Modifier? = null

    /**
     * Returns the mutable flow itself rather than a read-only view, so every reader and writer
     * shares one state.
     */
    val layoutModifier: MutableStateFlow<ViewModifier>
        get() {
            return layoutModifierState
        }

    @Composable
    abstract fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?
    )

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View =
        ComposeView(screenScope.context).apply {
            tag = viewTag
            setContent {
                // The modifier field is read when the content composes. It is a plain field, not
                // Compose state, so setting it later does not by itself recompose.
                JetpackCompose(screenScope, componentTreeScope, this@ComposeViewComponent.modifier)
            }
        }

    /**
     * Null by default; subclasses can override it to tag the created view.
     */
    open val viewTag: Any? = null

    private fun bindEnabled(view: View, component: ComposeViewComponent, enabled: Boolean?) {
        // A null value from the store disables the view, and the flow copies view.isEnabled so the
        // two always agree.
        view.isEnabled = enabled ?: false
        component.layoutModifierState.value =
            component.layoutModifierState.value.copy(isEnabled = view.isEnabled)
    }

    private fun bindVisible(view: View, component: ComposeViewComponent, visible: Boolean?) {
        // Only true shows the view: both false and null hide it, and isVisible = false sets it to
        // GONE.
        view.isVisible = visible == true
        component.layoutModifierState.value =
            component.layoutModifierState.value.copy(isVisible = visible == true)
    }

    override fun View.bindModifiers(
        modifiers: Schema12.Modifiers?,
        storeController: StoreController
    ) {
        // With null modifiers nothing is bound, so the flow stays at ViewModifier() defaults.
        if (modifiers != null) {
            modifiers.enabled?.let { enabled ->
                storeController.observeBoolean(
                    key = enabled,
                    onChange = { enable -> bindEnabled(view = this, component = this@ComposeViewComponent, enabled = enable) }
                )
            }
            modifiers.visible?.let { visible ->
                storeController.observeBoolean(
                    key = visible,
                    onChange = { makeVisible -> bindVisible(view = this, component = this@ComposeViewComponent, visible = makeVisible) }
                )
            }

            // Store layoutModifier values
            modifiers.layoutModifiers?.let { layoutModifiers ->
                layoutModifiers.width?.let { width ->
                    // Get the Compose modifier via converter
                    this@ComposeViewComponent.modifier = Modifier.run {
                        // The empty Modifier companion is the base, so the stored modifier holds
                        // only the width.
                        LayoutModifierConverter.applyComposeWidthModifier(
                            this,
                            width
                        )
                    }
                    // Apply the Android View modifier via converter
                    LayoutModifierConverter.applyWidthModifier(this, width)
                    // Stores the raw width string, for example "fitContent", so the Compose side
                    // can read it from the flow.
                    layoutModifierState.value =
                        layoutModifierState.value.copy(layoutModifier = width)
                }
            }
        }
    }

}
