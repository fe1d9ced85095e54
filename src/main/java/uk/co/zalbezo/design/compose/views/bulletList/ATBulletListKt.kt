/*
 * Draws a vertical list of strings, where each row is a tinted tick icon followed by themed text.
 * The column gets one fixed test tag, and each row and icon gets a tag built from its position by
 * BulletListTags, so tests can address the Nth item. The color argument only tints the icons; text
 * always uses the theme's uiTitle colour and fiesta style. The previews render the same four-item
 * list in light and dark mode, with a blue tint, the default tint and a long second item.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.uiTitle

/**
 * An empty items list still draws the padded, tagged column, just with no rows. color must be a
 * colour resource id, because it is resolved through colorResource, not used as a raw ARGB value.
 */
@Composable
fun ATBulletList(
    items: List<String>,
    modifier: Modifier = Modifier,
    @ColorRes color: Int = R.color.ui_title,
) {
    // Wrapping in ATAppTheme lets MaterialTheme.colors.uiTitle and typography.fiesta resolve even
    // when the caller is not inside the theme; the previews wrap it a second time.
    ATAppTheme {
        // The outer column takes the caller's modifier; each row, icon and text starts from a
        // fresh Modifier.
        Column(
            modifier = modifier
                .padding(top = dimensionResource(id = R.dimen.small_padding))
                .semantics(mergeDescendants = false) {
                    // mergeDescendants = false keeps the row and icon semantics nodes separate, so
                    // their own test tags stay individually findable.
                    testTag = BulletListTags.BULLET_LIST.tag
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tags come from the position, not the text, so repeated strings still get distinct
            // tags; for example, the third item is tagged bullet_list_item_2.
            items.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(id = R.dimen.small_padding))
                        .defaultMinSize(minHeight = dimensionResource(id = R.dimen.large_margin))
                        .semantics {
                            // Gives the row container the per-index item tag, such as
                            // bullet_list_item_0, while its icon child gets the matching icon tag.
                            testTag = BulletListTags.getBulletListItemTag(index)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Every icon gets the same literal contentDescription, so each row is
                    // announced with that label rather than a localised string.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_action_tick),
                        contentDescription = "bullet_list_icon",
                        modifier = Modifier
                            .size(ICON_SIZE.dp)
                            .semantics {
                                // Matches the row index, so the first icon is bullet_list_icon_0.
                                testTag = BulletListTags.getBulletListIconTag(index)
                            },
                        tint = colorResource(id = color)
                    )
                    // The start padding separates the text from the icon, and long text wraps
                    // inside the row while the icon stays at the top.
                    Text(
                        text = item,
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.medium_margin)),
                        color = MaterialTheme.colors.uiTitle,
                        style = MaterialTheme.typography.fiesta
                    )
                }
            }
        }
    }
}

/**
 * This light-mode preview passes R.color.blue as the third argument, so only the ticks turn blue.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun ATBulletListWithBlueCheckbox() {
    ATAppTheme {
        ATBulletList(
            listOf(
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.short_sure_text)
            ),
            Modifier,
            R.color.blue
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ATBulletListWithBlueCheckboxDark() {
    ATAppTheme {
        ATBulletList(
            listOf(
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.short_sure_text)
            ),
            Modifier,
            R.color.blue
        )
    }
}

/**
 * The trailing comma after Modifier leaves color out, so the tick uses the default
 * R.color.ui_title.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun ATBulletListWithGreyDefaultCheckbox() {
    ATAppTheme {
        ATBulletList(
            listOf(
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.short_sure_text)
            ),
            Modifier,

            )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ATBulletListWithGreyDefaultCheckboxDark() {
    ATAppTheme {
        ATBulletList(
            listOf(
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.short_sure_text)
            ),
            Modifier,

            )
    }
}

/**
 * Only the second item is swapped for the long string, to show wrapping next to the top-aligned
 * icon among short rows.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun ATBulletListWithGreyDefaultCheckboxAndLongText() {
    ATAppTheme {
        ATBulletList(
            listOf(
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_long_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.short_sure_text)
            ),
            Modifier
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ATBulletListWithGreyDefaultCheckboxAndLongTextDark() {
    ATAppTheme {
        ATBulletList(
            listOf(
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.sure_long_text),
                stringResource(id = R.string.sure_text),
                stringResource(id = R.string.short_sure_text)
            ),
            Modifier
        )
    }
}

/**
 * This is a plain number turned into dp at the call site, so the icon is 18 dp square.
 */
private const val ICON_SIZE = 18
