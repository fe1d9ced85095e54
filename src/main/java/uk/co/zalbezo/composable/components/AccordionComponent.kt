/*
 * Builds an accordion view from an accordion schema. Child components are created once per
 * instance through ComponentFactory. Each onCreateView then makes a new ATAccordion and adds one
 * section per item with its child view. Expand and collapse are reported to the tree's action
 * listener as tracking actions.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.design.views.ATAccordion
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class AccordionComponent(
    private val schema: Schema12.Component.Accordion,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java),
) : Component(schema) {

    /**
     * Created at construction, so the same child component objects are reused by every
     * onCreateView call.
     */
    private val childItems = schema.items.map { item ->
        ComposeViewComponent.ChildComponentItem(
            factory.fromComponentData(item.content),
            item
        )
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        val accordion = ATAccordion(context = screenScope.context)
        childItems.forEach { item ->
            accordion.addItem(
                item.data.title,
                item.component?.createView(screenScope, componentTreeScope),
                {
                    // Expanding sends the item's open tracks under the accordion-expanded action
                    // URI; collapsing below does the same with close tracks.
                    componentTreeScope.onActionListener(
                        createComponentAction(
                            CommonActions.TRACK_ACCORDION_EXPANDED.uri,
                            item.data.openTracks.toTracks()
                        )
                    )
                },
                {
                    componentTreeScope.onActionListener(
                        createComponentAction(
                            CommonActions.TRACK_ACCORDION_COLLAPSED.uri,
                            item.data.closeTracks.toTracks()
                        )
                    )
                }
            )
        }
        return accordion
    }

    /**
     * Only the URI and tracks are set; the tracking identifier and loading data stay null.
     */
    private fun createComponentAction(uri: String, tracks: CommonModels.Tracks?): ComponentAction =
        ComponentAction(uri, null, tracks, null)

}
