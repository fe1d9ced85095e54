/*
 * Builds the app's text styles on top of Material typography, all set in one font family drawn
 * from two bundled font files. Each property is a Composable getter, so every read builds a new
 * style object and picks up whatever MaterialTheme values are in scope at that call site. Most
 * styles are extension properties on Typography that never use their receiver, so they are read as
 * MaterialTheme.typography.name.
 */
package uk.co.zalbezo.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.Font
import uk.co.zalbezo.design.R

/**
 * Only the button slot is overridden; other Material slots keep their defaults but take this font
 * family through defaultFontFamily. The button keeps every field of the button style from the
 * MaterialTheme currently in scope, apart from the four set here.
 */
public val ATTypography: Typography
    @Composable
    get() = Typography(
        defaultFontFamily = fontFamily,
        button = MaterialTheme.typography.button.copy(
            fontSize = 18.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Light,
            letterSpacing = 0.1.sp,
        ),
    )

/**
 * Only two weights are declared, Normal for the regular file and Medium for the medium file.
 */
public val fontFamily: FontFamily
    @Composable
    get() = FontFamily(
        Font(R.font.at_fabriga_regular, weight = FontWeight.Normal),
        Font(R.font.at_fabriga_medium, weight = FontWeight.Medium),
    )

public val Typography.regularDiscovery: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 26.sp,
        fontWeight = FontWeight.Normal,
    )

public val Typography.discovery: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )

/**
 * Same as beetle except for weight; a 24sp line height over 18sp text leaves 6sp of leading per
 * line.
 */
public val Typography.mediumBeetle: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp,
    )

public val Typography.beetle: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
    )

public val Typography.phantom: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )

public val Typography.toledoMedium: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )

public val Typography.toledo: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    )

/**
 * Matches phantom and adds a 24sp line height, so lines are spaced at 1.5 times the 16sp size.
 */
public val Typography.fiesta: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
        fontFamily = fontFamily,
    )

/**
 * A top-level property rather than a Typography extension, so it is read without a receiver; its
 * values equal toledo.
 */
public val insignia: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    )

public val Typography.smart: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp,
    )

/**
 * Also top-level; equals smart without its 16sp line height.
 */
public val mini: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
    )

public val Typography.mediumPrius: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 16.sp,
    )

public val Typography.prius: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
    )

/**
 * Uses prius's sizes with a colour read from MaterialTheme.colors on each access, so it follows
 * the active colour set.
 */
public val Typography.dialogCopy: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
        color = MaterialTheme.colors.uiCopy,
    )

public val Typography.priusLink: TextStyle
    @Composable
    get() = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
        color = MaterialTheme.colors.blueLink,
        textDecoration = TextDecoration.Underline,
    )

/**
 * SpanStyle has no line height, so this keeps only priusLink's character attributes, for styling a
 * link inside an AnnotatedString whose paragraph style sets the line spacing.
 */
public val Typography.priusLinkSpan: SpanStyle
    @Composable
    get() = SpanStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        color = MaterialTheme.colors.blueLink,
        textDecoration = TextDecoration.Underline,
    )
