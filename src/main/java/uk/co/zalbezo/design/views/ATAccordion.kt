/*
 * Builds a vertical stack of collapsible sections: a thin separator is added first, then each
 * addItem call wraps a title and content view in an ATAccordionItem and appends it with its open
 * and close callbacks. Each item handles its own expanding and collapsing, while this container
 * only lays the items out and can be hidden.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.extensions.enableChangingLayoutTransition

class ATAccordion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), Modifiable {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        clipToPadding = false
        clipChildren = false

        enableChangingLayoutTransition()

        // The separator is always child 0, so the items start at index 1 and sit below it.
        val divider = View(context)
        // getDimension returns a pixel value as a float, and toInt truncates it, so 1.5 px becomes
        // 1.
        val dividerHeight = context.resources.getDimension(R.dimen.standard_divider_height).toInt()
        divider.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight)
        divider.setBackgroundColor(context.getColor(R.color.ui_separator))
        addView(divider)
    }

    fun addItem(
        title: String?,
        contentView: View?,
        onOpenAction: () -> Unit,
        onCloseAction: () -> Unit
    ) {
        val accordionItem = ATAccordionItem(context)
        accordionItem.setContent(contentView)
        accordionItem.setTitle(title)
        accordionItem.setOpenTrackAction(onOpenAction)
        accordionItem.setCloseTrackAction(onCloseAction)
        addView(accordionItem)
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }
}
