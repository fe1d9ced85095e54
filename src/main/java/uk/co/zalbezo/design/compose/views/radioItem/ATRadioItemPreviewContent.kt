/*
 * Builds a preview column of labelled radio items: four bordered ones (selected, error,
 * unselected, selected but disabled) and three borderless ones (selected, error, unselected). Each
 * item has a title Text above it in the theme's uiTitle colour. Each item also gets its own
 * RadioItemState with 24dp insets on every side, a null third argument and its own no-op callback
 * object from this package.
 */
package uk.co.zalbezo.design.compose.views.radioItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.compose.theme.uiTitle

@Suppress("LongMethod")
@Composable
internal fun ATRadioItemPreviewContent() {
	// The background is applied before the padding, so the 16dp padding area is also white;
	// fourteen children (seven titles, seven items) with spacedBy(16.dp) add 13 × 16 = 208dp of
	// gaps.
	Column(
		modifier = Modifier
			.background(Color.White)
			.padding(16.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		Text(text = "Border selected state", color = MaterialTheme.colors.uiTitle)
		// By the labels, the first Boolean reads as enabled and the second as selected; the Border
		// colour is passed separately rather than taken from these flags, so it has to be changed
		// alongside them.
		ATBorderRadioItem(
			RadioItemState(
				"Selected with a border",
				true,
				true,
				insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
			),
			Border(40.dp, BorderColor.SELECTED),
			null,
			PreviewEmptyCallbackA
		)

		// The error variants pass the Insets value positionally, followed by the error message.
		Text(text = "Border error state", color = MaterialTheme.colors.uiTitle)
		ATBorderRadioItem(
			RadioItemState(
				"Error with a border",
				true,
				false,
				RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp),
				"error"
			),
			Border(40.dp, BorderColor.ERROR),
			null,
			PreviewEmptyCallbackB
		)

		Text(text = "Border unselected state", color = MaterialTheme.colors.uiTitle)
		ATBorderRadioItem(
			RadioItemState(
				"Unselected with a border",
				true,
				false,
				insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
			),
			Border(40.dp, BorderColor.ENABLED),
			null,
			PreviewEmptyCallbackC
		)

		Text(text = "Border selected and disabled", color = MaterialTheme.colors.uiTitle)
		// Only the first flag being false marks this item as disabled; the border still uses
		// SELECTED.
		ATBorderRadioItem(
			RadioItemState(
				"Selected and disabled with a border",
				false,
				true,
				insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
			),
			Border(40.dp, BorderColor.SELECTED),
			null,
			PreviewEmptyCallbackD
		)

		Text(text = "Borderless state", color = MaterialTheme.colors.uiTitle)
		// Borderless items take no Border, so the null and the callback each move up one position.
		ATBorderlessRadioItem(
			RadioItemState(
				"Selected borderless",
				true,
				true,
				insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
			),
			null,
			PreviewEmptyCallbackE
		)

		Text(text = "Borderless error state", color = MaterialTheme.colors.uiTitle)
		ATBorderlessRadioItem(
			RadioItemState(
				"Error borderless",
				true,
				false,
				RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp),
				"error"
			),
			null,
			PreviewEmptyCallbackF
		)

		Text(text = "Borderless unselected state", color = MaterialTheme.colors.uiTitle)
		ATBorderlessRadioItem(
			RadioItemState(
				"Unselected borderless",
				true,
				false,
				insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
			),
			null,
			PreviewEmptyCallbackG
		)
	}
}
