/*
 * Picks one of three button composables by ButtonType, wraps it in ATAppTheme, and offers a
 * preview that lays out the variants in a scrolling column. ATButton first settles the modifier.
 * It then adds padding and a per-type test tag, and fills in default content padding from
 * dimension resources. The title, the enabled state and the click action pass straight through.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme

/**
 * The fillMaxWidth fallback applies only when a caller explicitly passes null for modifier. The
 * default Modifier is non-null, so it skips that fallback and leaves the width to the chosen
 * composable. A non-null paddingValues replaces the default content padding for Primary and
 * Secondary, but Badge ignores it.
 */
@Composable
fun ATButton(
    modifier: Modifier? = Modifier,
    title: String,
    enabled: Boolean,
    horizontalPadding: Dp,
    type: ButtonType,
    paddingValues: PaddingValues? = null,
    clickAction: () -> Unit
) {
    ATAppTheme {
        // Each branch sets its own test tag, so UI tests can find the chosen variant by the tags
        // buttonPrimary, buttonSecondary or buttonBadge.
        when (type) {
            ButtonType.Primary -> ATPrimaryButton(
                (modifier ?: Modifier.fillMaxWidth())
                    .padding(horizontal = horizontalPadding)
                    .testTag("buttonPrimary"),
                title,
                enabled,
                paddingValues
                    ?: PaddingValues(
                        horizontal = dimensionResource(R.dimen.standard_margin),
                        vertical = dimensionResource(R.dimen.small_padding)
                    ),
                clickAction
            )
            // This branch matches Primary except for the composable called and the test tag, so
            // changes to the defaults must be made in both places.
            ButtonType.Secondary -> ATSecondaryButton(
                (modifier ?: Modifier.fillMaxWidth())
                    .padding(horizontal = horizontalPadding)
                    .testTag("buttonSecondary"),
                title,
                enabled,
                paddingValues
                    ?: PaddingValues(
                        horizontal = dimensionResource(R.dimen.standard_margin),
                        vertical = dimensionResource(R.dimen.small_padding)
                    ),
                clickAction
            )
            // Badge buttons pad on all sides and always use the small badge padding
            ButtonType.Badge -> ATBadgeButton(
                (modifier ?: Modifier.fillMaxWidth())
                    .padding(horizontalPadding)
                    .testTag("buttonBadge"),
                title,
                enabled,
                PaddingValues(
                    horizontal = dimensionResource(R.dimen.x_small_padding),
                    vertical = dimensionResource(R.dimen.x_small_padding)
                ),
                clickAction
            )
        }
    }
}

/**
 * Shows the enabled buttons first, then the disabled ones, then a social button with a drawable
 * icon.
 */
@Preview
@Composable
fun DefaultPreview() {
    val text = "Hello"
    ATAppTheme {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item { ATPrimaryButton(modifier = Modifier, title = text, enabled = true) {} }
            item { ATSecondaryButton(modifier = Modifier, title = text) {} }
            item { ATBadgeButton(modifier = Modifier, title = text, enabled = true) {} }
            // spacedBy(8.dp) already adds 8dp between items, so this 8dp spacer makes a 24dp gap
            // between the enabled and disabled groups: 8 plus 8 plus 8.
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item { ATPrimaryButton(modifier = Modifier, title = text, enabled = false) }
            item { ATSecondaryButton(modifier = Modifier, title = text, enabled = false) }
            // The fixed 24dp height shows the disabled badge at a constrained size, which no other
            // item here does.
            item { ATBadgeButton(modifier = Modifier.height(24.dp), title = text, enabled = false) }
            // The social button takes a painter and an explicit contentPadding that uses the
            // larger horizontal margin.
            item { ATSocialButton(
                modifier = Modifier,
                title = text,
                painter = painterResource(R.drawable.ic_facebook),
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(R.dimen.large_margin),
                    vertical = dimensionResource(R.dimen.small_padding)
                ),
            ) }
        }
    }
}
