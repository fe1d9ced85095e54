/*
 * Composable UI for a sign-in waiting screen. AnimateInterstitialScreen wraps
 * SignInInterstitialScreen in a vertical slide animation and hides the soft keyboard while the
 * content is composed. The screen stacks a chevron image, a title row with an optional padlock, an
 * optional line of phantom text and a loading spinner. Whether phantomText is non-blank controls
 * two things: which padlock icon is drawn and whether the phantom text line appears. The two
 * previews render the screen under ATAppTheme, once with a name and once with null.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.pageHeader
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.views.LoadingSpinner

/**
 * Shows the interstitial when visible is true and removes it when false. With the defaults, entry
 * is instant (0 ms) and exit slides out over 1000 ms.
 */
@Composable
fun AnimateInterstitialScreen(
    modifier: Modifier = Modifier,
    visible: Boolean,
    phantomText: String?,
    title: String,
    showPadlock: Boolean,
    enterDuration: Int = 0,
    exitDuration: Int = 1000
) {
    // Both offset lambdas return the full measured height. The content therefore starts just below
    // its own bounds when entering and ends there when exiting.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = enterDuration),
            initialOffsetY = { it -> it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = exitDuration),
            targetOffsetY = { it -> it }
        )
    ) {
        SignInInterstitialScreen(phantomText, title, showPadlock)
        // This runs every time the animated content composes, including during the exit slide. The
        // safe call skips hiding when no keyboard controller is available.
        LocalSoftwareKeyboardController.current?.hide()
    }
}

@Preview
@Composable
fun PreviewAuthenticationLockScreen() {
    ATAppTheme {
        SignInInterstitialScreen("Sam", "Who are you?", true)
    }
}

/**
 * Exercises the absent-text branch, which shows the locked padlock and no phantom text line.
 */
@Preview
@Composable
fun PreviewAuthenticationLockScreenWithNull() {
    ATAppTheme {
        SignInInterstitialScreen(null, "Please Wait", true)
    }
}

@Composable
fun SignInInterstitialScreen(phantomText: String?, title: String, showPadlock: Boolean) {
    // Both null and blank count as absent, so "  " gives false. This single flag drives the
    // padlock icon choice and the phantom text block below.
    val phantomTextVisible = phantomText.isNullOrBlank().not()
    Surface {
        // The two padding calls stack: large_margin on every side, plus an extra 60 dp at the top.
        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
                .padding(dimensionResource(R.dimen.large_margin))
                .padding(top = 60.dp)
                .testTag("Column"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .height(30.dp)
                    .padding(end = 8.dp)
                    .testTag("Image"),
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = "Auto trader logo"
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.large_margin)))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .testTag("Text"),
                    color = MaterialTheme.colors.uiTitle,
                    style = pageHeader
                )

                // The icon depends on phantomTextVisible, not on showPadlock. For example, "Sam"
                // gives the unlocked icon and null gives the locked one.
                if (showPadlock) {
                    Image(
                        modifier = Modifier
                            .height(32.dp)
                            .aspectRatio(1f)
                            .testTag("Image"),
                        painter = painterResource(id = if (phantomTextVisible) R.drawable.ic_padlock_unlocked else R.drawable.ic_padlock_locked),
                        contentDescription = "Padlock logo",
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.uiTitle)
                    )
                }
            }

            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.large_margin)))

            // The trailing spacer sits inside this block, so the spinner's distance from the title
            // row changes depending on whether the text is shown.
            if (phantomTextVisible) {
                // orEmpty is needed because the nullability check lives in a separate boolean, so
                // phantomText is not smart-cast to non-null here. Inside this branch the value is
                // always non-blank.
                Text(
                    text = phantomText.orEmpty(),
                    modifier = Modifier
                        .testTag("Test"),
                    color = MaterialTheme.colors.uiTitle,
                    style = MaterialTheme.typography.phantom
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.large_margin)))
            }
            // The spinner is drawn in every state, always as the last child of the column.
            LoadingSpinner()
        }
    }
}
