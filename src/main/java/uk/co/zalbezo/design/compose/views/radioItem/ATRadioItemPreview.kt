/*
 * Renders a design-time preview of three primary radio items, with ids 0 to 2 and only the middle
 * one selected, inside the app theme on a paper-coloured surface. The surface colour comes
 * straight from the light palette, so it stays light even when the theme follows a dark system
 * setting. Every onClick is empty, so the preview shows fixed states only.
 */
package uk.co.zalbezo.design.compose.views.radioItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.ATLightColors
import uk.co.zalbezo.design.compose.theme.Spacing
import uk.co.zalbezo.design.compose.theme.paper

@Composable
@Preview
fun ATRadioItemPreview() {
    ATAppTheme {
        Surface(
            color = ATLightColors.paper,
        ) {
            Column {
                // Leaves a medium gap above the first item.
                Spacer(Modifier.size(Spacing.medium))
                ATRadioItemPrimaryView(
                    radioItemPrimaryProps = ATRadioItemPrimaryProps(
                        id = 0,
                        selected = false,
                        onClick = {}
                    )
                )
                // The only selected item, shown between two unselected ones so both states appear
                // side by side.
                ATRadioItemPrimaryView(
                    radioItemPrimaryProps = ATRadioItemPrimaryProps(
                        id = 1,
                        selected = true,
                        onClick = {}
                    )
                )
                ATRadioItemPrimaryView(
                    radioItemPrimaryProps = ATRadioItemPrimaryProps(
                        id = 2,
                        selected = false,
                        onClick = {}
                    )
                )
            }
        }
    }
}
