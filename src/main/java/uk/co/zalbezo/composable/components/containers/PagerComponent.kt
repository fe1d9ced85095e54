/*
 * Builds a paged view from a pager schema. The header, footer and page children are made through
 * the component factory when this component is constructed, and onCreateView assembles them into a
 * PagerLayout. The shown page follows an integer that the component store holds under indexSource.
 * When the schema has an onChangeAction, each page change emits a tracking action. On pages after
 * the first, back presses are also intercepted so that they step the index down instead of
 * leaving.
 */
package uk.co.zalbezo.composable.components.containers

import android.view.View

import org.koin.java.KoinJavaComponent

import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.composable.views.PagerLayout
import uk.co.zalbezo.design.utils.ColorUtils
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

open class PagerComponent(
    val schema: Schema12.Component.Pager,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java)
) : Component(schema) {

    val header: Component? = schema.header?.let { factory.fromComponentData(it) }
    val footer: Component? = schema.footer?.let { factory.fromComponentData(it) }
    /**
     * The cast makes construction throw if any page entry is built into a component other than
     * PagerPageComponent.
     */
    val pages: List<PagerPageComponent> = schema.pages.map { factory.fromComponentData(it) as PagerPageComponent }

    override val modifiers: Schema12.Modifiers?
        get() = null

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val componentStore = componentTreeScope.store
        val activityInteractor = screenScope.activityInteractionHandler
        val pagerLayout = PagerLayout(screenScope.context)
        pagerLayout.tag = VIEW_TAG
        val headerView = header?.createView(screenScope, componentTreeScope)
        val footerView = footer?.createView(screenScope, componentTreeScope)

        pagerLayout.setHeaderAndFooter(headerView, footerView)
        pagerLayout.setPages(pages, screenScope, componentTreeScope)
        pagerLayout.setUserSwipeEnable(schema.allowsUserScrolling)
        // A null index from the store shows the first page.
        componentStore.observeInt(schema.indexSource) { index -> updatePageIndex(pagerLayout, index) }
        activityInteractor.removeNestedScrollRoot()
        // Without onChangeAction no page-change listener is set, so neither page tracking nor
        // back-press interception happens.
        schema.onChangeAction?.let { onChangeAction ->
            val pageChangeCallback: () -> Boolean = {
                handleBackPress(activityInteractor, pagerLayout, componentStore, onChangeAction)
            }
            pagerLayout.onPageChangeListener = { position ->
                componentTreeScope.onPageChanged(activityInteractor, pageChangeCallback, position)
            }
        }
        schema.backgroundColor?.let { backgroundColor ->
            ColorUtils.setViewBackgroundColor(ValueConverter(pagerLayout.context).parseColor(backgroundColor), pagerLayout)
        }
        return pagerLayout
    }

    private fun ComponentTreeScope.onPageChanged(
        activityInteractor: ActivityInteractionHandler,
        pageChangeCallback: () -> Boolean,
        position: Int
    ) {
        trackPageChange(position, onActionListener)
        // Back-press interception is active only while a page after the first is showing, and
        // returning to page 0 removes it so back behaves normally there. The same callback
        // instance is passed to both calls, so unregistering can match what was registered.
        if (position > 0) {
            activityInteractor.registerBackPressListener(pageChangeCallback)
        } else {
            activityInteractor.unregisterBackPressListener(pageChangeCallback)
        }
    }

    private fun trackPageChange(currentPage: Int, actionListener: (ComponentAction) -> Unit) {
        // The position indexes pages directly, so it must lie in 0 until pages.size. The tracking
        // identifier is null when the page has no tracking data.
        actionListener(
            ComponentAction(
                CommonActions.TRACK_PAGER_PAGE_CHANGE.uri,
                pages[currentPage].trackingData?.trackingIdentifier,
                pages[currentPage].tracks.toTracks(),
                null
            )
        )
    }

    companion object {
        const val VIEW_TAG = "pagerComponent"

        private fun updatePageIndex(pagerLayout: PagerLayout, index: Int?): Unit {
            pagerLayout.currentPage = index ?: 0
        }

        // Steps back one page while the pager is in the current fragment, otherwise pops the back stack.
        private fun handleBackPress(
            activityInteractor: ActivityInteractionHandler,
            pagerLayout: PagerLayout,
            store: StoreController,
            onChangeAction: String
        ): Boolean {
            val isCurrentFragment = activityInteractor.fragmentManagerWrapper.isCurrentFragment()
            // Example: on page 2 inside the current fragment, onChangeAction runs with IntVal(1).
            // The pager itself moves only when the observed indexSource value changes.
            if (pagerLayout.currentPage > 0 && isCurrentFragment) {
                store.executeAction(onChangeAction, Schema12.ClientValue.IntVal(pagerLayout.currentPage - 1))
            } else {
                activityInteractor.fragmentManagerWrapper.popBackStack()
            }
            // Both branches report the press as handled.
            return true
        }
    }
}
