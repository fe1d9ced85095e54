/*
 * Builds the onboarding carousel screen. Carousel takes its items, page callback and sign-in state
 * from an activity-scoped CarouselViewModel and hands them to AnimatedCarouselScreen. That screen
 * places a header image, an auto-advancing pager of title and body text, and the buttons inside
 * OnboardingContainer. Every page's text area gets one height, measured in advance from the title
 * of page 0 and the body of page 3. Auto-scrolling lasts until the user's first swipe, and the
 * previews render both button states and the full screen at several sizes.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.landing.ImageHeader
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingButtons
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingContainer
import uk.co.zalbezo.androidconsumersearch.ui.landing.getHorizontalPadding
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore.OnboardingTags
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.pager.AnimatablePager
import uk.co.zalbezo.design.compose.views.pager.clampedPageIndex

/**
 * Five identical entries, used only by the previews below, so the pager has enough pages for dots
 * and for the fixed index 3 read in measureContentHeight.
 */
val previewPagerItems = listOf(
    OnboardingPagerData(
        "",
        R.drawable.image_not_available,
        R.string.onboarding_title_1,
        R.string.onboarding_message_1
    ),
    OnboardingPagerData(
        "",
        R.drawable.image_not_available,
        R.string.onboarding_title_1,
        R.string.onboarding_message_1
    ),
    OnboardingPagerData(
        "",
        R.drawable.image_not_available,
        R.string.onboarding_title_1,
        R.string.onboarding_message_1
    ),
    OnboardingPagerData(
        "",
        R.drawable.image_not_available,
        R.string.onboarding_title_1,
        R.string.onboarding_message_1
    ),
    OnboardingPagerData(
        "",
        R.drawable.image_not_available,
        R.string.onboarding_title_1,
        R.string.onboarding_message_1
    )
)

/**
 * Measures the height needed for the carousel text at the current screen width minus the given padding.
 */
@Composable
fun measureContentHeight(
    pages: List<OnboardingPagerData>,
    totalPadding: Dp
): Dp {
    // The width left for text is the configured screen width less both side paddings, so wrapping
    // matches what CarouselText will show.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp - totalPadding
    // titles and body text
    val title1Height = measureTextHeight(
        stringResource(id = pages[0].titleId),
        MaterialTheme.typography.regularDiscovery.copy(
            fontSize = 26.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        ),
        screenWidth,
    )

    // This reads page index 3 and its bodyId, so the list must hold at least four items or the
    // lookup throws; the value is a body height despite the name.
    val title2Height = measureTextHeight(
        stringResource(id = pages[3].bodyId),
        MaterialTheme.typography.fiesta,
        screenWidth,
    )

    // Account for additional spacing (e.g., padding) in the layout
    return title1Height + title2Height + 24.dp
}

@Composable
fun measureTextHeight(text: String, style: TextStyle, screenWidth: Dp): Dp {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // The layout is measured against the available width, so it wraps as it will on screen. The
    // result is keyed on text, style, width and measurer, so a different text or width is measured
    // again.
    val screenWidthPx = with(density) { screenWidth.toPx() }
    // A negative width, which happens when the padding exceeds the screen width, is coerced to 0
    // before it becomes the max-width constraint.
    val textLayoutResult = remember(text, style, screenWidthPx, textMeasurer) {
        textMeasurer.measure(
            text,
            style,
            constraints = Constraints(maxWidth = screenWidthPx.toInt().coerceAtLeast(0))
        )
    }
    // The pixel height is converted back with the same density used for the width, so at density
    // 2.0 a 96px layout returns 48dp.
    val textHeightPx = textLayoutResult.size.height
    // The wrapped layout height already covers every line, explicit newlines and word wrapping
    // included.
    return with(density) { textHeightPx.toDp() }
}

@Composable
fun AnimatedCarouselScreen(
    pagerItems: List<OnboardingPagerData>,
    onParentViewSignIn: () -> Unit,
    onSignIn: () -> Unit,
    onGetStarted: () -> Unit,
    onPage: (Int, Boolean) -> Unit,
    showSignIn: Boolean
) {
    // Saved with rememberSaveable, so auto-scroll stays off after the first swipe even when the
    // activity is recreated; nothing sets it back to true.
    var shouldAnimate by rememberSaveable { mutableStateOf(true) }

    // The header always shows the first item's image, so pagerItems must not be empty.
    OnboardingContainer(
        header = {
            ImageHeader(imageRes = pagerItems[0].imageResourceId)
        },
        body = {
            AnimatablePager(
                nextPageDuration = 5000L,
                pagerItems = pagerItems,
                requireAutoScroll = shouldAnimate,
                onSwipe = { shouldAnimate = false },
                onPageVisible = onPage,
                showDots = true
            ) { index ->
                CarouselText(
                    pagerItems = pagerItems,
                    index = index
                )
            }
        },
        buttons = {
            CarouselButtons(
                onParentViewSignIn = onParentViewSignIn,
                onSignIn = onSignIn,
                onGetStarted = onGetStarted,
                showSignIn = showSignIn
            )
        }
    )
}


@Composable
fun Carousel(
    onGetStarted: () -> Unit,
    onParentViewSignIn: () -> Unit
) {
    // The view model is stored in the hosting activity's ViewModelStore rather than this
    // composable's owner, so the cast needs the composition's context to be that
    // ComponentActivity.
    val carouselViewModel = koinViewModel<CarouselViewModel>(
        viewModelStoreOwner = LocalContext.current as ComponentActivity
    )

    ATAppTheme {
        with(carouselViewModel) {
            // onSignIn and onPage are bound to the view model's own methods. showSignIn() is
            // called again on every recomposition of this block.
            AnimatedCarouselScreen(
                pagerItems = pagerItems,
                onParentViewSignIn = onParentViewSignIn,
                onSignIn = ::onSignIn,
                onGetStarted = { onGetStarted() },
                onPage = ::onPage,
                showSignIn = showSignIn()
            )
        }
    }
}

@Composable
fun CarouselButtons(
    onParentViewSignIn: () -> Unit,
    onSignIn: () -> Unit,
    onGetStarted: () -> Unit,
    showSignIn: Boolean
) {
    // Both branches show the same two labels; only the secondary click handler differs.
    if (showSignIn) {
        OnboardingButtons(
            primaryButtonTextRes = R.string.get_started_first_time_user,
            secondaryButtonTextRes = R.string.sign_in,
            onPrimaryButtonClick = onGetStarted,
            onSecondaryButtonClick = {
                onSignIn()
                onParentViewSignIn()
            }
        )
    } else {
        // With showSignIn false, null is passed as the secondary click handler.
        OnboardingButtons(
            primaryButtonTextRes = R.string.get_started_first_time_user,
            secondaryButtonTextRes = R.string.sign_in,
            onPrimaryButtonClick = onGetStarted,
            onSecondaryButtonClick = null
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CarouselScreenButtonsSignedIn() {
    ATAppTheme {
        CarouselButtons(
            onParentViewSignIn = {},
            onSignIn = {},
            onGetStarted = {},
            showSignIn = true
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CarouselScreenButtonsNotSignedIn() {
    ATAppTheme {
        CarouselButtons(
            onParentViewSignIn = {},
            onSignIn = {},
            onGetStarted = {},
            showSignIn = false
        )
    }
}


@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun CarouselScreenMobilePortrait() {
    ATAppTheme {
        // After the named pagerItems, the positional arguments fill onParentViewSignIn, onSignIn,
        // onGetStarted, onPage and showSignIn in order, so sign-in is hidden here.
        AnimatedCarouselScreen(
            pagerItems = previewPagerItems,
            {},
            {},
            {},
            { _, _ -> },
            false
        )
    }
}

@Preview(showBackground = true, widthDp = 600, heightDp = 960)
@Composable
fun CarouselScreenTabletPortrait() {
    ATAppTheme {
        // The same preview content as the mobile one, drawn on a 600 by 960 dp portrait canvas.
        AnimatedCarouselScreen(
            pagerItems = previewPagerItems,
            {},
            {},
            {},
            { _, _ -> },
            false
        )
    }
}

@Preview(showBackground = true, widthDp = 960, heightDp = 600)
@Composable
fun CarouselScreenButtonsNotSignedInTablet() {
    ATAppTheme {
        // Despite the name, this previews the whole screen on a 960 by 600 dp landscape canvas.
        AnimatedCarouselScreen(
            pagerItems = previewPagerItems,
            {},
            {},
            {},
            { _, _ -> },
            false
        )
    }
}

@Composable
fun CarouselText(
    pagerItems: List<OnboardingPagerData>,
    index: Int,
) {
    // The pager's index is passed through clampedPageIndex with the list size before it is used to
    // read the item.
    val item = pagerItems[clampedPageIndex(index, pagerItems.size)]
    val title = stringResource(id = item.titleId)
    val body = stringResource(id = item.bodyId)

    val totalPadding = getHorizontalPadding() * 2
    // The height comes from the fixed sample texts, not this page's own text, so changing the
    // title style here without changing measureContentHeight can clip or pad the text.
    val contentHeight = measureContentHeight(pagerItems, totalPadding)

    val carouselModifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(id = R.dimen.comscore_content_padding))
        .height(contentHeight)
        .clearAndSetSemantics {
            contentDescription = "$title \n $body"
            testTag = OnboardingTags.CAROUSEL_TEXT.tags
        }

    Column(modifier = carouselModifier) {
        // The 16dp bottom padding under the title is part of the spacing that the 24dp allowance
        // in measureContentHeight is meant to cover.
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.regularDiscovery,
            color = MaterialTheme.colors.uiTitle,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )
        Text(
            text = body,
            style = MaterialTheme.typography.fiesta,
            color = MaterialTheme.colors.uiTitle
        )
    }
}
