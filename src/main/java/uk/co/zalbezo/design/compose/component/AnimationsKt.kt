/*
 * Builds paired vertical slide-plus-fade enter and exit transitions for Compose visibility
 * animations, where slide and fade share one tween duration in milliseconds.
 */
package uk.co.zalbezo.design.compose.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween

const val DEFAULT_ANIMATION_DURATION = 500

/**
 * A directionY of 0 means half the content height upward, so a 200 px tall item starts at -100.
 * Any other value is used as a fixed pixel offset, whatever the size.
 */
private fun enterOffset(directionY: Int, size: Int) =
    if (directionY == 0) -size / 2 else directionY

private fun exitOffset(directionY: Int, size: Int) =
    if (directionY == 0) -size / 2 else directionY

fun enterFadeAndSlide(
    directionY: Int = 0,
    duration: Int = DEFAULT_ANIMATION_DURATION,
): EnterTransition = slideInVertically(animationSpec = tween(duration)) {
    enterOffset(directionY, it)
} + fadeIn(animationSpec = tween(duration))

fun exitFadeAndSlide(
    directionY: Int = 0,
    duration: Int = DEFAULT_ANIMATION_DURATION,
): ExitTransition = slideOutVertically(animationSpec = tween(duration)) {
    exitOffset(directionY, it)
} + fadeOut(animationSpec = tween(duration))
