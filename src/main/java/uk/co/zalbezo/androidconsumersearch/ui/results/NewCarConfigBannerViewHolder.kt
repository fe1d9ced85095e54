/*
 * Holds the banner's container, image and three text views, so the binder can set them without
 * looking them up again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.view.View
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

data class NewCarConfigBannerViewHolder(
        var bannerContainer: View,
        var bannerImage: ContainedImageView,
        var bannerTitle: TextView,
        var bannerMessage: TextView,
        var configureActionText: TextView
)
