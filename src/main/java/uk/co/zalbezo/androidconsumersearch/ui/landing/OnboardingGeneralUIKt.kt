package uk.co.zalbezo.androidconsumersearch.ui.landing

import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore.OnboardingTags
import uk.co.zalbezo.design.compose.component.calculatePadding
import uk.co.zalbezo.design.compose.component.isDeviceLetterBoxedAspectRatio
import uk.co.zalbezo.design.compose.component.isOrientationPortrait
import uk.co.zalbezo.design.compose.component.isSplitScreen
import uk.co.zalbezo.design.compose.component.isTablet
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ATSecondaryButton
import uk.co.zalbezo.design.compose.views.button.ButtonType

/**
 * A composable function for rendering content on a surface-coloured background with the inverse chevron
 * in its bottom-end corner.
 *
 * @param modifier The modifier to be applied to the background.
 * @param content The content to be displayed on the background.
 */
@Composable
fun CurvedBackground(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier.background(MaterialTheme.colors.surface),
        contentAlignment = Alignment.BottomEnd
    ) {
        content()
        // Drawn after content so the chevron sits on top of it. The 1dp downward offset overlaps
        // the bottom edge, so no strip of surface colour shows beneath it. The tint matches the
        // screen background, so the chevron reads as a notch in the surface.
        Icon(
            painter = painterResource(id = R.drawable.at_chevron_inverse),
            contentDescription = null,
            modifier = Modifier.offset(
                y = 1.dp
            ),
            tint = MaterialTheme.colors.defaultBackground
        )
    }
}

/**
 * A composable function for rendering the standard Zalbezo header.
 *
 * @param content The content to be displayed in the icon space of the header.
 */
@Composable
internal fun StandardHeader(content: @Composable () -> Unit) {
    // Hidden in split screen, and hidden on a phone in landscape. Nothing is emitted then,
    // including the content.
    val headerVisible = isHeaderVisible()

    if (headerVisible) {
        // A letterboxed phone gets the tablet treatment here too, with the logo and curved
        // surface. Other phones show only the content.
        chooseByDeviceType(
            onTablet = {
                CurvedBackground(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.logo_at_chevron),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.onboarding_at_logo_padding),
                                        top = dimensionResource(id = R.dimen.onboarding_at_logo_padding)
                                    )
                                    .testTag(OnboardingTags.ZALBEZO_LOGO.tags),
                            )
                            // Placed after the logo in the same centred Box, so the content draws
                            // over the logo where they overlap.
                            content()
                        }
                    }
                )
            },
            onPhone = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    content()
                }
            }
        )
    }
}

/**
 * A composable function for providing an alternative to [StandardHeader].
 *
 * @param imageRes The drawable resource ID for the header image.
 */
@Composable
internal fun ImageHeader(@DrawableRes imageRes: Int) {
    // Uses the same visibility rule as StandardHeader, so either header disappears under the same
    // conditions.
    val headerVisible = isHeaderVisible()

    if (headerVisible) {
        Box(
            modifier = Modifier.testTag(OnboardingTags.ONBOARDING_HEADER_IMAGE.tags),
            contentAlignment = Alignment.TopStart
        ) {
            MaskedImage(
                imageRes = imageRes,
                modifier = Modifier.fillMaxWidth()
            )
            // Drawn after MaskedImage, so the logo sits over the top-start corner of the image.
            Image(
                painter = painterResource(id = R.drawable.logo_at_chevron),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 32.dp, top = 32.dp)
                    .testTag(OnboardingTags.ZALBEZO_LOGO.tags)
            )
        }
    }
}

/**
 * A composable function for displaying an image with the inverse chevron in its bottom-end corner.
 *
 * @param imageRes The drawable resource ID for the image to be displayed.
 * @param modifier The modifier to be applied to the image.
 */
@Composable
internal fun MaskedImage(@DrawableRes imageRes: Int, modifier: Modifier) {
    // Returns early, with no Box, when decoding yields null, so the header then shows nothing from
    // this image.
    val context = LocalContext.current
    // Nothing is drawn when the resource cannot be decoded
    val bitmap = remember(imageRes) {
        // Decoded once per resource ID and kept across recompositions. A different imageRes
        // decodes again.
        BitmapFactory.decodeResource(context.resources, imageRes)
    } ?: return

    Box(
        contentAlignment = Alignment.BottomEnd,
    ) {
        // Crop fills the width given by the modifier without letterboxing, so the chevron sits at
        // the image's bottom-end edge.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        // Same overlay as in CurvedBackground. It is drawn after the image so it paints on top,
        // and it is tinted with the screen background so the corner looks cut out.
        Icon(
            painter = painterResource(id = R.drawable.at_chevron_inverse),
            contentDescription = null,
            modifier = Modifier.offset(
                y = 1.dp
            ),
            tint = MaterialTheme.colors.defaultBackground
        )
    }
}

/**
 * A composable function for rendering the body of the onboarding screen.
 *
 * @param content: The content to be displayed in the onboarding body.
 */
@Composable
internal fun OnboardingBody(
    content: @Composable () -> Unit
) {
    // A quarter of the screen height in dp, so an 800dp-tall screen gives the body at least 200dp.
    // It is required rather than a plain minimum, so the body keeps this height even when the
    // parent offers less.
    val minBodyHeight = LocalConfiguration.current.screenHeightDp / 4

    Column(
        modifier = Modifier.requiredHeightIn(minBodyHeight.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
        content = {
            content()
        }
    )
}

/**
 * A composable function for rendering the onboarding buttons.
 *
 * @param primaryButtonTextRes The resource ID for the primary button text.
 * @param secondaryButtonTextRes The resource ID for the secondary button text.
 * @param onPrimaryButtonClick The callback to be invoked when the primary button is clicked.
 * @param onSecondaryButtonClick The callback to be invoked when the secondary button is clicked.
 */
@Composable
fun OnboardingButtons(
    @StringRes primaryButtonTextRes: Int,
    @StringRes secondaryButtonTextRes: Int,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)? = null
) {
    val isTabletOrLandscape = isTablet()
    val splitScreen = isSplitScreen()

    // Landscape outside split screen, or a tablet, uses the horizontal button layout
    if ((!isOrientationPortrait() && !splitScreen) || isTabletOrLandscape) {
        // Horizontal layout for tablets/landscape
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.comscore_content_padding),
                    bottom = dimensionResource(id = R.dimen.comscore_content_padding)
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The positional true and 0.dp fill the two parameters that follow text in ATButton's
            // signature.
            ATButton(
                modifier = Modifier
                    .weight(1f)
                    .testTag(OnboardingTags.PRIMARY_BUTTON.tags),
                title = stringResource(id = primaryButtonTextRes),
                enabled = true,
                horizontalPadding = 0.dp,
                type = ButtonType.Primary,
                clickAction = onPrimaryButtonClick
            )

            // Without a secondary callback, the primary button takes the whole row, because it is
            // the only weighted child.
            if (onSecondaryButtonClick != null) {
                ATSecondaryButton(
                    modifier = Modifier
                        .weight(1f)
                        .testTag(OnboardingTags.SECONDARY_BUTTON.tags),
                    title = stringResource(id = secondaryButtonTextRes),
                    onClick = onSecondaryButtonClick
                )
            }
        }
    } else {
        // Vertical layout for phones
        Column(
            modifier = Modifier.padding(
                vertical = dimensionResource(R.dimen.standard_margin)
            )
        ) {
            ATButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(OnboardingTags.PRIMARY_BUTTON.tags),
                title = stringResource(id = primaryButtonTextRes),
                enabled = true,
                horizontalPadding = 0.dp,
                type = ButtonType.Primary,
                clickAction = onPrimaryButtonClick
            )

            if (onSecondaryButtonClick != null) {
                // Only added with the secondary button, so a lone primary button has no trailing
                // gap.
                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.x_small_margin)))

                ATSecondaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(OnboardingTags.SECONDARY_BUTTON.tags),
                    title = stringResource(id = secondaryButtonTextRes),
                    onClick = onSecondaryButtonClick
                )
            }
        }
    }
}

/**
 * A composable function for rendering the main container of the onboarding screen.
 *
 * @param header The content to be displayed in the header.
 * @param body The content to be displayed in the body.
 * @param buttons The content to be displayed in the buttons section.
 */
@Composable
internal fun OnboardingContainer(
    header: @Composable ColumnScope.() -> Unit,
    body: @Composable () -> Unit,
    buttons: @Composable () -> Unit
) {
    val sidePadding = getHorizontalPadding()
    // The name suggests split screen, but only isTablet() is checked. Split screen alone does not
    // add bottom padding.
    val isTabletOrSplitScreen = isTablet()

    ATAppTheme {
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(color = MaterialTheme.colors.defaultBackground)
                .fillMaxSize()
        ) {
            // The header takes all leftover height, so the body and buttons are pushed to the
            // bottom of the screen.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                header()
            }

            // Padding is applied before verticalScroll, so it stays fixed outside the scrolling
            // area. Body and buttons scroll together when they outgrow the space left by the
            // header.
            Column(
                modifier = Modifier
                    .padding(
                        start = sidePadding,
                        top = dimensionResource(id = R.dimen.comscore_content_padding),
                        end = sidePadding,
                        bottom = if (isTabletOrSplitScreen) {
                            dimensionResource(id = R.dimen.comscore_content_padding)
                        } else {
                            0.dp
                        }
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                body()
                buttons()
            }
        }
    }
}

/**
 * A composable function that returns the horizontal padding based on the device type.
 * @return The horizontal padding value.
 */
@Composable
internal fun getHorizontalPadding(): Dp {
    val isTablet = isTablet()
    val isSplitScreen = isSplitScreen()
    val fontScale = LocalDensity.current.fontScale
    val padding = calculatePadding(divisor = 5)
    // Wide padding applies only outside split screen, below a 1.4 font scale, and on a tablet or
    // letterboxed aspect ratio. For example, a tablet at font scale 1.3 gets the level-5 padding,
    // while the same tablet at 1.4 falls back to the standard content padding.
    return if (!isSplitScreen && fontScale < 1.4 && (isTablet || isDeviceLetterBoxedAspectRatio())) {
        padding
    } else {
        dimensionResource(R.dimen.comscore_content_padding)
    }
}

/**
 * Chooses which of two layouts to show depending on the device.
 *
 *  @param onTablet the content to show on a tablet or on a device with a letterboxed aspect ratio
 *  @param onPhone the content to show otherwise
 */
@Composable
internal fun chooseByDeviceType(
    onTablet: (@Composable () -> Unit),
    onPhone: (@Composable () -> Unit)
) {
    val isTablet = isTablet()

    // The same tablet-or-letterboxed rule that getHorizontalPadding uses for its wide padding.
    if (isTablet || isDeviceLetterBoxedAspectRatio()) {
        onTablet()
    } else {
        onPhone()
    }
}

@Composable
private fun isHeaderVisible(): Boolean {
    val isTablet = isTablet()
    // In split screen this is always false, even on a tablet.
    return (isTablet || isOrientationPortrait()) && !isSplitScreen()
}
