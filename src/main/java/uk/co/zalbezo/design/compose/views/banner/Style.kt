/*
 * Style maps each banner variant to a border colour, a background colour and a status icon, given
 * to the constructor in that order. Callers choose a variant and read its three resource IDs.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import uk.co.zalbezo.design.R

/**
 * The three Ints are Android resource IDs, not colour or image values, so they must be resolved
 * against resources before drawing.
 */
enum class Style(
    @ColorRes val borderColor: Int,
    @ColorRes val backgroundColor: Int,
    @DrawableRes val icon: Int,
) {
    Alert(
        R.color.ui_error,
        R.color.banner_background_alert,
        R.drawable.ic_status_warning,
    ),
    Default(
        R.color.ui_grey_dark,
        R.color.banner_background_default,
        R.drawable.ic_status_information,
    ),
    /**
     * Default and Informational share the information icon and differ only in their colours.
     */
    Informational(
        R.color.secondary_blue_light,
        R.color.banner_background_informational,
        R.drawable.ic_status_information,
    ),
    Success(
        R.color.ui_success,
        R.color.banner_background_success,
        R.drawable.ic_status_tick,
    ),
    /**
     * TechnicalError uses the same warning icon as Alert, so only the colours tell the two apart.
     */
    TechnicalError(
        R.color.ui_placeholder,
        R.color.banner_background_technical_error,
        R.drawable.ic_status_warning,
    ),
    Warning(
        R.color.secondary_yellow_alert,
        R.color.banner_background_warning,
        R.drawable.ic_status_attention,
    )
}
