/*
 * Renders a labelled dropdown field as one column: an optional title, the DropdownMenu, then
 * optional help and error text, all read from a single DropdownItemSelectorState. The composable
 * keeps no state of its own. The selection callback is handed to DropdownMenu unchanged, along
 * with the full state. isEnabled is applied here only as an opacity change on the whole column.
 * The preview functions each render one variant using the mock items.
 */
package uk.co.zalbezo.design.widgets.dropdownspinner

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.theme.ATAppTheme
import uk.co.zalbezo.theme.Dimensions
import uk.co.zalbezo.theme.mediumPrius
import uk.co.zalbezo.theme.prius
import uk.co.zalbezo.theme.uiCopy
import uk.co.zalbezo.theme.uiError
import uk.co.zalbezo.theme.uiTitle

/**
 * identifier tags the outer Column, while the inner rows use fixed DropdownTags values, so two
 * selectors on one screen share row tags and tests must scope them under identifier.
 */
@Composable
fun DropdownItemSelector(
    modifier: Modifier = Modifier,
    state: DropdownItemSelectorState,
    identifier: String,
    onItemChange: (DropdownItem) -> Unit,
) {
    // The rows below take their colours and typography from MaterialTheme inside this ATAppTheme
    // block.
    ATAppTheme {
        // The alpha is 1.0 when enabled and 0.6 when disabled, and it dims every child, the menu
        // included.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .alpha(if (state.isEnabled) 1.0f else 0.6f)
                .testTag(identifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The caller's modifier applies to the Column only; the title, help and error rows
            // each start from a fresh Modifier.
            state.title?.let { title: String ->
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(bottom = Dimensions.small_margin)
                        .testTag(DropdownTags.TITLE.tag),
                    color = MaterialTheme.colors.uiTitle,
                    style = MaterialTheme.typography.mediumPrius
                )
            }

            // The menu always renders, whatever optional texts are set, and it sits between the
            // title and the help text.
            DropdownMenu(state = state,
                onItemChange = onItemChange
                )

            // Help and error text are independent: if both are set, both show, with help above
            // error, each with a 4dp top gap.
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
            // The error row matches the help row's style and only the colour differs.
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
}

/*
*  Preview
* */
@Preview(name = "Dropdown Selector - Disabled")
@Composable
fun DropdownItemSelectorPreviewDisabled() = DropdownItemSelector(
    state = DropdownItemSelectorState(
        dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
        title = "Test Title",
        isEnabled = false
    ),
    onItemChange = {},
    identifier = ""
)

/**
 * The error preview sets only errorText, so the title and help rows are absent.
 */
@Preview(name = "Dropdown Selector - Error")
@Composable
fun DropdownItemSelectorPreviewError() = DropdownItemSelector(
    state = DropdownItemSelectorState(
        dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
        errorText = "something went wrong",
    ),
    onItemChange = {},
    identifier = ""
)

/**
 * The help preview sets only helpText, so there is no title or error row.
 */
@Preview(name = "Dropdown Selector - Help")
@Composable
fun DropdownItemSelectorPreviewHelp() = DropdownItemSelector(
    state = DropdownItemSelectorState(
        dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
        helpText = "some help here",
    ),
    onItemChange = {},
    identifier = ""
)

/**
 * The title preview leaves isEnabled at its default, unlike the disabled preview.
 */
@Preview(name = "Dropdown Selector - Title")
@Composable
fun DropdownItemSelectorPreviewTitle() = DropdownItemSelector(
    state = DropdownItemSelectorState(
        dropDownOptions = DropdownItemSelectorMocks().mockDropdownItems,
        title = "Test Title"
    ),
    onItemChange = {},
    identifier = ""
)
