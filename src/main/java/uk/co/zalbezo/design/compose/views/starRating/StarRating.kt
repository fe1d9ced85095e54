/*
 * Draws a star rating as two rows of the same vector icon stacked in a Box. The lower row shows
 * every star slot faintly, at 30% alpha. The upper row is fully tinted but clipped to the fraction
 * rating / maxRating of its width, so a partial rating leaves a star partly filled. The previews
 * render it at several ratings out of 5 inside the app theme.
 */
package uk.co.zalbezo.design.compose.views.starRating

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme

@Composable
fun ATStarRating(@DrawableRes iconRes: Int, rating: Double, maxRating: Double, @ColorRes color: Color) {
    val vectorIcon = ImageVector.vectorResource(iconRes)
    // One remembered painter is shared by every icon in both rows, so the vector is loaded once
    // per composition.
    val painter = rememberVectorPainter(vectorIcon)
    val height = 24.dp
    // Gives the number of star slots: 5.0 gives five icons, and a fractional maxRating is
    // truncated toward zero.
    val repeatNumber = maxRating.toInt()

    // Box draws its children in order, so the second Row paints over the first and both start at
    // the same top-left corner.
    Box {
        // Create a row of tinted outlines or not-filled stars
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .semantics {
                    // The unfilled row gets its tag through a semantics block, while the filled
                    // row below uses the testTag modifier.
                    testTag = RatingTags.UNFILLED_TAG.tag
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // i runs from 0 to repeatNumber - 1 and gives each star its own test tag.
            repeat(repeatNumber) { i ->
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(height)
                        .testTag(RatingTags.getUnfilledStarNumber(i)),
                    tint = color.copy(alpha = 0.3f)
                )
            }
        }
        // Filled row on top of the not-filled row from before, but clipped to the width of
        // filled stars
        Row(
            modifier = Modifier
                .testTag(RatingTags.FILLED_TAG.tag)
                .wrapContentWidth()
                .semantics {
                    // Both values are Doubles, so this reads, for example, "3.5 out of 5.0
                    // rating".
                    contentDescription = "$rating out of $maxRating rating"
                }
                .clip(
                    shape = object : Shape {
                        // Called with the Row's measured size, so the clip follows the actual
                        // width of the icons.
                        override fun createOutline(
                            size: Size,
                            layoutDirection: LayoutDirection,
                            density: Density
                        ): Outline {
                            // Five 24dp stars make a 120dp row; with rating 3.5 of 5.0 the ratio
                            // is 0.7, so right is 84dp. That shows three full stars and half of
                            // the fourth. A rating of 0 gives a zero-width rectangle, so none of
                            // the filled row shows.
                            return Outline.Rectangle(
                                rect = Rect(
                                    0F, 0F,
                                    right = size.width * (rating / maxRating).toFloat(),
                                    bottom = size.height
                                )
                            )
                        }
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This mirrors the unfilled loop, with full-strength tint and filled-star tags, so the
            // clip alone decides how much colour shows.
            repeat(repeatNumber) { i ->
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(height)
                        .testTag(RatingTags.getFilledStarNumber(i)),
                    tint = color
                )
            }
        }
    }
}

@Preview
@Composable
fun NoRatingPreview() {
    ATAppTheme {
        // With rating 0.0 only the faint row is visible.
        ATStarRating(R.drawable.treatment_rating_star, 0.0, 5.0, colorResource(id = R.color.colorRating))
    }
}

@Preview
@Composable
fun OneRatingPreview() {
    ATAppTheme {
        ATStarRating(R.drawable.treatment_rating_star, 1.0, 5.0, colorResource(id = R.color.colorRating))
    }
}

@Preview
@Composable
fun FullRating3_5RatingPreview() {
    ATAppTheme {
        ATStarRating(R.drawable.treatment_rating_star, 3.5, 5.0, colorResource(id = R.color.colorRating))
    }
}

@Preview
@Composable
fun FullRating3_4RatingPreview() {
    ATAppTheme {
        // 3.4 / 5.0 = 0.68 of 120dp is 81.6dp, so the fourth star, which spans 72–96dp, is filled
        // 40% of the way.
        ATStarRating(R.drawable.treatment_rating_star, 3.4, 5.0, colorResource(id = R.color.colorRating))
    }
}

@Preview
@Composable
fun Partial3_1StarRatingPreview() {
    ATAppTheme {
        // 3.1 fills 10% of the fourth star, which is 74.4dp of the row.
        ATStarRating(R.drawable.treatment_rating_star, 3.1, 5.0, colorResource(id = R.color.colorRating))
    }
}

@Preview
@Composable
fun Partial3_3StarRatingPreview() {
    ATAppTheme {
        ATStarRating(R.drawable.treatment_rating_star, 3.3, 5.0, colorResource(id = R.color.colorRating))
    }
}
