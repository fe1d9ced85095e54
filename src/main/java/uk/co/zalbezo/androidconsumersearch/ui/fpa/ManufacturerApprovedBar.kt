/*
 * Fills a manufacturer-approved info bar on the full-page advert screen. setupView inflates one of
 * two layouts into this view, keeps the title, teaser and summary text views, and hands the
 * details section and the button's click handling to the base FullPageAdInfoBar. trackExpand
 * reports an expand through the advert activity's event bus. The setters only take effect after
 * setupView has run, because the text views are null until then.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity

/**
 * A view with a clickable header and a details section revealed on click.
 * Uses linked TextViews for header and details section.
 */
class ManufacturerApprovedBar(context: Context, attrs: AttributeSet) : FullPageAdInfoBar(context, attrs) {

    private var titleView: TextView? = null
    private var teaserView: TextView? = null
    private var summaryView: TextView? = null

    /**
     * The evolved layout is used in layout-editor preview, where the short-circuit skips the A/B
     * test lookup, or when the FPA_EVOLUTION test is enabled.
     */
    @LayoutRes
    private fun getLayout(): Int = if (rootView.isInEditMode || ABTestManager.isTestEnabled(ActiveABTest.FPA_EVOLUTION)) R.layout.view_manufacturer_approved_fpa_evo else R.layout.view_manufacturer_approved

    override fun setupView() : View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(getLayout(), this)

        titleView = view.findViewById(R.id.manufacturer_approved_title)
        teaserView = view.findViewById(R.id.manufacturer_approved_teaser)
        summaryView = view.findViewById(R.id.manufacturer_approved_summary)
        setDetails(view.findViewById(R.id.manufacturer_approved_details))
        view.findViewById<View>(R.id.man_app_button).setOnClickListener(this)

        return view
    }

    override fun trackExpand() {
        // The view's context must be a FullPageAdvertActivity; any other context makes this cast
        // throw.
        val eventBus = (context as FullPageAdvertActivity).eventBus
        val advertId = advertId
        LinkTracker.trackManufacturerApproved(eventBus, advertId)
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    fun setTeaser(teaser: String) {
        teaserView?.text = teaser
    }

    fun setSummary(summary: String) {
        summaryView?.text = summary
    }

}
