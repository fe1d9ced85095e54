/*
 * Supplies the bike channel and the hand-off URL for the sell landing screen whose other behaviour
 * SellLandingFragment provides.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder

class SellBikeFragment : SellLandingFragment() {

    override val channel = Channel.BIKES

    public override val url: String get() {
        val utmCampaign = getPolaUtmCampaign(application)

        // If vrm or mileage is null, empty or whitespace, the URL carries neither.
        return if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage)) {
            UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, BIKE_REDIRECT, vrm, mileage)
        } else {
            UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, BIKE_REDIRECT)
        }
    }
}
