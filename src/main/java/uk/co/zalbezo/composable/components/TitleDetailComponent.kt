/*
 * Builds a title/detail view themed by the schema style and fills it with the schema's title and
 * detail. A style of "standard", any unknown style and a null style all resolve to the standard
 * style resource. When legacy padding is on, only small top and bottom padding is added.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.views.ATTitleDetail
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class TitleDetailComponent(private val schema: Schema12.Component.TitleDetail) : Component(schema) {

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View =
        ATTitleDetail(ContextThemeWrapper(screenScope.context, toStyleRes(schema.style) ?: R.style.component_title_detail_standard)).apply {
            setTitleText(schema.title)
            setDetailText(schema.detail)

            if (componentTreeScope.useLegacyPadding) {
                resources.getDimensionPixelSize(R.dimen.x_small_padding).let {
                    setPadding(0, it, 0, it)
                }
            }
        }

    /**
     * Only "standard" is recognised; every other value returns null, so the caller falls back to
     * the standard style.
     */
    private fun toStyleRes(styleString: String?): Int? = when (styleString) {
        "standard" -> R.style.component_title_detail_standard
        else -> null
    }
}
