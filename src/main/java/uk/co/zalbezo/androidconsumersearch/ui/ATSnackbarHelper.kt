package uk.co.zalbezo.androidconsumersearch.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R

/**
 * Helper class responsible for showing snackbar.
 */
object ATSnackbarHelper {

    /**
     * Used for showing snackbar without custom action button.
     */
    @JvmStatic
    fun showSnackbar(view: View, message: String, displayLength: Int): Snackbar {
        // The snackbar is returned already shown, so callers may dismiss or adjust it.
        return showStyledSnackbar(view, message, displayLength)
    }

    /**
     * Used for showing snackbar with custom action button.
     */
    @JvmStatic
    fun showSnackbar(
        view: View,
        message: String,
        displayLength: Int,
        actionTitle: String,
        action: () -> Unit,
    ): Snackbar {
        return showStyledSnackbar(view, message, displayLength, actionTitle, action)
    }

    /**
     * Show styled snackbar with or without the action button depending on the [actionTitle] and
     * the [action] parameter.
     */
    private fun showStyledSnackbar(
        view: View,
        message: String,
        displayLength: Int,
        actionTitle: String? = null,
        action: (() -> Unit)? = null,
    ): Snackbar {
        // Colours are read from the view's context, so they follow the theme of the screen hosting
        // the view.
        val snackbar = Snackbar.make(view, message, displayLength)
        snackbar.setTextColor(ContextCompat.getColor(view.context, R.color.ui_title))
        snackbar.setActionTextColor(ContextCompat.getColor(view.context, R.color.ui_action))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.ui_white))
        // The action button is added only when the title has non-whitespace text and an action is
        // given. A null, empty or blank title, or a null action, gives a plain snackbar.
        if (StringUtils.isNotBlank(actionTitle) && action != null) {
            snackbar.setAction(actionTitle) { clickedView ->
                runActionAndDismiss(action, snackbar, clickedView)
            }
        }
        snackbar.show()

        return snackbar
    }

    /**
     * The action runs before the snackbar is dismissed, so it still runs even when dismissing
     * fails. The clicked view is passed in but never used.
     */
    private fun runActionAndDismiss(action: () -> Unit, snackbar: Snackbar, view: View) {
        action()
        snackbar.dismiss()
    }
}
