/*
 * Renders a labelled dropdown as a vertical column: an optional title, the dropdown menu, then
 * optional help and error lines. Each text appears only when its field in
 * DropdownItemSelectorState is non-null. The selector keeps no state of its own; it reads
 * everything from the state and hands the caller's onItemChange straight to DropdownMenu. Tags
 * from DropdownTags mark each optional text, and the identifier tags the whole column. Four
 * previews build the selector from mock items to show its disabled, help, error and title
 * variants.
 */
package uk.co.zalbezo.design.compose.views.dropdownspinner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiError
import uk.co.zalbezo.design.compose.theme.uiTitle

/**
 * Flexible dropdown UI
 * @param modifier The UI modifier
 * @param state The view state [DropdownItemSelectorState]
 * @param identifier unique identifier, used as the test tag of the selector
 * @param onItemChange callback to handle item change
 */
@Composable
fun DropdownItemSelector(
    modifier: Modifier = Modifier,
    state: DropdownItemSelectorState,
    identifier: String,
    onItemChange: (DropdownItem) -> Unit
) {
    // When disabled, the whole column, title and messages included, is drawn at 60% opacity. The
    // alpha modifier only changes drawing and does not block input by itself, so DropdownMenu gets
    // the same state to act on isEnabled.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (state.isEnabled) 1.0f else 0.6f)
            .testTag(identifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title leaves out the Text and its bottom padding, so the menu sits at the top of
        // the column.
        state.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.small_margin))
                    .testTag(DropdownTags.TITLE.tag),
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.mediumPrius
            )
        }

        // The menu gets the full state and the caller's callback unchanged, so item choices are
        // not recorded or filtered at this level.
        DropdownMenu(
            state = state,
            onItemChange = onItemChange
        )

        // Help and error texts are independent, so both can show at once, help first, each with
        // its own 4dp top gap.
        state.helpText?.let { helpText ->
            Text(
                text = helpText,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .testTag(DropdownTags.HELP_TEXT.tag),
                color = MaterialTheme.colors.uiCopy,
                style = MaterialTheme.typography.prius
            )
        }
        // Error text keeps the same typography as help text and differs only in its uiError colour
        // and its tag.
        state.errorText?.let { errorText ->
            Text(
                text = errorText,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .testTag(DropdownTags.ERROR_TEXT.tag),
                color = MaterialTheme.colors.uiError,
                style = MaterialTheme.typography.prius
            )
        }
    }
}

/**
 * Each preview builds a fresh mock list and passes an empty callback, so selections made in the
 * preview are ignored.
 */
@Preview("Disabled Dropdown", showBackground = true)
@Composable
fun DropdownItemSelectorPreviewDisabled() {
    DropdownItemSelector(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
            title = "Test Title",
            isEnabled = false
        ),
        onItemChange = {
        },
        identifier = ""
    )
}

@Preview("Dropdown with Help text", showBackground = true)
@Composable
fun DropdownItemSelectorPreviewHelp() {
    DropdownItemSelector(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
            helpText = "some help here"
        ),
        onItemChange = {
        },
        identifier = ""
    )
}

/**
 * This preview sets errorText but no title, so the error line sits directly below the menu.
 */
@Preview("Dropdown with Error Text", showBackground = true)
@Composable
fun DropdownItemSelectorPreviewError() {
    DropdownItemSelector(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
            errorText = "something went wrong"
        ),
        onItemChange = {
        },
        identifier = ""
    )
}

@Preview("Dropdown with Title text", showBackground = true)
@Composable
fun DropdownItemSelectorPreviewTitle() {
    DropdownItemSelector(
        state = DropdownItemSelectorState(
            dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
            title = "Test Title"
        ),
        onItemChange = {
        },
        identifier = ""
    )
}
