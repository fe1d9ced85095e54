package uk.co.zalbezo.design.views.checkpoints

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.views.checkpoints.ATLineStyle.ATPathStyle

/**
 * A vertical checkpoint list.
 * Each item of the checkpoint will display an icon and a vertical line.
 *
 * An item added without a path style will display without a line.
 *
 */
class ATCheckpoints @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), Modifiable {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        // Clipping is turned off so drawing that spills past an item's bounds or padding is still
        // shown.
        clipToPadding = false
        clipChildren = false
    }

    /**
     * Factory for new items; it can be replaced to supply a different ATCheckpointItem.
     */
    var makeItem: (Context) -> ATCheckpointItem = {
        ATCheckpointItem(context)
    }

    /**
     * set the visibility of the view. This will display or hide the view
     */
    override fun setVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden list takes no layout space.
        visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * This will add each checkpoint to this view.
     */
    fun addItem(
        contentView: View,
        @DrawableRes icon: Int,
        @ColorRes iconTint: Int,
        @ColorRes lineColour: Int,
        pathStyle: ATPathStyle?
    ) {
        val item = makeItem(context)
        item.addCheckpointContent(contentView)
        // A null pathStyle gives an item with an icon only and no line, which suits a final
        // checkpoint.
        if (pathStyle != null) {
            item.setComposableData(
                icon = icon,
                iconTint = iconTint,
                lineColour = lineColour,
                pathStyle = pathStyle
            )
        } else {
            item.setComposableData(
                icon = icon,
                iconTint = iconTint
            )
        }
        // Items are appended, so the display order is the order of the addItem calls.
        addView(item)
    }
}
