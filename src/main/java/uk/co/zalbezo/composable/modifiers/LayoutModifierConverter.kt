/*
 * Turns a component's width string into a Compose Modifier. applyComposeWidthModifier checks the
 * exact keywords first, then the "dip" and "%" suffixes. It hands dip values to parseDipValue.
 * Unparseable input is logged through a ComposableLogger fetched from Koin at the moment of
 * failure, and parsing carries on with a fallback.
 */
package uk.co.zalbezo.composable.modifiers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import uk.co.zalbezo.composable.logger.ComposableLogger

internal object LayoutModifierConverter : KoinComponent {

    /**
     * Strips only the trailing "dip" and parses the rest, so "24dip" gives 24. "12.5dip", " 24dip"
     * or a bare "dip" throw, are logged, and give 0, which yields a zero-width modifier.
     */
    private fun parseDipValue(stringValue: String): Int = try {
        stringValue.removeSuffix(ValueType.DIP).toInt()
    } catch (numberFormatException: NumberFormatException) {
        get<ComposableLogger>().crashlyticsLog(
            "${LayoutModifierConverter::class.simpleName} - ",
            "NumberFormatException trying to extract Int from value:'$stringValue'"
        )
        0
    }

    /**
     * A null or empty string gets the bare Modifier with no width constraint. Keywords are
     * compared whole and case-sensitively, so "FillSpace" falls through to the logged default.
     */
    fun applyComposeWidthModifier(widthAsString: String?): Modifier = when {
        widthAsString.isNullOrEmpty() -> {
            Modifier
        }
        widthAsString == ValueType.FILL_SPACE -> {
            Modifier.fillMaxWidth()
        }
        widthAsString == ValueType.FIT_CONTENT -> {
            Modifier.wrapContentWidth()
        }
        widthAsString.endsWith(ValueType.DIP) -> {
            Modifier.width(parseDipValue(widthAsString).dp)
        }
        // For example, "50%" produces the same modifier as "fillSpace".
        widthAsString.endsWith(ValueType.PCT) -> {
            // Percentage widths currently fill the whole width.
            Modifier.fillMaxWidth()
        }
        else -> {
            // Unknown formats are logged but never fail the layout; they stretch to full width.
            get<ComposableLogger>().crashlyticsLog(
                "Component error",
                "Attempted to parse unrecognisable width modifier: '$widthAsString'"
            )
            Modifier.fillMaxWidth()
        }
    }

    private object ValueType {
        const val FILL_SPACE = "fillSpace"
        const val FIT_CONTENT = "fitContent"
        const val PCT = "%"
        const val DIP = "dip"
    }
}
