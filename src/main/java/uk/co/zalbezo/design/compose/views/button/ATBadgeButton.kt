/*
 * Draws a compact 24dp outlined button whose border and label share one theme color chosen by the
 * enabled flag: primary when enabled, onBackground when disabled. That color pair sits in
 * remembered state keyed on enabled, and both the border and the text read from it. Background and
 * content colors are onSecondary in both cases.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme

@Composable
fun ATBadgeButton(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = dimensionResource(id = R.dimen.x_small_padding),
        vertical = dimensionResource(id = R.dimen.x_small_padding)
    ),
    onClick: (() -> Unit)? = null
) {

    // Both arguments are the same color, so the border and label always match.
    val enabledButtonViewState = BadgeButtonViewState(
        MaterialTheme.colors.primary,
        MaterialTheme.colors.primary
    )
    val disabledButtonViewState = BadgeButtonViewState(
        MaterialTheme.colors.onBackground,
        MaterialTheme.colors.onBackground
    )

    // Keyed on enabled, so the stored view state is only replaced when the flag flips, e.g. true
    // to false swaps primary for onBackground.
    val state = remember(enabled) {
        mutableStateOf(
            if (enabled) {
                enabledButtonViewState
            } else {
                disabledButtonViewState
            }
        )
    }

    OutlinedButton(
        onClick = { onClick?.invoke() },
        modifier = modifier.height(24.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
        border = BorderStroke(1.dp, state.value.borderColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.onSecondary,
            disabledBackgroundColor = MaterialTheme.colors.onSecondary,
            contentColor =  MaterialTheme.colors.onSecondary,
            disabledContentColor = MaterialTheme.colors.onSecondary
        ),
        contentPadding = contentPadding
    ) {
        Text(
            text = title,
            modifier = Modifier,
            color = state.value.textColor,
            fontSize = 12.sp,
            fontWeight = MaterialTheme.typography.button.fontWeight,
            letterSpacing = MaterialTheme.typography.button.letterSpacing
        )
    }
}

@Composable
@Preview
fun BadgeButtonPreview() {
    ATAppTheme {
        // Passing enabled = false renders the onBackground border and label.
        ATBadgeButton(
            modifier = Modifier,
            title = "preivew",
            enabled = false
        )
    }
}
