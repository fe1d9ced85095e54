/*
 * A collapsible info bar for write-off details, built on FullPageAdInfoBar. setupView inflates the
 * layout into the bar, stores the child text views and assigns the details container. It routes
 * the write-off button to the bar's own click handling, and makes the link raise an event asking
 * for the write-off URL. The setters write into the stored views, so they do nothing before
 * setupView runs. trackExpand sends a tracking call with the shown category text and advertId.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity

class WriteOffBar(context: Context, attrs: AttributeSet): FullPageAdInfoBar(context, attrs) {
    /**
     * These stay null until setupView finds them, and the setters' safe calls skip silently until
     * then.
     */
    private var writeOffText: TextView? = null
    private var writeOffCategory: TextView? = null
    private var categoryText: TextView? = null
    private var writeOffLink: TextView? = null
    private var writeOffDisclaimer: TextView? = null

    fun setWriteOffText(writeOffText : String) {
        this.writeOffText?.text = writeOffText
    }

    fun setWriteOffCategoryText(writeOffCategoryText: String?) {
        this.writeOffCategory?.text = writeOffCategoryText
    }

    fun setCategoryText(categoryText: String) {
        this.categoryText?.text = categoryText
    }

    fun setWriteOffLinkText(writeOffLinkText: String) {
        setTextOnView(this.writeOffLink, writeOffLinkText)
    }

    /**
     * This replaces the listener set in setupView that raises the write-off URL event.
     */
    fun setWriteOffLinkOnClickListener(clickListener: View.OnClickListener) {
        this.writeOffLink?.setOnClickListener(clickListener)
    }

    fun setWriteOffDisclaimerText(writeOffDisclaimerText: String) {
        setTextOnView(this.writeOffDisclaimer, writeOffDisclaimerText)
    }

    override fun setupView(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this bar as root attaches the layout to the bar and returns the bar, so
        // the lookups below search its children.
        val view = inflater.inflate(R.layout.view_write_off, this)
        this.details = view.findViewById<LinearLayout>(R.id.write_off_details)
        this.writeOffText = view.findViewById(R.id.write_off_text)
        this.writeOffCategory = view.findViewById(R.id.write_off_category)
        this.categoryText = view.findViewById(R.id.cat_text)
        this.writeOffLink = view.findViewById(R.id.write_off_link)
        this.writeOffDisclaimer = view.findViewById(R.id.write_off_disclaimer)
        // The !! makes a missing button id throw at once.
        view.findViewById<View>(R.id.write_off_button)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.write_off_link)!!.setOnClickListener {
            (context as FullPageAdvertActivity).eventBus.activateSystemEvent(SystemEvent.POPULATE_WRITE_OFF_URL)
        }
        return view
    }

    override fun trackExpand() {
        LinkTracker.trackWriteOff((context as FullPageAdvertActivity).eventBus, getCategory(), advertId)
    }

    private fun getCategory(): String? {
        // The category is read from the displayed view rather than a stored field, so it reflects
        // the last text set; the result is null if the view or its text is missing.
        return rootView?.findViewById<TextView>(R.id.write_off_category)?.text?.toString()
    }
}
