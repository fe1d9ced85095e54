/*
 * Renders a login interstitial: a chevron image, a title row with an optional padlock, the email
 * address when one is given, and a loading spinner in a centred column.
 * AnimateLoginInterstitialScreen wraps the screen in a vertical slide animation driven by the
 * caller's visible flag, and hides the soft keyboard while the content is composed. The inner
 * screen holds no state, and every branch it takes comes from email and showIcon. Two previews
 * render it with an email and with a null email.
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
import uk.co.zalbezo.design.compose.theme.pageHeader
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.LoadingSpinner

/**
 * With the default enterDuration of 0 the screen appears at once, while leaving takes a 1000 ms
 * slide, so callers get a quick show and a slow dismissal unless they pass other values.
 */
@Composable
fun AnimateLoginInterstitialScreen(
    modifier: Modifier = Modifier,
    visible: Boolean,
    email: String?,
    title: String,
    showIcon: Boolean,
    enterDuration: Int = 0,
    exitDuration: Int = 1000,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter =
            slideInVertically(animationSpec = tween(enterDuration)) {
                // The lambda gets the content's full height and returns it as the start offset, so
                // the screen slides up from one full height below its resting place.
                it
            },
        exit =
            slideOutVertically(animationSpec = tween(exitDuration)) {
                // Returning the full height as the end offset makes the exit slide the content
                // down until it is fully off its own bounds.
                it
            },
    ) {
        LoginInterstitialScreen(email = email, title = title, showIcon = showIcon)
        // This runs as part of composing the animated content, so it fires again on each
        // recomposition while the screen is shown or still exiting. The ?. skips the hide when no
        // keyboard controller is provided.
        LocalSoftwareKeyboardController.current?.hide()
    }
}

@Composable
fun LoginInterstitialScreen(
    email: String?,
    title: String,
    showIcon: Boolean,
) {
    // A blank email such as "  " counts as missing, the same as null. It then gives the locked
    // padlock and no email line.
    val emailIsNullOrEmpty: Boolean = (email == null) || email.isBlank()

    Surface {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.background)
                    .padding(all = dimensionResource(R.dimen.large_margin))
                    .padding(top = 60.dp)
                    .testTag("Column"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val iconPainter =
                painterResource(id = R.drawable.ic_chevron)
            Image(
                painter = iconPainter,
                contentDescription = "Auto trader logo",
                modifier =
                    Modifier
                        .height(30.dp)
                        .padding(
                            end = 8.dp,
                        ).testTag("Image"),
            )
            // size() sets both width and height to large_margin, and inside the Column the height
            // is what makes the vertical gap.
            Spacer(
                modifier =
                    Modifier.size(
                        dimensionResource(R.dimen.large_margin),
                    ),
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier =
                        Modifier
                            .padding(end = 8.dp)
                            .testTag("Text"),
                    text = title,
                    color = MaterialTheme.colors.uiTitle,
                    style = pageHeader,
                )

                if (showIcon) {
                    // Unlocked padlock once a valid email is known
                    val iconPainterLock =
                        painterResource(
                            id =
                                if (!emailIsNullOrEmpty) R.drawable.ic_padlock_unlocked else R.drawable.ic_padlock_locked,
                        )
                    // Height 32.dp with aspectRatio(1f) gives a 32 by 32 box. The tint makes the
                    // padlock match the title colour in either state.
                    Image(
                        modifier =
                            Modifier
                                .height(32.dp)
                                .aspectRatio(1f)
                                .testTag("Image"),
                        painter = iconPainterLock,
                        contentDescription = "Padlock logo",
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.uiTitle),
                    )
                }
            }
            Spacer(
                modifier =
                    Modifier.size(
                        dimensionResource(R.dimen.large_margin),
                    ),
            )
            // The email is shown only when it is non-blank. Its trailing spacer sits inside this
            // branch, so with no email the spinner follows the title row's spacer directly.
            if (!emailIsNullOrEmpty) {
                // emailIsNullOrEmpty is a separate val, so the compiler cannot smart-cast email
                // here, and the elvis fallback only satisfies the type.
                Text(
                    modifier =
                        Modifier.testTag(
                            "Test",
                        ),
                    text = email ?: "",
                    color = MaterialTheme.colors.uiTitle,
                    style = MaterialTheme.typography.phantom,
                )
                Spacer(
                    modifier =
                        Modifier.size(dimensionResource(R.dimen.large_margin)),
                )
            }

            // The spinner is always drawn last, whatever the email and icon inputs are.
            LoadingSpinner()
        }
    }
}

/**
 * Preview of the unlocked state, where a non-blank email gives the open padlock and the email
 * line.
 */
@Composable
@Preview
fun PreviewLoginLockScreen() {
    ATAppTheme {
        LoginInterstitialScreen(
            email = "user@mail.example",
            title = "Please log in to activate ",
            showIcon = true,
        )
    }
}

/**
 * Preview of the locked state, where a null email gives the closed padlock and no email line.
 */
@Composable
@Preview
fun PreviewLoginLockScreenWithNull() {
    ATAppTheme {
        LoginInterstitialScreen(
            email = null,
            title = "Aww shucks we couldn’t activate ",
            showIcon = true,
        )
    }
}
