/*
 * Shows a row of tabs built from a list of options and reports the chosen option's key to one
 * callback. setItems must run first, since it rebuilds the tabs so each tab's position matches its
 * option's index, and selection handlers rely on that to map a tab back to a key. Selection
 * colours are applied by hand to each tab's custom text and icon views. A selection made through
 * setSelectedPosition with a known key is applied silently, without calling the callback.
 */
package uk.co.zalbezo.design.views.tabSwitcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import uk.co.zalbezo.androidconsumersearch.util.extensions.isNonNullOrEmpty
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtTabSwitcherBinding
import uk.co.zalbezo.design.databinding.AtTabSwitcherItemBinding
import uk.co.zalbezo.design.utils.DesignUtils

class ATTabSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), Modifiable,
    TabLayout.OnTabSelectedListener {

    private val binding = AtTabSwitcherBinding.inflate(LayoutInflater.from(context), this)

    private var tabChangedListener: ((key: String) -> Unit)? = null

    private val items = mutableListOf<Option>()

    /**
     * Recolours every tab so only the one at position looks selected, then selects that tab
     * without notifying listeners, so the colours are right even though onTabSelected and
     * onTabUnselected never run.
     */
    private fun setInitialTabStates(position: Int) {
        val tabCount = binding.tabSwitcher.getTabCount()
        for (i in 0 until tabCount) {

            binding.tabSwitcher.getTabAt(i)?.apply {
                val isSelected = i == position
                updateTabColors(this, isSelected)

                if (isSelected) selectTabSilently(this)
            }
        }
    }

    private fun setSelectedTab(key: String) {
        // indexOfFirst gives -1 when no option has the key, which the range check sends to
        // selectFirstTab; for keys a, b, c and key "b" the position is 1.
        val position = items.indexOfFirst { it.key == key }

        when (items.indices.contains(position)) {
            true -> setInitialTabStates(position)
            false -> selectFirstTab()
        }
    }

    /**
     * Unlike the silent path, this selection reaches onTabSelected and so calls the callback; if
     * tab 0 is already selected, TabLayout reports a reselection instead, which is ignored here.
     */
    fun selectFirstTab() {
        if (items.isNonNullOrEmpty()) {
            binding.tabSwitcher.apply {
                selectTab(getTabAt(0))
            }
        }
    }

    private fun createTabView(tabItem: Option): View {
        val tabViewBinding = AtTabSwitcherItemBinding.inflate(LayoutInflater.from(context), this, false)

        // An image value of 0 means the option has no icon, and the icon view is hidden.
        if (tabItem.image != 0) {
            tabViewBinding.tabItemIcon.setImageResource(tabItem.image)
            tabViewBinding.tabItemIcon.visibility = View.VISIBLE
        } else {
            tabViewBinding.tabItemIcon.visibility = View.GONE
        }

        tabViewBinding.tabItemText.text = tabItem.text
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )

        layoutParams.marginStart = DesignUtils.convertDpToPixels(resources, 8)
        tabViewBinding.tabItemText.layoutParams = layoutParams

        // The option's identifier is stored as the tab view's tag.
        tabViewBinding.root.tag = tabItem.identifier

        return  tabViewBinding.root
    }

    // Selects the tab without notifying the selection listener
    private fun selectTabSilently(tab: TabLayout.Tab) {
        // Removes every registered selection listener, not only this view, then re-adds only this
        // view.
        binding.tabSwitcher.clearOnTabSelectedListeners()
        binding.tabSwitcher.selectTab(tab)
        binding.tabSwitcher.addOnTabSelectedListener(this)
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // getOrNull drops selections whose position has no matching option, so neither the
        // callback nor the recolouring runs.
        val tabItem = items.getOrNull(tab.position)
        tabItem?.key?.let {
            tabChangedListener?.invoke(it)
            updateTabColors(tab, true)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabColors(tab, false)
    }

    private fun updateTabColors(tab: TabLayout.Tab, isSelected: Boolean) {
        val colorRes = if (isSelected) R.color.ui_selected_tab else R.color.ui_unselected_tab

        // Only tabs with a custom view from createTabView contain these ids; other tabs are left
        // unchanged.
        val customView = tab.customView

        val tabTextView: TextView? = customView?.findViewById(R.id.tabItemText)
        tabTextView?.setTextColor(ContextCompat.getColor(context, colorRes))

        val tabIconView: ImageView? = customView?.findViewById(R.id.tabItemIcon)
        val drawable = tabIconView?.drawable
        drawable?.setTint(ContextCompat.getColor(context, colorRes))
        tabIconView?.setImageDrawable(drawable)
    }

    class Option(val key: String, val text: String, val image: Int, val identifier: String?)

    /**
     * Rebuilds all tabs in list order, so tab index i always corresponds to items[i].
     */
    fun setItems(items: List<Option>) {
        this.items.clear()
        this.items.addAll(items)
        binding.tabSwitcher.removeAllTabs()
        binding.tabSwitcher.setInlineLabel(true)

        this.items.forEach {
            val newTab = binding.tabSwitcher.newTab()
            newTab.setCustomView(createTabView(it))
            binding.tabSwitcher.addTab(newTab)
        }
    }

    fun setSelectedPosition(position: String?) {
        when (position != null) {
            true -> setSelectedTab(key = position)
            false -> selectFirstTab()
        }
    }

    fun setTabChangedListener(onTabSelectedListener: ((key: String) -> Unit)?) {
        // Clearing before adding keeps this view registered only once however many times a
        // callback is set.
        binding.tabSwitcher.clearOnTabSelectedListeners()
        this.tabChangedListener = onTabSelectedListener
        binding.tabSwitcher.addOnTabSelectedListener(this)
    }

    override fun setVisible(isVisible: Boolean) {
        // GONE also removes the space the view took up in the layout.
        visibility = when (isVisible) {
            true -> VISIBLE
            false -> GONE
        }
    }

}
