/*
 * Turns a server colour pair into a ThemeColor by parsing its light and dark strings. If either
 * value cannot be parsed, the colour is logged locally and to Crashlytics, and null is returned.
 */
package uk.co.zalbezo.composable

import android.graphics.Color
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.design.compose.views.theme.ThemeColor

object ColorConverter {
    fun parseThemeColor(color: CommonModels.Color): ThemeColor? {
        return try {
            ThemeColor(
                Color.parseColor(color.light),
                Color.parseColor(color.dark)

            )
        } catch (exception: IllegalArgumentException) {
            // The whole colour is logged, since either half may be the one that failed.
            val message = "Unexpected color received from server. $color"
            LogFactory.e(message)
            LogFactory.crashlyticsLog(ValueConverter::class.simpleName.toString(), message)
            null
        }
    }
}
