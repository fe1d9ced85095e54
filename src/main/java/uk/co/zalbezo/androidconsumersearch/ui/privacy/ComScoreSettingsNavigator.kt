/*
 * Wraps each screen change the presenter can ask for around one FragmentManager. It can pop the
 * current entry, open home, open the privacy settings modal, or open the car search form.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.delegate.MainActivityDelegate
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.AbstractSearchFormFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

internal class ComScoreSettingsNavigator(val fragmentManager: FragmentManager) {

    fun closeScreen() {
        fragmentManager.popBackStack()
    }

    fun launchHomeScreen() {
        MainActivityDelegate().launchHomeScreen(fragmentManager)
    }

    fun launchPrivacySettingsManager() {
        // Shown as a modal over android.R.id.content, not in the main container.
        FragmentHelper.launchFragmentWithModalAnimation(
                fragmentManager,
                PrivacySettingsManagerFragment(),
                android.R.id.content,
                false
        )
    }

    fun launchSearchForm() {
        // The fragment's class name is the tag, so lookups by that name can find the search form.
        FragmentHelper.launchFragmentInContainer(
                fragmentManager,
                AbstractSearchFormFragment.forNavigationRoute(NavigationRoute.SEARCH_CARS),
                R.id.main_fragment_container,
                true,
                true,
                AbstractSearchFormFragment::class.java.name
        )
    }
}
