/*
 * Renders the schema's items as a vertical LinearLayout card. Children are built once at
 * construction, and each onCreateView applies optional legacy padding, border-aware insets, a drop
 * shadow, a background with rounded clipping and an optional tap action. It then adds the child
 * views in order. BackgroundCreator supplies the background, and taps are reported to the tree
 * scope's action listener.
 */
package uk.co.zalbezo.composable.components.containers

import android.animation.AnimatorInflater
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.components.toLoading
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

open class ListContainerComponent(
    val schema: Schema12.Component.ComponentList,
    componentFactory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java),
) : Component(schema) {
    val children: List<Component> = schema.items.map { componentFactory.fromComponentData(it) }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View = ValueConverter(screenScope.context).let { valueConverter ->
            LinearLayout(screenScope.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                clipToPadding = false
                clipChildren = false
                // Legacy padding is applied first, and applyInsets then adds the inset padding to
                // the legacy horizontal padding.
                if (componentTreeScope.useLegacyPadding) {
                    applyLegacyPadding()
                }
                applyInsets()
                // applyElevation sets margins on the layoutParams assigned above, so it must run
                // after that assignment.
                applyElevation()
                applyBackground()
                applyActionLink(componentTreeScope.onActionListener)
                addChildViews(screenScope, componentTreeScope, valueConverter)
            }
        }

    private fun LinearLayout.addChildViews(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        valueConverter: ValueConverter
    ) {
        children.forEachIndexed { index, child ->
            val view = child.createView(screenScope, componentTreeScope)

            // Spacing is a bottom margin on every child except the last, and it replaces any
            // margins the child set; with no itemSpacing, children are added untouched.
            schema.itemSpacing?.let { itemSpacing ->
                if (index != children.lastIndex) {
                    // A child with no params gets match-parent width and wrap-content height, so
                    // it has margin params to change.
                    if (view.layoutParams == null) {
                        view.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                    // Children must arrive with MarginLayoutParams or with no params at all; other
                    // params types fail this cast.
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        0,
                        0,
                        0,
                        valueConverter.dpToPx(itemSpacing)
                    )
                    view.layoutParams = params
                }
            }
            addView(view)
        }
    }

    /**
     * Sets only horizontal padding from the standard_padding dimension, and top and bottom become
     * zero.
     */
    private fun LinearLayout.applyLegacyPadding() {
        val padding = resources.getDimensionPixelSize(R.dimen.standard_padding)
        setPadding(padding, 0, padding, 0)
    }

    // The border stroke width is added to every inset so content clears the border
    private fun LinearLayout.applyInsets() {
        val valueConverter = ValueConverter(context)
        // Example: a 2dp stroke and 12dp leading inset give 14dp leading padding, and a missing
        // inset side gives just 2dp, on top of any legacy horizontal padding.
        val stroke = schema.border?.stroke?.toFloat() ?: 0f
        setPadding(
            paddingLeft + valueConverter.dpToPx(schema.insets?.leading.addFloatOrZero(stroke)),
            valueConverter.dpToPx(schema.insets?.top.addFloatOrZero(stroke)),
            paddingRight + valueConverter.dpToPx(schema.insets?.trailing.addFloatOrZero(stroke)),
            valueConverter.dpToPx(schema.insets?.bottom.addFloatOrZero(stroke))
        )
    }

    private fun LinearLayout.applyElevation() {
        // With a shadow, the card takes the card_elevation dimension as its elevation and an
        // xx_small_padding margin on all sides; the margins apply only to LinearLayout params,
        // which onCreateView assigns.
        if (schema.hasDropShadow) {
            elevation = context.resources.getDimensionPixelSize(R.dimen.card_elevation).toFloat()
            val margin = context.resources.getDimensionPixelSize(R.dimen.xx_small_padding)
            (layoutParams as? LinearLayout.LayoutParams)?.setMargins(margin, margin, margin, margin)
        }
    }

    private fun LinearLayout.applyBackground() {
        val valueConverter = ValueConverter(context)
        background = BackgroundCreator(valueConverter).makeBackground(schema)
        // clipToOutline clips children to the background's outline, which follows its corners, and
        // it is enabled only for a non-zero corner radius.
        if ((schema.cornerRadius ?: 0f) != 0f) {
            clipToOutline = true
        }
    }

    private fun LinearLayout.applyActionLink(onActionListener: ((ComponentAction) -> Unit)?) {
        // Taps are wired only when the schema has an action link with a URL; otherwise no click
        // listener or ripple is added.
        schema.actionLink?.let { schemaActionLink ->
            schemaActionLink.actionURL?.let { actionUrl ->
                val trackingIdentifier = schemaActionLink.trackingData?.trackingIdentifier
                // Each tap sends one ComponentAction with the URL, tracking identifier, tracks and
                // loading-screen data, and does nothing if the listener is null.
                setOnClickListener { view ->
                    onActionListener?.invoke(
                        ComponentAction(
                            actionUrl,
                            trackingIdentifier,
                            schemaActionLink.tracks.toTracks(),
                            createLoadingScreenData(schemaActionLink.loading.toLoading())
                        )
                    )
                }
                // The current background is the ripple's mask, so the ripple takes its rounded
                // shape; this is why applyBackground must run before this step.
                foreground = RippleDrawable(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.generic_ripple,
                            null
                        )
                    ),
                    null,
                    background
                )
                // Shadowed clickable cards also load the button_elevation state list animator.
                if (schema.hasDropShadow) {
                    stateListAnimator =
                        AnimatorInflater.loadStateListAnimator(context, R.animator.button_elevation)
                }
            }
        }
    }

    companion object {
        /**
         * Treats a missing inset as 0 before adding the stroke, so null plus 2f gives 2f.
         */
        private fun Float?.addFloatOrZero(other: Float) = (this ?: 0f) + other
    }
}
