/*
 * Plays a looping onboarding animation in which a bottom notification shrinks, dims and drops
 * while a second notification slides in above it and a heart image bounces. One boolean state,
 * flipped by a timed coroutine, drives every animation: each animate*AsState value and the
 * AnimatedVisibility read it and move toward their shown or hidden targets. The bottom bar reports
 * its measured height back into state, and that height sets how far above its place the top bar
 * starts its slide. The heart image also positions itself from its own measured size.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import kotlinx.coroutines.delay
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore.OnboardingTags
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.ATTypography
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.uiTitle

/**
 * Shows the content 500 ms after entering composition. When repeatCount is above 1, it then hides
 * and reshows the content repeatCount times, holding each state for ANIMATION_DURATION. With the
 * default of 3 this is 500 ms followed by three 6000 ms cycles, ending shown at 18500 ms. A
 * repeatCount of 0 or 1 shows the content once and stops.
 */
@Composable
fun AnimatedNotification(repeatCount: Int = 3) {
    var animateContent by remember {
        mutableStateOf(false)
    }
    var notificationHeight by remember {
        // Height in pixels of the bottom bar. It stays 0 until the bar first reports its height,
        // and while it is 0 the top bar's slide-in starts from offset 0.
        mutableIntStateOf(0)
    }

    // A constant key means the timeline runs once per entry into composition and is not restarted
    // by recompositions. It is cancelled when the composable leaves composition.
    LaunchedEffect(null) {
        delay(500)
        animateContent = true

        // This will trigger the repetition for the associated number of times.
        // The animation needs to be changed from shown to hidden and repeating
        if (repeatCount > 1) {
            (0 until repeatCount).forEach { _ ->
                delay(ANIMATION_DURATION)
                animateContent = false
                delay(ANIMATION_DURATION)
                animateContent = true
            }
        }
    }

    // While the top bar is shown, the bottom bar shrinks to 80% of its size.
    val targetScale = if (animateContent) SCREEN_SCALE else 1f
    val scaleAnimator by
        animateFloatAsState(
            targetValue = targetScale,
            animationSpec = slowTweenSpec(),
            label = "scale-animate",
        )

    val target = if (animateContent) {
        MaterialTheme.colors.defaultBackground.copy(alpha = 0.9f)
    } else {
        MaterialTheme.colors.defaultBackground
    }
    val colourAnimator by
        animateColorAsState(
            targetValue = target,
            animationSpec = slowTweenSpec(),
            label = "color-animate",
        )

    // Kept as a State object rather than a delegate, and its value is read where the bottom bar is
    // built. It pushes that bar 40 dp down while shown and returns it to 0 when hidden.
    val textPaddingAnimator =
        animateDpAsState(
            targetValue = if (animateContent) {
                HEART_ANIMATION_PADDING_OFFSET
            } else {
                0.dp
            },
            animationSpec = slowTweenSpec(),
            label = "dp-animate",
        )

    // A low-stiffness, high-bounce spring makes the heart overshoot 1f and wobble, unlike the
    // tween-driven values that ease smoothly.
    val heartAnimator by
        animateFloatAsState(
            targetValue = if (animateContent) {
                HEART_SCALE_SHOWN
            } else {
                HEART_SCALE_HIDDEN
            },
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioHighBouncy,
                stiffness = DEFAULT_STIFFNESS_LOW,
            ),
            label = "heart-animate",
        )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clearAndSetSemantics {
                // Replaces the semantics of everything inside with this one node, so accessibility
                // services and tests see the animation as a single element.
                contentDescription = "notification animation"
                testTag = OnboardingTags.ONBOARDING_ANIMATION.tags
            },
    ) {
        // The factors -1.5 and 4 move the heart up by two thirds of its height and right by a
        // quarter of its width, as worked out in HeartImage.
        HeartImage(heartAnimator, -1.5f, 4f)

        // Bottom notification shrinks and dims while the top one is shown
        NotificationBar(
            offsetY = textPaddingAnimator.value,
            scale = scaleAnimator,
            alpha = 1f,
            backgroundColor = colourAnimator,
            testTag = OnboardingTags.BOTTOM_NOTIFICATION.tags,
            onHeightChanged = { height: Int ->
                notificationHeight = height
            },
            content = { NewMatchedCarsTitle() },
        )

        // Animate going down from the top
        val exitAnimationPoint = notificationHeight +
            (notificationHeight / NOTIFICATION_ANIMATION_CONST)
        // The top bar starts one and a quarter bar heights above its place, using integer
        // division. For example, a 100 px bar gives 100 + 25 = 125, so it enters from -125. The
        // full height passed into the slide lambda is ignored.
        val enterAnimationPoint = (exitAnimationPoint * NEGATE_VALUE)
        val enterAnimations = slideInVertically(tween(DEFAULT_DURATION)) { _ ->
            enterAnimationPoint
        }
        // The top bar leaves sideways to the right by half its width, and its fade-out finishes
        // within the first 500 ms of the 1000 ms slide.
        val exitAnimation = slideOutHorizontally(tween(DEFAULT_DURATION)) { fullWidth ->
            fullWidth / PADDING_OFFSET_MIDDLE
        }

        AnimatedVisibility(
            visible = animateContent,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(tween(DEFAULT_DURATION / 2)).plus(enterAnimations),
            exit = fadeOut(tween(DEFAULT_DURATION / 2)).plus(exitAnimation),
        ) {
            NotificationBar(
                alpha = 1f,
                testTag = OnboardingTags.TOP_NOTIFICATION.tags,
            ) {
                NewMatchedCarsTitle()
            }
        }
    }
}

@Composable
internal fun NewMatchedCarsTitle() {
    val titleColour = MaterialTheme.colors.uiTitle
    val fiestaFont = ATTypography.fiesta
    // The car emoji gets a positive baseline shift so it sits slightly raised against the title
    // text that follows.
    val textAnnotation = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                baselineShift =
                BaselineShift(BASELINE_SHIFT_VALUE),
            ),
        ) {
            append("🚗")
        }
        append(stringResource(R.string.new_matched_cars))
    }

    Text(
        text = textAnnotation,
        color = titleColour,
        style = fiestaFont,
    )
}

@Composable
private fun BoxScope.HeartImage(
    heartScale: Float,
    yHeartFactor: Float,
    xHeartFactor: Float,
) {
    // Starts at zero and is only updated after layout, so the first frame draws the heart
    // unshifted.
    var heartOffSet by remember { mutableStateOf(IntOffset.Zero) }
    Box(
        modifier = Modifier
            .width(ANIMATION_ICON_HEIGHT)
            .align(Alignment.Center)
            .testTag(OnboardingTags.HEART_ICON.tags),
    ) {
        Image(
            painter = painterResource(id = R.drawable.hearts),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset { heartOffSet }
                .scale(heartScale)
                .onGloballyPositioned {
                    // The size here is the layout size and is not affected by scale. For example,
                    // a 300 x 300 image gives y = 300 / -1.5 = -200 and x = 300 / 4 = 75. Writing
                    // this state triggers another pass, but the same size yields an equal offset,
                    // so no further update follows.
                    heartOffSet = IntOffset(
                        y = (it.size.height / yHeartFactor).toInt(),
                        x = (it.size.width / xHeartFactor).toInt(),
                    )
                },
            contentScale = ContentScale.FillBounds,
        )
    }
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun PreviewAnimation() {
    ATAppTheme {
        AnimatedNotification()
    }
}

/**
 * One shared 1000 ms FastOutSlowIn tween keeps the scale, colour and offset changes in step with
 * each other.
 */
private fun <T> slowTweenSpec(): TweenSpec<T> =
    tween(durationMillis = DEFAULT_DURATION, easing = FastOutSlowInEasing)

private const val DEFAULT_DURATION = 1000
/**
 * Each shown or hidden state holds for 3000 ms: a 1000 ms transition plus 2000 ms at rest.
 */
private const val ANIMATION_DURATION = 2000L + DEFAULT_DURATION.toLong()
private val ANIMATION_ICON_HEIGHT = 320.dp

private val HEART_ANIMATION_PADDING_OFFSET = 40.dp
private const val HEART_SCALE_HIDDEN = 0.8f
private const val HEART_SCALE_SHOWN = 1f

private const val BASELINE_SHIFT_VALUE = 0.2f

private const val SCREEN_SCALE = 0.8f
private const val SCREEN_HEIGHT_RATIO = 0.7f

private const val NEGATE_VALUE = -1
private const val PADDING_OFFSET_MIDDLE = 2
private const val NOTIFICATION_ANIMATION_CONST = 4
private const val DEFAULT_STIFFNESS_LOW = 50f
