/*
 * Turns an incoming deep-link URI into a LaunchAction, which pairs a SystemEvent with a map of
 * EventBus parameters naming the screen to open and the data it needs. Each apply function reads
 * the path segments or query parameters of one URI shape and builds SearchCriteria or advert
 * details from them. Search handlers often store the criteria in application.searchManager under a
 * NavigationRoute and return an action that carries only that route. Many handlers also record the
 * open through LinkTracker with a short label. Several return null when the path is too short to
 * hold the expected values.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter
import uk.co.zalbezo.androidconsumersearch.navigation.AccountDeepLink
import uk.co.zalbezo.androidconsumersearch.seo.SeoSearchHelper
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts
import uk.co.zalbezo.androidconsumersearch.ui.fpa.ConditionType
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

/**
 * These functions convert a Launch Intent URI into a Launch Action.
 * 1. Extract the relevant information from the Launch URI
 * 2. Return the appropriate Launch Action
 */

fun applyDealerStockDeepLinking(
  application: ConsumerSearchApplication,
  uri: Uri
): LaunchAction {
  val queryParameterNames = uri.queryParameterNames
  // Criteria start from the user location that SeoSearchHelper returns, or from an empty
  // SearchLocation when there is none.
  val searchCriteria = SeoSearchHelper.getUserLocation(application)?.let {
    SearchCriteria(it)
  } ?: SearchCriteria(SearchLocation())

  // Every query parameter name is tried as a facet name, and names that map to no SearchRefinement
  // are skipped.
  for (facetName in queryParameterNames) {
    val searchRefinement = SearchRefinement.getRefinementFromFacetName(facetName)
    searchRefinement?.let {
      val queryValue = uri.getQueryParameter(facetName)

      // SEARCH_TARGET is not stored as a refinement. Its value only selects the channel through
      // the matching NavigationRoute, and a target with no route or no channel leaves the channel
      // unchanged.
      if (SearchRefinement.SEARCH_TARGET == searchRefinement) {
        val navigationRoute = NavigationRoute.fromSearchTarget(queryValue)
        navigationRoute?.channel?.also { searchCriteria.channel = it }
      } else {
        // Any other facet is added with its raw query value, unchanged.
        addQueryRefinement(queryValue, searchCriteria, searchRefinement)
      }
    }
  }

  // The criteria travel inside the event params rather than through searchManager, unlike the
  // near-me and SEO handlers.
  return LaunchAction(
    SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY,
    EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria)
  )
}

/**
 * Wraps the raw query value in a SimpleSearchParameter and attaches it under the given refinement.
 */
private fun addQueryRefinement(
  queryParamValue: String?,
  criteria: SearchCriteria,
  refinement: SearchRefinement
) {
  criteria.addRefinement(refinement, SimpleSearchParameter(queryParamValue))
}

/**
 * The URI is not read here; the action always opens the main activity on the SELL route.
 */
fun applyInstantOfferDeepLinking(application: ConsumerSearchApplication): LaunchAction {
  LinkTracker.trackDeepLinkOpenApp(application.eventBus, "instant-offer")
  return LaunchAction(
    SystemEvent.LAUNCH_MAIN_ACTIVITY,
    EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, NavigationRoute.SELL)
  )
}

fun applyMyCarDeepLinking(application: ConsumerSearchApplication): LaunchAction {
  LinkTracker.trackDeepLinkOpenApp(application.eventBus, "my-car")
  return LaunchAction(
    SystemEvent.LAUNCH_MAIN_ACTIVITY,
    EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, NavigationRoute.ACCOUNT)
  )
}

/**
 * The URI string is passed on unparsed under DEEP_LINK for the composable journey to read.
 */
fun applyNasSanitizerAction(uri: String): LaunchAction {
  val launchEventParams = EventBus.createEventParam(
    EventKey.DEEP_LINK, uri
  )
  return LaunchAction(
    SystemEvent.LAUNCH_COMPOSABLE_JOURNEY,
    launchEventParams
  )
}

fun applyNearMeDeepLink(
  application: ConsumerSearchApplication,
  uri: Uri
): LaunchAction {
  // resolveNearMeChannel reads pathSegments[1], so this handler expects at least two path
  // segments.
  val channel = resolveNearMeChannel(uri)
  val pathSegments = uri.pathSegments
  // Criteria start from searchManager's current location for the resolved channel, then get that
  // channel's dealer seller type, page 1 and a DEEP_LINK origin.
  val searchCriteria =
      SearchCriteria.createNearMeSearchCriteria(application.searchManager.currentLocation, channel).apply {
        initDealerSellerType(channel)
        pageNumber = 1
        searchOrigin = "DEEP_LINK"
      }

  val navigationRoute = NavigationRoute.getDealersNearMeRouteForChannel(channel)

  // A third segment is taken as the make. For example, segments [a, b, c] add a MAKE refinement
  // built from c after SeoSearchHelper decodes it.
  if (pathSegments.size >= 3) {
    val primaryRefinement = SearchRefinement.MAKE
    val searchFormType = primaryRefinement.searchFormType
    val decodedParameter = SeoSearchHelper.getDecodedParameter(pathSegments[2])

    searchCriteria.addRefinement(primaryRefinement, SearchCriteriaUtil.getSearchParameter(searchFormType, decodedParameter))
  }

  // The criteria are stored for the route before launching, because the action carries only the
  // route and not the criteria.
  application.searchManager.injectNewCriteriaForRoute(navigationRoute, searchCriteria)

  val launchAction = LaunchAction(
    SystemEvent.LAUNCH_NEAR_ME_ACTIVITY,
    EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navigationRoute)
  )

  LinkTracker.trackDeepLinkOpenApp(application.eventBus, "near-me")

  return launchAction
}

/**
 * Handle new car and new car deals deep-linking.
 */
fun applyNewCarDeepLink(
  application: ConsumerSearchApplication,
  uri: Uri,
  newCarDeals: Boolean
): LaunchAction {
  val pathSegments = uri.pathSegments

  val make: String?
  val model: String?

  if (newCarDeals) {
    // Deals links carry one extra leading segment, so make and model sit one index later: segments
    // [a, b, make, model] for deals versus [a, make, model] otherwise. Missing segments leave them
    // null.
    make = if (pathSegments.size >= 3) pathSegments[2] else null
    model = if (pathSegments.size >= 4) pathSegments[3] else null
  } else {
    make = if (pathSegments.size >= 2) pathSegments[1] else null
    model = if (pathSegments.size >= 3) pathSegments[2] else null
  }

  // The condition is set to NEW before SEARCH_TARGET is built from the criteria as they then
  // stand, so the order of these two calls matters.
  val searchCriteria = SeoSearchHelper.getSeoSearchCriteria(application, make, model).apply {
    addRefinement(SearchRefinement.ONESEARCHAD, SimpleSearchParameter(ConditionType.NEW.parameterValue))
    addRefinement(SearchRefinement.SEARCH_TARGET, SearchCriteriaUtil.buildSearchTargetParameter(this))
    setNewCarDeals(newCarDeals)
  }
  val navigationRoute = NavigationRoute.SEARCH_CARS

  application.searchManager.injectNewCriteriaForRoute(navigationRoute, searchCriteria)
  val launchAction = LaunchAction(
    SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
    EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navigationRoute)
  )
  LinkTracker.trackDeepLinkOpenApp(application.eventBus, "seo")
  return launchAction
}

fun applyNewFpaLinking(
  application: ConsumerSearchApplication,
  uri: Uri
): LaunchAction {
  val pathSegments = uri.pathSegments
  var params = hashMapOf<EventKey, Any?>()

  // The first segment names the channel with a "-details" suffix, and the second is taken as the
  // advert id.
  val channel = parseChannelFromDetailsUrl(pathSegments[0])
  params[EventKey.CHANNEL] = channel

  val searchCriteria = SearchCriteria(SearchLocation())

  params[EventKey.ADVERT_ID] = pathSegments[1]

  searchCriteria.channel = channel

  params[EventKey.SEARCH_CRITERIA] = searchCriteria

  // Query values for channel, make and model, when present, are added to params. A matching
  // advertising-location overwrites the CHANNEL that was set from the path.
  if (uri.queryParameterNames != null || uri.queryParameterNames.isNotEmpty()) {
    parseAndAddQueryParams(uri, params)
  }
  // A known journeyContext value updates the tracking context instead of logging a deep-link open.
  // An unrecognised value does neither.
  val journeyContext = uri.getQueryParameter("journeyContext")
  if (journeyContext != null) {
    KnownJourneyContexts.fromString(journeyContext)?.let { knownJourneyContexts ->
      TrackingUtil.updateJourneyContext(knownJourneyContexts)
    }
  } else {
    LinkTracker.trackDeepLinkOpenApp(application.eventBus, "advert")
  }
  return LaunchAction(
    SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK,
    params
  )
}

/**
 * Strips "-details" from the segment, ignoring case, and compares the rest with each channel's
 * singularName, so "<name>-details" matches <name>. A null or unmatched segment gives CARS.
 */
fun parseChannelFromDetailsUrl(channel: String?): Channel =
  Channel.values().find {
    it.singularName == channel?.replace("-details", "", true)
  } ?: Channel.CARS

fun applyOldFpaLinking(
  application: ConsumerSearchApplication,
  uri: Uri
): LaunchAction? {
  val pathSegments = uri.pathSegments
  var launchEventParams = hashMapOf<EventKey, Any?>()
  var launchAction: LaunchAction? = null

  if (pathSegments != null && !pathSegments.isEmpty()) {

    // A "new" segment anywhere in the path moves the advert id from index 2 to index 3.
    val segmentOffset = if (pathSegments.contains("new")) 3 else 2

    launchEventParams[EventKey.ADVERT_ID] = pathSegments[segmentOffset]

    // Channel, make and model are read from the path only when there are 6 or 7 segments, enough
    // to hold them after the offset, and no query. Otherwise they come from the
    // "advertising-location", "make" and "model" query parameters.
    if (pathSegments.size == 6 || pathSegments.size == 7) {
      if ((uri.queryParameterNames == null || uri.queryParameterNames.isEmpty()) &&
        pathSegments.size > segmentOffset + 3
      ) {
        launchEventParams[EventKey.CHANNEL] = Channel.translate(pathSegments[segmentOffset + 1])
        launchEventParams[EventKey.MAKE] = pathSegments[segmentOffset + 2]
        launchEventParams[EventKey.MODEL] = pathSegments[segmentOffset + 3]
      } else {
        parseAndAddQueryParams(uri, launchEventParams)
      }
    } else {
      parseAndAddQueryParams(uri, launchEventParams)
    }

    // Every non-empty path is tracked as an "advert" open, whichever way channel, make and model
    // were found.
    LinkTracker.trackDeepLinkOpenApp(application.eventBus, "advert")

    launchAction = LaunchAction(
      SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK,
      launchEventParams
    )
  }

  return launchAction
}

/**
 * Handle saved search deep-linking.
 */
fun applySavedSearchDeepLink(
  application: ConsumerSearchApplication,
  uri: Uri
): LaunchAction? {
  val pathSegments = uri.pathSegments
  var launchAction: LaunchAction? = null

  // The path needs at least three segments, and the third is the saved search's cloud id. Shorter
  // paths return null.
  if (!pathSegments.isEmpty() && pathSegments.size >= 3) {
    // Logged-out users, and ids with no stored match, fall back to the saved searches list on the
    // main activity.
    if (application.applicationPreferences.isUserLoggedIn) {
      val savedSearchId = pathSegments[2]
      val savedSearchStore = application.applicationObjectFactory.savedSearchStore

      // runBlocking holds the calling thread until the saved searches load, so the action can be
      // returned synchronously.
      val searches = runBlocking {
        savedSearchStore.getSavedSearches()
      }

      val savedSearch = findSavedSearchById(savedSearchId, searches)

      if (savedSearch != null) {
        val searchCriteria = savedSearch.getSearchCriteria()
        val navigationRoute = searchCriteria?.navigationRoute
        application.searchManager.injectNewCriteriaForRoute(navigationRoute, searchCriteria)
        launchAction = LaunchAction(
          SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
          EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navigationRoute)
        )
      } else {
        launchAction = LaunchAction(
          SystemEvent.LAUNCH_MAIN_ACTIVITY,
          EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, NavigationRoute.SAVED_SEARCHES)
        )
      }
    } else {
      launchAction = LaunchAction(
        SystemEvent.LAUNCH_MAIN_ACTIVITY,
        EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, NavigationRoute.SAVED_SEARCHES)
      )
    }
  }
  return launchAction
}

/**
 * cloudId is compared with StringUtils.equals, which treats two nulls as equal. The loop never
 * stops early, so when several searches match, the last one in the list is returned; a null list
 * gives null.
 */
private fun findSavedSearchById(
  savedSearchId: String,
  searches: List<SavedSearch>?
): SavedSearch? {
  var savedSearch: SavedSearch? = null
  if (searches != null) {
    for (search in searches) {
      if (StringUtils.equals(search.cloudId, savedSearchId)) {
        savedSearch = search
      }
    }
  }
  return savedSearch
}

/**
 * The path needs at least five segments. The fifth is the advert id, and nothing else from the URI
 * is passed on.
 */
fun applySavedSearchFpaLinking(uri: Uri): LaunchAction? {
  val pathSegments = uri.pathSegments
  var launchAction: LaunchAction? = null
  var advertId: String? = null

  if (!pathSegments.isEmpty() && pathSegments.size >= 5) {
    advertId = pathSegments[4]

    launchAction = LaunchAction(
      SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK,
      EventBus.createEventParam(EventKey.ADVERT_ID, advertId)
    )
  }
  return launchAction
}

fun applySellMyVehicleLinking(
  application: ConsumerSearchApplication,
  uri: Uri
): LaunchAction {
  val channel = resolveSellChannel(uri)
  // The tracked label is "sell-my-" followed by the resolved channel's singularName.
  LinkTracker.trackDeepLinkOpenApp(application.eventBus, "sell-my-" + channel.singularName)
  return LaunchAction(
    SystemEvent.LAUNCH_MAIN_ACTIVITY,
    EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, NavigationRoute.SELL)
  )
}

/**
 * Returns the first channel, in enum order, whose singularName appears anywhere in the first
 * segment, or CARS if none does. Because the search stops at the first hit, enum order decides
 * when more than one name is contained.
 */
private fun resolveSellChannel(uri: Uri): Channel {
  val lastPathSegment = uri.pathSegments[0]
  var channel = Channel.CARS
  for (chan in Channel.values()) {
    if (StringUtils.contains(lastPathSegment, chan.singularName)) {
      channel = chan
      break
    }
  }
  return channel
}

/**
 * Works like resolveSellChannel, but on the second segment and matching only a prefix, again in
 * enum order with CARS as the default.
 */
private fun resolveNearMeChannel(uri: Uri): Channel {
  var channel = Channel.CARS
  for (chan in Channel.values()) {
    if (StringUtils.startsWith(uri.pathSegments[1], chan.singularName)) {
      channel = chan
      break
    }
  }
  return channel
}

fun applySeoDeepLinking(application: ConsumerSearchApplication, uri: Uri): LaunchAction? {
  var launchEventParams: LaunchAction? = null
  val pathSegments = uri.pathSegments

  if (pathSegments != null && pathSegments.size > 1) {
    // The make is the second path segment, so a single-segment path returns null. A make of "uk"
    // (matched ignoring case) returns null without launching.
    val make = pathSegments[1]

    if (make.equals("uk", ignoreCase = true)) {
      return launchEventParams
    }

    // The model is optional. Only the second and third segments are read, so any later segments
    // are ignored.
    val model = if (pathSegments.size > 2) pathSegments[2] else null
    val searchCriteria = SeoSearchHelper.getSeoSearchCriteria(application, make, model)
    val navigationRoute = NavigationRoute.SEARCH_CARS

    // The criteria are stored before tracking and launching, since the returned action names only
    // SEARCH_CARS.
    application.searchManager.injectNewCriteriaForRoute(navigationRoute, searchCriteria)

    LinkTracker.trackDeepLinkOpenApp(application.eventBus, "seo")

    launchEventParams = LaunchAction(
      SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
      EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navigationRoute)
    )
  }
  return launchEventParams
}

/**
 * This function extracts channel, make, model from the URI query and adds them to the
 * event params
 */
fun parseAndAddQueryParams(uri: Uri, eventParams: HashMap<EventKey, Any?>) {
  // advertising-location is read as a search target, and only values that map to a NavigationRoute
  // set CHANNEL. An unknown value leaves any existing CHANNEL entry in place.
  val channelString = uri.getQueryParameter("advertising-location")

  channelString?.let {
    val navigationRoute = NavigationRoute.fromSearchTarget(it)
    navigationRoute?.let {
      eventParams[EventKey.CHANNEL] = it.channel
    }
  }

  // Make and model are copied verbatim when present, replacing any earlier entries. Absent
  // parameters leave the map untouched.
  val makeString = uri.getQueryParameter("make")
  makeString?.let {
    eventParams[EventKey.MAKE] = it
  }

  val modelString = uri.getQueryParameter("model")
  modelString?.let {
    eventParams[EventKey.MODEL] = it
  }
}

/**
 * Opens the main activity on the ACCOUNT route, with an ACCOUNT_DEEP_LINK of THEME_SELECTION
 * passed alongside it.
 */
fun applyThemeSelectionDeepLinking(): LaunchAction {
  val modelDealerParams = mutableMapOf<EventKey, Any?>(
    EventKey.NAVIGATION_ROUTE to NavigationRoute.ACCOUNT,
    EventKey.ACCOUNT_DEEP_LINK to AccountDeepLink.THEME_SELECTION
  )
  return LaunchAction(
    SystemEvent.LAUNCH_MAIN_ACTIVITY,
    modelDealerParams
  )
}
