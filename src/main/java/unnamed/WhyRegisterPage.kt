package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One page of the "why register" pager: a title, an image and a description.
 */
data class WhyRegisterPage(
    @StringRes val title: Int,
    @DrawableRes val imageResId: Int,
    @StringRes val description: Int,
)
