/*
 * Turns composable action URIs into runnable actions and runs them for one FragmentActivity. URIs
 * arrive either as SystemEvent payloads from the activity's event bus or through direct executeUri
 * calls. Each URI is classified by ComposableLink.parseUri and mapped to a ComposableAction built
 * from the constructor's dependencies, and that action is executed at once. A cached reload URI is
 * released when the same URI is executed again. The executor also acts as the ActionExecutor for
 * the stack controller's dismiss request.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.service.analytics.WebHandoverTrackingParams
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.AddMyCarAction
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
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.ModifyExperimentsAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.NavigationAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.OsActionDialler
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.ReloadUriAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.RerouteSignIn
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.RetailerStoresAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.RunSearchAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.SetStubHeadersAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.SignInAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.SmsAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.StackAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.StoreStubAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.StripePaymentAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.TechSpecsAction
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.Unknown
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.UrlAction
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventListener
import uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents.LifecycleEventCache
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableStackController
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.composable.uri.OpenPageUriParser
import uk.co.zalbezo.composable.uri.ReloadUriCache

/**
 * acts as the top level place for the main app to pipe any action calls down into
 */
class ComposableActionExecutor(
  private val activity: FragmentActivity,
  private val stackController: ComposableStackController,
  private val openPageUriParser: OpenPageUriParser,
  private val trackingBundle: ComponentTrackingBundle,
  private val mapsLauncher: MapsLauncher,
  private val fullPageAd: FullPageAd? = null,
  private val fragmentManager: FragmentManager? = null,
  private val reloadUriCache: ReloadUriCache = KoinJavaComponent.get(ReloadUriCache::class.java),
  private val abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java),
) : LifecycleAwareEventListener(activity.eventBus(), activity), ActionExecutor {

  /**
   * Resolved once at construction from the activity. Many actions need it, and the Browser and Web
   * branches read login state, tablet flag and device UID from it.
   */
  private val consumerSearchApplication: ConsumerSearchApplication = activity.consumerSearchApplication()
  /**
   * Handed to the actions that report their outcome as bus events, such as the advert, dialler,
   * PayGo, SMS, sign-in and reload actions.
   */
  private val eventBus = activity.eventBus()

  /**
   * Registers this instance with LifecycleEventCache for the activity, using the class's simple
   * name as the label, so this listener is wired into that cache from the moment it is built.
   */
  init {
    val simpleName = ComposableActionExecutor::class.java.simpleName
    LifecycleEventCache.startOn(
      activity,
      this,
      simpleName,
    )
  }

  // calls from the main app end up as events that get passed here
  // to generate an action to be executed.
  override fun getEventsToListenFor(): Collection<SystemEvent> = listOf(
    SystemEvent.COMPOSABLE_ACTION,
    SystemEvent.COMPOSABLE_SIGN_IN_ACTION,
  )

  /**
   * The event is checked again here, so an event outside the two listed kinds is ignored even if
   * it is delivered. The payload must be a String under COMPOSABLE_DATA. A missing value or a null
   * map does nothing, and a non-String value makes the cast throw ClassCastException.
   */
  override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
    if (listOf(
        SystemEvent.COMPOSABLE_ACTION,
        SystemEvent.COMPOSABLE_SIGN_IN_ACTION,
      ).contains(event)
    ) {
      val uri = EventBus.getParameter(EventKey.COMPOSABLE_DATA, eventParams) as String?
      if (uri != null) {
        // Event-driven execution passes only the URI. Any loading screen data can only come from a
        // direct executeUri call.
        executeUri(uri)
      }
    }
  }

  /**
   * Reads the deep-link URI that the activity was launched with. It is null when the intent has no
   * extras or lacks the key. The Browser and RunSearch actions receive it.
   */
  private fun getIntentComposableUri(): String? {
    return activity.intent.extras?.getString("keyComposableUri")
  }

  /**
   * @param uri the uri to be executed
   * @param loadingScreenData the loading screen data, if unknown, then provide null
   */
  override fun executeUri(uri: String, loadingScreenData: LoadingScreenData?) {
    // The check runs before parsing, so any executed URI equal to the cached reload URI releases
    // the cache, whatever link type it turns out to be. For example, if the cache holds a URI X
    // and X is executed, close() runs first and then X is parsed and run as usual.
    if (reloadUriCache.uri == uri) {
      // we are going to execute a reload intent, clear the cache
      reloadUriCache.close()
    }
    // Parsing and execution happen together on the calling thread. A URI that matches no known
    // link is still executed, as an Unknown action.
    parseAction(uri, loadingScreenData).execute()
  }

  /**
   * Lets composable content close the whole screen through the shared stack controller rather than
   * through an action URI.
   */
  override fun dismissComponentView() {
    stackController.dismissScreen()
  }

  /**
   * Public so callers can build an action without running it. The mapping is decided only by the
   * ComposableLink kind, and every action except a few receives the full URI to read its own
   * parameters. FullPageAd and fragmentManager default to null, and in that case they are passed
   * to the advert-related actions as null.
   */
  fun parseAction(uri: String, loadingScreenData: LoadingScreenData?): ComposableAction {
    val composableLink = ComposableLink.parseUri(uri)
    return when (composableLink) {
      ComposableLink.Account -> NavigationAction(consumerSearchApplication, NavigationRoute.ACCOUNT)
      ComposableLink.Advert -> LaunchFpaAction(uri, eventBus)
      ComposableLink.AddMyVehicle -> AddMyCarAction(consumerSearchApplication, NavigationRoute.MY_CAR)
      // Opens the URL outside the app. The tracking is marked isWebview = false, the action raises
      // OPEN_URI_EXTERNAL, and the launch intent's deep link is carried along. Login state is read
      // at parse time, so a later sign-in does not change an already built action.
      ComposableLink.Browser -> {
        val isLoggedIn = consumerSearchApplication.applicationPreferences.isUserLoggedIn
        val isTablet = consumerSearchApplication.isTablet
        val deviceId = consumerSearchApplication.applicationPreferences.deviceUID
        val tracking =
          WebHandoverTrackingParams(
            isTablet = isTablet,
            deviceUID = deviceId,
            isWebview = false,
          )
        UrlAction(
          rerouteSignIn = RerouteSignIn(
            url = uri,
            isLoggedIn = isLoggedIn,
            trackingParams = tracking,
          ),
          systemEvent = SystemEvent.OPEN_URI_EXTERNAL,
          deeplinkUri = getIntentComposableUri(),
        )
      }

      // This is the only branch that uses loadingScreenData. Every other link type drops it.
      ComposableLink.ComposablePage -> LaunchPageAction(uri, openPageUriParser, trackingBundle, stackController, loadingScreenData)
      ComposableLink.CreateAction -> CreateAction(uri, activity)
      ComposableLink.DealerStock -> DealerStockAction(uri, consumerSearchApplication)
      ComposableLink.Developer -> DeveloperModeAction(consumerSearchApplication)
      ComposableLink.Dialler -> OsActionDialler(uri, eventBus)
      ComposableLink.Directions -> DirectionsAction(uri, mapsLauncher)
      ComposableLink.Email -> EmailAction(uri, activity)
      // The finance calculator, live video email and specification branches all receive the
      // possibly null fullPageAd and fragmentManager unchanged.
      ComposableLink.FinanceCalculator -> FinanceCalculatorAction(uri, fullPageAd, fragmentManager, consumerSearchApplication)
      ComposableLink.GetFeedback -> GetFeedbackAction(consumerSearchApplication, activity, uri)
      ComposableLink.LiveVideoEmailSeller -> LiveVideoEmailAction(uri, fullPageAd, fragmentManager, eventBus)
      ComposableLink.ManageAlerts -> NavigationAction(consumerSearchApplication, NavigationRoute.MANAGE_ALERTS)
      ComposableLink.ModifyExperiments -> ModifyExperimentsAction(uri)
      ComposableLink.PayGo -> LaunchPaygoAction(uri, eventBus)
      ComposableLink.Payment -> StripePaymentAction(uri, activity)
      // Receives both the requested URI and the launch intent's deep link, if any.
      ComposableLink.RunSearch -> RunSearchAction(uri, getIntentComposableUri())
      ComposableLink.RetailerStores -> RetailerStoresAction(uri, eventBus)
      // Reload actions get the fragment manager and bus. The matching cache entry is cleared in
      // executeUri when the same URI is run.
      ComposableLink.ReloadAction -> ReloadUriAction(uri, fragmentManager, eventBus)
      ComposableLink.SavedSearches -> NavigationAction(consumerSearchApplication, NavigationRoute.SAVED_SEARCHES)
      ComposableLink.Search -> NavigationAction(consumerSearchApplication, NavigationRoute.SEARCH_CARS)
      ComposableLink.Sell -> NavigationAction(consumerSearchApplication, NavigationRoute.SELL)
      ComposableLink.SetStubHeaders -> SetStubHeadersAction(uri)
      // Dismiss and Pop act on the same stackController. Dismiss uses the Dismiss action, Pop uses
      // the Pop action, and neither looks at the URI.
      ComposableLink.ScreenDismiss -> StackAction(stackController, StackAction.Action.Dismiss)
      ComposableLink.ScreenPop -> StackAction(stackController, StackAction.Action.Pop)
      ComposableLink.Sms -> SmsAction(uri, eventBus, activity)
      ComposableLink.SignIn -> SignInAction(uri, eventBus, abTestManager)
      ComposableLink.Specification -> TechSpecsAction(uri, fullPageAd, fragmentManager, trackingBundle, consumerSearchApplication)
      // This is the only action built with no arguments at all.
      ComposableLink.StoreAction -> StoreStubAction()
      // Differs from Browser in three ways. The tracking is marked isWebview = true, the action
      // raises OPEN_WEB_PAGE, and no deep-link URI is passed, so the page opens through the in-app
      // web view path.
      ComposableLink.Web -> {
        val isLoggedIn = consumerSearchApplication.applicationPreferences.isUserLoggedIn
        val isTablet = consumerSearchApplication.isTablet
        val deviceId = consumerSearchApplication.applicationPreferences.deviceUID

        val tracking =
          WebHandoverTrackingParams(
            isTablet = isTablet,
            deviceUID = deviceId,
            isWebview = true,
          )
        UrlAction(
          rerouteSignIn = RerouteSignIn(
            url = uri,
            isLoggedIn = isLoggedIn,
            trackingParams = tracking,
          ),
          systemEvent = SystemEvent.OPEN_WEB_PAGE,
        )
      }

      else -> Unknown(uri)
    }
  }
}
