/*
 * Renders the theme settings screen: a card of radio items, one per theme option, followed by a
 * card that opens the app icon screen. ThemeScreen reads the view model's theme state and passes
 * it to the stateless ThemeSettingsContent. ThemeSettingsContent lays out ThemeList and the icon
 * signpost. Tapping a radio item only reports the chosen ThemeSelection back to the view model.
 * The marked item changes only when the view model publishes a new state. The two previews feed
 * fixed states into the same content, so they can be rendered without a view model.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.beetle
import uk.co.zalbezo.design.compose.theme.greyLightBackground
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite
import uk.co.zalbezo.design.compose.views.radioItem.ATRadioItem
import uk.co.zalbezo.design.compose.views.radioItem.RadioItemState
import uk.co.zalbezo.design.compose.views.signpost.ATSignpost
import uk.co.zalbezo.design.extensions.applyCorrectWidth

/**
 * Connects the view model to the UI. collectAsState() with no initial value means themeScreenState
 * is a StateFlow, so the screen recomposes on each new state. A theme tap goes to
 * saveThemeSelection, and the signpost navigates to the route "Icon".
 */
@Composable
fun ThemeScreen(
    navController: NavController,
    model: ThemeScreenViewModel = ThemeScreenViewModel.injected(LocalContext.current.resources),
) {
    ThemeSettingsContent(
        state = model.themeScreenState.collectAsState().unwrapState(),
        onThemeSelected = model::saveThemeSelection,
        onIconSignpostClick = { navController.navigate("Icon") },
    )
}

@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ThemeScreenDarkPreview() {
    // Builds one item per ThemeSelection entry, in declaration order, with DARK marked as
    // selected. The title is the enum's value with its first character titlecased, so a value of
    // "dark" would show as "Dark".
    val themeItems = ThemeSelection.entries.map {
        ThemeItem(
            title = it.value.replaceFirstChar { char -> char.titlecase() },
            isSelected = it == ThemeSelection.DARK,
            themeSelection = it,
        )
    }
    // remember keeps the same state object across preview recompositions. The callbacks are
    // no-ops, so the selection never changes.
    val state = remember {
        mutableStateOf(ThemeScreenState(
            themeItems = themeItems,
        ))
    }

    ATAppTheme {
        Surface {
            ThemeSettingsContent(
                state = state.value,
                onThemeSelected = {},
                onIconSignpostClick = {},
            )
        }
    }
}

/**
 * Same as the dark preview, but with LIGHT selected and the night UI mode turned off.
 */
@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO)
@Composable
fun ThemeScreenLightPreview() {
    val themeItems = ThemeSelection.entries.map {
        ThemeItem(
            title = it.value.replaceFirstChar { char -> char.titlecase() },
            isSelected = it == ThemeSelection.LIGHT,
            themeSelection = it,
        )
    }
    val state = remember {
        mutableStateOf(ThemeScreenState(
            themeItems = themeItems,
        ))
    }

    ATAppTheme {
        Surface {
            ThemeSettingsContent(
                state = state.value,
                onThemeSelected = {},
                onIconSignpostClick = {},
            )
        }
    }
}

/**
 * Draws the theme card: a heading, one radio item per entry in order, and a note about device dark
 * mode. It holds no selection state of its own; each item's isSelected is shown exactly as given.
 */
@Composable
fun ThemeList(
    themeItems: List<ThemeItem>,
    onThemeSelected: (ThemeSelection) -> Unit,
) {
    Column(
        modifier = Modifier
            .applyCorrectWidth(useFullWidth = booleanResource(id = R.bool.isTablet))
            .shadow(
                elevation = dimensionResource(id = R.dimen.xxx_small_margin),
                shape = RoundedCornerShape(5.dp),
            )
            .background(MaterialTheme.colors.uiWhite)
            .padding(all = dimensionResource(id = R.dimen.standard_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.customise_your_theme),
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(
                        id = R.dimen.small_margin,
                    ),
                ),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.beetle,
        )
        // The first character is titlecased again here, which leaves an already capitalised title
        // unchanged. Horizontal insets are zero, so the card's standard_margin padding is the only
        // side spacing. A click passes that item's own themeSelection, even when the item is
        // already selected.
        themeItems.forEach { themeItem ->
            ATRadioItem(
                state = RadioItemState(
                    title = themeItem.title.replaceFirstChar { it.titlecase() },
                    isEnabled = true,
                    isSelected = themeItem.isSelected,
                    insets = RadioItemState.Insets(
                        start = 0.dp,
                        end = 0.dp,
                        top = dimensionResource(id = R.dimen.small_margin),
                        bottom = dimensionResource(id = R.dimen.small_margin),
                    ),
                ),
                null,
                Modifier,
                onClick = {
                    onThemeSelected(themeItem.themeSelection)
                },
            )
        }
        // Shown below the last radio item and indented by radio_item_additional_content_padding.
        Text(
            text = stringResource(id = R.string.device_settings_dark_mode),
            modifier = Modifier
                .padding(
                    start = dimensionResource(
                        id = R.dimen.radio_item_additional_content_padding,
                    ),
                ),
            color = MaterialTheme.colors.uiCopy,
            style = MaterialTheme.typography.smart,
        )
    }
}

/**
 * Lets ThemeScreen pass a plain ThemeScreenState into the stateless content instead of the State
 * wrapper.
 */
private fun State<ThemeScreenState>.unwrapState(): ThemeScreenState =
    this.value

/**
 * Stateless layout used by both the live screen and the previews. The column fills the screen,
 * centres its two cards horizontally, and keeps standard_margin between them and around them.
 */
@Composable
fun ThemeSettingsContent(
    state: ThemeScreenState,
    onThemeSelected: (ThemeSelection) -> Unit,
    onIconSignpostClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.greyLightBackground)
            .padding(
                horizontal = dimensionResource(id = R.dimen.standard_margin),
                vertical = dimensionResource(id = R.dimen.standard_margin),
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.standard_margin),
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ThemeList(
            themeItems = state.themeItems,
            onThemeSelected = onThemeSelected,
        )
        // The signpost card matches the theme card's width rule and corner shape, but casts a
        // shadow with the xx_small_margin elevation instead of xxx_small_margin.
        Box(
            modifier = Modifier
                .applyCorrectWidth(useFullWidth = booleanResource(id = R.bool.isTablet))
                .shadow(
                    elevation = dimensionResource(id = R.dimen.xx_small_margin),
                    shape = RoundedCornerShape(5.dp),
                )
                .background(MaterialTheme.colors.uiWhite),
            contentAlignment = Alignment.TopStart,
        ) {
            // The subtitle warns that changing the icon needs an app restart. The click is passed
            // straight to the caller, which in ThemeScreen navigates to "Icon".
            ATSignpost(
                title = stringResource(id = R.string.customise_app_icon),
                subtitle = stringResource(id = R.string.an_app_restart_will_be_required),
                onClick = onIconSignpostClick,
            )
        }
    }
}
