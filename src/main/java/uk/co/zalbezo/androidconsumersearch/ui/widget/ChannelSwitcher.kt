package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel
import uk.co.zalbezo.design.AutoScalingTabLayout

/**
 * Implementation of [TabLayout] styled for
 * use in the application. A listener can be
 * registered with [setSelectedChannelListener]
 * to be notified when a tab has been selected.
 */
class ChannelSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoScalingTabLayout(context, attrs, defStyleAttr)  {

    private var selectedChannelListener: ((SwitcherChannel) -> Unit)? = null
    /**
     * The tab position indexes this list, so tabs and channels must stay in the same order.
     * populateTabs only runs in init, so reassigning the list later does not rebuild the tabs.
     */
    var channels = SwitcherChannel.values().toList()

    init {
        // Define the tabs
        populateTabs()
        setSmoothScrollingEnabled(true)

        // Set up a listener for tab changes
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab ->
                    selectedChannelListener?.invoke(channels[selectedTab.position])
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })
    }

    private fun populateTabs() {
        removeAllTabs()

        channels.forEach {
            val icon = ContextCompat.getDrawable(context, it.channelIconId)

            // A channel whose icon fails to load gets no tab, which would shift the positions out
            // of step with channels.
            icon?.let { loadedIcon ->
                // Apply the correct tint to the icon
                loadedIcon.setTint(ContextCompat.getColor(context,
                    R.color.ui_white))

                // Add the tab
                val tab = newTab()
                tab.icon = loadedIcon
                // Tabs are added unselected, so adding them notifies no one. The first one is then
                // selected silently below.
                addTab(tab, false)
            }
        }

        selectTabSilently(0)
    }

    fun selectTabAtIndex(index: Int) {
        getTabAt(index)?.select()
    }

    /**
     * Selecting the tab still fires the TabLayout callbacks, but with the channel listener cleared
     * no channel change is reported.
     */
    fun selectTabSilently(index: Int) {
        // Get the selected channel listener
        // to restore later
        val oldListener = selectedChannelListener

        // Prevent notifying registered listener
        selectedChannelListener = null
        selectTabAtIndex(index)

        // Restore old listener
        selectedChannelListener = oldListener
    }

    /**
     * Returns the [NavigationRoute] for the current selected [Channel].
     */
    val selectedNavigationRoute: NavigationRoute
        get() {
            // With no valid selection (position -1) this falls back to the cars route.
            val currentChannelForPosition = channels.getOrNull(selectedTabPosition)?.navRoute?.channel

            return NavigationRoute.getSearchRouteForChannel(
                currentChannelForPosition ?: Channel.CARS)
        }

    /**
     * Scrolls to the selected tab directly after layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Runs after every layout so the indicator and scroll stay on the selected tab when widths
        // change.
        setScrollPosition(selectedTabPosition, 0f, true)
    }

    /**
     * Sets the selected tab to the specified
     * [Channel].
     */
    fun setSelectedChannel(channel: Channel) {
        val index = channels.indexOfFirst { it.navRoute.channel == channel }

        // An unknown channel leaves the current selection unchanged.
        if (index >= 0) {
            selectTabSilently(index)
        }
    }

    /**
     * Only one listener is kept, and each call replaces the last.
     */
    fun setSelectedChannelListener(listener: (SwitcherChannel) -> Unit) {
        selectedChannelListener = listener
    }
}
