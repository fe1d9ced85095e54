/*
 * Converts schema values into Android view values: dp sizes become pixels using screen density,
 * and two-theme colours become a single colour int for the active theme.
 */
package uk.co.zalbezo.composable

import android.content.Context
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.ui.theme.ThemeController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import kotlin.math.roundToInt

class ValueConverter(val context: Context) {
    private val themeController: ThemeController =
        KoinJavaComponent.get(ThemeController::class.java, null) {
            parametersOf(context.resources)
        }

    fun dpToPx(dp: Int) = dpToPx(dp.toFloat())

    /**
     * Rounds the scaled value, e.g. 3 dp at density 2.5 gives 7.5, which roundToInt makes 8 px.
     */
    fun dpToPx(dp: Float) = (dp * context.resources.displayMetrics.density).roundToInt()

    fun parseColor(color: Schema12.Color): Int? {
        // No colour given for either theme
        if (color.light == null && color.dark == null) {
            return null
        }
        return parseColor(CommonModels.Color(color.light, color.dark))
    }

    fun parseColor(color: CommonModels.Color): Int? {
        val themeColor = ColorConverter.parseThemeColor(color)
        // Dark mode is checked on each call, so the result follows the current theme; it is null
        // when parseThemeColor returns null.
        return if (themeController.isDarkModeEnabled()) {
            themeColor?.dark
        } else {
            themeColor?.light
        }
    }
}
