/*
 * Renders a themed call-to-action button whose label colour follows the enabled flag, plus a
 * preview that shows enabled and disabled buttons stacked in a column and side by side in a row.
 * The button reads four colours from the theme and picks a text and background pair for the
 * current enabled value. It passes only the grey disabled background to the material Button's
 * colours, and the label takes its colour from the remembered pair. The preview wraps everything
 * in ATAppTheme so that these theme colour properties resolve.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.uiAction
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiGrey
import uk.co.zalbezo.design.compose.theme.uiWhite

/**
 * A primary button that will showcase a well known view state
 * depending on the `enabled` toggle. This would typically be
 * used to display a call to action.
 *
 * @param modifier [Modifier] to be applied to the button container
 * @param title the text displayed on the button
 * @param enabled a boolean that when true shows the enabled state or when
 * disabled shows the disabled state
 * @param values padding applied to the button content
 * @param onClick callback that is called by the composable when clicked
 */
@Composable public fun ATPrimaryButton(
    modifier: Modifier,
    title: String,
    enabled: Boolean = true,
    values: PaddingValues = PaddingValues(
        horizontal = dimensionResource(id = R.dimen.large_margin),
        vertical = dimensionResource(R.dimen.small_padding)
    ),
    onClick: (() -> Unit)? = null
) {

    // These colours are read during composition, before remember, so the lambda below captures the
    // values in force on the first composition for each enabled value.
    val uiAction = MaterialTheme.colors.uiAction
    val uiWhite = MaterialTheme.colors.uiWhite
    val uiGrey = MaterialTheme.colors.uiGrey
    val uiCopy = MaterialTheme.colors.uiCopy

    // Keyed only on enabled, so the pair is rebuilt when enabled flips (true to false gives uiCopy
    // text) but not when the theme colours change while enabled stays the same.
    val state = remember(key1 = enabled) {
        mutableStateOf(
            when (enabled) {
                // Only the text colour is read from this state (state.value.textColor below), so
                // the second argument does not reach the Button here.
                true -> ButtonViewState(uiWhite, uiAction)
                else -> ButtonViewState(uiCopy, uiGrey)
            }
        )
    }

    val shape = MaterialTheme.shapes.large

    // Only the disabled background is overridden; every other colour is the ButtonDefaults default
    // for the current MaterialTheme.
    val buttonColours = ButtonDefaults.buttonColors(
        disabledBackgroundColor = uiGrey
    )

    // A null onClick still gives a clickable button whose click does nothing; clicks are blocked
    // only when enabled is false.
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier.defaultMinSize(
            minHeight = dimensionResource(R.dimen.standard_button_height)
        ),
        enabled = enabled,
        shape = shape,
        colors = buttonColours,
        contentPadding = values
    ) {
        // The typography fields are copied one by one from the button style, and the 2dp padding
        // is added inside the content padding given by values.
        Text(
            modifier = Modifier.padding(horizontal = 2.dp),
            text = title,
            color = state.value.textColor,
            fontSize = MaterialTheme.typography.button.fontSize,
            fontWeight = MaterialTheme.typography.button.fontWeight,
            letterSpacing = MaterialTheme.typography.button.letterSpacing,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun PrimaryButtonPreview() {
    ATAppTheme {
        val padding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Unnamed arguments after the named title stay valid because title is named in its
                // own position, so they bind to enabled and values in order.
                ATPrimaryButton(
                    Modifier,
                    title = "enabled primary",
                    true,
                    padding
                ) { }
                ATPrimaryButton(
                    Modifier,
                    title = "disabled primary",
                    false,
                    padding
                ) { }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons have weight 1 and split the row in half. fill = false lets this
                // long label take up to its half without being stretched to it, and its text wraps
                // inside that half.
                ATPrimaryButton(
                    Modifier.weight(1f, false),
                    title = "This is a very very long button",
                    true,
                    padding
                ) { }
                ATPrimaryButton(
                    Modifier.weight(1f),
                    title = "small button",
                    false,
                    padding
                ) { }
            }
        }
    }
}
