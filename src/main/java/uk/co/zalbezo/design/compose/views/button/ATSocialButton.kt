/*
 * Draws an outlined button that shows an image followed by a title, with the border color
 * depending on whether it is enabled. The border, shape, padding and colors are all built from the
 * current MaterialTheme and dimension resources before being passed to OutlinedButton. A nullable
 * click handler is wrapped so that a button given no handler still renders. The preview places an
 * enabled and a disabled instance inside ATAppTheme so both border colors can be compared.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.uiBlack
import uk.co.zalbezo.design.compose.theme.uiSecondaryAction

@Composable
fun ATSocialButton(
    modifier: Modifier,
    title: String,
    contentPadding: PaddingValues,
    painter: Painter,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    val secondaryButtonColors = MaterialTheme.colors.uiSecondaryAction
    val disabledBorderColor = MaterialTheme.colors.onBackground
    // When disabled, the border uses onBackground; when enabled, it uses uiSecondaryAction.
    val strokeColor = if (!enabled) disabledBorderColor else secondaryButtonColors

    // The border width comes from the xxx_small dimension.
    val borderStroke = BorderStroke(dimensionResource(R.dimen.xxx_small), strokeColor)

    // The Text below sets its own color, so this content color does not decide the title's color.
    val buttonColours = ButtonDefaults.buttonColors(
        backgroundColor = Color.Unspecified,
        contentColor = MaterialTheme.colors.surface,
    )

    // A null onClick becomes a lambda that does nothing, so the button can still be enabled
    // without a handler. The modifier and enabled arguments are passed by position, so they must
    // stay in OutlinedButton's parameter order.
    OutlinedButton(onClick = { onClick?.invoke() }, modifier, enabled, shape = MaterialTheme.shapes.large,
        border = borderStroke, colors = buttonColours, contentPadding = contentPadding
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The null contentDescription marks the image as decorative, so the title is what
            // accessibility services read.
            Image(painter = painter, contentDescription = null, modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.large_margin)))

            // With fill set to false, the title can take at most the width left after the image
            // and is not stretched. CenterVertically here overrides the Row's Top alignment for
            // this child only.
            Text(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.xx_small_margin))
                    .weight(1f, false)
                    .align(alignment = Alignment.CenterVertically),
                color = MaterialTheme.colors.uiBlack,
                letterSpacing = MaterialTheme.typography.button.letterSpacing,
                textAlign = TextAlign.Start,
                text = title,
                style = MaterialTheme.typography.phantom
            )
        }
    }
}

@Preview
@Composable
fun SocialButtonPreview() {
    val contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.large), vertical = dimensionResource(R.dimen.large))
    ATAppTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.large), dimensionResource(R.dimen.x_small_padding)),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The trailing {} is passed as onClick.
            ATSocialButton(
                modifier = Modifier,
                title = "enabled secondary",
                contentPadding = contentPadding,
                painter = painterResource(R.drawable.ic_facebook),
                enabled = true
            ) {}
            // This disabled instance shows the onBackground border.
            ATSocialButton(
                modifier = Modifier,
                title = "disabled secondary",
                contentPadding = contentPadding,
                painter = painterResource(R.drawable.ic_facebook),
                enabled = false
            ) {}
        }
    }
}
