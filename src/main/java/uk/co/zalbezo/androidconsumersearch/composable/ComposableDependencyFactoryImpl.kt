/*
 * Builds the action executor, data source and presenter for a composable page inside one
 * FragmentActivity, taking shared services from Koin. A presenter is assembled from a new action
 * executor, a page loader around the given data source, and a ScreenScope whose store requests go
 * through a StorePatcher. A data source comes from the developer provider when it has one for the
 * request URI, and otherwise is a remote source fed by a compiled request. The load lifecycle
 * owner is a lambda, called each time a CWS service or a coroutine scope is needed rather than
 * once at construction.
 */
package uk.co.zalbezo.androidconsumersearch.composable

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.composable.data.RemoteComposableDataSource
import uk.co.zalbezo.androidconsumersearch.developer.composable.DeveloperDataSourceProvider
import uk.co.zalbezo.androidconsumersearch.developer.composable.LocalComposableDataSource
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.components.ActivityStackController
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActionExecutor
import uk.co.zalbezo.androidconsumersearch.ui.components.PageLoaderUseCaseImpl
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventBusCwsService
import uk.co.zalbezo.androidconsumersearch.ui.components.timeprovider.SystemTimeProvider
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher
import uk.co.zalbezo.androidconsumersearch.util.userfeedback.UserFeedbackProvider
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.domain.ComposableDataSource
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.domain.ComposablePresenter
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.uri.ComposableRequestFactory
import uk.co.zalbezo.composable.uri.OpenPageUriParser
import uk.co.zalbezo.composable.views.ComponentView
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreRepository

class ComposableDependencyFactoryImpl(
    private val activity: FragmentActivity,
    private var interactionHandler: ActivityInteractionHandler? = null,
    private val loadLifecycleOwner: () -> LifecycleOwner
) : ComposableDependencyFactory {
    /*

      CREATION HELPER METHODS

     */


    private val userFeedbackProvider: UserFeedbackProvider by inject(UserFeedbackProvider::class.java)
    /**
     * Gets a feedback wrapper tied to the activity's fragment manager and the application instance
     * from Koin; each buildPresenter call asks for a new one.
     */
    protected fun createUserFeedbackWrapper(): UserFeedbackWrapper {
        return userFeedbackProvider.getUserFeedbackWrapper(
            activity.supportFragmentManager,
            get(ConsumerSearchApplication::class.java)
        )
    }


    /**
     * Resolved lazily from Koin, so the lookup first happens when buildDataSource compiles a
     * request.
     */
    private val requestFactory: ComposableRequestFactory by inject(ComposableRequestFactory::class.java)

    /**
     * Each call creates a new service bound to whatever lifecycle owner the lambda returns at that
     * moment, so the remote data source and the StorePatcher each get their own instance.
     */
    fun createCwsService(): LifecycleAwareEventBusCwsService {
        return LifecycleAwareEventBusCwsService.injected(loadLifecycleOwner())
    }

    /*

      DEPENDENCY FACTORY

     */

    override fun buildActionExecutor(
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ActionExecutor {
        // A new executor and a new ActivityStackController targeting R.id.componentContainerView
        // are made on every call, so executors are not shared between presenters.
        return ComposableActionExecutor(
            activity = activity,
            stackController = ActivityStackController(activity, R.id.componentContainerView),
            openPageUriParser = get(OpenPageUriParser::class.java),
            trackingBundle = trackingBundle,
            mapsLauncher = MapsLauncher(activity, get(EventBus::class.java)),
            fullPageAd = fullPageAd,
            fragmentManager = activity.supportFragmentManager
        )
    }

    override fun buildDataSource(
        requestDescriptor: ComposableRequestDescriptor,
        channel: Channel
    ): ComposableDataSource {
        // A developer data source for this URI short-circuits the remote path, skipping request
        // compilation and CWS service creation.
        DeveloperDataSourceProvider.dataSourceFor(requestDescriptor.uri)?.let { return it }
        // The channel is passed to compileRequest here, while StorePatcher compiles its requests
        // without one.
        val request = requestFactory.compileRequest(requestDescriptor, channel)
        return RemoteComposableDataSource(
            cwsService = createCwsService(),
            requestData = request
        )
    }


    override fun buildPresenter(
        view: ComponentView,
        dataSource: ComposableDataSource,
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ComposablePresenter {
        // Despite the name, this holds the action executor that the presenter receives.
        val context = buildActionExecutor(trackingBundle, fullPageAd = fullPageAd)
        val tracking: ComponentTracking = get(ComponentTracking::class.java)
        val userFeedbackWrapper = createUserFeedbackWrapper()

        val componentFactory = ComponentFactory()

        // Combines the data source with the store repository and the system clock, and is given
        // the load lifecycle owner's coroutine scope, which Android cancels when that lifecycle is
        // destroyed.
        val pageLoaderUseCaseImpl = PageLoaderUseCaseImpl(
            dataSource,
            get(StoreRepository::class.java),
            SystemTimeProvider(),
            loadLifecycleOwner().lifecycleScope
        )

        // When no interaction handler was passed, a Stub is used instead, so ScreenScope always
        // gets a non-null handler; store requests from the screen go through a new StorePatcher
        // with its own CWS service.
        val screenScope = ScreenScope(
            activity,
            interactionHandler ?: ActivityInteractionHandler.Stub(),
            StorePatcher(createCwsService())
        )


        return ComposablePresenter(
            view,
            context,
            tracking,
            trackingBundle,
            componentFactory,
            userFeedbackWrapper,
            pageLoaderUseCaseImpl,
            screenScope
        )
    }

    override fun buildPresenter(
        view: ComponentView,
        components: Schema12.ComposablePage,
        trackingBundle: ComponentTrackingBundle,
        fullPageAd: FullPageAd?
    ): ComposablePresenter {
        // Wraps an already parsed page in LocalComposableDataSource and delegates to the
        // data-source overload, so both paths share the same presenter wiring.
        return buildPresenter(
            view,
            LocalComposableDataSource(components),
            trackingBundle,
            fullPageAd = fullPageAd
        )
    }

}
