/*
 * Turns colour names into colour ints for the given context by looking the name up in
 * ComposableConstants.Colours and resolving the resource with ContextCompat.
 */
package uk.co.zalbezo.composable

import android.content.Context
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

class ComposableResources(val context: Context) {

    /**
     * An unknown name, such as "ui_title" instead of "UI_TITLE", is logged through
     * LogFactory.crashlyticsLog and yields null.
     */
    fun resolveColour(colourName: String): Int? {
        return resolveColourResId(colourName)?.let {
            ContextCompat.getColor(context, it)
        } ?: run {
            LogFactory.crashlyticsLog(
                ComposableResources::class.simpleName.toString(),
                "received colour name of '$colourName' and it could not be resolved"
            )
            null
        }
    }

    /**
     * Falls back to defaultColour, though an unknown name is still logged first.
     */
    fun resolveColour(colourName: String, defaultColour: ComposableConstants.Colours): Int {
        return resolveColour(colourName) ?: ContextCompat.getColor(context, defaultColour.colourResId)
    }

    fun resolveColourResId(colourName: String): Int? {
        return ComposableConstants.Colours
            .fromString(colourName)
            ?.colourResId
    }
}
