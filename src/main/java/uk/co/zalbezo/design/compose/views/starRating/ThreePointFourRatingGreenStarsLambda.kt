/*
 * Renders one fixed star rating by calling ATStarRating with the filled-star drawable, a
 * fractional rating of 3.4 out of 5.0, and the secondary_green_base colour resource.
 */
package uk.co.zalbezo.design.compose.views.starRating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import uk.co.zalbezo.design.R

object ThreePointFourRatingGreenStarsLambda {
    @Composable
    fun renderStarRating() {
        ATStarRating(
            iconRes = R.drawable.ic_filled_star,
            rating = 3.4,
            maxRating = 5.0,
            color = colorResource(id = R.color.secondary_green_base),
        )
    }
}
