/*
 * Global navigation list that tracks the selected route and a badge count shown on the ACCOUNT
 * item. Both survive recreation through the saved-instance Bundle. On a fresh start the preferred
 * start page is selected only when it is a standard search. Incoming events change the selected
 * route or the badge. Each change is pushed to the list by calling notifyDataSetChanged on its
 * adapter, which shares the state manager and navigation items with this fragment.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.*
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

class GlobalNavFragment : BaseFragment() {

    /**
     * Holds the selected route; the adapter gets this same instance, so changes made here appear
     * after notifyDataSetChanged.
     */
    private var navigationStateManager: GlobalNavigationStateManager? = null
    private var badgeCount: Int = 0

	private val navigation: Navigation = Navigation()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_global_nav, container, false)
		val globalNavItems: ListView? = view.findViewById(R.id.global_nav_items)
        if (savedInstanceState != null) {
            badgeCount = savedInstanceState.getInt(StorageKey.BADGE_COUNT, 0)
			// Because the cast allows null, a Bundle without this entry leaves the manager null,
			// and every later ?. call on it here does nothing.
			navigationStateManager = savedInstanceState.getSerializable(StorageKey.GLOBAL_NAV_STATE_MANAGER.name)
					as GlobalNavigationStateManager?
        } else {
			navigationStateManager = GlobalNavigationStateManager()
			// only preselect the preferred start page when it is a root search form
			val preferredStartPage: NavigationRoute? = this.application?.applicationPreferences?.navigationRoute
			if (preferredStartPage != null && preferredStartPage.isStandardSearch()) {
				navigationStateManager?.selectedNav = preferredStartPage
			}
        }
        val globalNavAdapter = GlobalNavAdapter(activity, eventBus, navigationStateManager, navigation.navigationItems)
        globalNavItems?.adapter = globalNavAdapter
        globalNavItems?.onItemClickListener = globalNavAdapter
        // During onCreateView the fragment's view is not yet set, so the adapter lookup in
        // updateBadgeCount yields null and only the ACCOUNT item's count changes here.
        updateBadgeCount()
        return view
	}

	override fun getEventsToListenFor(): MutableList<SystemEvent>? {
        val events = mutableListOf(UPDATE_MY_CAR_REMINDER_NUMBER, UPDATE_NAV_ROUTE, MYCAR_LIST_RETRIEVED, SIGN_OUT_COMPLETE,
                RUN_SAVED_SEARCH, UPDATE_TOP_NAV)
		val superEvents = super.getEventsToListenFor()
		// Adds the base class's events when it supplies any; those events reach super.onEvent
		// through the else branch.
		superEvents?.let { events.addAll(it) }

		return events
	}

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
			UPDATE_TOP_NAV, RUN_SAVED_SEARCH, UPDATE_NAV_ROUTE -> {
				// An event without a route leaves the selection unchanged.
				val selectedRoute = EventBus.getParameter<NavigationRoute>(EventKey.NAVIGATION_ROUTE, eventParams)
				if(selectedRoute != null) {
                    navigationStateManager?.selectedNav = selectedRoute
                    val navAdapter: BaseAdapter? = (view?.findViewById<ListView>(R.id.global_nav_items)?.adapter as BaseAdapter?)
                    navAdapter?.notifyDataSetChanged()
                }
            }
            MYCAR_LIST_RETRIEVED, UPDATE_MY_CAR_REMINDER_NUMBER -> {
                // A missing count is treated as 0; for example MYCAR_LIST_RETRIEVED with a count
                // of 3 sets the ACCOUNT badge to 3.
                val count = EventBus.getParameter<Int>(EventKey.MY_CAR_REMINDER_COUNT, eventParams) ?: 0
                badgeCount = count
                updateBadgeCount()
            }
            SIGN_OUT_COMPLETE -> {
                // Signing out clears the badge.
                badgeCount = 0
                updateBadgeCount()
            }
            else -> super.onEvent(event, eventParams)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are read back in onCreateView when the fragment is recreated.
        outState.putInt(StorageKey.BADGE_COUNT, badgeCount)
        outState.putSerializable(StorageKey.GLOBAL_NAV_STATE_MANAGER, navigationStateManager)
    }

    private fun updateBadgeCount() {
		// The badge is stored on the ACCOUNT navigation item; if no such item exists, the count is
		// kept only in badgeCount.
		val navigationItem: GlobalNavigationItem? = navigation.getNavigationItem(NavigationRoute.ACCOUNT)
		navigationItem?.badgeCount = badgeCount
		val navAdapter: BaseAdapter? = (view?.findViewById<ListView>(R.id.global_nav_items)?.adapter as BaseAdapter?)
		navAdapter?.notifyDataSetChanged()
    }


}
