/*
 * Chooses between the standard contact buttons and composable actions for a full page ad. forFpa
 * picks the phone or tablet pair of containers from the view holder. showActions then shows
 * composable actions when the ad has them and a composable container exists, hiding the standard
 * one; otherwise it shows the standard container and hides the composable one.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.composable

import android.view.View
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FpaViewHolder
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class PrimaryActionsPresenter private constructor(
    private val loader: FpaComposableLoader,
    private val primaryActionsContainer: View?,
    private val composableActionsContainer: ComponentContainer?,
) {

    companion object {
        /**
         * Either container may be null, and each visibility change below is then skipped for the
         * missing one.
         */
        fun forFpa(loader: FpaComposableLoader,viewHolder: FpaViewHolder, isTablet: Boolean) : PrimaryActionsPresenter {
            return PrimaryActionsPresenter(
                loader,
                if (isTablet) viewHolder.tabletContactSellerContainer else viewHolder.contactSellerContainer,
                if (isTablet) viewHolder.tabletComposableContactSellerContainer else viewHolder.composableContactSellerContainer)
        }
    }

    private fun showComposableActions(composableActions: Schema12.ComposablePage) {
        primaryActionsContainer?.visibility = View.GONE
        // Loading goes through FpaComposableLoader, which also makes this container visible.
        composableActionsContainer?.apply {
            loader.loadComponentsInContainer(this, composableActions)
        }
    }

    private fun showPrimaryActions() {
        primaryActionsContainer?.visibility = View.VISIBLE
        composableActionsContainer?.visibility = View.GONE
    }

    fun showActions(fullPageAd: FullPageAd) {
        val composableActions = fullPageAd.composable?.primaryActions
        if (composableActions != null && composableActionsContainer != null) {
            showComposableActions(composableActions)
        }
        else {
            showPrimaryActions()
        }
    }
}
