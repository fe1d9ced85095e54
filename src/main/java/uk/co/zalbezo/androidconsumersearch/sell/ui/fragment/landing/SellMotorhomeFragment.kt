/*
 * Supplies the motorhome channel and the hand-off URL that SellLandingFragment opens on the older
 * find-vehicle journey.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder

class SellMotorhomeFragment : SellLandingFragment() {

    public override val channel: Channel
        get() = Channel.MOTORHOMES

    public override val url: String
        get() {
            val utmCampaign = getPolaUtmCampaign(application)

            // Computed on every read, so it uses the current vrm and mileage. They are added only
            // when both are non-blank, and otherwise the URL carries just the platform, the
            // campaign and "find-motorhome".
            return if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage)) {
                UrlBuilder.getPolaHandOffUrl(
                    platform,
                    utmCampaign,
                    "find-motorhome",
                    vrm,
                    mileage
                )
            } else {
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, "find-motorhome")
            }
        }
}
