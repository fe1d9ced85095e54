/*
 * Registers the Koin definitions for the composable UI layer: view models, the page dependency
 * factory, the user session, request and component factories, gallery and analytics tracking, and
 * image loading. A `factory` entry builds a new object on every lookup, while a `single` entry
 * builds one object on first lookup and shares it afterwards. Several entries read fields from the
 * `ConsumerSearchApplication` in the container, so that application must be registered before they
 * are resolved. Four entries take runtime parameters, and callers must pass them in the declared
 * order.
 */
package uk.co.zalbezo.androidconsumersearch.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.composable.ComposableDependencyFactoryImpl
import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableODSTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableSnowplowTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivityViewModel
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableFragmentViewModel
import uk.co.zalbezo.androidconsumersearch.util.CoilImageLoader
import uk.co.zalbezo.composable.CoilImageDownloader
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.ComposableImageLoader
import uk.co.zalbezo.composable.ComposableStorage
import uk.co.zalbezo.composable.SessionContextManager
import uk.co.zalbezo.composable.UserSessionManager
import uk.co.zalbezo.composable.components.galleryComponent.GalleryComposableTracking
import uk.co.zalbezo.composable.components.galleryComponent.imageViewedTracking.ImageViewedTrackingImpl
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.StoreControllerFactory
import uk.co.zalbezo.composable.uri.ComposableRequestFactory
import uk.co.zalbezo.composable.uri.OpenPageUriParser
import uk.co.zalbezo.composable.wrappers.CoilWrapper
import uk.co.zalbezo.design.compose.views.gallery.GalleryTracking
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager.GalleryViewerViewModel
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTrackTemplate
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTracking
import uk.co.zalbezo.multiplatform.store.StoreRepository

/**
 * Nothing here is created until this module is loaded into a Koin application and a type is looked
 * up.
 */
val composableModule = module {
    defineDefinitions()
}

private fun Module.defineDefinitions() {
    // Each lookup returns a fresh view model, and Koin keeps no reference to it.
    factory<ComposableFragmentViewModel> {
        ComposableFragmentViewModel()
    }

    factory<ComposableActivityViewModel> {
        ComposableActivityViewModel()
    }

    // The three values are positional and must be passed in this order by the caller; the lambda
    // supplies the lifecycle owner when it is first needed.
    factory<ComposableDependencyFactory> { (activity: FragmentActivity, interactionHandler: ActivityInteractionHandler?, loadLifecycleOwner: () -> LifecycleOwner) ->
        ComposableDependencyFactoryImpl(activity, interactionHandler, loadLifecycleOwner)
    }

    factory<OpenPageUriParser> {
        OpenPageUriParser()
    }

    // Each lookup returns the shared `UserSessionManager` singleton, so both types see the same
    // session state even though this entry is a factory.
    factory<SessionContextManager> {
        get<UserSessionManager>()
    }

    // The SMS, dialer and email flags are read once, when the singleton is first built, and are
    // never re-evaluated. `snowplowSessionId` is passed as a function reference, so the session id
    // is read each time it is invoked rather than fixed at construction.
    single<UserSessionManager> {
        val application: ConsumerSearchApplication = get()
        UserSessionManager(
            abTestManager = get(),
            appPreferences = application.applicationPreferences,
            ipFactory = ODSTrackBuilder.IPFactory(),
            hasSms = application.hasSmsCapability(),
            hasPhone = application.hasDialer(),
            hasEmail = application.hasEmail(),
            snowplowSessionId = application.snowplowTracker::sessionId
        )
    }

    // Both factories are singletons, so every caller shares one instance.
    single<ComposableRequestFactory> {
        ComposableRequestFactory()
    }

    single<ComponentFactory> {
        ComponentFactory()
    }

    // A new controller factory is built per lookup, but it wraps the `StoreRepository` resolved
    // from the container.
    factory<StoreControllerFactory> {
        StoreControllerFactory(storeRepository = get<StoreRepository>())
    }

    // The context is passed in as a parameter; a missing one throws DefinitionParameterException
    factory<ComposableImageLoader> { params ->
        val context: Context = params.get()
        CoilImageDownloader(context)
    }

    // The template must be the first parameter. `composableTracking` comes from the container.
    factory<ImageViewedTracking> { (template: ImageViewedTrackTemplate) ->
        ImageViewedTrackingImpl(
            composableTracking = get(),
            trackingTemplate = template
        )
    }

    factory<GalleryComposableTracking> {
        GalleryComposableTracking(componentTracking = get())
    }

    // The parameters are positional: the gallery tracking comes first, then the image-viewed
    // tracking.
    factory<GalleryViewerViewModel> { (tracking: GalleryTracking, imageViewedTracking: ImageViewedTracking) ->
        GalleryViewerViewModel(
            galleryTracking = tracking,
            imageViewedTracking = imageViewedTracking,
            timeProvider = get()
        )
    }

    // Each lookup makes a new delegate, but every delegate wraps the application's single
    // `snowplowTracker`.
    factory<ComposableSnowplowTrackerDelegate> {
        val application = get<ConsumerSearchApplication>()

        ComposableSnowplowTrackerDelegate(
            snowplowTracker = application.snowplowTracker
        )
    }

    factory<ComposableODSTrackerDelegate> {
        ComposableODSTrackerDelegate(
            application = get(),
            cwsClient = get()
        )
    }

    // Returns whatever delegate instance the application holds at lookup time, without creating
    // one.
    factory<BranchTrackerDelegate> {
        get<ConsumerSearchApplication>().branchTrackerDelegate
    }

    single<ComposableStorage> {
        ComposableStorage()
    }

    // `androidContext()` throws if no Android context was given at Koin startup. Only the loader's
    // `imageLoader` property is kept as the shared instance.
    single<ImageLoader> {
        CoilImageLoader(context = androidContext()).imageLoader
    }

    // A new wrapper is built per lookup, carrying the application's version.
    factory<CoilWrapper> {
        CoilWrapper(appVersion = get<ConsumerSearchApplication>().version)
    }
}
