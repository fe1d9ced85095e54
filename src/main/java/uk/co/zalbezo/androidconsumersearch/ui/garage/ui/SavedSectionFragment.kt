/*
 * Hosts the saved area as a container that swaps between a saved-adverts child and a
 * saved-searches child under a two-tab bar. The current route decides which child is shown.
 * onViewCreated restores the route from saved state, showRouteFragment launches the matching child
 * and records which tab should start selected, and setupTabs then builds the tabs from that flag.
 * Tab clicks update the route and launch the other child, and sign-in and sign-out events rebuild
 * or hide the tabs. Children get a listener through which they can hide the tab bar on phones.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SIGN_IN_COMPLETED
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SIGN_OUT_COMPLETE
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.ATTabSelectedListener
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

class SavedSectionFragment : BaseNavigationFragment() {

    /**
     * Null until a route is set or restored, and readers fall back to saved adverts while it is
     * null. This is also the value onSaveInstanceState stores.
     */
    private var navigationRoute: NavigationRoute? = null
    /**
     * Set by showRouteFragment and read by setupTabs to choose which tab starts selected, so
     * showRouteFragment must run first.
     */
    private var advertsTabSelected = false
    /**
     * Pending channel for the next child shown by showRouteFragment, which clears it after handing
     * it over.
     */
    private var preFilterChannel: Channel? = null

    /**
     * Lets a child fragment ask the host to hide or show the tab bar.
     */
    interface TabsToggleVisibilityListener {
        fun hideTabs(shouldHide: Boolean)
    }

    private val tabsToggleVisibilityListener = object : TabsToggleVisibilityListener {
        override fun hideTabs(shouldHide: Boolean) {
            // On tablets the request is ignored and the tabs keep their current visibility.
            if (!isTablet()) {
                findViewById(R.id.saved_tabs)?.let {
                    it.visibility = if (shouldHide) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private val savedTabListener = object : ATTabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val fragment: AbstractGarageFragment
            // Position 1 is the Searches tab as added in setupTabs. Any other position, including
            // 0, shows the adverts child.
            if (tab.position == 1) {
                fragment = FragmentHelper.findFragment(childFragmentManager, SavedSearchesFragment::class.java) as AbstractGarageFragment
                // Recording the route keeps getNavigationRoute and the saved state in step with
                // the visible tab.
                setNavigationRoute(NavigationRoute.SAVED_SEARCHES)
            } else {
                fragment = FragmentHelper.findFragment(childFragmentManager, SavedAdvertsFragment::class.java) as AbstractGarageFragment
                setNavigationRoute(NavigationRoute.SAVED_ADVERTS)
                (fragment as SavedAdvertsFragment).setTabToggleVisibilityListener(tabsToggleVisibilityListener)
            }

            FragmentHelper.launchFragmentInContainer(childFragmentManager, fragment, R.id.saved_container, false, false)
        }
    }

    override fun getNavigationConfiguration() = NavigationConfiguration(false)

    override fun getNavigationRoute() = navigationRoute ?: NavigationRoute.SAVED_ADVERTS

    public override fun getEventsToListenFor() = arrayListOf(SIGN_IN_COMPLETED, SIGN_OUT_COMPLETE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_saved_section, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Both children are removed from the child manager whenever the view is destroyed,
        // whichever one was showing.
        FragmentHelper.removeFragments(childFragmentManager, SavedAdvertsFragment::class.java)
        FragmentHelper.removeFragments(childFragmentManager, SavedSearchesFragment::class.java)
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            // Sign-out only hides the tabs. Sign-in goes through setupTabs, which shows them only
            // if userIsLoggedIn reports true.
            SIGN_OUT_COMPLETE -> setTabsVisible(false)
            SIGN_IN_COMPLETED -> setupTabs()
            else -> LogFactory.e("Unexpected system event received")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null route is stored as null and restored as null, which later falls back to adverts.
        outState.putSerializable(KEY_NAV_ROUTE, navigationRoute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The restored route must be in place before showRouteFragment runs, because it picks the
        // child from it.
        savedInstanceState?.let {
            navigationRoute = it.getSerializable(KEY_NAV_ROUTE) as NavigationRoute?
        }

        showRouteFragment()
        setupTabs()
    }

    /**
     * Only records the route. Nothing is relaunched until showRouteFragment runs or a tab is
     * selected.
     */
    fun setNavigationRoute(navigationRoute: NavigationRoute) {
        this.navigationRoute = navigationRoute
    }

    fun setPreFilterChannel(preFilterChannel: Channel?) {
        this.preFilterChannel = preFilterChannel
    }

    fun setupTabs() {
        // Does nothing before the view exists or after it is destroyed.
        view?.let {
            if (userIsLoggedIn()) {
                val tabLayout = it.findViewById<TabLayout>(R.id.saved_tabs)!!
                tabLayout.apply {
                    // Removing all tabs first lets this run again on each sign-in without
                    // duplicating tabs.
                    removeAllTabs()
                    // The second argument marks the tab as selected, so exactly one of the two
                    // starts selected, chosen by advertsTabSelected.
                    addTab(newTab().setText("Adverts"), advertsTabSelected)
                    addTab(newTab().setText("Searches"), !advertsTabSelected)

                    val typeFace = TypefaceProvider.getTypeFace(activity, "ATFabriga-Medium.ttf")
                    // Takes the tab layout's first child as the strip of tab views and sets the
                    // typeface on every TextView inside each tab. The casts throw if that child or
                    // any tab view is not a ViewGroup.
                    val tabStrip = getChildAt(0) as ViewGroup
                    val viewGroupChildCount = tabStrip.childCount
                    for (tabPosition in 0 until viewGroupChildCount) {
                        val tabView = tabStrip.getChildAt(tabPosition) as ViewGroup
                        val viewGroupTabViewCount = tabView.childCount
                        for (textPosition in 0 until viewGroupTabViewCount) {
                            val view = tabView.getChildAt(textPosition)
                            if (view is TextView) {
                                view.typeface = typeFace
                            }
                        }
                    }
                }

                // Clearing first leaves savedTabListener attached once, however often setupTabs
                // runs.
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.addOnTabSelectedListener(savedTabListener)
                setTabsVisible(true)
            } else {
                setTabsVisible(false)
            }
        }
    }

    fun showRouteFragment() {
        // Any route other than saved searches, including null, shows the adverts child with the
        // Adverts tab selected.
        val fragmentClass = when (navigationRoute) {
            NavigationRoute.SAVED_ADVERTS -> {
                advertsTabSelected = true
                SavedAdvertsFragment::class.java
            }
            NavigationRoute.SAVED_SEARCHES -> {
                advertsTabSelected = false
                SavedSearchesFragment::class.java
            }
            else -> {
                advertsTabSelected = true
                SavedAdvertsFragment::class.java
            }
        }

        FragmentHelper.findFragment(childFragmentManager, fragmentClass).apply {
            (this as AbstractGarageFragment).run {
                setTabToggleVisibilityListener(tabsToggleVisibilityListener)
                setPreFilterChannel(this@SavedSectionFragment.preFilterChannel)
                // Cleared right after the hand-off so a later call does not apply the same channel
                // again.
                this@SavedSectionFragment.preFilterChannel = null
                // Pass this fragment's arguments on to a child that has none and is not yet active
                val parentArguments = this@SavedSectionFragment.arguments
                if (parentArguments != null && arguments == null && !FragmentHelper.isFragmentActive(this)) {
                    arguments = parentArguments
                }
            }
            FragmentHelper.launchFragmentInContainer(this@SavedSectionFragment.childFragmentManager, this, R.id.saved_container, false, false)
        }
    }

    fun setTabsVisible(visible: Boolean) {
        view?.let {
            // The !! throws if the inflated layout has no saved_tabs view.
            it.findViewById<View>(R.id.saved_tabs)!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

}
