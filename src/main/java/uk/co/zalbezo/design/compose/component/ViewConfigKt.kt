/*
 * Reads the current Configuration and Context to classify the screen as portrait or landscape,
 * phone or tablet, split-screen or letterboxed, and picks values or modifiers to match. Because
 * each check reads composition locals, callers recompose when the configuration changes.
 */
package uk.co.zalbezo.design.compose.component

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun OrientationCompose(onPortrait: @Composable () -> Unit, onLandscape: @Composable () -> Unit) {
    if (isOrientationPortrait()) onPortrait() else onLandscape()
}

@Composable
fun isOrientationPortrait(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

@Composable
fun calculatePadding(divisor: Int): Dp {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Integer division drops the remainder, so a 411 dp width with divisor 4 gives 102 dp. A
    // divisor of 0 throws.
    return (screenWidth / divisor).dp
}

fun <T> returnForOrientation(isPortrait: Boolean, onPortrait: T, onLandscape: T): T {
    return if (isPortrait) onPortrait else onLandscape
}

/**
 * composed reads the orientation where the modifier is applied, so this extension can be built
 * outside a composable function.
 */
fun Modifier.forOrientation(onPortrait: Modifier, onLandscape: Modifier): Modifier = composed {
    if (isOrientationPortrait()) {
        onPortrait
    } else {
        onLandscape
    }
}

/**
 * Landscape is split by device: a tablet (600 dp wide or more) gets [tablet], a phone
 * [landscapePhone].
 */
@Composable
fun forOrientation(portrait: Modifier, landscapePhone: Modifier, tablet: Modifier): Modifier = when {
    isOrientationPortrait() -> portrait
    isTablet() -> tablet
    else -> landscapePhone
}

@Composable
fun isSplitScreen(): Boolean {
    // Any context that is not itself an Activity reports false.
    val activity = LocalContext.current as? Activity ?: return false
    return activity.isInMultiWindowMode
}

@Composable
fun isTablet(): Boolean {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.smallestScreenWidthDp.dp
    // A smallest width of 600 dp or more counts as tablet, in either orientation.
    return screenWidth >= 600.dp
}

@Composable
fun isTabletPortraitOrientation(isTablet: Boolean): Boolean {
    val isTabletPortrait = isTablet && isOrientationPortrait()
    // True for a tablet held upright, or for any screen whose aspect ratio is below 16:9, whatever
    // the device.
    return isTabletPortrait || isDeviceLetterBoxedAspectRatio()
}

@Composable
fun isDeviceLetterBoxedAspectRatio(): Boolean {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp

    // Ratio of the long side to the short side, compared against 16:9
    val aspectRatio = if (screenWidth > screenHeight) {
        screenWidth.toFloat() / screenHeight
    } else {
        screenHeight.toFloat() / screenWidth
    }

    // 1.7777778 is 16/9, so a 1920 by 1080 screen is not letterboxed, while 1600 by 1200 (1.333)
    // is.
    return aspectRatio < 1.7777778f
}
