package uk.co.zalbezo.design

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Class used to create a clickable span with action and style management
 */
class ATClickableSpan(
    /**
     * Listener that performs action when clicked
     */
    var listener: ((action: String) -> Unit)?,

    /**
     * Keyword passed to callback for identify the action clicked
     */
    val action: String,

    /**
     * Style in charge of the underline format of text
     */
    val underline: Boolean = true
) : ClickableSpan() {

    /**
     * Removes the reference to callback
     */
    fun clearListener() {
        // Drop the callback when the owner goes away so the span no longer holds on to it.
        listener = null
    }

    /**
     * Does nothing once clearListener has run, so a click after clearing is ignored.
     */
    override fun onClick(view: View) {
        listener?.invoke(action)
    }

    /**
     * Only the underline flag is set here, so colour and other paint settings stay as the
     * TextPaint already has them.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
    }
}
