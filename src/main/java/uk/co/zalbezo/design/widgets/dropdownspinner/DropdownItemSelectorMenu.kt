/*
 * Draws a bordered, single-line anchor row showing a chevron and the current choice, a placeholder
 * or the first option, and opens a popup list of the state's options when tapped while enabled.
 * The row's measured width is stored and fed back to size the popup so both line up. One boolean
 * drives both the popup's visibility and the chevron's target angle, which is animated so the
 * chevron turns over while open. Picking an item passes it to the callback and closes the popup;
 * the state itself is only read here. Private extensions turn the state's placeholder, selection,
 * error and source flags into text, colours and tint.
 */
package uk.co.zalbezo.design.widgets.dropdownspinner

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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownTags.CHEVRON
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownTags.Companion.getDropDownMenuItemTag
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownTags.MENU
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownTags.SELECTED_ITEM
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownTags.SELECTED_TEXT
import uk.co.zalbezo.design.R
import uk.co.zalbezo.theme.Dimensions
import uk.co.zalbezo.theme.blueLink
import uk.co.zalbezo.theme.phantom
import uk.co.zalbezo.theme.uiActionActive
import uk.co.zalbezo.theme.uiCopy
import uk.co.zalbezo.theme.uiError
import uk.co.zalbezo.theme.uiPlaceholder
import uk.co.zalbezo.theme.uiTitle
import uk.co.zalbezo.theme.uiWhite

@Composable
fun DropdownMenu(
    state: DropdownItemSelectorState,
    onItemChange: (newItem: DropdownItem) -> Unit,
) {
  // Width of the anchor row, used to size the popup menu.
  var dropDownSize by remember { mutableIntStateOf(0) }
  // Every change to this flag inverts it rather than setting a fixed value, so the row tap,
  // dismissal and item click all rely on its current value being correct.
  var showDropDown by remember { mutableStateOf(false) }
  // Target angle kept apart from the animated value so animateFloatAsState can tween between 0 and
  // 180 degrees instead of snapping.
  var chevronRotationAngel by remember { mutableFloatStateOf(0f) }

  val shape = RoundedCornerShape(2.dp)
  val chevronRotation by
      animateFloatAsState(
          targetValue = chevronRotationAngel,
          label = "chevron_rotation_animation",
      )

  // Keyed on the flag, so it runs on first composition (setting 0f) and again on each open or
  // close.
  LaunchedEffect(showDropDown) {
    chevronRotationAngel =
        if (showDropDown) {
          180f
        } else {
          0f
        }
  }

  // The Box gives the popup a top-start anchor at the row's position.
  Box(modifier = Modifier.background(MaterialTheme.colors.uiWhite), contentAlignment = Alignment.TopStart) {
    // onSizeChanged sits before padding, so the stored width is the row's full outer width; the
    // border follows clip so it traces the same rounded shape.
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .wrapContentHeight()
                .clip(shape)
                .onSizeChanged { dropDownSize = it.width }
                .border(width = 1.dp, color = state.getSpinnerBackgroundColor(), shape = shape)
                .padding(horizontal = Dimensions.medium_padding)
                .heightIn(min = Dimensions.standard_tappable_height)
                .semantics(mergeDescendants = false) {
                  // Tag and description are set without merging children, so tests can address the
                  // row separately from its text and chevron.
                  testTag = SELECTED_ITEM.tag
                  contentDescription = "Drop down menu"
                }
                .clickable(enabled = state.isEnabled) { showDropDown = !showDropDown },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // Weight 1f gives the text all width the chevron leaves, so long labels end in an ellipsis
      // instead of pushing the icon out.
      Text(
          text = state.getDisplayText(),
          modifier = Modifier.testTag(tag = SELECTED_TEXT.tag).weight(weight = 1f),
          color = state.getTextColor(),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.phantom,
      )
      Icon(
          painter = painterResource(R.drawable.ic_down_action),
          contentDescription = null,
          modifier =
              Modifier.wrapContentWidth()
                  .rotate(chevronRotation)
                  .testTag(tag = CHEVRON.tag),
          tint = state.getSpinnerIconTint(),
      )
    }

    // The stored pixel width is converted to dp here; before the row is first measured it is 0.
    DropdownMenu(
        expanded = showDropDown,
        onDismissRequest = { showDropDown = !showDropDown },
        modifier =
            Modifier.width(with(LocalDensity.current) { dropDownSize.toDp() })
                .testTag(tag = MENU.tag)
                .background(MaterialTheme.colors.uiWhite),
    ) {
      // Each item's test tag is built from its list position, so tags shift if the options are
      // reordered.
      state.dropDownOptions.forEachIndexed { index, item ->
        DropdownMenuItem(
            onClick = {
              onItemChange(item)
              showDropDown = !showDropDown
            },
            modifier =
                Modifier.semantics(mergeDescendants = false) {
                  testTag = getDropDownMenuItemTag(index)
                  contentDescription = "Drop down item"
                },
            contentPadding = PaddingValues(Dimensions.medium_padding),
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

@Composable
private fun DropdownItemSelectorState.getTextColor(): Color =
    when {
      // Placeholder colour applies only when a placeholder exists and nothing is selected; with no
      // placeholder, the fallback first option is drawn in title colour.
      placeHolder != null && selectedItem == null -> {
        MaterialTheme.colors.uiPlaceholder
      }
      else -> MaterialTheme.colors.uiTitle
    }

@Composable
private fun DropdownItemSelectorState.getSpinnerBackgroundColor(): Color =
    when {
      // Order matters: a non-user-populated source with no error gives the active colour; any
      // non-empty error gives uiError; a user-populated source without error gets uiCopy. An empty
      // error string counts as no error.
      isUserPopulatedSource.not() && (errorText.isNullOrEmpty()) ->
          MaterialTheme.colors.uiActionActive
      errorText.isNullOrEmpty().not() -> MaterialTheme.colors.uiError
      else -> MaterialTheme.colors.uiCopy
    }

@Composable
private fun DropdownItemSelectorState.getSpinnerIconTint(): Color =
    when {
      // The chevron follows the same error test as the border, so an error recolours both
      // together.
      errorText.isNullOrEmpty().not() -> MaterialTheme.colors.uiError
      else -> MaterialTheme.colors.blueLink
    }

/**
 * With placeholder "Select an Item" and no selection the row reads that placeholder; with neither
 * it reads the first option's text, or an empty string when the option list is empty; once an item
 * is selected its text wins.
 */
private fun DropdownItemSelectorState.getDisplayText(): String =
    when {
      placeHolder != null && selectedItem == null -> {
        placeHolder
      }

      placeHolder == null && selectedItem == null -> {
        dropDownOptions.firstOrNull()?.text
      }

      else -> {
        selectedItem?.text ?: ""
      }
    } ?: ""

@Preview
@Composable
fun ATSpinnerEnabledPreview() {
  // Built only from the mock options, so what the row shows depends on the state's defaults for
  // placeholder and selection.
  DropdownMenu(
      state = DropdownItemSelectorState(dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems),
      onItemChange = {},
  )
}

@Preview
@Composable
fun ATSpinnerPlaceholderPreview() {
  // Supplies a placeholder so the row can show it in placeholder colour while nothing is selected.
  DropdownMenu(
      state =
          DropdownItemSelectorState(
              dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
              placeHolder = "Select an Item",
          ),
      onItemChange = {},
  )
}

@Preview
@Composable
fun ATSpinnerUserNotPopulatedSourcePreview() {
  // Clearing isUserPopulatedSource gives the active border colour whenever the state carries no
  // error text.
  DropdownMenu(
      state =
          DropdownItemSelectorState(
              dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
              isUserPopulatedSource = false,
          ),
      onItemChange = {},
  )
}
