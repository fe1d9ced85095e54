/*
 * Keeps a TabLayout and a ViewPager in step in both directions. The page listener selects the tab
 * at the swiped-to page's index, and the tab listener moves the pager to the tapped tab's index.
 * The tab listener also recolours the custom text views of the selected and unselected tabs. Both
 * listeners rely on tab positions matching page indexes one to one, and the caller must register
 * each listener on its own view.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout

import android.content.res.Resources
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import uk.co.zalbezo.androidconsumersearch.R

/**
 * Set's the tab to display as selected tab when the user swipes
 * between fragments
 */
fun configurePageSelectedListener(tabLayout: TabLayout): ViewPager.OnPageChangeListener {
    return object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // not required
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // not required
        }

        override fun onPageSelected(position: Int) {
            // getTabAt returns null for an index with no tab, so a page beyond the last tab
            // selects nothing.
            val tab: TabLayout.Tab? = tabLayout.getTabAt(position)
            tab?.select()
        }
    }
}

/**
 * Set's the view pager to a different fragment it user clicks tab in TabLayout
 */
fun configureTabSelectedListener(resources: Resources, viewPager: ViewPager): TabLayout.OnTabSelectedListener =
    object : ATTabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // The pager scrolls smoothly to the page whose index equals the tab position.
                viewPager.setCurrentItem(it.position, true) //cause a change in tab and viewpager
                setTabTextColor(resources, tab, true)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // The tab may be null here; setTabTextColor then does nothing.
            setTabTextColor(resources, tab, false)
        }
    }

fun setTabTextColor(resources: Resources, tab: TabLayout.Tab?, selected: Boolean) {
    // A tab's custom view must be a TextView or absent; with none, the colour is left unchanged.
    val tv: TextView? = tab?.customView as TextView?
    tv?.setTextColor(resources.getColor(if (selected) R.color.ui_selected_tab else R.color.ui_unselected_tab))
}
