/*
 * Declares the app's Koin dependency graph as a single module, where each entry tells the
 * container how to build a type when something asks for it. `single` entries are built once per
 * container on first lookup and then shared, and `factory` entries build a new object on every
 * lookup. `viewModel` entries are kept in the requesting owner's ViewModelStore, and the `scope`
 * block holds objects that live only as long as a LeasingSampleActivity scope. Most entries fill
 * their constructors with `get()`, so Koin picks each argument by the expected parameter type, and
 * a type with no definition fails when it is resolved, not when the module loads. Entries that
 * need runtime values (Context, Resources, callbacks, a service) take them from `parametersOf` at
 * the call site.
 */
package uk.co.zalbezo.androidconsumersearch.di

import android.app.Application
import android.app.UiModeManager
import android.app.backup.BackupManager
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.base64.LiveProxyBase64
import uk.co.zalbezo.androidconsumersearch.base64.ProxyBase64
import uk.co.zalbezo.androidconsumersearch.darkmode.DarkModeController
import uk.co.zalbezo.androidconsumersearch.darkmode.maps.MapStyleController
import uk.co.zalbezo.androidconsumersearch.darkmode.maps.MapStyleOptionsWrapper
import uk.co.zalbezo.androidconsumersearch.developer.SignOutAndRestart
import uk.co.zalbezo.androidconsumersearch.developer.featuretoggle.FeatureToggleViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreAnalyticsWrapper
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsTracker
import uk.co.zalbezo.androidconsumersearch.domain.user.EmailVerificationStatusUseCase
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.feature.leasing.di.OnLeasingCellClickImpl
import uk.co.zalbezo.androidconsumersearch.feature.leasing.di.OpenTooltipImpl
import uk.co.zalbezo.androidconsumersearch.feature.leasing.presentation.ui.LeasingSampleActivity
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.http.LiveZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.logging.UIInteractionLogger
import uk.co.zalbezo.androidconsumersearch.manager.ConnectionManager
import uk.co.zalbezo.androidconsumersearch.manager.HttpConnectionManager
import uk.co.zalbezo.androidconsumersearch.manager.LiveCwsClient
import uk.co.zalbezo.androidconsumersearch.navigation.ATWebUrlHandler
import uk.co.zalbezo.androidconsumersearch.persistence.AndroidTraderPreferences
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager
import uk.co.zalbezo.androidconsumersearch.persistence.cache.LiveATCacheManager
import uk.co.zalbezo.androidconsumersearch.persistence.RateTheAppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig
import uk.co.zalbezo.androidconsumersearch.preferences.FeatureToggleManager
import uk.co.zalbezo.androidconsumersearch.preferences.UserData
import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableODSTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableSnowplowTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowPreferencesData
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowTracker
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.nas.MessageAuthenticator
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountComponentRepository
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountScreenComposableLoader
import uk.co.zalbezo.androidconsumersearch.ui.account.theme.IconSelectionUseCase
import uk.co.zalbezo.androidconsumersearch.ui.account.theme.IconSelectionViewModel
import uk.co.zalbezo.androidconsumersearch.ui.account.theme.ThemeScreenViewModel
import uk.co.zalbezo.androidconsumersearch.ui.account.verify.EmailVerificationUseCase
import uk.co.zalbezo.androidconsumersearch.ui.account.verify.EmailVerifyRepository
import uk.co.zalbezo.androidconsumersearch.ui.account.verify.EmailVerifyViewModel
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.authentication.AuthenticationTracking
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableComponentTracking
import uk.co.zalbezo.androidconsumersearch.ui.components.eventBus
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventBusCwsService
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogViewModel
import uk.co.zalbezo.androidconsumersearch.ui.dialog.PlayStoreReviewsManager
import uk.co.zalbezo.androidconsumersearch.ui.dialog.askpassword.ATAskPasswordDialogViewModel
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingRootViewModel
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel.CarouselViewModel
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore.ComScoreViewModel
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications.NotificationsViewModel
import uk.co.zalbezo.androidconsumersearch.ui.landing.navigation.OnboardingNavigator
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.androidconsumersearch.ui.privacy.ComScoreTracking
import uk.co.zalbezo.androidconsumersearch.ui.results.LastFullyVisiblePoller
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsFragmentViewModel
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.badges.LargeSearchResultBadgesBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.badges.LargeSearchResultBadgesProvider
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.keyfacts.LargeSearchResultKeyFactsBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.keyfacts.LargeSearchResultsKeyFactsProvider
import uk.co.zalbezo.androidconsumersearch.ui.search.navigator.NasDeepLinkSearchNavigator
import uk.co.zalbezo.androidconsumersearch.ui.theme.ThemeController
import uk.co.zalbezo.androidconsumersearch.util.SystemTimeProvider
import uk.co.zalbezo.androidconsumersearch.util.TimeProvider
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences
import uk.co.zalbezo.androidconsumersearch.util.braze.BrazeNotificationHandler
import uk.co.zalbezo.androidconsumersearch.util.braze.BrazeProvider
import uk.co.zalbezo.androidconsumersearch.util.braze.BrazeWrapper
import uk.co.zalbezo.androidconsumersearch.util.launch.LaunchIntentHandler
import uk.co.zalbezo.androidconsumersearch.util.recaptcha.RecaptchaProvider
import uk.co.zalbezo.androidconsumersearch.util.uiinteractionlogging.UIInteractionLoggerImpl
import uk.co.zalbezo.androidconsumersearch.util.userfeedback.UserFeedbackProvider
import uk.co.zalbezo.androidconsumersearch.util.userverification.UserVerificationProvider
import uk.co.zalbezo.androidconsumersearch.util.wrappers.AppCompatDelegateWrapper
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.composable.uri.ReloadUriCache
import uk.co.zalbezo.composable.uri.fixturesManager.FixtureOverridesManager
import uk.co.zalbezo.design.MapStyle
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData
import uk.co.zalbezo.leasing.di.OnLeasingCellClick
import uk.co.zalbezo.leasing.di.OpenTooltip
import uk.co.zalbezo.multiplatform.debug.DebugServer
import uk.co.zalbezo.multiplatform.store.ChecksumForString
import uk.co.zalbezo.multiplatform.tracking.Tracking as MultiplatformTracking
import uk.co.zalbezo.multiplatform.validation.Validation
import uk.co.zalbezo.multiplatform.validation.ValidationImpl
import uk.co.zalbezo.network.ClosableCwsService

val appModule: Module = module {

    // The `as ProxyBase64` cast makes the interface the registered key, so lookups must ask for
    // ProxyBase64; asking for LiveProxyBase64 finds nothing.
    single { LiveProxyBase64() as ProxyBase64 }

    single { LiveATCacheManager() as ATCacheManager }

    // The cast runs on first lookup and throws ClassCastException if the running Application is
    // any other class; many entries below depend on this one.
    single { androidApplication() as ConsumerSearchApplication }

    single { androidApplication().eventBus() }

    // The file name matches the one the platform uses for default shared preferences, so this
    // instance reads and writes that same file. It is registered as SharedPreferences, so bare
    // `get()` calls for that type receive this one object.
    single {
        val application = get<ConsumerSearchApplication>()
        application.getSharedPreferences(
            "${application.packageName}_preferences",
            Context.MODE_PRIVATE
        )
    }

    // A BackupManager is created here once and kept for the life of the single TraderPreferences
    // instance.
    single<TraderPreferences> {
        AndroidTraderPreferences(
            get(),
            BackupManager(get<ConsumerSearchApplication>())
        )
    }

    single<SignInRepository> {
        SignInRepository(get())
    }

    // Each of the three `get()` calls is resolved by the type of the matching constructor
    // parameter, so the argument order follows the constructor, not the order of entries in this
    // module.
    single {
        AppPreferences(
            get(),
            get(),
            get(),
        )
    }

    single {
        EmailVerificationStatusUseCase(get())
    }

    // The checksum lookup sits inside the lambda, so ChecksumForString is resolved each time a
    // message is authenticated, not when the authenticator is created. A missing definition
    // therefore surfaces only on the first checksum request.
    single<MessageAuthenticator> {
        MessageAuthenticator { input ->
            get<ChecksumForString>().getChecksum(input)
        }
    }

    // Because this is single, the provider read from the application on first lookup is kept, even
    // if the application's property changes later.
    single<UserFeedbackProvider> { get<ConsumerSearchApplication>().userFeedbackProvider }

    // Main-thread default and immediate dispatchers, IO for blocking work.
    single<DispatcherProvider> { AppModuleDispatcherProvider() }

    single<UserVerificationProvider> { RecaptchaProvider(get<Application>()) }

    single<TimeProvider> { SystemTimeProvider() }

    single { ReloadUriCache() }

    single { PrestigeLinkTracker() }

    // As a single, whatever dependency it receives on first creation stays fixed for the
    // container's life, even where that dependency is itself registered as a factory.
    single<PlayStoreReviewsManager> { PlayStoreReviewsManager(get()) }

    // Factory: every injection point receives its own manager, so no state is shared between
    // callers.
    factory<FixtureOverridesManager> { FixtureOverridesManager() }

    factory<BrazeNotificationHandler> { BrazeNotificationHandler() }

    factory<LaunchIntentHandler> { LaunchIntentHandler(get<ConsumerSearchApplication>()) }

    // Creates a new ReviewManager on each lookup, bound to the application context rather than to
    // any Activity.
    factory<ReviewManager> { ReviewManagerFactory.create(androidContext()) }

    // Each lookup creates a new Tracking, but every instance is built on the same shared event bus
    // resolved from the container.
    factory<Tracking> { Tracking.createInstance(get<EventBus>()) }

    factory<AuthenticationTracking> { AuthenticationTracking(get()) }

    // A new provider and wrapper are built per lookup. The wrapper receives the application
    // context, so it holds no Activity reference, and `isDebug` is passed as a literal rather than
    // read from the DebugConfig entry.
    factory<BrazeProvider> {
        val application = get<ConsumerSearchApplication>()
        BrazeProvider(
            application,
            brazeWrapper = BrazeWrapper(application.applicationContext),
            isDebug = false,
        )
    }

    single { DebugConfig(debugEnabled = false) }

    single<ABTestManager> { ABTestManager(get(), get()) }

    single<FeatureToggleManager> { FeatureToggleManager(get()) }

    single<ZalbezoHttpClient> { LiveZalbezoHttpClient() }

    // The version and application preferences are read from the application once, when the single
    // is first created, and the connection manager keeps those values afterwards.
    single<ConnectionManager> {
        HttpConnectionManager(
            get(),
            get<ConsumerSearchApplication>().version,
            get<ConsumerSearchApplication>().applicationPreferences
        )
    }

    single { ResourcesWrapper.forContext(androidApplication()) }

    single<SnowplowTracker> { SnowplowTracker(get(), get()) }

    single<CwsClient> { LiveCwsClient(get(), get(), get()) }

    // Callers must pass exactly one Context via `parametersOf(context)`. Destructuring is
    // positional, and each binder gets its own provider built for that Context.
    factory<LargeSearchResultBadgesBinder> { (context: Context) ->
        LargeSearchResultBadgesBinder(badgesProvider = LargeSearchResultBadgesProvider(context))
    }

    // Same contract as the badges binder: one Context in first position. The event bus comes from
    // the container, not from the caller.
    factory<LargeSearchResultKeyFactsBinder> { (context: Context) ->
        LargeSearchResultKeyFactsBinder(
            keyFactsProvider = LargeSearchResultsKeyFactsProvider(
                eventBus = get(),
                localContext = context,
            ),
        )
    }

    // `bind` lets this same factory answer lookups for ClosableCwsService, so asking for either
    // type yields a new EventBusCwsService each time.
    factory<EventBusCwsService> {
        EventBusCwsService(
            get<EventBus>(),
            get<DispatcherProvider>(),
        )
    } bind ClosableCwsService::class

    // `params.get<T>()` picks each value by its type rather than its position, so callers must
    // pass one LifecycleOwner and one Boolean in any order; if either is missing, resolution
    // throws.
    factory<LifecycleAwareEventBusCwsService> { params ->
        LifecycleAwareEventBusCwsService(
            lifecycleOwner = params.get<LifecycleOwner>(),
            eventBus = get(),
            dispatcherProvider = get(),
            cacheResponses = params.get<Boolean>()
        )
    }

    // The ClosableCwsService lookup is served by the EventBusCwsService factory through its
    // `bind`, so each repository owns a fresh service.
    factory<EmailVerifyRepository> {
        EmailVerifyRepository(get<ClosableCwsService>())
    }

    factory<EmailVerificationUseCase> { EmailVerificationUseCase(get(), get(), get()) }

    // Reads `searchManager` from the application on every lookup, so each navigator gets whatever
    // manager the application holds at that moment.
    factory<NasDeepLinkSearchNavigator> {
        NasDeepLinkSearchNavigator(
            searchManager = get<ConsumerSearchApplication>().searchManager,
            eventBus = get()
        )
    }

    // Each lookup also builds a new Tracking through the Tracking factory, so two
    // ComponentTracking instances never share a Tracking object.
    factory<ComponentTracking> {
        ComposableComponentTracking(
            get<Tracking>(),
            get<ComposableSnowplowTrackerDelegate>(),
            get<BranchTrackerDelegate>(),
            get<ComposableODSTrackerDelegate>(),
        )
    }

    // The caller must supply the EventBusCwsService as the first parameter; the repository wraps
    // that instance, not one taken from the container.
    factory<AccountComponentRepository> { (cwsService: EventBusCwsService) ->
        AccountComponentRepository(cwsService = cwsService)
    }

    // The three parameters are destructured by position (service, factory, view) and cast to those
    // types, so passing them in another order fails at resolution. The service is forwarded with
    // `parametersOf`, so the loader's repository works on the caller's own service instance.
    factory<AccountScreenComposableLoader> { (cwsService: EventBusCwsService, dependencyFactory: ComposableDependencyFactory, view: View) ->
        AccountScreenComposableLoader(
            accountComponentRepository = get<AccountComponentRepository> { parametersOf(cwsService) },
            dependencyFactory = dependencyFactory,
            view = view,
            dispatcherProvider = get(),
            appPreferences = get(),
        )
    }

    // The repository and use case are factories, so each ViewModel gets its own copies, while the
    // status use case, preferences and dispatchers are shared singles.
    viewModel<EmailVerifyViewModel> {
        EmailVerifyViewModel(
            get<EmailVerifyRepository>(),
            get<EmailVerificationUseCase>(),
            get<EmailVerificationStatusUseCase>(),
            get<AppPreferences>(),
            get<DispatcherProvider>(),
        )
    }

    // Parameters bind by position, and the cancel and dismiss callbacks have the same type `() ->
    // Unit`. If a caller swaps them, no type error occurs and the wrong action runs.
    viewModel<ATAskPasswordDialogViewModel> { (onSubmit: (String) -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit) ->
        ATAskPasswordDialogViewModel(onSubmit, onCancel, onDismiss)
    }

    viewModel<ATDialogViewModel> { (data: ATPromptDialogData) -> ATDialogViewModel(data) }

    // The caller passes its own Resources, so the controller reflects that caller's configuration.
    // The UiModeManager comes from the system service on the application context, and the cast
    // throws if that lookup returns something else.
    factory<DarkModeController> { (resources: Resources) ->
        DarkModeController(
            uiModeManager = androidContext().getSystemService(Context.UI_MODE_SERVICE)
                    as UiModeManager,
            appCompatDelegateWrapper = AppCompatDelegateWrapper(),
            resources = resources,
            traderPreferences = get()
        )
    }

    // A ThemeController lookup returns a DarkModeController built with the same Resources. Because
    // it is a factory, this instance is separate from the one used by MapStyle or
    // ThemeScreenViewModel.
    factory<ThemeController> { (resources: Resources) ->
        get<DarkModeController> { parametersOf(resources) }
    }

    // Resources are forwarded so the map style and its dark-mode controller read the same
    // configuration; the style options wrapper uses the application context.
    factory<MapStyle> { (resources: Resources) ->
        MapStyleController(
            mapStyleOptionsWrapper = MapStyleOptionsWrapper(androidContext()),
            darkModeController = get<DarkModeController> { parametersOf(resources) },
        )
    }

    viewModel<ThemeScreenViewModel> { (resources: Resources) ->
        ThemeScreenViewModel(darkModeController = get<DarkModeController> { parametersOf(resources) })
    }

    // The use case is built inline rather than resolved, so it is not shared. Its theme tracking
    // is the `theme` member of the multiplatform Tracking resolved at creation.
    viewModel<IconSelectionViewModel> {
        IconSelectionViewModel(
            IconSelectionUseCase(
                packageManager = androidContext().packageManager,
                context = androidContext(),
                themeTracking = get<MultiplatformTracking>().theme,
            )
        )
    }

    single<SearchResultsTracker> {
        SearchResultsTracker(
            tracking = get(),
        )
    }

    single<ATWebUrlHandler> {
        ATWebUrlHandler(eventBus = get())
    }

    // Factory: each SearchResultsFragmentViewModel gets its own poller rather than sharing one.
    factory<LastFullyVisiblePoller> {
        LastFullyVisiblePoller(
            get<DispatcherProvider>(),
            get<ConsumerSearchApplication>(),
        )
    }

    viewModel<FeatureToggleViewModel> {
        FeatureToggleViewModel(
            featureToggleManager = get(),
        )
    }

    // The page manager is read when the ViewModel is created, and `!!` throws NullPointerException
    // if it is null. The search manager must therefore hold a page manager before this ViewModel
    // is first requested.
    viewModel {
        val searchResultsPageManager = get<ConsumerSearchApplication>().searchManager
            .searchResultsPageManager
        SearchResultsFragmentViewModel(
            lastFullyVisiblePoller = get(),
            appPreferences = get(),
            pageManager = searchResultsPageManager!!,
        )
    }

    factory<ComScoreTracking> { ComScoreTracking(tracking = get()) }
    // The consent provider is the shared OnboardingPreferences single, while the analytics wrapper
    // is new for each handler.
    factory<ComScoreConsentHandler> {
        ComScoreConsentHandler(
            consentProvider = get<OnboardingPreferences>(),
            analyticsWrapper = ComScoreAnalyticsWrapper(),
        )
    }

    // Single, so the consent handler, the root onboarding ViewModel and the argument parser all
    // read and write the same preferences object.
    single {
        OnboardingPreferences(get())
    }

    single {
        OnboardingNavigator(get<EventBus>())
    }

    viewModel<OnboardingRootViewModel> {
        OnboardingRootViewModel(
            onboardingPreferences = get<OnboardingPreferences>(),
            comScoreConsentHandler = get(),
            navigator = get(),
            signInRepository = get(),
        )
    }
    // Forwards the `accounts` member of the multiplatform Tracking, so callers can inject that
    // part alone.
    factory<MultiplatformTracking.Accounts> { get<MultiplatformTracking>().accounts }

    factory<Validation> { ValidationImpl() }

    // Registered with `factory`, not `viewModel`, so Koin returns a new instance on every lookup
    // and does not keep it in a ViewModelStore.
    factory<ComScoreViewModel> { ComScoreViewModel(get<ComScoreTracking>(), get<ComScoreConsentHandler>()) }

    viewModel<CarouselViewModel> {
        CarouselViewModel(
            tracking = get(),
            appPreferences = get(),
        )
    }

    factory<SnowplowPreferencesData> {
        SnowplowPreferencesData(
            get<AppPreferences>(),
            get<TraderPreferences>(),
        )
    }

    // Also a plain factory: every lookup yields a new instance that is not retained across
    // configuration changes by Koin.
    factory<NotificationsViewModel> {
        NotificationsViewModel(
            tracking = get(),
        )
    }

    // EnvironmentConfigProvider is passed directly as an object rather than resolved, so it cannot
    // be replaced through this module.
    factory<LauncherActivityArgumentParser> {
        LauncherActivityArgumentParser(
            get<AppPreferences>(),
            get<OnboardingPreferences>(),
            EnvironmentConfigProvider,
            get<DebugServer>(),
        )
    }

    // The application itself is passed so the component can restart the app after sign-out,
    // together with the shared AppPreferences and a LogoutHandler from the container.
    factory<SignOutAndRestart> {
        SignOutAndRestart(
            get<AppPreferences>(),
            get<ConsumerSearchApplication>(),
            get<LogoutHandler>(),
        )
    }

    // Single, so the logger keeps the sign-in repository and trader preferences captured on first
    // creation for the container's life.
    single<UIInteractionLogger> {
        val application = get<ConsumerSearchApplication>()
        val signInRepository = get<SignInRepository>()
        UIInteractionLoggerImpl(
            application,
            get<DispatcherProvider>(),
            signInRepository,
            get<TraderPreferences>(),
            "YOUR_PROJECT_ID",
        )
    }

    factory<UserCredentials> { UserCredentials(get<AppPreferences>()) }

    // Definitions inside this block exist only within a LeasingSampleActivity scope and are
    // released when that scope closes; lookups from outside such a scope find nothing.
    scope<LeasingSampleActivity> {
        // Inside the scope, `get<LeasingSampleActivity>()` returns the activity that is the
        // scope's source, so the tooltip uses that activity's fragment manager.
        scoped<OpenTooltip> { OpenTooltipImpl(get<LeasingSampleActivity>().supportFragmentManager) }
        // Uses the application context rather than the activity, so the click handler keeps no
        // reference to the scoped activity.
        scoped<OnLeasingCellClick> { OnLeasingCellClickImpl(application = androidContext()) }
    }

    single { UserData() }
    // Single, so every caller reads rate-the-app state through one shared object.
    single {
        RateTheAppPreferences(get(), get())
    }
}
