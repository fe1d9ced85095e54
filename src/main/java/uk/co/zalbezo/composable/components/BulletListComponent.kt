/*
 * Turns a BulletList schema into a bullet list view styled for its list style. A style that cannot
 * be mapped is logged and replaced by an empty plain View, so the component tree still gets a
 * view.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.design.views.ATBulletList
import uk.co.zalbezo.multiplatform.composable.schema.Schema11
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A [Component] of [schema] [Schema11.Component.BulletList] type
 */
class BulletListComponent(private val schema: Schema11.Component.BulletList) : Component(schema) {

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        // The early return skips building the list when the style has no resource.
        val style: Int = schema.style.mapToValidStyle() ?: return View(screenScope.context)
        return ATBulletList(screenScope.context).apply {
            addBulletItems(schema.items, style)
        }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    /**
     * Only Checklist has a style resource; every other style yields null after logging an error.
     */
    private fun Schema11.Component.BulletList.Style.mapToValidStyle(): Int? {
        return when (this) {
            Schema11.Component.BulletList.Style.Checklist -> R.style.checklist_item
            else -> {
                LogFactory.e("Unexpected bullet list style received from server. Bullet list not rendered.")
                null
            }
        }
    }
}
