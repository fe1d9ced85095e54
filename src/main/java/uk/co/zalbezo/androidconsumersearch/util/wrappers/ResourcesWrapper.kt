/*
 * Reads strings, colours and sp sizes through a context whose configuration is rebuilt to match
 * AppCompat's default night mode. Each getter calls getNightModeContext, which builds a new
 * configuration context from the wrapped context on every call, so lookups follow the current
 * default night mode rather than the context's own setting. Instances come only from forContext,
 * because the constructor is private.
 */
package uk.co.zalbezo.androidconsumersearch.util.wrappers

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate

class ResourcesWrapper private constructor(private val context: Context) {

    companion object {
        fun forContext(context: Context): ResourcesWrapper = ResourcesWrapper(context)
    }

    fun getString(@StringRes resourceId: Int): String {
        return getNightModeContext().getString(resourceId)
    }

    fun getString(@StringRes resourceId: Int, vararg formatArgs: String): String {
        return getNightModeContext().getString(resourceId, *formatArgs)
    }

    fun getNightModeContext(): Context = applyNightMode(context)

    fun applyNightMode(context: Context): Context {
        // Keeps every uiMode bit except the night bits, so normal type with night yes (0x21)
        // becomes 0x01.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
        val configuration = Configuration(context.resources.configuration)
        // Only an explicit yes or no replaces the night bits; any other default mode, such as
        // follow-system, keeps the context's own uiMode.
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> configuration.uiMode = nightModeFlags or Configuration.UI_MODE_NIGHT_YES
            AppCompatDelegate.MODE_NIGHT_NO -> configuration.uiMode = nightModeFlags or Configuration.UI_MODE_NIGHT_NO
            else -> configuration.uiMode = context.resources.configuration.uiMode
        }

        return context.createConfigurationContext(configuration)
    }

    fun getColor(@ColorRes resourceId: Int): Int {
        return getNightModeContext().resources.getColor(resourceId, null)
    }

    fun spToPx(spVal: Int): Int {
        // applyDimension scales by the display's scaled density and toInt truncates, so 10 sp at a
        // scaled density of 2.75 gives 27.5 and then 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal.toFloat(), getNightModeContext().resources.displayMetrics).toInt()

    }
}
