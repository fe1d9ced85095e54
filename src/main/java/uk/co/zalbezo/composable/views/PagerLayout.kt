/*
 * Shows a ViewPager2 inside a vertical LinearLayout, with optional header and footer views around
 * it. It also exposes the current page, swipe control and a page-selection callback. Each page is
 * a Component whose view is built once by ComponentPageAdapter and wrapped in a NestedScrollView.
 * When a page is selected, the position goes to onPageChangeListener first, and then a change
 * notification for that item is posted.
 */
package uk.co.zalbezo.composable.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope

class PagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager2(context)
    /**
     * Called from onPageSelected with the newly selected position. The default lambda ignores it.
     */
    var onPageChangeListener: ((Int) -> Unit) = {
        // no op unless set
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // A height of 0 with weight 1 makes the pager take whatever vertical space the header and
        // footer leave.
        addView(viewPager, LayoutParams(MATCH_PARENT, 0, 1f))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChangeListener.invoke(position)

                // notify on the next loop of the main thread to force the rebind of the selected item
                post {
                    // This runs after onPageSelected has returned. The adapter is read again at
                    // that point, so a pager with no adapter is skipped.
                    viewPager.adapter?.notifyItemChanged(position)
                }
            }
        })
    }

    var currentPage: Int
        get() = viewPager.currentItem
        set(value) {
            // Passing false jumps straight to the page with no smooth-scroll animation.
            viewPager.setCurrentItem(value, false)
        }

    fun setHeaderAndFooter(header: View?, footer: View?) {
        // The pager is removed as well and re-added between the header and footer. addView without
        // params reuses its existing layout params, so its zero height and weight of 1 are kept.
        removeAllViews()
        header?.let { addView(it) }
        addView(viewPager)
        footer?.let { addView(it) }
    }

    fun setPages(pages: List<Component>, screenScope: ScreenScope, componentTreeScope: ComponentTreeScope) {
        // Every call installs a new adapter, so page views built for an earlier list are dropped.
        viewPager.adapter = ComponentPageAdapter(pages, screenScope, componentTreeScope)
    }

    fun setUserSwipeEnable(isEnabled: Boolean) {
        // This only affects swiping by the user. Setting currentPage still changes the page.
        viewPager.isUserInputEnabled = isEnabled
    }

    class ComponentPageAdapter(
        private val pages: List<Component>,
        private val screenScope: ScreenScope,
        private val componentTreeScope: ComponentTreeScope
    ) : RecyclerView.Adapter<ComponentPageAdapter.PageViewHolder>() {

        class PageViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount() = pages.size

        override fun getItemViewType(position: Int): Int {
            // Each position becomes its own view type, for example types 0, 1 and 2 for three
            // pages. onCreateViewHolder can then index pages by viewType, and a holder is only
            // ever recycled for the same page.
            return position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val nestedScrollView = NestedScrollView(parent.context).apply {
                isVerticalScrollBarEnabled = false
                // The component's view is created only when a holder is created, not on each bind.
                pages[viewType].createView(screenScope, componentTreeScope).also {
                    addView(it)
                }
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The page is reset to the top each time its scroll view is attached to the window
                // again.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // scrolling to top on page attachment.
                        v.scrollTo(0, 0)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
            return PageViewHolder(nestedScrollView)
        }

        /**
         * Content is fully built in onCreateViewHolder, so binding has nothing to update.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // no-op
        }
    }
}
