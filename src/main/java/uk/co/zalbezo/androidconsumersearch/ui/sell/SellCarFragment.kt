/*
 * Car sell-landing screen that rebuilds its hand-off URL on each read from platform, campaign tag
 * and car redirect; vrm and mileage can be set from outside.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sell

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellLandingFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.getPolaUtmCampaign
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import org.apache.commons.lang3.StringUtils

class SellCarFragment : SellLandingFragment() {
    override val url: String
        get() {
            val utmCampaign = getPolaUtmCampaign(application)
            // Both values must be non-blank, else neither is sent.
            return if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage))
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, CAR_REDIRECT, vrm, mileage)
            else
                UrlBuilder.getPolaHandOffUrl(platform, utmCampaign, CAR_REDIRECT)
        }

    override val navigationRoute = NavigationRoute.SELL_MY_CAR

    override val channel = Channel.CARS

    /**
     * Values set here show up in the next url read; null or blank in either gives the
     * redirect-only URL.
     */
    fun setVrmAndMileage(vrm: String?, mileage: String?) {
        this.vrm = vrm
        this.mileage = mileage
    }
}
