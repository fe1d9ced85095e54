/*
 * Renders one home-screen collection section: a title, a horizontal carousel or two-column grid of
 * items, and an optional action arrow. After construction, setup is called with the section, a
 * fragment callback and a navigation route. It builds the adapter, picks a layout manager (which
 * also adds item spacing) and binds the arrow's click listener. onMeasure drops an unspecified
 * height hint so the list measures to its full content.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.HomeScreenCollectionViewBinding
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.ActionType
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenAction
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenCollectionSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.LayoutStyle
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.CollectionRecyclerViewAdapter
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragmentCallback
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.getClickListenerForAdvertAction
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.getClickListenerForSearchAction
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.widget.DisabledScrollGridLayoutManager

class CollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: HomeScreenCollectionViewBinding

    init {
        // Inflating with attachToParent true adds the layout's views as children of this
        // ConstraintLayout, which is why findViewById on this can find the title and arrow.
        binding = HomeScreenCollectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * In the home page's ScrollView the height comes unspecified with the space left on the screen
     * as a hint, and the list would fill only that space; measured without the hint, the grid lays
     * out every row and the page scrolls.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = when (MeasureSpec.getMode(heightMeasureSpec)) {
            // Keeps the UNSPECIFIED mode but sets the size to zero; EXACTLY and AT_MOST specs pass
            // through unchanged.
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            else -> heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    @VisibleForTesting
    fun addDividerDecoration(isGrid: Boolean) {
        // Grid items get spacing on all four sides, carousel items on every side but the bottom.
        val spacingDecoration = RecyclerViewDividerDecoration(
            R.dimen.recycler_item_spacing,
            isGrid = isGrid,
        )
        binding.collectionViewRecyclerView.addItemDecoration(spacingDecoration)
    }

    private fun createActionListener(
        itemAction: HomeScreenAction<*>?,
        cellActionCallback: HomeScreenFragmentCallback,
        navigationRoute: NavigationRoute,
    ): OnClickListener? {
        // A null action, or any type other than advert or search, yields no listener; the search
        // listener is built with its trailing flag set to false.
        return when (itemAction?.actionType) {
            ActionType.LAUNCH_ADVERT -> getClickListenerForAdvertAction(itemAction, cellActionCallback)
            ActionType.LAUNCH_SEARCH -> getClickListenerForSearchAction(
                itemAction,
                cellActionCallback,
                navigationRoute,
                false,
            )
            else -> null
        }
    }

    @VisibleForTesting
    fun createLayoutManager(layoutStyle: LayoutStyle?): RecyclerView.LayoutManager? {
        // Each carousel or grid branch also adds a spacing decoration to the recycler before
        // returning its manager; a null or other style adds nothing and returns null, so the
        // recycler is left without a layout manager.
        return when (layoutStyle) {
            LayoutStyle.SMALL_CAROUSEL, LayoutStyle.MEDIUM_CAROUSEL, LayoutStyle.LARGE_CAROUSEL -> {
                addDividerDecoration(isGrid = false)
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            LayoutStyle.GRID -> {
                addDividerDecoration(isGrid = true)
                DisabledScrollGridLayoutManager(context, 2)
            }
            else -> null
        }
    }

    private fun bindActionArrow(
        action: HomeScreenAction<*>,
        cellActionCallback: HomeScreenFragmentCallback,
        navigationRoute: NavigationRoute,
    ) {
        val actionLister = createActionListener(
            action,
            cellActionCallback,
            navigationRoute,
        )
        // The double-bang throws if the inflated layout has no view with this id.
        this.findViewById<View>(R.id.collectionActionArrow)!!.setOnClickListener(actionLister)
    }

    /**
     * The section's layout style goes to both the adapter and createLayoutManager, so the cells
     * and their arrangement come from the same value.
     */
    fun setup(
        section: HomeScreenCollectionSection,
        cellActionCallback: HomeScreenFragmentCallback,
        navigationRoute: NavigationRoute,
    ) {
        val recyclerAdapter = CollectionRecyclerViewAdapter(
            section.items,
            cellActionCallback,
            navigationRoute,
            section.layoutStyle,
        )
        binding.collectionViewRecyclerView.layoutManager = createLayoutManager(section.layoutStyle)
        binding.collectionViewRecyclerView.adapter = recyclerAdapter

        // set text values
        this.findViewById<TextView>(R.id.collectionViewTitle)!!.text = section.title

        // The arrow's listener and visibility change only when the section has an action; with no
        // action, neither is touched here.
        section.action?.let { action ->
            // Bind action arrow
            bindActionArrow(action, cellActionCallback, navigationRoute)
            val show = View.VISIBLE
            // set visibility
            this.findViewById<View>(R.id.collectionActionArrow)!!.visibility = show
        }
    }

    inner class RecyclerViewDividerDecoration(
        itemOffsetId: Int,
        var isGrid: Boolean,
    ) : RecyclerView.ItemDecoration() {
        /**
         * Read once as a pixel size, through the enclosing view's context, when the decoration is
         * created.
         */
        private val spacing: Int = context.resources.getDimensionPixelSize(itemOffsetId)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val bottomSpacing = if (isGrid) spacing else 0

            // Example: with spacing 8px, a carousel item gets 8 on the left, top and right and 0
            // at the bottom, while a grid item gets 8 on every side; this call replaces whatever
            // the base call set.
            outRect.set(spacing, spacing, spacing, bottomSpacing)
        }
    }
}
