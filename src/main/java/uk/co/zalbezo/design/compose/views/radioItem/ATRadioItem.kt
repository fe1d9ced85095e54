/*
 * Draws a single radio choice in Compose, either inside a rounded border or without one, and
 * forwards clicks to the caller. ATRadioItem picks the variant by whether a Border is passed, and
 * both variants share the same shape. Each builds one modifier chain and hands it to a Row through
 * also. The Row holds the radio button, the title and, if present, an embedded Android View.
 * RadioItemState supplies selection, enabled flag, error, insets and content, while the Border
 * enum decides the outline colour.
 */
package uk.co.zalbezo.design.compose.views.radioItem

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.viewinterop.AndroidView
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.uiActionActive
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiGreyDark
import uk.co.zalbezo.design.compose.theme.uiTitle

/**
 * Bordered variant: the whole padded area is the click target, and the outline colour comes from
 * border.borderColor rather than from the selection state, so callers must keep the two in step
 * themselves.
 */
@Composable
fun ATBorderRadioItem(
    state: RadioItemState,
    border: Border,
    modifier: Modifier?,
    onClick: () -> Unit
) {
    ATAppTheme {
        // Read once so the selectable modifier and the RadioButton always agree on whether input
        // is accepted.
        val enabled = state.isEnabled
        // A caller-supplied modifier replaces the fillMaxWidth default entirely. Order matters
        // here: border draws the outline, clip keeps the ripple inside the same rounded corners,
        // and selectable sits before padding so the insets are part of the touch area.
        // animateContentSize then smooths size changes when the additional content appears or
        // changes.
        Modifier.then(other = modifier ?: Modifier.fillMaxWidth())
            .border(
                width = dimensionResource(id = R.dimen.selection_border_width),
                color = getBorderColorFromTheme(borderColor = border.borderColor),
                shape = RoundedCornerShape(border.cornerRadius)
            )
            .clip(RoundedCornerShape(border.cornerRadius))
            .selectable(
                selected = state.isSelected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
            .padding(
                start = state.insets.start,
                top = state.insets.top,
                end = state.insets.end,
                bottom = state.insets.bottom
            )
            .animateContentSize()
            .selectableGroup()
            .testTag(tag = "borderRadioItem")
            .also { radioItemModifier ->
                Row(
                    modifier = radioItemModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Stacks the radio-and-title row above the optional additional content, both
                    // left-aligned.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Top alignment with the title's small top padding lines the text up
                        // against the radio circle.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // onClick is null so the button itself takes no input; taps are
                            // handled once by the row's selectable modifier, and the button only
                            // reflects state.isSelected and enabled.
                            RadioButton(
                                selected = state.isSelected,
                                onClick = null,
                                enabled = enabled,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = state.error?.let {
                                        // Any non-null error, whatever its value, turns both the
                                        // selected and the unselected colour to the theme's error
                                        // colour.
                                        MaterialTheme.colors.error
                                    } ?: MaterialTheme.colors.uiActionActive,
                                    unselectedColor = state.error?.let {
                                        // Without an error, an unselected radio uses uiCopy, the
                                        // same colour getTextColor gives disabled titles.
                                        MaterialTheme.colors.error
                                    } ?: MaterialTheme.colors.uiCopy
                                )
                            )
                            // The title colour follows only isEnabled, not the selection or error
                            // state.
                            Text(
                                text = state.title,
                                modifier = Modifier.padding(
                                    start = dimensionResource(id = R.dimen.medium_padding),
                                    top = dimensionResource(id = R.dimen.xx_small_padding)
                                ),
                                color = getTextColor(state),
                                style = MaterialTheme.typography.phantom
                            )
                        }

                        // The factory returns the View held in state rather than creating a new
                        // one, so that exact instance is the one attached here; nothing is drawn
                        // when it is null.
                        state.additionalContent?.let { view ->
                            AndroidView(
                                factory = {
                                    view
                                },
                                modifier = Modifier.padding(
                                    start = dimensionResource(
                                        id = R.dimen.radio_item_additional_content_padding
                                    )
                                )
                            )
                        }
                    }
                }
            }
    }
}

/**
 * Borderless variant: the same layout and colour rules as ATBorderRadioItem, but with no outline,
 * no clip and no animateContentSize, so content changes resize at once.
 */
@Composable
fun ATBorderlessRadioItem(
    state: RadioItemState,
    modifier: Modifier?,
    onClick: () -> Unit
) {
    ATAppTheme {
        val enabled = state.isEnabled
        // As in the bordered variant, a passed modifier replaces fillMaxWidth, and selectable
        // comes before padding so the insets stay clickable.
        Modifier.then(other = modifier ?: Modifier.fillMaxWidth())
            .selectable(
                selected = state.isSelected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
            .padding(
                start = state.insets.start,
                top = state.insets.top,
                end = state.insets.end,
                bottom = state.insets.bottom
            )
            .selectableGroup()
            .testTag(tag = "borderlessRadioItem")
            .also { radioItemModifier ->
                Row(
                    modifier = radioItemModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            RadioButton(
                                selected = state.isSelected,
                                onClick = null,
                                enabled = enabled,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = state.error?.let{
                                        // An error in state overrides uiActionActive for the
                                        // selected radio.
                                        MaterialTheme.colors.error
                                    } ?: MaterialTheme.colors.uiActionActive,
                                    unselectedColor = state.error?.let{
                                        // An error in state also overrides uiCopy for the
                                        // unselected radio.
                                        MaterialTheme.colors.error
                                    } ?: MaterialTheme.colors.uiCopy
                                )
                            )
                            Text(
                                text = state.title,
                                modifier = Modifier.padding(
                                    start = dimensionResource(id = R.dimen.medium_padding),
                                    top = dimensionResource(id = R.dimen.xx_small_padding)
                                ),
                                color = getTextColor(state),
                                style = MaterialTheme.typography.phantom

                            )
                        }

                        // Optional embedded View, indented by the additional-content padding so it
                        // sits under the title rather than under the radio.
                        state.additionalContent?.let { view ->
                            AndroidView(
                                factory = {
                                    view
                                },
                                modifier = Modifier.padding(
                                    start = dimensionResource(
                                        id = R.dimen.radio_item_additional_content_padding
                                    )
                                )
                            )
                        }
                    }
                }
            }
    }
}

/**
 * RadioItem
 * @param border - if null then display borderless, if not border around
 */
@Composable
fun ATRadioItem(
    state: RadioItemState,
    border: Border?,
    modifier: Modifier?,
    onClick: () -> Unit
) {
    // Each variant applies ATAppTheme again inside its own body, so this wrapper nests one theme
    // inside the other.
    ATAppTheme {
        // A null border selects the borderless layout; any Border, whatever its colour, selects
        // the outlined one.
        when (border) {
            // border not set
            null -> ATBorderlessRadioItem(state, modifier, onClick)

            // border set
            else -> ATBorderRadioItem(state, border, modifier, onClick)
        }
    }
}

/**
 * Example: with isEnabled false, the title is drawn in uiCopy; with isEnabled true, it is drawn in
 * uiTitle.
 */
@Composable
private fun getTextColor(state: RadioItemState) =
    if (state.isEnabled) MaterialTheme.colors.uiTitle else MaterialTheme.colors.uiCopy

/**
 * The when is used as an expression with no else, so adding a BorderColor constant fails
 * compilation until it is mapped here.
 */
@Composable
fun getBorderColorFromTheme(borderColor: BorderColor) = when (borderColor) {
    BorderColor.DISABLED -> MaterialTheme.colors.uiGreyDark
    BorderColor.ERROR -> MaterialTheme.colors.error
    BorderColor.ENABLED -> MaterialTheme.colors.uiCopy
    BorderColor.SELECTED -> MaterialTheme.colors.uiActionActive
}
