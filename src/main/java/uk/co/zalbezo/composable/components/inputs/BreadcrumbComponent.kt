/*
 * Builds the legacy breadcrumb view for a schema breadcrumb component and keeps it in two-way sync
 * with the store. The crumb icons come from the schema. A user selection is reported through the
 * change action. Two separate store values drive the selected crumb and the progress marker.
 */
package uk.co.zalbezo.composable.components.inputs

import android.view.ContextThemeWrapper
import android.view.View
import uk.co.zalbezo.composable.ImageAsset
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.design.legacy.ATBreadcrumb
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class BreadcrumbComponent(
    val schema: Schema12.Component.Breadcrumb
) : Component(schema) {

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val storeController = componentTreeScope.store
        val breadcrumb = ATBreadcrumb(
            ContextThemeWrapper(screenScope.context, R.style.breadcrumbStyle)
        )

        // Each crumb image is cast to a named resource, so any other image type throws here. The
        // name is turned into a drawable id.
        breadcrumb.setItems(schema.crumbs.map { ImageAsset.resIdForName((it.image as Schema12.ImageResource.Named).name) })
        // The selected crumb index is passed as an integer client value to the schema's change
        // action.
        breadcrumb.onCrumbSelectedListener = { storeController.executeAction(schema.onChangeAction, Schema12.ClientValue.IntVal(it)) }

        // A missing store value resets the view to position 0, both here and for the progress
        // position below.
        storeController.observeInt(schema.valueSource) { breadcrumb.setSelectedPosition(it ?: 0) }
        storeController.observeInt(schema.progressValueSource) { breadcrumb.setProgressPosition(it ?: 0) }

        return breadcrumb
    }
}
