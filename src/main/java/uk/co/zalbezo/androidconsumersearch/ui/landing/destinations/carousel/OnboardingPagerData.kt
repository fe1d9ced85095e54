/*
 * One carousel page: a label used in tracking names, plus drawable and string resource IDs for its
 * image, title and body.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPagerData(
    val trackingLabel: String,
    @DrawableRes val imageResourceId: Int,
    @StringRes val titleId: Int,
    @StringRes val bodyId: Int,
)
