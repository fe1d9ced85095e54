package uk.co.zalbezo.androidconsumersearch.composable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.composable.data.ComposableDataSource
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposablePresenter
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.lifecycle.FragmentInteractionWrapper
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.views.ComponentView
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Creates the components that are required by the Composable UI system.
 */
interface ComposableDependencyFactory {

    /**
     * The channel is passed with the request descriptor to build the source that fetches the page.
     */
    fun buildDataSource(requestDescriptor: ComposableRequestDescriptor, channel: Channel): ComposableDataSource

    fun buildActionExecutor(trackingBundle: ComponentTrackingBundle, fullPageAd: FullPageAd? = null): ActionExecutor

    /**
     * Builds a presenter that fetches its page from the given data source.
     */
    fun buildPresenter(
        view: ComponentView,
        dataSource: ComposableDataSource,
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ComposablePresenter

    /**
     * Builds a presenter from a page that has already been loaded, so no data source is involved.
     */
    fun buildPresenter(
        view: ComponentView,
        components: Schema12.ComposablePage,
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ComposablePresenter

    companion object {

        /**
         * Retrieves an instance of a [ComposableDependencyFactory], scoped by a [FragmentActivity].
         */
        @JvmStatic
        fun forActivity(activity: FragmentActivity): ComposableDependencyFactory {
            // The third parameter defers lifecycle owner lookup until it is needed; for an
            // activity the activity itself is the owner and there is no interaction listener.
            return KoinJavaComponent.get(ComposableDependencyFactory::class.java, parameters = {
                parametersOf(activity, null, { activity })
            })
        }

        /**
         * Retrieves an instance of a [ComposableDependencyFactory], scoped by a [Fragment].
         *
         * An optional fragmentTag may be provided; it is passed on to the [FragmentInteractionWrapper]
         * created for the fragment. If this value is not provided, an empty tag is used.
         */
        @JvmStatic
        fun forFragment(fragment: Fragment, fragmentTag: String? = null): ComposableDependencyFactory {
            // A missing tag becomes an empty string, so fragments created without a tag all pass
            // the same tag to their wrapper.
            val scopeTag = fragmentTag ?: ""
            val interactionListener = FragmentInteractionWrapper.forFragment(
                fragment,
                scopeTag
            )
            // requireActivity throws if the fragment is not attached. The lifecycle owner is
            // wrapped in a lambda because viewLifecycleOwner throws until the fragment's view
            // exists.
            return KoinJavaComponent.get(ComposableDependencyFactory::class.java, parameters = {
                parametersOf(fragment.requireActivity(), interactionListener, { fragment.viewLifecycleOwner })
            })
        }
    }
}
