/*
 * Plain mutable holder for the views of one search result row, plus an advert id string. Every
 * field starts null and is filled only by whatever code inflates the row, so each reader has to
 * handle null for any view that was never assigned. The image fields use ContainedImageView, the
 * type that SearchResultImageHandler binds into.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView

/**
 * Holder for the view parts of a search result
 */
class SearchResultViewHolder {
    var leftThumbnailImage: ContainedImageView? = null
    var rightThumbnailImage: ContainedImageView? = null
    var cellContent: View? = null
    var pricesContainer: ViewGroup? = null
    var advertTitle: TextView? = null
    var attentionGrabber: TextView? = null
    var bulletPoints: TextView? = null
    var advertMonthlyPriceContainer: View? = null
    var advertMonthlyPrice: TextView? = null
    var financeExample: TextView? = null
    var advertTotalPrice: TextView? = null
    var advertImage: ContainedImageView? = null
    var imageCount: TextView? = null
    var additionalListing: TextView? = null
    var advertDistance: TextView? = null
    var saveButton: CheckBox? = null
    /**
     * The only field that is not a view; it keeps an advert id string alongside the row's views.
     */
    var advertId: String? = null
    var adminFees: TextView? = null
    var writeOffCategory: LinearLayout? = null
    var writeOffText: TextView? = null
    var categoryText: TextView? = null
    var advertCarType: TextView? = null
    var priceIndicator: PriceIndicatorTextView? = null
    var videoIconImageView: View? = null
    var mediaOverlayLayout: View? = null
    var RRPSaving: TextView? = null
    var RRPView: View? = null
    var RRPValue: TextView? = null
}
