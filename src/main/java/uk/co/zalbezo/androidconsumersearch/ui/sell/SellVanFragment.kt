/*
 * Van sell-landing screen that builds its hand-off URL from the inherited platform, a campaign tag
 * and the van redirect, and sets the van route and channel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sell

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellLandingFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.getPolaUtmCampaign
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import org.apache.commons.lang3.StringUtils

class SellVanFragment : SellLandingFragment() {
    override val url: String
        get() {
            val utmCampaign = getPolaUtmCampaign(application)
            // A vrm and mileage pair is sent only when both are non-blank; otherwise the URL
            // carries just the redirect.
            return if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage))
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, VAN_REDIRECT, vrm, mileage)
            else
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, VAN_REDIRECT)
        }

    override val navigationRoute = NavigationRoute.SELL_MY_VAN

    override val channel = Channel.VANS
}
