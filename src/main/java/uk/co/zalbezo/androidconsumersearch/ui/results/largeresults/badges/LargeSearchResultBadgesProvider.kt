/*
 * Turns badge data from a full page ad into styled text views, one per badge and in the same
 * order. Each view gets the largeResultBadge style, the badge text and, when given, a background
 * and text colour. ValueConverter parses those colours, and a value that is null or that parses to
 * null leaves the style's default.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.badges

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd
import uk.co.zalbezo.composable.ValueConverter

class LargeSearchResultBadgesProvider(private val localContext: Context) {

    fun makeBadges(
        fpaBadges: List<GsonFullPageAd.FpaBadge>
    ): List<View> {
        // A new converter is made on each call, from the same context that is used for the views.
        val valueConverter = ValueConverter(localContext)
        return fpaBadges
            .map { badgeData ->
                AppCompatTextView(ContextThemeWrapper(localContext, R.style.largeResultBadge)).also { text ->
                    text.text = badgeData.text
                    // The drawable and tint are only set when a background colour is given and
                    // parses, so an absent or unparseable value keeps the styled background.
                    badgeData.backgroundColour?.let { backgroundColor ->
                        valueConverter.parseColor(backgroundColor)?.let { safeColor ->
                            text.background = ContextCompat.getDrawable(
                                text.context,
                                R.drawable.price_indicator_curved_rect
                            )
                            // SRC_ATOP with a single-colour tint list paints the curved rectangle
                            // drawable in the badge colour.
                            text.backgroundTintList = ColorStateList.valueOf(safeColor.toInt())
                            text.backgroundTintMode = PorterDuff.Mode.SRC_ATOP
                        }
                    }
                    // Text colour follows the same rule: it changes only when the value is present
                    // and parses.
                    badgeData.textColour?.let { textColor ->
                        valueConverter.parseColor(textColor)?.let { safeColor ->
                            text.setTextColor(safeColor.toInt())
                        }
                    }
                }
            }
    }
}
