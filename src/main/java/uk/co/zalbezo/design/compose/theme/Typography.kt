/*
 * Defines the app's text styles, mostly as extension properties on Material Typography, all built
 * from one two-weight font family and a shared platform style. Each getter builds a new TextStyle
 * on every read. Getters marked @Composable also read MaterialTheme colors, so they can only be
 * read during composition. ATTypography builds the Material Typography itself; pageHeader and mini
 * are plain top-level values.
 */
package uk.co.zalbezo.design.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.design.R

/**
 * Maps weights to font resources; a style asking for any other weight, such as the button's Light,
 * is resolved by Compose's font matching against these two faces.
 */
val fontFamily = FontFamily(
    Font(R.font.at_fabriga_regular, FontWeight.Normal),
    Font(R.font.at_fabriga_medium, FontWeight.Medium),
)

/**
 * Keeps Android's extra top and bottom font padding, so measured text heights include it; every
 * TextStyle here passes this value.
 */
val atPlatformStyle = PlatformTextStyle(includeFontPadding = true)

/**
 * No backing field: each access allocates a fresh TextStyle, and styles without lineHeight leave
 * it unspecified so the text's default applies.
 */
val Typography.beetle: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 18.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp, platformStyle = atPlatformStyle)

val Typography.discovery: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 16.sp, fontWeight = FontWeight.Medium, platformStyle = atPlatformStyle)

val Typography.fiesta: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp, platformStyle = atPlatformStyle)

val Typography.insignia: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal, platformStyle = atPlatformStyle)

val Typography.mediumBeetle: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 18.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp, platformStyle = atPlatformStyle)

val Typography.mediumPrius: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp, platformStyle = atPlatformStyle)

val Typography.phantom: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal, platformStyle = atPlatformStyle)

val Typography.picanto: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Medium, platformStyle = atPlatformStyle)

val Typography.prius: TextStyle
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
        platformStyle = atPlatformStyle
    )

val Typography.priusLink: TextStyle @Composable get() = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamily,
    fontWeight = FontWeight.Normal,
    color = MaterialTheme.colors.blueLink,
    lineHeight = 20.sp,
    textDecoration = TextDecoration.Underline,
    platformStyle = atPlatformStyle
)

/**
 * SpanStyle form of priusLink for styling a range inside annotated text; line height is a
 * paragraph setting, so it is absent here.
 */
val Typography.priusLinkSpan: SpanStyle @Composable get() = SpanStyle(
    fontSize = 14.sp,
    fontFamily = fontFamily,
    fontWeight = FontWeight.Normal,
    color = MaterialTheme.colors.blueLink,
    textDecoration = TextDecoration.Underline
)

val Typography.dialogCopy: TextStyle @Composable get() =
    TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp, color = MaterialTheme.colors.uiCopy, platformStyle = atPlatformStyle)

val Typography.regularDiscovery: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 26.sp, fontWeight = FontWeight.Normal, platformStyle = atPlatformStyle)

val Typography.smart: TextStyle
    get() {
        return TextStyle(
            fontFamily = fontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp,
            platformStyle = atPlatformStyle
        )
    }

val Typography.toledo: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal, platformStyle = atPlatformStyle)

val Typography.toledoMedium: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 16.sp, fontWeight = FontWeight.Medium, platformStyle = atPlatformStyle)

/**
 * Body copy under a fiesta title: prius's size and line height.
 */
val Typography.ionica: TextStyle
    get() = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp, platformStyle = atPlatformStyle)


/**
 * Not an extension, so it is read directly rather than through MaterialTheme.typography.
 */
val pageHeader = TextStyle(fontFamily = fontFamily, fontSize = 32.sp, fontWeight = FontWeight.Normal, platformStyle = atPlatformStyle)

val mini = TextStyle(fontFamily = fontFamily, fontSize = 12.sp, fontWeight = FontWeight.Normal, platformStyle = atPlatformStyle)

val ATTypography: Typography
    @Composable
    get() = run {
        // remember returns the same instance across recompositions; since fontFamily is a
        // top-level val, the object is identical either way.
        val customFontFamily = remember { fontFamily }
        // Reads the enclosing theme's typography so the button style starts from its current
        // values.
        val material = MaterialTheme.typography

        // Only defaultFontFamily and button are given; every other slot takes Typography's
        // defaults with this font family applied.
        Typography(
            defaultFontFamily = customFontFamily,
            button = material.button.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Light,
                fontFamily = fontFamily,
                letterSpacing = 0.1.sp,
                platformStyle = atPlatformStyle
            )
        )
    }
