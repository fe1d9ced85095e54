/*
 * Shows a message as a short Toast on the given context, creating a new Toast on each call.
 */
package uk.co.zalbezo.androidconsumersearch.util.wrappers

import android.content.Context
import android.widget.Toast

class UserMessageView(private val context: Context) {
    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
