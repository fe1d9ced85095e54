/*
 * Supplies the car channel and the hand-off URL for the sell landing screen, built from state
 * SellLandingFragment holds.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder

class SellCarFragment : SellLandingFragment() {

    override val channel = Channel.CARS

    override val url: String get() {
        val utmCampaign = getPolaUtmCampaign(application)

        // The vehicle details are added only when both are non-blank; otherwise the plain car URL
        // is returned.
        return if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage)) {
            UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, CAR_REDIRECT, vrm, mileage)
        } else {
            UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, CAR_REDIRECT)
        }
    }
}
