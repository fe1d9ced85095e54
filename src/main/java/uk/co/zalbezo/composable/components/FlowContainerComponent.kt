/*
 * Builds a flow-layout view from a container schema. The child components are created once through
 * the factory when the component is constructed. Each onCreateView call then builds the children's
 * views in order, pads the container by the schema insets converted from dp, and passes the views
 * to the container with an alignment code and the item spacing.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.koin.java.KoinJavaComponent.get
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.design.utils.DesignUtils
import uk.co.zalbezo.design.views.ATFlowContainer
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class FlowContainerComponent(
    val schema: Schema12.Component.FlowContainer,
   factory: ComponentFactory = get(ComponentFactory::class.java),
) : Component(schema) {
    private val children: List<Component>

    init {
        // Children are built here rather than per view, so the same child components are reused
        // each time onCreateView runs.
        children = schema.items.map {
            factory.fromComponentData(it)
        }
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val container = ATFlowContainer(screenScope.context)

        val childViews = mutableListOf<View>()
        children.forEach {
            childViews.add(it.createView(screenScope, componentTreeScope))
        }

        applyPadding(container)

        // Top maps to 0, Bottom maps to 1, and any other alignment maps to 2.
        val flowAlignment = when (schema.alignment) {
            Schema12.Component.FlowContainer.Alignment.Top -> 0
            Schema12.Component.FlowContainer.Alignment.Bottom -> 1
            else -> 2
        }
        // toInt truncates the spacing, so 8.7 becomes 8, and no dp conversion is applied here,
        // unlike the padding.
        container.addFlowContainerViews(childViews, flowAlignment, schema.itemSpacing.toInt())

        return container
    }

    private fun applyPadding(view: ConstraintLayout) {
        val resources = view.resources
        val insets = schema.insets
        // A missing insets object or a missing side counts as 0 dp. setPadding takes left, top,
        // right, bottom, so leading and trailing land on left and right whatever the layout
        // direction.
        view.setPadding(
            DesignUtils.convertDpToPixels(resources, insets?.leading ?: 0f),
            DesignUtils.convertDpToPixels(resources, insets?.top ?: 0f),
            DesignUtils.convertDpToPixels(resources, insets?.trailing ?: 0f),
            DesignUtils.convertDpToPixels(resources, insets?.bottom ?: 0f),
        )
    }
}
