/*
 * Builds a GradientDrawable for a list container from its schema's border, background colour and
 * corner radius, converting dp sizes and colour strings through the given ValueConverter.
 */
package uk.co.zalbezo.composable.components.containers

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class BackgroundCreator(
    private val valueConverter: ValueConverter,
) {
    fun makeBackground(schema: Schema12.Component.ComponentList): Drawable =
        GradientDrawable().apply {
            val strokeWidth = schema.border?.stroke?.let { valueConverter.dpToPx(it) } ?: 0
            val strokeColor = schema.border?.color?.let { valueConverter.parseColor(it) }
            val backgroundColor = schema.backgroundColor?.let { valueConverter.parseColor(it) }
            val radius = schema.cornerRadius?.toFloat()?.let { valueConverter.dpToPx(it) }

            // A stroke is set only when a border colour exists, so a stroke width without a colour
            // draws nothing.
            strokeColor?.let { color ->
                setStroke(strokeWidth, color)
            }
            cornerRadius = radius?.toFloat() ?: 0F
            backgroundColor?.let { setColor(it) }
        }
}
