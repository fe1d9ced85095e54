/*
 * Runs once before the description text view draws. It stores the view's line count in the shared
 * counter. If the text runs past maxLines, it shows the view-more control and cuts the text so it
 * ends with an ellipsis and the read-more label, which the presenter turns into a clickable span.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import kotlin.jvm.internal.Ref

class PhoneDescriptionPreDrawListener(private val lineCounter: Ref.IntRef, private val view: TextView,
                                      private val presenter: FullPageAdvertPresenter,
                                      private val readMore: String) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Before layout the view has no layout, so the counter gets 0 and nothing is trimmed.
        lineCounter.element = view.layout?.lineCount ?: 0
        if (lineCounter.element > view.maxLines) {
            presenter.viewHolder.viewMoreTextView?.visibility = View.VISIBLE
            // leave room for the appended suffix within the last visible line
            val chars = view.layout!!.getLineVisibleEnd(view.maxLines - 1) - readMore.length - 6
            // If the cut point is not positive, the whole text is kept ahead of the suffix.
            val temp = if (chars > 0) view.text.subSequence(0, chars).toString() else view.text
            view.text = "$temp... $readMore"
            view.movementMethod = LinkMovementMethod.getInstance()
            // The trimmed text is parsed as HTML before the read-more span is applied to it.
            val htmlText = Html.fromHtml(view.text.toString(), Html.FROM_HTML_MODE_LEGACY)
            view.text = presenter.createReadMoreSpan(htmlText, readMore)
        }
        // Removing the listener keeps this to a single run; otherwise every draw would trim the
        // already trimmed text again.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        return true // proceed with the current drawing pass
    }
}
