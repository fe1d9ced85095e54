/*
 * Turns composable link URIs into action objects and runs them. parseAction classifies a URI
 * through ComposableLink.parseUri and builds the matching action, handing each one only the
 * dependencies it uses. executeUri parses and executes at once. The factory also listens on the
 * activity's event bus for composable action and sign-in events, takes the URI from the event's
 * COMPOSABLE_DATA parameter and sends it down the same path. This means actions can start from a
 * direct executor call or from an event posted elsewhere.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.COMPOSABLE_ACTION
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.COMPOSABLE_SIGN_IN_ACTION
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.COMPOSABLE_DATA
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.AddMyCarAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.BrowserAction
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.CreateAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.DealerStockAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.DeveloperModeAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.DirectionsAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.EmailAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.FinanceCalculatorAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.GetFeedbackAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.LaunchFpaAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.LaunchPageAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.LaunchPaygoAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.LiveVideoEmailAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.NavigationAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.OsActionDialler
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.RetailerStoresAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.SignInAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.SmsAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.StackAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.StoreStubAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.StripePaymentAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.TechSpecsAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.Unknown
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.WebAction
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventListener
import uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents.LifecycleEventCache
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher
import uk.co.zalbezo.composable.ComposableActionExecutor
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableStackController
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.composable.uri.OpenPageUriParser

/**
 * fullPageAd and fragmentManager default to null. The finance calculator, tech specs and
 * live-video email actions then receive null for them. abTestManager is fetched from Koin eagerly
 * when no value is passed.
 */
class ComposableActionFactory(
    private val activity: FragmentActivity,
    private val stackController: ComposableStackController,
    private val openPageUriParser: OpenPageUriParser,
    private val trackingBundle: ComponentTrackingBundle,
    private val mapsLauncher: MapsLauncher,
    private val fullPageAd: FullPageAd? = null,
    private val fragmentManager: FragmentManager? = null,
    private val abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)
) : LifecycleAwareEventListener(activity.eventBus(), activity), ComposableActionExecutor {

    /**
     * Both values come from the activity at construction, so they are fixed for the life of this
     * factory.
     */
    private val consumerSearchApplication: ConsumerSearchApplication = activity.consumerSearchApplication()
    private val eventBus: EventBus = activity.eventBus()

    init {
        // Hands the activity, this listener and the class's simple name to LifecycleEventCache.
        // This runs once per instance, after the superclass has been built with the activity's bus
        // and lifecycle.
        LifecycleEventCache.startOn(activity, this, ComposableActionFactory::class.java.simpleName)
    }

    override fun executeUri(uri: String, loadingScreenData: LoadingScreenData?) {
        // A new action object is built for every URI and executed synchronously. Parsing has no
        // cache.
        parseAction(uri, loadingScreenData).execute()
    }

    override fun dismissComponentView() {
        // Dismissal goes straight to the stack controller without building a StackAction.
        stackController.dismissScreen()
    }

    fun parseAction(uri: String, loadingScreenData: LoadingScreenData?): ComposableAction {
        // parseUri only picks the link type. Most actions still receive the full uri so they can
        // read their own parameters from it. Only LaunchPageAction receives loadingScreenData. Any
        // link type without a case here becomes Unknown, holding the raw uri.
        return when (ComposableLink.parseUri(uri)) {
            // Sign In
            ComposableLink.SignIn -> SignInAction(uri, eventBus, abTestManager)
            // Stack
            ComposableLink.ScreenDismiss -> StackAction(stackController, StackAction.Action.Dismiss)
            // Dismiss and pop share one StackAction class and one controller, and differ only in
            // the enum value passed.
            ComposableLink.ScreenPop -> StackAction(stackController, StackAction.Action.Pop)
            // Native only actions
            ComposableLink.DealerStock -> DealerStockAction(uri, consumerSearchApplication)
            // fullPageAd and fragmentManager may be null here when the factory was built without
            // them.
            ComposableLink.FinanceCalculator -> FinanceCalculatorAction(
                uri,
                fullPageAd,
                fragmentManager,
                consumerSearchApplication
            )
            ComposableLink.Specification -> TechSpecsAction(
                uri,
                fullPageAd,
                fragmentManager,
                trackingBundle,
                consumerSearchApplication
            )
            // Web actions
            ComposableLink.ComposablePage -> LaunchPageAction(uri, openPageUriParser, trackingBundle, stackController, loadingScreenData)
            ComposableLink.CreateAction -> CreateAction(uri, activity)
            ComposableLink.Payment -> StripePaymentAction(uri, activity)
            // Comms
            ComposableLink.Email -> EmailAction(uri, activity)
            ComposableLink.Sms -> SmsAction(uri, eventBus, activity)
            // Universal apps
            ComposableLink.Directions -> DirectionsAction(uri, mapsLauncher)
            ComposableLink.GetFeedback -> GetFeedbackAction(consumerSearchApplication, activity, uri)
            // From here to Web, the actions get the uri and the event bus but not the activity.
            // LiveVideoEmailAction also gets the ad and fragment manager.
            ComposableLink.RetailerStores -> RetailerStoresAction(uri, eventBus)
            ComposableLink.Advert -> LaunchFpaAction(uri, eventBus)
            ComposableLink.Browser -> BrowserAction(uri, eventBus)
            ComposableLink.LiveVideoEmailSeller -> LiveVideoEmailAction(uri, fullPageAd, fragmentManager, eventBus)
            ComposableLink.PayGo -> LaunchPaygoAction(uri, eventBus)
            ComposableLink.Dialler -> OsActionDialler(uri, eventBus)
            ComposableLink.Web -> WebAction(uri, eventBus)
            // Deeplinks
            ComposableLink.StoreAction -> StoreStubAction()
            // Adding a vehicle uses its own AddMyCarAction. The other deeplinks below share
            // NavigationAction and differ only in their NavigationRoute.
            ComposableLink.AddMyVehicle -> AddMyCarAction(consumerSearchApplication, NavigationRoute.MY_CAR)
            ComposableLink.Account -> NavigationAction(consumerSearchApplication, NavigationRoute.ACCOUNT)
            ComposableLink.ManageAlerts -> NavigationAction(consumerSearchApplication, NavigationRoute.MANAGE_ALERTS)
            ComposableLink.Sell -> NavigationAction(consumerSearchApplication, NavigationRoute.SELL)
            ComposableLink.Developer -> DeveloperModeAction(consumerSearchApplication)
            ComposableLink.Search -> NavigationAction(consumerSearchApplication, NavigationRoute.SEARCH_CARS)
            ComposableLink.SavedSearches -> NavigationAction(consumerSearchApplication, NavigationRoute.SAVED_SEARCHES)

            else -> Unknown(uri)
        }
    }

    override fun getEventsToListenFor(): Collection<SystemEvent> {
        // These two events are the only ones this listener asks to receive.
        return listOf(COMPOSABLE_ACTION, COMPOSABLE_SIGN_IN_ACTION)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey?, Any?>?) {
        // The event is checked against the same two events that getEventsToListenFor returns.
        if (event in listOf(COMPOSABLE_ACTION, COMPOSABLE_SIGN_IN_ACTION)) {
            // If the event has no COMPOSABLE_DATA parameter, the handler returns quietly. A
            // non-String value fails the cast and throws.
            val actionUri = (EventBus.getParameter(COMPOSABLE_DATA, eventParams) ?: return) as String

            // Event-triggered actions run with no loading-screen data passed.
            executeUri(actionUri)
        }
    }
}
