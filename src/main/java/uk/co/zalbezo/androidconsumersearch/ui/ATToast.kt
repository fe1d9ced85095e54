/*
 * Builds, shows and returns a toast, so the caller keeps a handle it can later cancel.
 */
package uk.co.zalbezo.androidconsumersearch.ui

import android.content.Context
import android.widget.Toast

class ATToast {

    /**
     * displayLength is passed straight to makeText, for example Toast.LENGTH_SHORT.
     */
    fun showToast(context: Context, message: String, displayLength: Int): Toast {
        // The application context keeps the toast from holding on to an activity.
        val toast = Toast.makeText(context.applicationContext, message, displayLength)
        toast.show()
        return toast
    }
}
