/*
 * Shows Material snackbars with the app's text, action and background colours. Both public
 * overloads go through buildAndShow, which creates, styles and shows the snackbar, then returns it
 * so callers can keep a handle to dismiss or change it.
 */
package uk.co.zalbezo.androidconsumersearch.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R

class ATSnackbar {

    fun showSnackbar(view: View, message: String, displayLength: Int): Snackbar {
        return buildAndShow(view, message, displayLength, null, null)
    }

    fun showSnackbar(view: View, message: String, displayLength: Int, actionTitle: String, action: () -> Unit): Snackbar {
        return buildAndShow(view, message, displayLength, actionTitle, action)
    }

    private fun buildAndShow(view: View, message: String, displayLength: Int, actionTitle: String?,
                             action: (() -> Unit)?): Snackbar {
        val snackbar = Snackbar.make(view, message, displayLength)

        snackbar.setTextColor(ContextCompat.getColor(view.context, R.color.ui_title))
        snackbar.setActionTextColor(ContextCompat.getColor(view.context, R.color.blue_link))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.ui_white))

        // An action button is added only when the title has non-whitespace text and a callback is
        // given; tapping it runs the callback and then dismisses the snackbar.
        if (StringUtils.isNotBlank(actionTitle) && action != null) {
            snackbar.setAction(actionTitle) {
                action()
                snackbar.dismiss()
            }
        }

        snackbar.show()
        return snackbar
    }
}
