/*
 * Builds the data source, action executor and presenters that a composable screen needs. The
 * factory itself comes from Koin, bound either to an activity or to a fragment. forActivity and
 * forFragment both resolve it through KoinJavaComponent.get with three positional parameters: the
 * host activity, an optional FragmentInteractionWrapper, and a lambda that yields the lifecycle
 * owner. The presenter overloads take either a data source to request components from or an
 * already loaded ComposablePage.
 */
package uk.co.zalbezo.composable.domain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.lifecycle.FragmentInteractionWrapper
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.views.ComponentView
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface ComposableDependencyFactory {
    fun buildDataSource(requestDescriptor: ComposableRequestDescriptor, channel: Channel): ComposableDataSource

    fun buildActionExecutor(
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd? = null
    ): ActionExecutor

    fun buildPresenter(
        view: ComponentView,
        dataSource: ComposableDataSource,
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ComposablePresenter

    /**
     * Forwards to the four-argument overload without a full-page ad, so callers without an ad need
     * not pass null.
     */
    fun buildPresenter(
        view: ComponentView,
        components: Schema12.ComposablePage,
        trackingBundle: ComponentTrackingBundle
    ): ComposablePresenter = buildPresenter(view, components, trackingBundle, null)

    fun buildPresenter(
        view: ComponentView,
        components: Schema12.ComposablePage,
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ComposablePresenter

    companion object {
        @JvmStatic
        fun forActivity(activity: FragmentActivity): ComposableDependencyFactory {
            return KoinJavaComponent.get(
                ComposableDependencyFactory::class.java
            ) { activityParameters(activity) }
        }

        @JvmStatic
        fun forFragment(
            fragment: Fragment,
            fragmentTag: String? = null
        ): ComposableDependencyFactory {
            // A null fragmentTag becomes an empty string before the wrapper is created.
            val interactionWrapper = FragmentInteractionWrapper.forFragment(
                fragment,
                fragmentTag.orEmpty()
            )

            return KoinJavaComponent.get(ComposableDependencyFactory::class.java) {
                fragmentParameters(fragment, interactionWrapper)
            }
        }

        private fun activityParameters(activity: FragmentActivity): ParametersHolder {
            // Passes null for the interaction wrapper and the activity itself as the lifecycle
            // source, in the same order as fragmentParameters, because both feed the same
            // definition.
            return parametersOf(
                activity,
                null,
                unwrap@{ activity }
            )
        }

        private fun fragmentParameters(
            fragment: Fragment,
            fragmentInteractionWrapper: FragmentInteractionWrapper
        ): ParametersHolder {
            // requireActivity throws if the fragment is not attached. The lambda defers reading
            // viewLifecycleOwner, which throws before the fragment's view exists, until the lambda
            // is invoked.
            return parametersOf(
                fragment.requireActivity(),
                fragmentInteractionWrapper,
                unwrap@{ fragment.viewLifecycleOwner }
            )
        }
    }
}
