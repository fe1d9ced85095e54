/*
 * Draws a themed star rating in Compose from a Schema12 star-rating definition. Each composition
 * takes the icon and tint from the schema's image when it is a named image, and falls back to a
 * filled-star drawable and the brand blue colour.
 */
package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import uk.co.zalbezo.composable.ComposableConstants
import uk.co.zalbezo.composable.ImageAsset
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.starRating.ATStarRating
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class StarRatingComponent(
    val schema: Schema12.Component.StarRating) : ComposeViewComponent(schema) {

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?
    ) {
        val rating = schema.rating
        val totalRating = schema.totalRating
        // A named image is used only when its name is non-null and ImageAsset resolves it. Every
        // other case, including non-named image types, uses ic_filled_star.
        val starRes =  when(val image = schema.image) {
            is Schema12.ImageResource.Named -> image.name?.let { ImageAsset.resIdForName(it) } ?: R.drawable.ic_filled_star
            else -> R.drawable.ic_filled_star
        }

        // Only named images carry a tint. If the tint is absent or parseColor gives null, the
        // colour comes from the BRAND_AT_BLUE resource instead.
        val tintColor = (schema.image as? Schema12.ImageResource.Named)?.tint?.let {
            ValueConverter(screenScope.context).parseColor(it)
        } ?: ContextCompat.getColor(screenScope.context, ComposableConstants.Colours.BRAND_AT_BLUE.colourResId)

        ATAppTheme {
            // tintColor is an Int colour value, so Color(tintColor) converts it to a Compose
            // Color.
            ATStarRating(iconRes = starRes, rating = rating, maxRating = totalRating, color = Color(tintColor))
        }
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

}
