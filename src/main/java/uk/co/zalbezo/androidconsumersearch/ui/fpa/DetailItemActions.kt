/*
 * Handles taps on the detail rows of a full page ad. Each action records tracking and then either
 * posts OPEN_WEB_PAGE with a URL on the event bus or opens a full-screen fragment through the
 * given manager. Both constructor values may be null; calls made with ?. are skipped when the bus
 * is null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.GenerationDetails
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackFinanceQuoteAction
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.trackFinanceQuotePage
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs.TechSpecsFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

@StabilityInferred(parameters = 0)
class DetailItemActions(val fragmentManager: FragmentManager?, val eventBus: EventBus?) :
    FpaDetailsBuilder.DetailActionsListener {
    /**
     * Tracking runs even without review data; the link opens only when expertReviewData is
     * present.
     */
    override fun zalbeZoRatingsAction(fpa: FullPageAd) {
        LinkTracker.trackExpertReviewFromFPA(eventBus, fpa)
        fpa.expertReviewData?.let {
            eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, it.expertReviewLink))
        }
    }

    override fun calculateFinanceAction(fpa: FullPageAd) {
        val financeCalculatorFragment = FinanceCalculatorFragment.create(fpa.abridged())
        FragmentHelper.launchFragmentFullScreen(fragmentManager, financeCalculatorFragment, true)

        // Tracking fallbacks: a missing channel becomes CARS and a missing advert id becomes an
        // empty string.
        val channel = fpa.channel ?: Channel.CARS
        val advertId = fpa.advertId ?: ""
        LinkTracker.trackDealerFinanceCalculateMonthlyFinanceFpaLink(eventBus, channel, advertId)
    }

    override fun getAFinanceQuoteAction(fpa: FullPageAd) {
        val financeUrl = fpa.financeUrl
        // A blank or null URL does nothing, not even tracking. Tracking also needs a channel, and
        // it sends its plural name for both the link and the page.
        if (StringUtils.isNotBlank(financeUrl)) {
            eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, financeUrl))
            fpa.channel?.let {
                trackFinanceQuoteAction(eventBus, it.pluralisedName)
                trackFinanceQuotePage(eventBus, it.pluralisedName)
            }
        }
    }

    override fun howMuchToInsureAction(fpa: FullPageAd) {
        val insuranceUrl = fpa.insuranceQuoteUrl
        // Same rule as the finance quote: nothing happens for a blank URL, and tracking needs a
        // channel. The advert id is passed on even if null.
        if (StringUtils.isNotBlank(insuranceUrl)) {
            eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, insuranceUrl))
            fpa.channel?.let {
                LinkTracker.trackInsurance(eventBus, it.pluralisedName, fpa.advertId)
            }
        }
    }

    override fun techSpecsAction(fpa: FullPageAd) {
        LinkTracker.trackTechSpecsFromFPA(eventBus, fpa)
        val techSpecsFragment: Fragment = TechSpecsFragment()
        val bundle = Bundle()
        bundle.putString(StorageKey.ADVERT_ID, fpa.advertId)
        // The screen receives the advert id and a title taken from GenerationDetails through its
        // arguments.
        bundle.putString(StorageKey.ADVERT_TITLE, GenerationDetails(fpa).title)
        techSpecsFragment.arguments = bundle

        PageTracker.trackFPATechSpecs(eventBus, fpa.channel)

        FragmentHelper.launchFragmentFullScreen(fragmentManager, techSpecsFragment, true)
    }
}
