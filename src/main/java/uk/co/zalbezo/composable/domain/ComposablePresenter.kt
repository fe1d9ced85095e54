/*
 * Drives a component view from a composable page, which comes from a saved screen, from preloaded
 * loading data, or from the page loader, and is turned into a component tree by the factory. Every
 * render goes through displayScreen, which resets the view, applies the title, identifier and
 * padding, notifies onPageLoaded, adds the components and sends page tracking. User actions come
 * back through the listener set in init to handleAction. handleAction tracks each action, then
 * shows an error or passes the URI to the action executor. The screen field holds the last
 * displayed screen.
 */
package uk.co.zalbezo.composable.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.logging.UIInteractionLogger
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.ComponentScreen
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.composable.views.ComponentView
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreRepository

class ComposablePresenter(

    private val view: ComponentView,
    private val actionExecutor: ActionExecutor,
    private val tracking: ComponentTracking,
    private val trackingBundle: ComponentTrackingBundle,
    private val factory: ComponentFactory,
    private val userFeedbackWrapper: UserFeedbackWrapper,
    private val pageLoaderUseCase: PageLoaderUseCase,
    private val screenScope: ScreenScope,
    private var onPageLoaded: ((Schema12.ComposablePage) -> Unit)? = null,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val storeRepository: StoreRepository = KoinJavaComponent.get(StoreRepository::class.java),
    private val uiInteractionLogger: UIInteractionLogger = KoinJavaComponent.get(UIInteractionLogger::class.java)
) {

    /**
     * Last screen passed to displayScreen; it is assigned before the view is cleared and filled
     * again.
     */
    private var screen: ComponentScreen? = null

    /**
     * The listener is registered at construction, so actions from the view reach handleAction
     * whether or not start has been called yet.
     */
    init {
        view.onActionListener = { handleAction(it) }
    }

    /**
     * There are three paths: a saved screen is redisplayed without a page tracking event; a page
     * plus delay is rendered at once and then loaded again by the loader; otherwise the loader
     * fetches the page while the loading indicator shows.
     */
    fun start(savedComponents: ComponentScreen? = null, loadingScreenData: LoadingScreenData? = null) {

        savedComponents?.let { screen ->
            coroutineScope.launch {
                val componentPage = screen.page
                // Resources for the saved page are loaded before the screen is redisplayed, with
                // tracking off and onRestore set to true.
                storeRepository.loadResources(componentPage, true)
                displayScreen(screen, false, true)
            }
        } ?: run {

            val componentPage = loadingScreenData?.componentPage
            val delayInSeconds = loadingScreenData?.delayInSeconds

            // If componentPage is present but delayInSeconds is null, the inner let yields null,
            // so the elvis fallback below runs a normal load with the indicator.
            componentPage?.let { page ->
                delayInSeconds?.let { seconds ->
                    renderPage(page)
                    // The delay is converted to milliseconds, so a delayInSeconds of 3 becomes
                    // 3000L.
                    pageLoaderUseCase.loadWithDelay(::onNetworkResponse, seconds.toInt() * 1000L)
                }
            } ?: run {
                // Let the ComponentView know that loading is in progress.
                view.setLoadingVisible(true)
                pageLoaderUseCase.load(::onNetworkResponse)
            }
        }
    }

    fun start(page: Schema12.ComposablePage) {
        renderPage(page)
    }

    private fun updateLegacyPadding(rootComponent: Schema12.Component?) {
        // Legacy padding is on unless the root is an Environment, where its autopad flag decides;
        // a page with no components gives a null root and so true.
        val useLegacyPadding = (rootComponent !is Schema12.Component.Environment || rootComponent.autopad)
        view.setUseLegacyPadding(useLegacyPadding)
    }

    /**
     * A null identifier yields null without querying the bundle.
     */
    private fun findTrackingBundle(identifier: String?): ComponentTrackingBundle.TrackingBundle? =
            identifier?.let { trackingBundle.getTrackingBundle(it) }

    private fun addComponents(components: List<Component>) {
        for (element in components) {
            view.addComponent(element, screenScope)
        }
    }

    private fun handleAction(action: Component.ComponentAction) {

        val tracks = action.tracks
        val trackingBundle = findTrackingBundle(action.trackingIdentifier)

        val actionUri = action.uri
        // Swipe and pager page changes are only tracked, STORE_ERROR only shows a fixed error
        // message, and any other URI is tracked and then executed with the action's loading data.
        when (actionUri) {
            CommonActions.TRACK_SWIPE.uri -> {
                tracking.trackSwipe(trackingBundle, tracks)
                tracks?.lorrovia?.eventName?.let { eventName ->
                    userFeedbackWrapper.sendUserFeedbackEvent(eventName)
                }
            }
            CommonActions.STORE_ERROR.uri -> {
                view.showErrorState("Something went wrong, please try again")
            }
            CommonActions.TRACK_PAGER_PAGE_CHANGE.uri -> {
                tracking.trackPage(trackingBundle, tracks)
                tracks?.lorrovia?.eventName?.let { eventName ->
                    userFeedbackWrapper.sendUserFeedbackEvent(eventName)
                }
            }
            else -> {
                tracking.trackEvent(trackingBundle, tracks)
                tracks?.lorrovia?.eventName?.let { eventName ->
                    userFeedbackWrapper.sendUserFeedbackEvent(eventName)
                }
                actionExecutor.executeUri(action.uri, action.loadingData)
            }
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        tracking.crashlyticsLog(
                "ComponentPresenter",
                trackingBundle.trackablePageName, "Error loading component data - ${throwable.message}"
        )
        LogFactory.e("Error parsing component data", throwable)

        view.setLoadingVisible(false)
        // The error message shown may be null when the throwable carries none.
        view.showErrorState(throwable.message)
    }

    private fun onNetworkResponse(page: Result<Schema12.ComposablePage>) {
        if (page.isSuccess) {
            // A successful result is rendered through start(page); a failure's exception goes to
            // handleLoadError.
            start(page.getOrThrow())
        }
        page.exceptionOrNull()?.let { exception -> handleLoadError(exception) }
    }

    private fun renderPage(componentPage: Schema12.ComposablePage) {
        val screen = ComponentScreen(
                page = componentPage,
                componentTree = factory.fromComposablePage(componentPage))
        view.onComponentScreenLoaded(screen)

        displayScreen(screen)
    }

    /**
     * The defaults send page tracking; a restore passes false for sendTrackingEvent and true for
     * onRestore.
     */
    private fun displayScreen(screen: ComponentScreen, sendTrackingEvent: Boolean = true, onRestore: Boolean = false) {
        this.screen = screen
        // clear any existing views, to leave a clear canvas for rendering
        view.removeAllComponents()

        view.setLoadingVisible(false)
        // A null title is shown as an empty string, and only a non-null title becomes the logger's
        // custom tag.
        view.setTitle(screen.page.title ?: "", onRestore)
        screen.page.title?.let { uiInteractionLogger.setCustomTag("keyInfoPageName", it) }
        screen.page.pageIdentifier?.let { view.setIdentifier(it) }
        updateLegacyPadding(screen.page.components.firstOrNull())

        // The onPageLoaded callback runs before the components are added to the view.
        onPageLoaded?.invoke(screen.page)
        addComponents(screen.componentTree)

        if (sendTrackingEvent) {
            tracking.trackPage(findTrackingBundle(screen.page.trackingIdentifier), screen.page.tracks.toTracks())
            // A feedback event is sent only when the page tracks carry a non-null lorrovia event
            // name.
            screen.page.tracks.toTracks()?.lorrovia?.eventName?.let { eventName ->
                userFeedbackWrapper.sendUserFeedbackEvent(eventName)
            }
        }
    }

    fun onErrorBackButtonClicked() {
        actionExecutor.dismissComponentView()
    }
}
