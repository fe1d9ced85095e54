/*
 * Builds a header view by setting the schema's title, subtitle, alignment name and style on it.
 * The image loader either applies the schema image to the header icon view or hides it. Legacy
 * padding is added only when the component tree asks for it.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.composable.ComposableImageLoader
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.views.ATHeader
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class HeaderComponent(private val schema: Schema12.Component.Header) : Component(schema) {

    private fun Schema12.Component.Header.toHeaderStyle(): ATHeader.Style {
        // Names are compared case-insensitively, so a schema style named "Large" matches LARGE,
        // and a name with no match gives null.
        val headerStyle = ATHeader.Style.values().firstOrNull {
            it.name.uppercase() == this.style.name.uppercase()
        }

        // Any result other than LARGE or MEDIUM, including no match, falls back to STANDARD.
        return when (headerStyle) {
            ATHeader.Style.LARGE -> ATHeader.Style.LARGE
            ATHeader.Style.MEDIUM -> ATHeader.Style.MEDIUM
            else -> ATHeader.Style.STANDARD
        }
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val header = ATHeader(screenScope.context)

        header.setHeaderTitle(schema.title)
        header.setHeaderSubtitle(schema.subtitle)
        ComposableImageLoader.injected(header.context)
            .applyOrHideComponentImage(header.headerIconView, schema.image?.toTypedImage())
        header.setAlignment(schema.alignment?.name)
        header.setStyle(schema.toHeaderStyle())

        // This replaces all existing padding, giving small_margin at top and bottom and zero at
        // both sides.
        if (componentTreeScope.useLegacyPadding) {
            val smallPadding = header.resources.getDimensionPixelSize(R.dimen.small_margin)
            header.setPadding(0, smallPadding, 0, smallPadding)
        }

        return header
    }
}
