/*
 * Exposes the app's palette in two ways. The Colors extension properties read named colour
 * resources, so they are usable only inside composition. ATLightColors and ATDarkColors build the
 * Material palettes that ATAppTheme chooses between. The extensions never read their Colors
 * receiver, so any light or dark variation in them comes from the Android resource configuration,
 * not from the palette ATAppTheme passes to MaterialTheme.
 */
package uk.co.zalbezo.design.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import uk.co.zalbezo.design.R

/**
 * Each extension calls colorResource, which resolves the colour through the current composition's
 * context, so reading it outside a composable will not compile.
 */
val Colors.darkGreyBackgroundWithAlpha: Color @Composable get() = colorResource(id = R.color.dark_grey_background_with_alpha)

val Colors.uiTransparent: Color @Composable get() = colorResource(id = R.color.ui_transparent)

val Colors.uiBlack: Color  @Composable get() = colorResource(id = R.color.ui_black)

val Colors.uiWhite: Color @Composable get() = colorResource(id = R.color.ui_white)

val Colors.staticWhite: Color @Composable get() = colorResource(id = R.color.static_white)

val Colors.staticBlack: Color @Composable get() = colorResource(id = R.color.static_black)

val Colors.uiGrey: Color @Composable get() = colorResource(id = R.color.ui_grey)

val Colors.uiGreyLight: Color @Composable get() = colorResource(id = R.color.ui_grey_light)

val Colors.uiGreyDark: Color @Composable get() = colorResource(id = R.color.ui_grey_dark)

/**
 * uiCopy and uiText read the same resource, so a change to ui_copy moves both.
 */
val Colors.uiCopy: Color @Composable get() = colorResource(id = R.color.ui_copy)

// Body text takes the copy colour.
val Colors.uiText: Color @Composable get() = colorResource(id = R.color.ui_copy)

val Colors.blueLink: Color @Composable get() = colorResource(id = R.color.blue_link)

val Colors.uiPlaceholder: Color @Composable get() = colorResource(id = R.color.ui_placeholder)

val Colors.uiSeparator: Color @Composable get() = colorResource(id = R.color.ui_separator)

val Colors.uiError: Color @Composable get() = colorResource(id = R.color.ui_error)

val Colors.uiSuccess: Color @Composable get() = colorResource(id = R.color.ui_success)

val Colors.uiTitle: Color @Composable get() = colorResource(id = R.color.ui_title)

val Colors.uiSwitch: Color @Composable get() = colorResource(id = R.color.ui_switch)

val Colors.uiAction: Color @Composable get() = colorResource(id = R.color.ui_action)

val Colors.uiSecondaryAction: Color @Composable get() = colorResource(id = R.color.ui_secondary_action)

val Colors.uiActionActive: Color @Composable get() = colorResource(id = R.color.ui_action_active)

val Colors.uiGraphic: Color @Composable get() = colorResource(id = R.color.ui_graphic)

val Colors.bannerBackgroundSuccess: Color @Composable get() = colorResource(id = R.color.banner_background_success)

val Colors.bannerBackgroundAlert: Color @Composable get() = colorResource(id = R.color.banner_background_alert)

val Colors.defaultBackground: Color @Composable get() = colorResource(id = R.color.default_background)

val Colors.toolbarBackground: Color @Composable get() = colorResource(id = R.color.toolbar_background)

val Colors.prePopulatedBackground: Color @Composable get() = colorResource(id = R.color.pre_populated_background)

val Colors.secondaryBlueBase: Color @Composable get() = colorResource(id = R.color.secondary_blue_base)

val Colors.greyLightBackground: Color @Composable get() = colorResource(id = R.color.grey_light_background)

val Colors.staticUiTitleDark: Color @Composable get() = colorResource(id = R.color.static_ui_title_dark)

val Colors.staticPrePopulatedBackground: Color @Composable get() = colorResource(id = R.color.pre_populated_background)

val ATLightColors: Colors
    @Composable get() = lightColors(
        primary = Color(0xFF0534FF),
        primaryVariant = Color(0xFF0828AF),
        secondary = Color(0xFFFF4436),
        secondaryVariant = Color(0xFFB11212),
        background = Color(0xFFF7F6F5),
        surface = Color(0xFFF6F8FD),
        error = Color(0xFFDA1919),
        onPrimary = Color(0xFFFFFFFF),
        onSecondary = Color(0xFFFFFFFF),
        onBackground = Color(0xFF666666),
        onSurface = Color(0xFF666666),
        onError = Color(0xFFFFFFFF)
    )

/**
 * darkColors marks the palette as not light, which is how Material components tell the two
 * palettes apart. As with the light palette, every value is fully opaque.
 */
val ATDarkColors: Colors
    @Composable get() = darkColors(
        primary = Color(0xFF29DCFF),
        primaryVariant = Color(0xFF6985FF),
        secondary = Color(0xFFCC362B),
        secondaryVariant = Color(0xFF7A0C0E),
        background = Color(0xFF0B0C15),
        surface = Color(0xFF15182A),
        error = Color(0xFFE14747),
        onPrimary = Color(0xFF242A47),
        onSecondary = Color(0xFF242A47),
        onBackground = Color(0xFFDEDEDE),
        onSurface = Color(0xFFDEDEDE),
        onError = Color(0xFF242A47)
    )
