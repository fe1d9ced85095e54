/*
 * Bike sell-landing screen that builds its hand-off URL from the inherited platform, a campaign
 * tag and the bike redirect, and sets the bike route and channel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sell

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellLandingFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.getPolaUtmCampaign
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import org.apache.commons.lang3.StringUtils

class SellBikeFragment : SellLandingFragment() {
    override val url: String
        get() {
            val utmCampaign = getPolaUtmCampaign(application)
            // The vrm and mileage go in only when both are non-blank; null, empty or whitespace in
            // either drops both.
            return if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage))
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, BIKE_REDIRECT, vrm, mileage)
            else
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, BIKE_REDIRECT)
        }

    override val navigationRoute = NavigationRoute.SELL_MY_BIKE

    override val channel = Channel.BIKES
}
