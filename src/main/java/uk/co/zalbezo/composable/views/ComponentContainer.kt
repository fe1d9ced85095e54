/*
 * Stacks components vertically as child views, filling the parent's width and wrapping its height,
 * to act as a ComponentView. Each added component's view reports actions through dispatchAction to
 * onActionListener; loading, hiding and error calls only switch visibility, and a debug setting
 * draws a cyan border.
 */
package uk.co.zalbezo.composable.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig
import uk.co.zalbezo.composable.ComponentScreen
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.store.controllers.StoreController

class ComponentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    debugConfig: DebugConfig = KoinJavaComponent.get(DebugConfig::class.java),
) : LinearLayout(context, attrs, defStyleAttr), ComponentView {
    init {
        orientation = VERTICAL

        // LinearLayout.LayoutParams extends MarginLayoutParams, so the cast in setUseLegacyPadding
        // succeeds while these params stay in place.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )

        if (debugConfig.showComposableSectionBounds) {
            applyDebugBorder()
        }
    }

    override var onActionListener: ((Component.ComponentAction) -> Unit)? = null

    private fun applyDebugBorder() {
        // 4dp in pixels, e.g. 8 at density 2.0, serves as both stroke width and minimum height so
        // an empty container still shows its border.
        val strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            context.resources.displayMetrics,
        ).toInt()

        minimumHeight = strokeWidth

        val border = GradientDrawable().apply {
            setStroke(strokeWidth, Color.CYAN)
        }

        foreground = border
    }

    override fun addComponent(
        component: Component,
        screenScope: ScreenScope,
    ) {
        // Each component gets a fresh tree scope with a stub store; ::dispatchAction reads the
        // listener at call time, so a listener set later is still reached.
        addView(component.createView(
            screenScope = screenScope,
            componentTreeScope = ComponentTreeScope(
                onActionListener = ::dispatchAction,
                store = StoreController.Stub(),
            ),
        ))
    }

    override fun onComponentScreenLoaded(newScreen: ComponentScreen) {
        super.onComponentScreenLoaded(newScreen)
    }

    override fun setUseLegacyPadding(useLegacy: Boolean) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Only left and right change, e.g. true gives standard_margin on both sides; top and
            // bottom are kept.
            val horizontalMargin = if (useLegacy) {
                resources.getDimensionPixelSize(R.dimen.standard_margin)
            } else {
                0
            }
            setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
        }
    }

    override fun setLoadingVisible(
        isLoading: Boolean,
        hideComponents: Boolean,
    ) {
        // Gone only when both flags are true; loading with hideComponents false leaves it visible.
        visibility = if (isLoading && hideComponents) GONE else VISIBLE
    }

    override fun setIdentifier(identifier: String) {
        // This container does not use identifiers.
    }

    override fun setTitle(title: String, onRestore: Boolean) {
        super.setTitle(title, onRestore)
    }

    override fun removeAllComponents() {
        removeAllViews()
    }

    /**
     * Sets visibility of the view to [View.GONE].
     */
    fun setHidden() {
        visibility = GONE
    }

    /**
     * The message is ignored; within this class only setLoadingVisible can make the container
     * visible again.
     */
    override fun showErrorState(errorMessage: String?) {
        setHidden()
    }

    private fun dispatchAction(action: Component.ComponentAction) {
        onActionListener?.invoke(action)
    }
}
