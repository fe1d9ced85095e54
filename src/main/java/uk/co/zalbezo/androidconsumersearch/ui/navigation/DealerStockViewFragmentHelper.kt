package uk.co.zalbezo.androidconsumersearch.ui.navigation

import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.trackSearchForm
import uk.co.zalbezo.androidconsumersearch.ui.search.DealerStockSearchFormFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Slides up the dealer stock search form for the given channel.
 */
fun launchSearchFiltersFragment(fragmentManager: FragmentManager, eventBus: EventBus, channel: Channel?) {
    // The flag goes into the bundle the factory already created; if forChannel returned a fragment
    // with no arguments, the safe call would silently drop the flag.
    val searchFormFragment = DealerStockSearchFormFragment.forChannel(channel).apply {

        // Mark that the search form was opened from the filter button
        arguments?.putBoolean("FROM_FILTER_BUTTON", true)
    }
    // Passing true as the last argument alongside the dealer stock container; the form slides up
    // as a modal over that container.
    FragmentHelper.launchFragmentWithModalAnimation(fragmentManager,
            searchFormFragment, R.id.dealer_stock_container, true)
    // Tracking reads the route from the fragment built above, so it reports the same screen that
    // was launched.
    trackSearchForm(eventBus, searchFormFragment.navigationRoute, false, false)
}
