package uk.co.zalbezo.androidconsumersearch.developer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.uiAction
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiGreyDark
import uk.co.zalbezo.design.compose.theme.uiSwitch
import uk.co.zalbezo.design.compose.theme.uiTitle

@Composable
@Preview
fun PreviewSignPost() {
    ATAppTheme {

    }
}

@Composable
fun Toggle(
    title: String,
    subtitle: String? = null,
    checked: Boolean = false,
    onChange: (Boolean) -> Unit,
) {
    // The switch state is seeded from checked only on first composition; later changes to checked
    // are ignored while this Toggle stays in the composition, so the switch reflects the user's
    // last tap rather than the caller's value.
    val showCheck = remember { mutableStateOf(checked) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 40.dp)
            .background(MaterialTheme.colors.defaultBackground)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.uiTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // An empty subtitle is treated like null, so no blank second line is drawn.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.uiCopy,
                    fontSize = 12.sp
                )
            }
        }
        // The weighted spacer takes all leftover width, pushing the switch to the end of the row
        // whatever the text length.
        Spacer(modifier = Modifier.weight(1f))
        // Local state is updated before onChange so the switch moves even if the caller does not
        // recompose with a new checked value.
        Switch(
            checked = showCheck.value,
            onCheckedChange = {
                showCheck.value = it
                onChange(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colors.uiSwitch,
                uncheckedThumbColor = MaterialTheme.colors.uiGreyDark,
                uncheckedTrackColor = MaterialTheme.colors.uiGreyDark
            )
        )
    }
}

@Composable
fun ClickableRow(
    title: String,
    subtitle: String? = null,
    startIcon: Int? = null,
    endIcon: Int = R.drawable.ic_arrow_right_blue,
    onClick: () -> Unit
) {
    // clickable comes before background and padding, so the ripple and touch target cover the
    // whole padded row, not only the inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 40.dp)
            .clickable(onClick = onClick)
            .background(MaterialTheme.colors.defaultBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The start icon and its 16dp gap are left out entirely when no resource is given.
        startIcon?.let {
            Image(
                painter = painterResource(id = startIcon),
                contentDescription = null,
                modifier = Modifier
                    .width(28.dp)
                    .height(28.dp)
            )
        }
        // The text column takes the remaining width, so a long title wraps instead of pushing the
        // end icon off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.uiTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // As in Toggle, an empty subtitle adds no line, though here the text is 14sp rather
            // than 12sp.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.uiCopy,
                    fontSize = 14.sp
                )
            }
        }

        // The end icon is tinted with SrcAtop, which keeps the drawable's shape and alpha but
        // recolours it to the action colour.
        Image(
            painter = painterResource(id = endIcon),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.uiAction, BlendMode.SrcAtop)
        )
    }
}
