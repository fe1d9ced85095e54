/*
 * Contract for click handlers on an ad page. Three methods return listeners bound to a given ad,
 * and one returns a function that opens a tooltip dialog from a title, body, channel and legal
 * link ranges, all nullable.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.view.View
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

interface FPAClickListeners {
    fun mileageClickListener(fullPageAd: FullPageAd): View.OnClickListener
    fun monthlyFinanceClickListener(fullPageAd: FullPageAd): View.OnClickListener
    fun priceIndicatorClickListener(fullPageAd: FullPageAd): View.OnClickListener
    fun launchTooltipDialog(): (
        title: String?, body: String?, channel: Channel?, legalInfoList: List<KeyFact.UrlRange>?,
    ) -> Unit
}
