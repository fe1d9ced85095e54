/*
 * Shows a vertical stack of text lines inside a full-width layout with large horizontal margins.
 * Each string added through addBulletItems becomes a TextView styled by the given theme overlay.
 * Visibility is switched through Modifiable.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R

class ATBulletList @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Modifiable {

    init {
        orientation = VERTICAL
        // Replaces any layout params given by a parent XML with full width, wrap height and equal
        // left and right margins.
        val layoutParams: ViewGroup.MarginLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimensionPixelSize(R.dimen.large_margin)
        layoutParams.setMargins(margin, 0, margin, 0)
        setLayoutParams(layoutParams)
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = when (isVisible) {
            true -> VISIBLE
            // GONE rather than INVISIBLE, so a hidden list takes no space.
            false -> GONE
        }
    }

    /**
     * A null list adds nothing. Items are appended after any earlier ones, never replacing them.
     */
    fun addBulletItems(items: List<String>?, styleId: Int) {
        // The style reaches each TextView only through this themed context, since the view is
        // built with no attributes and style 0.
        val themedContext = ContextThemeWrapper(context, styleId)
        items?.forEach {
            val textView = TextView(themedContext, null, 0)
            textView.text = it
            addView(textView)
        }
    }
}
