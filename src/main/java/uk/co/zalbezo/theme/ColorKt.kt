/*
 * Defines the app's Compose Material colour palette: a full light and a full dark Colors scheme,
 * plus extension properties on Colors that each choose a light or dark ARGB value through ATColor.
 * The extension getters never read their Colors receiver. They check isSystemInDarkTheme
 * themselves, so they follow the system setting even inside a theme built from the other scheme.
 * Every getter is @Composable and must be read during composition, and @JvmName fixes the getter
 * names that Java sees.
 */
package uk.co.zalbezo.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Picks one of two 0xAARRGGBB values by the system dark-mode flag. For example,
 * ATColor(0xFFFFFFFF, 0xFF15182A) gives opaque white in light mode and the dark surface colour in
 * dark mode.
 */
@Composable
fun ATColor(
    light: Long,
    dark: Long,
): Color = if (isSystemInDarkTheme()) {
    Color(dark)
} else {
    Color(light)
}

/**
 * Builds a new scheme on every read. Some values repeat in the extensions below; for example,
 * primary 0xFF0534FF is also the light value of blueLink and uiAction, so a palette change must be
 * made in both places.
 */
val ATLightColors: Colors
    @Composable
    @JvmName("getATLightColors")
    get() = lightColors(
        primary = Color(0xFF0534FF),
        primaryVariant = Color(0xFF0828AF),
        secondary = Color(0xFFFF4436),
        // secondary variant
        secondaryVariant = Color(0xFFB11212),
        // bg
        background = Color(0xFFF7F6F5),
        // surface
        surface = Color(0xFFF6F8FD),
        // error
        error = Color(0xFFDA1919),
        // primary on
        onPrimary = Color(0xFFFFFFFF),
        // secondary on
        onSecondary = Color(0xFFFFFFFF),
        // bg on
        onBackground = Color(0xFF666666),
        // surface on
        onSurface = Color(0xFF666666),
        // error on
        onError = Color(0xFFFFFFFF)
    )
/**
 * The dark background 0xFF0B0C15 and surface 0xFF15182A reappear as the dark values of
 * defaultBackground, staticWhite and uiWhite.
 */
val ATDarkColors: Colors
    @Composable
    @JvmName("getATDarkColors")
    get() = darkColors(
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

/**
 * Uses the same value in both modes, so it ignores the system theme, as do uiPlaceholder,
 * uiTransparent and darkGreyBackgroundWithAlpha.
 */
val Colors.staticBlack: Color
    @Composable
    @JvmName("getStaticBlack")
    get() = ATColor(0xFF000000, 0xFF000000)

/**
 * In dark mode this returns the dark surface colour rather than white.
 */
val Colors.staticWhite: Color
    @Composable
    @JvmName("getStaticWhite")
    get() = ATColor(0xFFFFFFFF, 0xFF15182A)

val Colors.bannerBackgroundAlert: Color
    @Composable
    @JvmName("getBannerBackgroundAlert")
    get() = ATColor(0xFFFDF1F2, 0xFF44090B)

val Colors.bannerBackgroundSuccess: Color
    @Composable
    @JvmName("getBannerBackgroundSuccess")
    get() = ATColor(0xFFE9F7F1, 0xFF143426)

val Colors.blueLink: Color
    @Composable
    @JvmName("getBlueLink")
    get() = ATColor(0xFF0534FF, 0xFF29DCFF)

val Colors.secondaryBlueBase: Color
    @Composable
    @JvmName("getSecondaryBlueBase")
    get() = ATColor(0xFF4770D9, 0xFF4871D9)

val Colors.uiAction: Color
    @Composable
    @JvmName("getUiAction")
    get() = ATColor(0xFF0534FF, 0xFF29DCFF)

val Colors.uiActionActive: Color
    @Composable
    @JvmName("getUiActionActive")
    get() = ATColor(0xFF001F7A, 0xFF21B0CC)

val Colors.uiBlack: Color
    @Composable
    @JvmName("getUiBlack")
    get() = ATColor(0xFF000000, 0xFFFFFFFF)

val Colors.uiCopy: Color
    @Composable
    @JvmName("getUiCopy")
    get() = ATColor(0xFF666666, 0xFFF7F6F5)

val Colors.uiError: Color
    @Composable
    @JvmName("getUiError")
    get() = ATColor(0xFFDA1919, 0xFFE14747)

val Colors.uiGrey: Color
    @Composable
    @JvmName("getUiGrey")
    get() = ATColor(0xFFE8E7E6, 0xFF535250)

val Colors.uiGreyDark: Color
    @Composable
    @JvmName("getUiGreyDark")
    get() = ATColor(0xFFD1D0CF, 0xFF535250)

val Colors.uiPlaceholder: Color
    @Composable
    @JvmName("getUiPlaceholder")
    get() = ATColor(0xFF999999, 0xFF999999)

val Colors.uiSecondaryAction: Color
    @Composable
    @JvmName("getUiSecondaryAction")
    get() = ATColor(0xFF0534FF, 0xFFFFFFFF)

val Colors.uiSeparator: Color
    /**
     * The dark value has alpha 0x00, so in dark mode the separator is fully transparent despite
     * its grey RGB part.
     */
    @Composable
    @JvmName("getUiSeparator")
    get() = ATColor(0xFFE8E7E6, 0x00666666)

val Colors.uiSuccess: Color
    @Composable
    @JvmName("getUiSuccess")
    get() = ATColor(0xFF008800, 0xFF45B584)

val Colors.uiSwitch: Color
    @Composable
    @JvmName("getUiSwitch")
    get() = ATColor(0xFF001F7A, 0xFF29DCFF)

val Colors.uiTitle: Color
    @Composable
    @JvmName("getUiTitle")
    get() = ATColor(0xFF242D3D, 0xFFF7F6F5)

val Colors.uiTransparent: Color
    @Composable
    @JvmName("getUiTransparent")
    get() = ATColor(0x00000000, 0x00000000)

val Colors.uiWhite: Color
    @Composable
    @JvmName("getUiWhite")
    get() = ATColor(0xFFFFFFFF, 0xFF15182A)

/**
 * Alpha 0x99 is 153/255, about 60% opacity, over grey 0x666666.
 */
val Colors.darkGreyBackgroundWithAlpha: Color
    @Composable
    @JvmName("getDarkGreyBackgroundWithAlpha")
    get() = ATColor(0x99666666, 0x99666666)

val Colors.toolbarBackground: Color
    @Composable
    @JvmName("getToolbarBackground")
    get() = ATColor(0xFFE8E7E6, 0xFF1E2133)

val Colors.defaultBackground: Color
    @Composable
    @JvmName("getDefaultBackground")
    get() = ATColor(0xFFFFFFFF, 0xFF0B0C15)

val Colors.greyLightBackground: Color
    @Composable
    @JvmName("getGreyLightBackground")
    get() = ATColor(0xFFF7F6F5, 0xFF0B0C15)
