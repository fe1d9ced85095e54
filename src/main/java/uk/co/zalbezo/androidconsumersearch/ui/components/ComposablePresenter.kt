/*
 * Drives a ComponentView through the loading and display of a composable page, and routes the
 * view's actions. start picks one of three paths: restore a saved screen, show a preloaded page
 * and then reload after a delay, or show a loading state and load right away. Loaded pages go
 * through ComponentFactory into a ComponentScreen, and showScreen renders it. handleAction,
 * registered as the view's listener, sends each user action to tracking, user feedback, error
 * display or the ActionExecutor. The presenter does nothing visible until start is called.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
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
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ComposablePage
import uk.co.zalbezo.multiplatform.store.StoreRepository

class ComposablePresenter(
    private val componentView: ComponentView,
    private val actionExecutor: ActionExecutor,
    private val tracking: ComponentTracking,
    private val trackingBundle: ComponentTrackingBundle,
    private val factory: ComponentFactory,
    private val userFeedbackWrapper: UserFeedbackWrapper,
    private val pageLoaderUseCase: PageLoaderUseCase,
    private val screenScope: ScreenScope,
    private var onPageLoaded: ((ComposablePage) -> Unit)? = null,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val storeRepository: StoreRepository = KoinJavaComponent.get(StoreRepository::class.java)
) {
    /**
     * Set by showScreen to the screen it is rendering.
     */
    private var currentScreen: ComponentScreen? = null

    init {
        // Registered at construction, so actions from the view reach handleAction even before
        // start runs.
        componentView.onActionListener = this::handleAction
    }

    // Legacy padding stays on unless the root is an Environment that turns autopad off.
    private fun updateLegacyPadding(rootComponent: Schema12.Component?) {
        // An Environment root with autopad false turns legacy padding off. Any other root type, or
        // a page with no components (null root), keeps it on.
        val autopad =
            if (rootComponent is Schema12.Component.Environment) {
                rootComponent.autopad
            } else {
                true
            }
        componentView.setUseLegacyPadding(autopad)
    }

    private fun findTrackingBundle(id: String?): ComponentTrackingBundle.TrackingBundle? {
        // A null identifier gives a null bundle without querying trackingBundle.
        return id?.let { trackingBundle.getTrackingBundle(it) }
    }

    private fun addComponents(components: List<Component>) {
        components.forEach { componentView.addComponent(it, screenScope) }
    }

    private fun handleAction(action: Component.ComponentAction) {
        val tracks = action.tracks
        val bundle = findTrackingBundle(action.trackingIdentifier)

        // Swipe and pager page-change actions are only tracked. A store error only shows a fixed
        // message. Every other uri is tracked as an event and then executed with its loading data.
        when (action.uri) {
            CommonActions.TRACK_SWIPE.uri -> {
                tracking.trackSwipe(bundle, tracks)
                tracks?.lorrovia?.eventName?.let { userFeedbackWrapper.sendUserFeedbackEvent(it) }
            }
            CommonActions.STORE_ERROR.uri -> componentView.showErrorState("Something went wrong, please try again")
            CommonActions.TRACK_PAGER_PAGE_CHANGE.uri -> {
                tracking.trackPage(bundle, tracks)
                tracks?.lorrovia?.eventName?.let { userFeedbackWrapper.sendUserFeedbackEvent(it) }
            }
            else -> {
                tracking.trackEvent(bundle, tracks)
                tracks?.lorrovia?.eventName?.let { userFeedbackWrapper.sendUserFeedbackEvent(it) }
                actionExecutor.executeUri(action.uri, action.loadingData)
            }
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        // The page name is logged along with the error, so the failing page can be identified.
        tracking.crashlyticsLog(
            TAG,
            trackingBundle.trackablePageName,
            "Error loading component data - ${throwable.message}"
        )
        LogFactory.e("Error parsing component data", throwable)
        // The loading indicator is hidden first so the error state is not covered by it. The
        // throwable's message may be null.
        componentView.setLoadingVisible(isLoading = false)
        componentView.showErrorState(throwable.message)
    }

    /**
     * A Result is either success or failure, so only one of these two callbacks runs.
     */
    private fun onNetworkResponse(page: Result<ComposablePage>) {
        page.onSuccess { displayPage(it) }
        page.onFailure { handleLoadError(it) }
    }

    private fun displayPage(componentPage: ComposablePage) =
        factory.fromComposablePage(componentPage).let {
            val componentScreen = ComponentScreen(componentPage, it)
            // The view is told about the new screen before showScreen clears and redraws its
            // content.
            componentView.onComponentScreenLoaded(componentScreen)
            showScreen(componentScreen)
        }

    private fun showScreen(componentScreen: ComponentScreen, includeTracking: Boolean = true, restore: Boolean = false) {
        currentScreen = componentScreen

        // Old components are removed first so that showing a screen again does not stack a second
        // copy.
        componentView.removeAllComponents()
        componentView.setLoadingVisible(isLoading = false)

        // A page with no title gets an empty string. The restore flag is passed through to the
        // view.
        componentView.setTitle(componentScreen.page.title ?: "", restore)
        componentScreen.page.pageIdentifier?.let { componentView.setIdentifier(it) }

        val rootComponent = componentScreen.page.components.firstOrNull()
        updateLegacyPadding(rootComponent)

        // The callback sees the page before its components are added to the view.
        onPageLoaded?.invoke(componentScreen.page)

        addComponents(componentScreen.componentTree)

        // Restored screens pass false here, so their page view is not tracked a second time.
        if (includeTracking) {
            tracking.trackPage(
                findTrackingBundle(componentScreen.page.trackingIdentifier),
                componentScreen.page.tracks.toTracks()
            )
            componentScreen.page.tracks.toTracks()?.lorrovia?.eventName?.let {
                userFeedbackWrapper.sendUserFeedbackEvent(it)
            }
        }
    }

    fun onErrorBackButtonClicked() {
        actionExecutor.dismissComponentView()
    }

    fun start(savedComponents: ComponentScreen? = null, loadingScreenData: LoadingScreenData? = null) {
        if (savedComponents != null) {
            coroutineScope.launch {
                // The page's store resources are loaded before the restored screen is drawn, in a
                // coroutine on the main dispatcher by default.
                storeRepository.loadResources(savedComponents.page, true)
                showScreen(savedComponents, false, true)
            }
        } else {
            val componentPage = loadingScreenData?.componentPage
            val delayMilliseconds = loadingScreenData?.delayInSeconds?.toInt()
            // A preloaded page is shown only when both a page and a delay are present.
            // onNetworkResponse then replaces it once the delayed load completes.
            if (componentPage != null && delayMilliseconds != null) {
                displayPage(componentPage)
                pageLoaderUseCase.loadWithDelay(::onNetworkResponse, delayFor = delayMilliseconds * 1_000L)
            } else {
                componentView.setLoadingVisible(isLoading = true)
                pageLoaderUseCase.load(::onNetworkResponse)
            }
        }
    }
}

/**
 * Tag passed to crashlyticsLog in handleLoadError.
 */
private const val TAG = "ComponentPresenter"
