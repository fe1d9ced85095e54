/*
 * Fills home-screen collection cells. bindCell writes the title, subtitle and image, sizes the
 * cell from an optional layout style and attaches the click listener. The other bind methods map
 * one display-data type onto bindCell's arguments, and the new-car-deals variant also sets the
 * discount text. The size requested for the image depends on whether the image-width A/B test is
 * enabled, as reported by a manager that Koin injects lazily.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.AdvertDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.CollectionActionDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.LayoutStyle
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchDisplayData
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.viewholders.CollectionViewHolder
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

/**
 * Class responsible for binding cell views, especially collection items.
 */
class CollectionBinder {

    /**
     * Resolved from Koin on first access, which happens when the first image URL is bound, so Koin
     * must be able to provide ABTestManager by then.
     */
    val abTestManager: ABTestManager by KoinJavaComponent.inject(ABTestManager::class.java)

    /**
     * Binds the provided collection cell to the given information.
     */
    fun bindCell(
        layoutStyle: LayoutStyle?,
        viewHolder: CollectionViewHolder,
        title: String?,
        subtitle: String?,
        imageUrl: String?,
        cellClickListener: View.OnClickListener?,
        resources: Resources,
    ) {
        // A null title or subtitle leaves whatever text the view already holds.
        if (title != null) {
            viewHolder.title?.text = title
        }

        if (subtitle != null) {
            viewHolder.subtitle?.text = subtitle
        }

        if (imageUrl != null) {
            // With the test off, a thumbnail height of 200px requests 200 * 1.1 = 220px. In either
            // branch a null from the formatter becomes an empty string rather than the original
            // URL.
            val imageUrlWithParams = if (abTestManager.isTestEnabled(ActiveABTest.IMAGE_WIDTH)) {
                // Request the image at a fixed width of 500px
                ImageUriFormatter.setWidthAndHeightOnImageUri(
                    imageUrl,
                    500,
                ) ?: ""
            } else {
                // Request the image slightly taller than the thumbnail height
                ImageUriFormatter.setHeightOnImageUri(
                    imageUrl,
                    (resources.getDimensionPixelSize(R.dimen.search_result_thumbnail_image_height) * 1.1).toInt(),
                ) ?: ""
            }
            val model = StandardImageModel(imageUrlWithParams)
            loadBitmap(viewHolder.image, model)
        } else {
            // With no URL the image view is put into its no-image state instead of loading
            // anything.
            viewHolder.image?.setNoImage()
        }

        // Without a layout style the cell keeps its current layout params.
        layoutStyle?.let { layoutStyle ->
            val lp = viewHolder.collectionCell?.layoutParams
            // A width of -1 is passed through unchanged as the layout value -1, which is
            // MATCH_PARENT, while a height of -1 becomes WRAP_CONTENT. Any other value is treated
            // as dp and converted to pixels.
            lp?.width = if (layoutStyle.width == -1) layoutStyle.width else AndroidUtils.convertDpToPixels(resources, layoutStyle.width)
            lp?.height = if (layoutStyle.height == -1) ViewGroup.LayoutParams.WRAP_CONTENT else AndroidUtils.convertDpToPixels(resources, layoutStyle.height)
            // requestLayout makes the new size take effect on the next layout pass.
            viewHolder.collectionCell?.requestLayout()
        }

        // Replaces any listener set by an earlier bind, and a null listener removes it.
        viewHolder.collectionCell?.setOnClickListener(cellClickListener)
    }

    /**
     * Binds the CollectionViewHolder with collectionActionDisplayData
     */
    fun bindActionCell(
        layoutStyle: LayoutStyle?,
        holder: CollectionViewHolder,
        collectionActionDisplayData: CollectionActionDisplayData,
        actionClickListener: View.OnClickListener?,
        resources: Resources,
    ) {
        // Action cells always pass a null URL, so their image view is always put into the no-image
        // state.
        bindCell(
            layoutStyle,
            holder,
            collectionActionDisplayData.title,
            collectionActionDisplayData.subtitle,
            null,
            actionClickListener,
            resources,
        )
    }

    fun bindAdvertCell(
        layoutStyle: LayoutStyle?,
        viewHolder: CollectionViewHolder,
        displayData: AdvertDisplayData,
        cellClickListener: View.OnClickListener?,
        resources: Resources,
    ) {
        bindCell(
            layoutStyle,
            viewHolder,
            displayData.subtitle,
            displayData.title,
            displayData.imageUrl,
            cellClickListener,
            resources,
        )
    }

    fun bindNewCarDealsCell(
        layoutStyle: LayoutStyle?,
        viewHolder: CollectionViewHolder,
        displayData: SearchDisplayData,
        cellClickListener: View.OnClickListener?,
        resources: Resources,
    ) {
        bindCell(
            layoutStyle,
            viewHolder,
            displayData.title,
            displayData.subtitle,
            displayData.imageUrl,
            cellClickListener,
            resources,
        )
        // The discount view is written only when a discount exists. Otherwise its text is left as
        // it was.
        displayData.discount?.let {
            viewHolder.discount?.text = it
        }
    }

    fun bindSearchCell(
        layoutStyle: LayoutStyle?,
        viewHolder: CollectionViewHolder,
        displayData: SearchDisplayData,
        cellClickListener: View.OnClickListener?,
        resources: Resources,
    ) {
        // The subtitle is formatted into the body_type_count string resource before it is bound.
        bindCell(
            layoutStyle,
            viewHolder,
            displayData.title,
            resources.getString(R.string.body_type_count, displayData.subtitle),
            displayData.imageUrl,
            cellClickListener,
            resources,
        )
    }
}
