/*
 * Fetches the account footer component from a fixed route and starts a presenter that renders it
 * into the given ComponentView. The secondary constructors only choose whether the dependency
 * factory is built for a fragment or for an activity. requestDebugPanel does all the work, and
 * each call starts a new presenter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.views.ComponentView

class DebugPanelController(
    private val dependencyFactory: ComposableDependencyFactory,
    private val view: ComponentView,
    private val appPreferences: AppPreferences
) {

    constructor(baseFragment: BaseFragment, view: ComponentView, appPreferences: AppPreferences)
            : this(ComposableDependencyFactory.forFragment(baseFragment), view, appPreferences)

    constructor(baseActivity: BaseActivity, view: ComponentView, appPreferences: AppPreferences)
            : this(ComposableDependencyFactory.forActivity(baseActivity), view, appPreferences)

    fun requestDebugPanel() {

        val routeDescriptor = ComposableRequestDescriptor("nas/api/v1_12/account/footer")

        // The data is always requested for Channel.ALL, while tracking below uses the current
        // route's channel, so the two can differ.
        val dataSource = dependencyFactory.buildDataSource(
            requestDescriptor = routeDescriptor,
            channel = Channel.ALL
        )

        val trackingBundle = ComponentTrackingBundle.withChannel(appPreferences.currentRoute.channel)

        // No full-page ad is attached, and the presenter is started at once without being kept.
        dependencyFactory.buildPresenter(
            view = view,
            dataSource = dataSource,
            trackingBundle = trackingBundle,
            fullPageAd = null
        ).start()
    }

}
