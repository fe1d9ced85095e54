/*
 * Renders a list of key facts as a grid with two facts per row. BulletPoints walks the list in
 * steps of two and puts each fact, plus its neighbour when there is one, into a full-width Row
 * through BulletItem. BulletItem draws the type icon and the fact's text, and adds a tappable info
 * icon when the fact reports a tooltip. Tapping that icon passes the fact to the caller's
 * callback, which does nothing by default.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.leasing.domain.KeyFact

@Composable
fun BulletPoints(
    keyFacts: List<KeyFact>,
    modifier: Modifier = Modifier,
    onTooltipClickAction: (KeyFact) -> Unit = ::ignoreFactClick,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Key facts are laid out two per row
        for (index in keyFacts.indices step 2) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The step of two keeps index inside the list, so this lookup is always valid.
                BulletItem(keyFacts[index], onTooltipClickAction)
                // With an odd count the last row gets no second item. For example, five facts give
                // rows (0,1), (2,3) and (4), and the lone item then takes the whole row because of
                // its weight.
                keyFacts.getOrNull(index + 1)?.let {
                    BulletItem(it, onTooltipClickAction)
                }
            }
        }
    }
}

@Composable
private fun RowScope.BulletItem(fact: KeyFact, onTooltipClickAction: (KeyFact) -> Unit) {
    // The tooltip check runs once per composition here, and its result decides whether the
    // trailing info icon is added.
    val hasToolTip = fact.hasToolTip()
    // weight(1f) gives both items in a row an equal share of the width, so each takes half of it.
    Row(
        modifier = Modifier
            .weight(1f)
            .padding(dimensionResource(R.dimen.x_small_padding))
            .semantics {
                // The description joins the key fact type's title with the fact's own title, so
                // accessibility services get both in one phrase.
                contentDescription = "${fact.keyFactType.title} ${fact.title}"
            },
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Scoping to keyFactType makes iconId and title below refer to the type, not to the fact.
        with(fact.keyFactType) {
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = iconId)),
                contentDescription = title,
                modifier = Modifier.size(dimensionResource(R.dimen.standard_icon_width)),
                tint = colorResource(R.color.ui_title),
            )
        }
        Text(
            text = fact.title ?: "",
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.smart
        )
        if (hasToolTip) {
            val title = fact.keyFactType.title
            // The icon's size is set before its padding, so the padding shrinks the drawn area
            // inside the fixed size. The click handler sits after the padding, so only that inner
            // area responds to taps.
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = "$title info",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.standard_icon_width))
                    .padding(dimensionResource(R.dimen.x_small))
                    .clickable { onTooltipClickAction(fact) },
                tint = colorResource(R.color.blue_link)
            )
        }
    }
}

/**
 * This no-op is the default for onTooltipClickAction, so callers that pass no handler still get
 * the info icon, but tapping it has no effect.
 */
private fun ignoreFactClick(fact: KeyFact) {
}
