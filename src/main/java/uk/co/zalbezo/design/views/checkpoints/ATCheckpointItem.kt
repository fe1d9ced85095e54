package uk.co.zalbezo.design.views.checkpoints

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.design.databinding.AtCheckpointItemBinding
import uk.co.zalbezo.design.utils.DesignUtils
import uk.co.zalbezo.design.views.checkpoints.ATLineStyle.ATPathStyle

/**
 * ATCheckpointItem represents a single checkpoint item in a checkpoint list.
 * The item can contain any view as its content
 *
 * This view shouldn't be created manually, use ATCheckpoints.addItem instead.
 */
class ATCheckpointItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true makes this view the layout's parent, so the binding's
     * views are children of this ConstraintLayout.
     */
    val binding: AtCheckpointItemBinding =
        AtCheckpointItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set checkpoint data for checkpoint with a line
     * @param icon: the icon to be used
     * @param iconTint: the tint colour to be applied to the icon
     * @param lineColour: the colour of the line
     * @param pathStyle: the style of the line which can either be "solid" or "dashed"
     */
    fun setComposableData(
        @DrawableRes icon: Int,
        @ColorRes iconTint: Int,
        @ColorRes lineColour: Int,
        pathStyle: ATPathStyle
    ) {
        // Each call replaces any earlier composition, so calling either overload again swaps the
        // line style rather than stacking a second icon.
        binding.checkpointsComposeView.setContent {
            CheckpointItemWithLine(icon, iconTint, lineColour, pathStyle)
        }
    }

    /**
     * Set checkpoint data for checkpoint without a line
     * @param icon: the icon to be used
     * @param iconTint: the tint colour to be applied to the icon
     */
    fun setComposableData(
        @DrawableRes icon: Int,
        @ColorRes iconTint: Int
    ) {
        binding.checkpointsComposeView.setContent {
            CheckpointItemWithoutLine(icon, iconTint)
        }
    }


    /**
     * The Column fills the item's height, so the line below the icon stretches to the bottom of
     * the item and lines of consecutive items meet.
     */
    @Composable
    fun CheckpointItemWithLine(
        @DrawableRes icon: Int, iconTint: Int, @ColorRes lineColour: Int, style: ATPathStyle
    ) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An invalid drawable reference skips the icon instead of passing it to
            // painterResource; the line is still drawn.
            if (DesignUtils.isValidDrawableReference(icon)) {
                // Icon tint is built from the value passed in, so a raw colour is expected here
                // rather than a resource id despite the @ColorRes on the public setter.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = Color(iconTint)
                )
            }

            Canvas(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                // The line runs from the top of the Canvas, which starts below the icon, to the
                // full Canvas height.
                drawCheckpointLine(lineColour, style, this)
            }
        }
    }

    @Composable
    fun CheckpointItemWithoutLine(
        @DrawableRes icon: Int, iconTint: Int
    ) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (DesignUtils.isValidDrawableReference(icon)) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = Color(iconTint)
                )
            }
        }
    }

    /**
     * Color(Int) reads the value as an ARGB colour, not as a resource id.
     */
    private fun drawCheckpointLine(color: Int, pathStyle: ATPathStyle, scope: DrawScope) {
        // The line sits at x = 0 of a Canvas that wraps its content width, and the 8px stroke is
        // centred on that x.
        scope.drawLine(
            color = Color(color), start = Offset(0f, 0f), end = Offset(0f, scope.size.height),
            strokeWidth = 8.0f,
            pathEffect = createPathEffect(pathStyle)
        )
    }

    /**
     * Only DASHED yields an effect; SOLID and null both draw an unbroken line.
     */
    private fun createPathEffect(pathStyle: ATPathStyle?): PathEffect? {
        return if (pathStyle == ATPathStyle.DASHED) {
            // Dash intervals alternate on and off lengths: 10px drawn, then 10px gap, starting at
            // phase 0.
            return PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        } else {
            null
        }
    }

    /**
     * Add a view as the content for this checkpoint.
     *
     */
    fun addCheckpointContent(view: View) {
        // Content fills the container's width and takes its own height.
        binding.checkpointsContentView.addView(
            view,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
