/*
 * Lets the user pick an app icon from a list and then shows a confirmation in its place.
 * IconSelectionScreen collects two flows from the view model: while iconWasUpdated is false it
 * draws IconSelectionContent from the current state and sends each tap back to
 * toggleIconSelection, and once the flag turns true it swaps in InterstitialScreen.
 * IconSelectionContent holds no state of its own, so any IconSelectionScreenState can be passed to
 * it directly. InterstitialScreen takes no inputs and shows a centred success message.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.greyLightBackground
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite
import uk.co.zalbezo.design.extensions.applyCorrectWidth

/**
 * Koin supplies the view model by default, so callers only pass one to override it.
 */
@Composable
internal fun IconSelectionScreen(
    model: IconSelectionViewModel = koinViewModel()
) {
    // Each collected value is read as a delegated property, so a new emission from either flow
    // recomposes this function.
    val iconScreenState by model.iconSelectionState.collectAsState()
    val iconUpdated by model.iconWasUpdated.collectAsState()
    // The updated flag wins over the list state: once it is true, the icon list is not shown
    // whatever iconScreenState holds.
    if (iconUpdated) {
        InterstitialScreen()
    } else {
        // The row only reports which item was tapped; whether that selects, deselects or applies
        // an icon is decided by toggleIconSelection.
        IconSelectionContent(
            state = iconScreenState,
            onIconSelected = { model.toggleIconSelection(it) }
        )
    }
}

@Composable
internal fun IconSelectionContent(
    state: IconSelectionScreenState,
    onIconSelected: (IconItem) -> Unit
) {
    // The receiver brings the colour extensions such as greyLightBackground, uiWhite and uiTitle
    // into scope.
    with(MaterialTheme.colors) {
        // This flag comes from resource qualifiers and only drives the card width through
        // applyCorrectWidth.
        val isTablet = booleanResource(R.bool.isTablet)
        Column(
            modifier = Modifier
                .background(greyLightBackground)
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.standard_margin)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.standard_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters: the shadow and white background come before the padding, so
            // the white card extends under the inner margin.
            Box(
                modifier = Modifier
                    .applyCorrectWidth(isTablet)
                    .shadow(2.dp, RoundedCornerShape(5.dp))
                    .background(uiWhite)
                    .padding(dimensionResource(R.dimen.standard_margin)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.standard_margin)
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A plain loop composes every row at once rather than lazily; an empty
                    // iconItems list leaves the white card with no rows.
                    for (item in state.iconItems) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onIconSelected(item) },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(item.themeIcon.iconId),
                                contentDescription = stringResource(item.themeIcon.iconDescriptionId),
                                modifier = Modifier.shadow(2.dp, CircleShape)
                            )

                            Text(
                                text = stringResource(item.themeIcon.displayTextId),
                                modifier = Modifier
                                    .padding(start = dimensionResource(R.dimen.medium_margin)),
                                color = uiTitle
                            )

                            // The weighted spacer takes all remaining row width, which pushes the
                            // tick to the end edge.
                            Spacer(modifier = Modifier.weight(1f))

                            // The tick follows each item's own flag, so this code shows a tick on
                            // every item marked selected, or on none.
                            if (item.isSelected) {
                                Image(
                                    painterResource(R.drawable.ic_tick_blue_link),
                                    contentDescription = "Tick",
                                    colorFilter = ColorFilter.tint(uiTitle)
                                )
                            }
                        }
                    }
                }
            }
            // The fixed 250dp size bounds both width and height, so the notice wraps within a
            // square box.
            Text(
                text = stringResource(R.string.app_will_restart_when_changing_icon),
                modifier = Modifier.size(250.dp),
                color = uiTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.fiesta,
            )
        }
    }
}

@Composable
fun InterstitialScreen() {
    with(MaterialTheme.colors) {
        Column(
            modifier = Modifier
                .background(defaultBackground)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null description marks the image as decorative, so accessibility services skip it.
            Image(
                painterResource(R.drawable.tick_sparkle),
                contentDescription = null
            )
            // The top and bottom padding separate the title from the image above and the body text
            // below.
            Text(
                text = stringResource(R.string.youre_all_set_title),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.standard_margin),
                        bottom = dimensionResource(R.dimen.small_margin)),
                style = MaterialTheme.typography.regularDiscovery.copy(
                    color = uiTitle,
                    fontWeight = FontWeight.W500
                )
            )
            Text(
                text = stringResource(R.string.your_app_icon_has_been_changed),
                style = MaterialTheme.typography.fiesta.copy(color = uiTitle)
            )
        }
    }
}
