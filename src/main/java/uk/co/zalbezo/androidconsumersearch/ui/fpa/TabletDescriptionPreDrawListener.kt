/*
 * Runs once before drawing. It stores the description's line count in the shared counter. When
 * that count exceeds the text view's maxLines, it shows the view-more control; clicking the
 * control animates maxLines up to the full line count over 200 ms and then hides the control.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import kotlin.jvm.internal.Ref

class TabletDescriptionPreDrawListener(private val lineCounter: Ref.IntRef,
                                       private val presenter: FullPageAdvertPresenter,
                                       private val textView: TextView) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // A missing description view or layout counts as 0 lines, so the view-more control stays
        // hidden.
        lineCounter.element = presenter.viewHolder.descriptionText?.layout?.lineCount ?: 0
        if (lineCounter.element > textView.maxLines) {
            presenter.viewHolder.viewMoreTextView?.visibility = View.VISIBLE
            presenter.viewHolder.viewMoreTextView?.setOnClickListener {
                ObjectAnimator.ofInt(textView, "maxLines", textView.lineCount).setDuration(200).start()
                presenter.viewHolder.viewMoreTextView?.visibility = View.GONE
            }
        }
        // This is a single pass; the later animation changes maxLines without this check running
        // again.
        textView.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
