/*
 * Renders one fixed star rating by calling ATStarRating with the filled-star drawable, a
 * fractional rating of 3.3 out of 5.0, and the brand_at_red colour resource.
 */
package uk.co.zalbezo.design.compose.views.starRating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import uk.co.zalbezo.design.R

object ThreePointThreeRatingRedStarsLambda {
    @Composable
    fun renderStarRating() {
        ATStarRating(
            iconRes = R.drawable.ic_filled_star,
            rating = 3.3,
            maxRating = 5.0,
            color = colorResource(id = R.color.brand_at_red),
        )
    }
}
