/*
 * Builds an ATCheckpoints view from a checkpoints schema. Each item's content is turned into a
 * child component by the factory when this component is constructed. onCreateView later creates
 * each child's view and adds it with an icon, an icon tint, a line colour and an optional path
 * style. Colours the schema leaves out default to the brand blue resource, and the schema's insets
 * become pixel padding on the container.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.ComposableConstants
import uk.co.zalbezo.composable.ImageAsset
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.design.views.checkpoints.ATCheckpoints
import uk.co.zalbezo.design.views.checkpoints.ATLineStyle
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class CheckpointsComponent(
    val schema: Schema12.Component.Checkpoints,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java)
) : Component(schema) {

    /**
     * Child components are built once here, so every later onCreateView reuses the same instances.
     */
    private val childItems = schema.items.map {
        ComposeViewComponent.ChildComponentItem(
            factory.fromComponentData(it.content),
            it
        )
    }

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        val atCheckpoints = ATCheckpoints(screenScope.context)
        childItems.forEach { item ->
            atCheckpoints.applyPadding()
            val valueConverter = ValueConverter(atCheckpoints.context)
            // The icon must be a Named image resource; any other kind makes this cast throw a
            // ClassCastException.
            val named = item.data.icon as Schema12.ImageResource.Named
            val drawableResId = ImageAsset.resIdForName(named.name)
            // A tint string in the schema is parsed by ValueConverter; without one, the icon uses
            // brand blue.
            val iconTint = named.tint?.let {
                ValueConverter(atCheckpoints.context).parseColor(it) }
                ?: ContextCompat.getColor(atCheckpoints.context, ComposableConstants.Colours.BRAND_AT_BLUE.colourResId)

            val defaultLineColour = ContextCompat.getColor(atCheckpoints.context, ComposableConstants.Colours.BRAND_AT_BLUE.colourResId)
            // The line colour follows the same rule: a parsed schema colour if present, otherwise
            // brand blue.
            val lineColour = item.data.lineStyle?.color?.let {  valueConverter.parseColor(it) } ?: defaultLineColour

            // An item whose component is null is skipped entirely, so it adds no view, icon or
            // line.
            item.component?.let {
                val view = it.createView(screenScope, componentTreeScope)
                // The style name is upper-cased before lookup, so it matches ATPathStyle constants
                // regardless of case; a name with no matching constant makes valueOf throw, and a
                // missing style passes null.
                val pathStyle = item.data.lineStyle?.style?.let { style -> ATLineStyle.ATPathStyle.valueOf(style.uppercase()) }
                atCheckpoints.addItem(view, drawableResId, iconTint, lineColour, pathStyle)
            }
        }
        return atCheckpoints
    }

    /**
     * Insets are in dp and each missing side counts as 0; for example, leading 8 with no other
     * insets gives a start padding of dpToPx(8) and zero on the other three sides.
     */
    private fun LinearLayoutCompat.applyPadding() {
        val valueConverter = ValueConverter(context)
        val start = valueConverter.dpToPx(schema.insets?.leading ?: 0f)
        val top = valueConverter.dpToPx(schema.insets?.top ?: 0f)
        val end = valueConverter.dpToPx(schema.insets?.trailing ?: 0f)
        val bottom = valueConverter.dpToPx(schema.insets?.bottom ?: 0f)

        setPadding(start, top,end, bottom)
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers
}
