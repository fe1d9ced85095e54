/*
 * Draws an outlined secondary button whose border and label colours depend on the enabled flag:
 * the theme's secondary-action colour when enabled, and the copy colour when disabled. The chosen
 * pair is kept in remembered state keyed on that flag. Both the border stroke and the label text
 * read their colours from it.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiSecondaryAction

@Composable
fun ATSecondaryButton(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = dimensionResource(R.dimen.large_margin),
        vertical = dimensionResource(R.dimen.small_padding)
    ),
    onClick: (() -> Unit)? = null,
) {
    val colors = MaterialTheme.colors
    val buttonStyle = MaterialTheme.typography.button
    val enabledViewState = ButtonViewState(
        textColor = colors.uiSecondaryAction,
        borderColor = colors.uiSecondaryAction
    )
    val disabledViewState = ButtonViewState(
        textColor = colors.uiCopy,
        borderColor = colors.uiCopy
    )
    // Keyed on enabled, so toggling the flag drops the old state and picks the matching colour
    // pair on the next composition.
    val viewState = remember(enabled) {
        mutableStateOf(if (enabled) enabledViewState else disabledViewState)
    }

    // The standard height acts only as a minimum, applied when the incoming constraints leave the
    // height unconstrained.
    OutlinedButton(
        modifier = modifier.defaultMinSize(
            minHeight = dimensionResource(R.dimen.standard_button_height)
        ),
        onClick = { onClick?.invoke() },
        enabled = enabled,
        shape = MaterialTheme.shapes.large,
        border = BorderStroke(
            width = 1.dp,
            color = viewState.value.borderColor
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Unspecified,
            contentColor = colors.uiSecondaryAction
        ),
        contentPadding = contentPadding
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 2.dp),
            text = title,
            textAlign = TextAlign.Center,
            color = viewState.value.textColor,
            fontSize = buttonStyle.fontSize,
            fontWeight = buttonStyle.fontWeight,
            letterSpacing = buttonStyle.letterSpacing
        )
    }
}

/**
 * Uses the default enabled flag, so the preview shows only the secondary-action colours.
 */
@Preview
@Composable
fun SecondaryButtonPreview() = ATAppTheme {
    ATSecondaryButton(
        title = "Title",
        onClick = {},
    )
}
