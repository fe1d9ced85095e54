/*
 * Base for TabLayout listeners that only react to selection: reselect and unselect do nothing, so
 * subclasses implement just onTabSelected.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout

import com.google.android.material.tabs.TabLayout

/**
 * Tab selection listener with empty reselect and unselect callbacks
 */
abstract class ATTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // not required
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // not required
    }
}
