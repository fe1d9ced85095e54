/*
 * Turns TabLayout selection into one tabSelected(position) call for subclasses, and ignores
 * unselect and reselect events.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout

import android.content.Context

import com.google.android.material.tabs.TabLayout

abstract class ChannelSwitcherTabListener(@JvmField val context: Context) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is reported as position 0, the first tab.
        tabSelected(tab?.position ?: 0)
    }

    abstract fun tabSelected(position: Int)

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // not required
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // not required
    }
}
