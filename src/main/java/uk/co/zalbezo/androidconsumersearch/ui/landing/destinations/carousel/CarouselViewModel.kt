/*
 * Sends analytics for the onboarding carousel: a page view when a page is reported, a swipe event
 * once the user has touched the pager, and sign-in clicks. Each is labelled with a page's
 * trackingLabel. It also holds the fixed list of carousel pages and reports whether sign-in should
 * be offered, based on the stored login flag. onPage writes currentPageTracked, and onSignIn reads
 * it for its label.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

class CarouselViewModel(
    private val tracking: Tracking,
    private val appPreferences: AppPreferences,
) : ViewModel() {

    /**
     * Holds the index wrapped into the range of pagerItems. It stays null until onPage first runs.
     */
    @VisibleForTesting
    var currentPageTracked: Int? = null

    fun trackSwipe(screenIdx: Int) {
        // The modulo wraps the pager index. For example, index 5 with four items gives 1, so the
        // label becomes "saveandcompare".
        val targetItemId = pagerItems[screenIdx % pagerItems.size].trackingLabel
        val trackingData = LinkTrackData(
            category = "auto-link",
            action = "swipe",
            label = "onboarding-getstarted-$targetItemId-swipe",
            pageName = "onboarding",
        ).setLinkPosition("onboarding")
            .setChannel(Channel.ALL)

        tracking.trackEvent(trackingData)
    }

    fun onPage(screenIdx: Int, userHasInteracted: Boolean) {
        // A call with the index already stored sends nothing.
        if (currentPageTracked == null || currentPageTracked != screenIdx) {
            currentPageTracked = screenIdx % pagerItems.size
            tracking.trackPage(
                PageTrackData(
                    pageName = "onboarding-getstarted-${pagerItems[currentPageTracked!!].trackingLabel}",
                    channel = Channel.ALL.composableName,
                    section = "onboarding",
                ),
            )

            // check the pager has actually been touched, as we could be tracking the start position
            if (userHasInteracted) {
                // Receives the unwrapped index and wraps it itself.
                trackSwipe(screenIdx)
            }
        }
    }

    fun onSignIn() {
        // Before any page has been tracked, the label falls back to the first page.
        val trackingData = LinkTrackData(
            category = "auto-link",
            action = "click",
            label = "onboarding-getstarted-signin-${pagerItems[currentPageTracked ?: 0].trackingLabel}-click",
            pageName = "onboarding",
        ).setLinkPosition("onboarding")
            .setChannel(Channel.ALL)

        tracking.trackEvent(trackingData)
    }

    /**
     * Four pages in display order. Their trackingLabel values go into the page and event names
     * built above.
     */
    @Stable
    val pagerItems = listOf(
        OnboardingPagerData(
            "findyourperfectcar",
            R.drawable.carousel_onboarding_1,
            R.string.onboarding_title_1,
            R.string.onboarding_message_1,
        ),
        OnboardingPagerData(
            "saveandcompare",
            R.drawable.carousel_onboarding_1,
            R.string.onboarding_title_2,
            R.string.onboarding_message_2,
        ),
        OnboardingPagerData(
            "getafreevaluation",
            R.drawable.carousel_onboarding_1,
            R.string.onboarding_title_4,
            R.string.onboarding_message_4,
        ),
        OnboardingPagerData(
            "sellwithease",
            R.drawable.carousel_onboarding_1,
            R.string.onboarding_title_5,
            R.string.onboarding_message_5,
        ),
    )

    /**
     * Offers sign-in only while the stored preferences say no user is logged in.
     */
    fun showSignIn() = !appPreferences.isUserLoggedIn()
}
