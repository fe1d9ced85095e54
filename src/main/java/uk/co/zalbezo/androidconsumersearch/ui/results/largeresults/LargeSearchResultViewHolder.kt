/*
 * Wraps one inflated large search result layout so that a binder can set its contents. It binds
 * the layout once, when it is built, and keeps each child view it needs as a field, including the
 * views inside the media overlay. Binders such as the badges binder then read these fields to fill
 * text, images, badges, save controls and finance details without looking views up again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.largeresults

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import uk.co.zalbezo.androidconsumersearch.databinding.LargeSearchResultBinding
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.design.views.ATFlowContainer

class LargeSearchResultViewHolder(val view: View) {
    /**
     * Built once from the passed view; every view field below is read from this binding when the
     * holder is created.
     */
    private val binding = LargeSearchResultBinding.bind(view)
    /**
     * Starts as null and is the only mutable field, so it can be set or replaced after
     * construction.
     */
    var advertId: String? = null
    val mainImage: ContainedImageView = binding.largeResultMainImage
    val topThumbnail: ContainedImageView = binding.largeResultTopThumbnail
    val bottomThumbnail: ContainedImageView = binding.largeResultBottomThumbnail
    val largeResultVehicleTitle: AppCompatTextView = binding.largeResultVehicleTitle
    val largeResultPrice: AppCompatTextView = binding.largeResultPrice
    val largeResultsPriceSubtitle: AppCompatTextView = binding.largeResultPriceSubtitle
    val largeResultRRPPrice: AppCompatTextView = binding.largeResultRRPPrice
    val largeResultMonthlyPrice: AppCompatTextView = binding.largeResultMonthlyPrice
    val largeResultMonthlyPriceType: AppCompatTextView = binding.largeResultMonthlyType
    val attentionGrabber: AppCompatTextView = binding.largeResultAttentionGrabber
    val keyFactsFlow: ATFlowContainer = binding.largeResultKeyFactFlowLayout

    /**
     * These five views belong to the media overlay, a nested binding, rather than to the top-level
     * layout.
     */
    val imageCount: AppCompatTextView = binding.largeResultMediaOverlay.imageCount
    val videoText: AppCompatTextView = binding.largeResultMediaOverlay.video
    val videoIcon: AppCompatImageView = binding.largeResultMediaOverlay.videoIcon
    val rotate360Text: AppCompatTextView = binding.largeResultMediaOverlay.rotate360Text
    val rotate360Icon: AppCompatImageView = binding.largeResultMediaOverlay.rotate360Icon

    /**
     * Filled and shown or hidden by the badges binder on each bind.
     */
    val badgeFlow: ATFlowContainer = binding.largeResultBadgeFlow

    val saveContainer: LinearLayoutCompat = binding.largeResultSaveContainer
    val saveIcon: AppCompatImageView = binding.largeResultSaveIcon
    val saveText: AppCompatTextView = binding.largeResultSaveText

    val additionalListingTitle: AppCompatTextView = binding.largeResultAdditionalListingTitle

    /**
     * A ConstraintLayout Group sets the visibility of all its referenced views at once, so the
     * finance views can be shown or hidden together through this one field.
     */
    val financeGroup: Group = binding.largeResultFinanceGroup
    val financeDisclaimer: AppCompatTextView = binding.largeResultFinanceDisclaimer

    val leasingDescription: AppCompatTextView = binding.largeResultLeasingDescription
}
