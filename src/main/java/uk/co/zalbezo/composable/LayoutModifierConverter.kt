package uk.co.zalbezo.composable

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.design.utils.DesignUtils

/**
 * Utility class can be used to transform a string defining a 'width' modifier into the size value expected by the
 * compose or View system. View at the moment defines four format types: dip, %, fillSpace and fitContent, and
 * these are accessible as constants in the ValueType object.
 */
object LayoutModifierConverter {
    /**
     * Suffix and keyword tokens accepted in width strings. Matching is exact and case-sensitive,
     * so "100DIP" or "fillspace" fall through to the unrecognised branch.
     */
    object ValueType {
        const val DIP = "dip"
        const val PCT = "%"
        const val FILL_SPACE = "fillSpace"
        const val FIT_CONTENT = "fitContent"
    }

    /**
     * Utility method to parse an integer component from a formatted string, e.g "123dip"
     * @param stringValue - String value to parse an integer component from
     */
    fun parseDipValue(stringValue: String): Int = try {
        // Only the suffix is removed, so "12.5dip" or " 12dip" fail to parse and the width becomes
        // 0 rather than a crash. Negative values such as "-4dip" parse and are passed on
        // unchanged.
        stringValue.removeSuffix(ValueType.DIP).toInt()
    } catch (ex: NumberFormatException) {
        LogFactory.crashlyticsLog(
            "javaClass" + " - ",
            "NumberFormatException trying to extract Int from value:'$stringValue'"
        )
        0
    }

    /**
     * Utility method to parse a double component from a percentage string, e.g "123%"
     * @param stringValue - String value to parse an Double component from
     */
    fun parsePercentage(stringValue: String): Double = try {
        // A malformed percentage becomes 0.0. In the View path that collapses the view to zero
        // width once the parent is laid out.
        stringValue.removeSuffix(ValueType.PCT).toDouble()
    } catch (ex: NumberFormatException) {
        LogFactory.crashlyticsLog(
            "javaClass" + " - ",
            "NumberFormatException trying to extract Double from value:'$stringValue'"
        )
        0.toDouble()
    }

    /**
     * Width keywords are checked before suffixes. Anything unrecognised falls back to
     * MATCH_PARENT, and a failed number parse falls back to 0.
     */
    fun applyWidthModifier(view: View, widthAsString: String) {
        // If we don't yet have a layout params on the view then creates some
        val layoutParams = (view.layoutParams ?: LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        val width: Int = when (widthAsString) {
            ValueType.FILL_SPACE -> {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            ValueType.FIT_CONTENT -> {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> {
                when {
                    widthAsString.endsWith(ValueType.DIP) -> {
                        // For example, "16dip" on a screen with density 2.0 becomes 32 pixels, if
                        // the helper scales by density.
                        DesignUtils.convertDpToPixels(view.context.resources, parseDipValue(widthAsString))
                    }
                    widthAsString.endsWith(ValueType.PCT) -> {
                        val percentage: Double = parsePercentage(widthAsString)
                        // NOTE: View system cannot resolve '%' values the same way compose does therefore we have
                        // to use a global layout listener instead of adjusting the width property itself.
                        PercentileGlobalLayoutListener.applyToView(view, percentage)
                        // We return 0 for width if we've successfully configured the global layout listener
                        0
                    }
                    else -> {
                        LogFactory.crashlyticsLog(
                            message = "Attempted to parse unrecognisable width modifier: '$widthAsString'",
                            tag = "Component error"
                        )
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }
        // Writing the params back is what triggers a relayout. Changing only the field would not
        // take effect on a view that is already attached.
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    /**
     * Compose modifiers are immutable, so the passed modifier is unchanged and the one with the
     * width applied is returned.
     */
    fun applyComposeWidthModifier(modifier: Modifier, widthAsString: String): Modifier {
        return when {
            widthAsString == ValueType.FILL_SPACE -> {
                modifier.fillMaxWidth()
            }
            widthAsString == ValueType.FIT_CONTENT -> {
                modifier.wrapContentWidth()
            }
            widthAsString.endsWith(ValueType.DIP) -> {
                modifier.width(parseDipValue(widthAsString).dp)
            }
            widthAsString.endsWith(ValueType.PCT) -> {
                // TODO What are valid values for this? For now, we try to fill the max amount of space available
                modifier.fillMaxWidth()
            }
            else -> {
                LogFactory.crashlyticsLog(
                    message = "Attempted to parse unrecognisable width modifier: '$widthAsString'",
                    tag = "Component error"
                )
                // Default to fillMaxWidth
                modifier.fillMaxWidth()
            }
        }
    }
}
