/*
 * Serves a fixed five-page photo guide to a pager dialog. Each page inflates a layout, sets its
 * image and caption from a PhotoGuidePage, and adds the view to the container. The view is then
 * returned as the page key.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.dialog.PagerDialogAdapter
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView

internal class PhotoGuidePagerAdapter(
    val context: Context?
) : PagerDialogAdapter() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The order of this list is the page order, and getCount returns its size.
     */
    private var guidePages: List<PhotoGuidePage> = arrayListOf(
        PhotoGuidePage(R.drawable.photo_guide_page_1, R.string.photo_guide_page_1_text),
        PhotoGuidePage(R.drawable.photo_guide_page_2, R.string.photo_guide_page_2_text),
        PhotoGuidePage(R.drawable.photo_guide_page_3, R.string.photo_guide_page_3_text),
        PhotoGuidePage(R.drawable.photo_guide_page_4, R.string.photo_guide_page_4_text),
        PhotoGuidePage(R.drawable.photo_guide_page_5, R.string.photo_guide_page_5_text)
    )

    override fun getCount(): Int {
        return guidePages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: ViewGroup = inflater.inflate(R.layout.photo_selection_dialog_guide_page, container, false) as ViewGroup

        val currentPage: PhotoGuidePage = guidePages[position]
        // Unlike findViewById, requireViewById throws if the layout has no view with that id. If
        // the context is null, the caption is set to null.
        view.requireViewById<ImageView>(R.id.guideImage).setImageResource(currentPage.imageId)
        view.requireViewById<ATTextView>(R.id.guideText).text = context?.getString(currentPage.textId)

        container.addView(view)
        return view
    }
}
