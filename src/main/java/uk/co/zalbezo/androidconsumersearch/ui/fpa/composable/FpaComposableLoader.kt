/*
 * Builds and starts a composable presenter that renders a full page ad's component page into a
 * given container, and builds action executors for the same ad. Both use one tracking bundle made
 * from the ad's channel, so the presenter and any executor report under the same search ad-view
 * context.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.composable

import android.view.View
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.domain.ComposablePresenter
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class FpaComposableLoader(
    val fullPageAd: FullPageAd,
    val dependencyFactory: ComposableDependencyFactory,
    )
{

    /**
     * An ad without a channel is tracked as CARS.
     */
    val channel: Channel = fullPageAd.channel ?: Channel.CARS
    val trackingBundle = ComponentTrackingBundle(channel, "search:ad-view", "search")

    fun loadComponentsInContainer(componentContainer: ComponentContainer, componentPage: Schema12.ComposablePage): ComposablePresenter {

        componentContainer.visibility = View.VISIBLE

        val presenter = dependencyFactory.buildPresenter(componentContainer, componentPage, trackingBundle,fullPageAd)

        // A ClassCastException from start hides the container again and is reported through
        // LogFactory only for ads that have not expired; the presenter is returned either way.
        try {
            presenter.start()
        } catch (e: ClassCastException) {
            if(!fullPageAd.isExpired) {
                LogFactory.crashlyticsLog("isFpaExpired", fullPageAd.isExpired.toString())

                LogFactory.crashlyticsNonFatal(e)
            }

            componentContainer.visibility = View.GONE
        }

        return presenter
    }

    fun makeActionExecutor(): ActionExecutor {
        return dependencyFactory.buildActionExecutor(trackingBundle, fullPageAd)
    }

}
