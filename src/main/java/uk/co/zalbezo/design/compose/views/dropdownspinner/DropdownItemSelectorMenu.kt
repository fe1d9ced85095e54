/*
 * Renders a single-choice dropdown from a DropdownItemSelectorState. A bordered row shows the
 * current text and a chevron, and tapping it toggles a local showDropDown flag that both opens the
 * menu and turns the chevron. The row's measured pixel width is stored and converted to dp so the
 * menu opens exactly as wide as the row. Choosing an item reports it through onItemChange and
 * closes the menu, but the state is not changed here, so the caller must pass a new state for the
 * shown text to update. Private helpers map the state to text, text colour, icon tint and border
 * colour.
 */
package uk.co.zalbezo.design.compose.views.dropdownspinner

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.blueLink
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.uiActionActive
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiError
import uk.co.zalbezo.design.compose.theme.uiPlaceholder
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite

/**
 * Composable function rendering the drop down item selector state.
 *
 * @param state          Parameter defining the different item selector states.
 * @param onItemChange   Callback for the selected item.
 */
@Composable
public fun DropdownMenu(
    state: DropdownItemSelectorState,
    onItemChange: (DropdownItem) -> Unit,
) {
    // Row width in pixels, written by onSizeChanged; it starts at 0, so the menu width is 0.dp
    // until the row has been laid out once.
    var dropDownSize by remember { mutableStateOf(0) }
    var showDropDown by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(2.dp)
    // Target angle for the chevron; animateFloatAsState eases the drawn angle towards it instead
    // of jumping.
    var chevronRotationAngel by remember { mutableStateOf(0f) }

    val animatedChevronRotation by animateFloatAsState(
        targetValue = chevronRotationAngel,
        label = "chevron_rotation_animation",
    )

    // Keyed on showDropDown, so it reruns on each toggle: open sets 180 degrees (chevron up) and
    // closed sets 0.
    LaunchedEffect(showDropDown) {
        chevronRotationAngel = if (showDropDown) 180f else 0f
    }

    Box(
        modifier = Modifier.background(MaterialTheme.colors.uiWhite),
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters: the size is read after fillMaxWidth and before padding, so the
        // stored width is the full row width, and clip comes before border and the click handler
        // so both follow the rounded shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(shape)
                .onSizeChanged {
                    // Kept in pixels and converted with LocalDensity at the menu, e.g. 720 px at
                    // density 2 gives 360.dp.
                    dropDownSize = it.width
                }
                .border(1.dp, getSpinnerBackgroundColor(state), shape)
                .padding(horizontal = dimensionResource(R.dimen.medium_padding))
                .heightIn(min = dimensionResource(R.dimen.standard_tappable_height))
                .semantics {
                    // Tag and description sit on the whole row so tests can find it and tap it to
                    // open the menu.
                    testTag = DropdownTags.SELECTED_ITEM.tag
                    contentDescription = "Drop down menu"
                }
                .clickable(enabled = state.isEnabled) { showDropDown = !showDropDown },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all space left after the chevron, and with one line and
            // ellipsis a long label cannot push the icon out of the row.
            Text(
                text = getDisplayText(state),
                modifier = Modifier
                    .testTag(DropdownTags.SELECTED_TEXT.tag)
                    .weight(1f),
                color = getTextColor(state),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.phantom,
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_down_action),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentWidth()
                    .rotate(animatedChevronRotation)
                    .testTag(DropdownTags.CHEVRON.tag),
                tint = getSpinnerIconTint(state),
            )
        }

        // The menu is anchored to the enclosing Box, and expanded mirrors showDropDown. Dismissal
        // toggles the flag, which closes the menu because the menu can only be dismissed while it
        // is open.
        DropdownMenu(
            expanded = showDropDown,
            onDismissRequest = { showDropDown = !showDropDown },
            modifier = Modifier
                .width(with(LocalDensity.current) { dropDownSize.toDp() })
                .testTag(DropdownTags.MENU.tag)
                .background(MaterialTheme.colors.uiWhite),
        ) {
            // Each item gets a tag built from its index so tests can address it. The tapped item
            // is passed to onItemChange and then the menu closes; with an empty option list the
            // menu opens with no entries.
            state.dropDownOptions.forEachIndexed { index, item ->
                DropdownMenuItem(
                    onClick = {
                        onItemChange(item)
                        showDropDown = !showDropDown
                    },
                    modifier = Modifier.semantics {
                        testTag = DropdownTags.getDropDownMenuItemTag(index)
                        contentDescription = "Drop down item"
                    },
                    contentPadding = PaddingValues(dimensionResource(R.dimen.medium_padding)),
                ) {
                    Text(
                        text = item.text,
                        color = MaterialTheme.colors.uiTitle,
                        style = MaterialTheme.typography.phantom,
                    )
                }
            }
        }
    }
}

/**
 * Preview composables render three sample states from mock items: default, with placeholder text,
 * and with a source that is not user populated, which changes the border colour.
 */
@Composable
private fun ATSpinnerEnabledPreview() {
    DropdownMenu(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
        ),
        onItemChange = { },
    )
}

@Composable
private fun ATSpinnerPlaceholderPreview() {
    DropdownMenu(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
            placeHolder = "Select an Item",
        ),
        onItemChange = { },
    )
}

@Composable
private fun ATSpinnerUserNotPopulatedSourcePreview() {
    DropdownMenu(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
            isUserPopulatedSource = false,
        ),
        onItemChange = { },
    )
}

// region Helper functions

// Placeholder while nothing is selected, else the first option when there is no placeholder, else the selection.
private fun getDisplayText(state: DropdownItemSelectorState): String =
    when {
        state.placeHolder != null && state.selectedItem == null -> state.placeHolder
        // With no placeholder and no selection, options [A, B] show "A"; an empty option list
        // gives null, which the elvis turns into an empty string.
        state.placeHolder == null && state.selectedItem == null -> state.dropDownOptions.firstOrNull()?.text
        else -> state.selectedItem?.text
    } ?: ""

@Composable
private fun getTextColor(state: DropdownItemSelectorState): Color =
    when {
        // Placeholder colour is used only while the placeholder is actually shown, so the
        // first-option fallback from getDisplayText is drawn in the title colour.
        state.placeHolder != null && state.selectedItem == null ->
            MaterialTheme.colors.uiPlaceholder
        else ->
            MaterialTheme.colors.uiTitle
    }

@Composable
private fun getSpinnerIconTint(state: DropdownItemSelectorState): Color =
    when {
        // Any non-empty error text turns the chevron to the error colour; null and an empty string
        // both count as no error.
        !state.errorText.isNullOrEmpty() ->
            MaterialTheme.colors.uiError
        else ->
            MaterialTheme.colors.blueLink
    }

@Composable
private fun getSpinnerBackgroundColor(state: DropdownItemSelectorState): Color =
    when {
        // Branch order makes an error win over the source flag: isUserPopulatedSource false with
        // errorText "x" falls through to uiError. Without an error, a source that is not user
        // populated gets uiActionActive, and otherwise uiCopy.
        !state.isUserPopulatedSource && state.errorText.isNullOrEmpty() ->
            MaterialTheme.colors.uiActionActive
        state.errorText.isNullOrEmpty() ->
            MaterialTheme.colors.uiCopy
        else ->
            MaterialTheme.colors.uiError
    }

// endregion
