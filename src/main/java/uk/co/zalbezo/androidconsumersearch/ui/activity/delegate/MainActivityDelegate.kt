package uk.co.zalbezo.androidconsumersearch.ui.activity.delegate

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.navigation.AccountDeepLink
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellFragment
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.alerts.ManageAlertsComposableFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarAddCarFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.featureaccess.DynamicFeatureFragmentProvider

/**
 * Opens the app's main sections and flows in the main fragment container, reusing an instance
 * FragmentHelper finds for the fragment class.
 */
class MainActivityDelegate {
    @JvmOverloads
    fun launchAccountFragment(fragmentManager: FragmentManager, accountDeepLink: AccountDeepLink? = null) {
        // The arguments are replaced each time, so a launch without a deep link clears any deep
        // link left from an earlier launch.
        val fragment = FragmentHelper.findFragment(fragmentManager, AccountFragment::class.java)
        fragment.arguments = Bundle().apply {
            putSerializable(StorageKey.ACCOUNT_DEEP_LINK, accountDeepLink)
        }
        // Main sections switch without animation but are still added to the back stack.
        launchFragmentWithAnimation(fragmentManager, fragment, animate = false)
    }

    /**
     * Launches home screen
     *
     * @param fragmentManager fragment manager to do a fragment transaction at.
     * @param isLoadedInBackground whether the home screen is loaded in background.
     */
    @JvmOverloads
    fun launchHomeScreen(fragmentManager: FragmentManager, isLoadedInBackground: Boolean = false) {
        // The flag is set on the instance before the transaction, so a reused fragment also gets
        // the new value.
        val fragment = FragmentHelper.findFragment(fragmentManager, HomeScreenFragment::class.java).also {
            it.isLoadedInBackground = isLoadedInBackground
        }

        launchFragmentWithAnimation(fragmentManager, fragment, animate = false)
    }

    /**
     * Launches saved section
     *
     * @param fragmentManager fragment manager to do a fragment transaction at.
     * @param route the route to navigate to
     */
    @JvmOverloads
    fun launchSavedFragment(
            fragmentManager: FragmentManager,
            route: NavigationRoute,
            preFilterChannel: Channel? = null
    ) {
        // Route and channel are set on the instance rather than in arguments, so they overwrite
        // any values from a previous launch of a reused fragment.
        val fragment = FragmentHelper.findFragment(fragmentManager, SavedSectionFragment::class.java).also {
            it.setNavigationRoute(route)
            it.setPreFilterChannel(preFilterChannel)
        }

        launchFragmentWithAnimation(fragmentManager, fragment, animate = false)
    }

    /**
     * Launches sell section
     *
     * @param fragmentManager fragment manager to do a fragment transaction at.
     * @param channel channel passed to the sell fragment (cars when all channels are given)
     * @param vrm vrm passed to the sell fragment
     * @param mileage mileage passed to the sell fragment
     */
    @JvmOverloads
    fun launchSellFragment(
            fragmentManager: FragmentManager,
            channel: Channel,
            vrm: String? = null,
            mileage: String? = null
    ) {
        val fragment = FragmentHelper.findFragment(fragmentManager, SellFragment::class.java)
        fragment.arguments = Bundle().apply {
            // The sell flow takes one channel only, so ALL is mapped to CARS; any other channel
            // passes through as given.
            putSerializable(StorageKey.CHANNEL, if (channel == Channel.ALL) Channel.CARS else channel)
            // Null vrm or mileage is still written, so stale values from an earlier launch are not
            // kept.
            putString(StorageKey.VRM, vrm)
            putString(StorageKey.MILEAGE, mileage)
        }
        launchFragmentWithAnimation(fragmentManager, fragment, animate = false)
    }

    /**
     * Defaults place the fragment in the main container, animated and added to the back stack.
     */
    private fun launchFragmentInContainer(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerId: Int = R.id.main_fragment_container,
            animate: Boolean = true,
            addToBackStack: Boolean = true
    ) {
        FragmentHelper.launchFragmentInContainer(
                fragmentManager,
                fragment,
                containerId,
                animate,
                addToBackStack)
    }

    /**
     * Always adds to the back stack; only the container and animation can vary.
     */
    private fun launchFragmentWithAnimation(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerId: Int = R.id.main_fragment_container,
            animate: Boolean = true
    ) {
        launchFragmentInContainer(fragmentManager, fragment, containerId, animate, true)
    }

    /**
     * Launches fragment to add a new car
     *
     * @param fragmentManager fragment manager to do a fragment transaction at.
     */
    fun launchAddMyCarFragment(fragmentManager: FragmentManager) {
        val fragment = FragmentHelper.findFragment(fragmentManager, MyCarAddCarFragment::class.java)
        // Unlike the main sections, this flow opens with the default animation.
        launchFragmentWithAnimation(fragmentManager, fragment)
    }

    /**
     * Launches composable fragment to manage alerts
     *
     * @param fragmentManager fragment manager to do a fragment transaction at.
     */
    fun launchManageAlertsComposable(fragmentManager: FragmentManager) {
        val fragment = FragmentHelper.findFragment(fragmentManager, ManageAlertsComposableFragment::class.java)
        launchFragmentWithAnimation(fragmentManager, fragment)
    }

    /**
     * Launches fragment for Manage My Ad page
     *
     * @param fragmentManager fragment manager to do a fragment transaction at.
     */
    fun launchManageMyAd(fragmentManager: FragmentManager) {
        val fragment = FragmentHelper.findFragment(fragmentManager, ManageMyAdFragment::class.java)
        launchFragmentWithAnimation(fragmentManager, fragment)
    }

    /**
     * Launches sell journey on web
     * @param fragmentManager fragment manager to do a fragment transaction at.
     * @param url url passed to the sell web journey
     */
    fun launchSellWebFragment(fragmentManager: FragmentManager, url: String?) {
        // The fragment class comes from a dynamic feature provider rather than being referenced
        // directly.
        val fragment = FragmentHelper.findFragment(fragmentManager,
                DynamicFeatureFragmentProvider.sellWebJourneyFragment)
        fragment.arguments = Bundle().apply {
            // A null url is still stored, replacing any url from an earlier launch.
            putString(StorageKey.URL, url)
        }
        launchFragmentWithAnimation(fragmentManager, fragment)
    }

}
