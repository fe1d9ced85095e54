/*
 * Holds references to a banner row's container, image, title, message and action text views, so
 * bind can set them without looking them up again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.newcar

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
