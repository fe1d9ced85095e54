/*
 * Turns incoming deep-link URIs into LaunchAction values, each pairing a SystemEvent with event
 * parameters, mostly by reading path segments by position. The search-related handlers build or
 * look up a SearchCriteria and inject it into the application's search manager under a
 * NavigationRoute, then put that same route in the action, so the screen that opens finds its
 * criteria already keyed by that route. Most handlers also record the open through LinkTracker on
 * the application's event bus. Where a handler returns null, the URI lacked the segments it needs,
 * or for SEO links named the "uk" location type.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchTarget;
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter;
import uk.co.zalbezo.androidconsumersearch.seo.SeoSearchHelper;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class LaunchIntentUriHelper {

	/**
	 * Needs at least two path segments, because findChannelFromUri reads index 1. For segments [a,
	 * b, c], the channel comes from b's prefix and c is URL-decoded into a MAKE refinement; with
	 * [a, b] no make is added. The result is never null.
	 */
	public static LaunchAction applyNearMeDeepLink(ConsumerSearchApplication application, Uri uri) {
		// The make path segment is optional
		Channel channel = findChannelFromUri(uri);
		List<String> pathSegments = uri.getPathSegments();
		SearchCriteria searchCriteria = new SearchCriteria();
		searchCriteria.initDealerSellerType(channel);
		searchCriteria.setPageNumber(1);
		searchCriteria.setSeoSearch(true);
		// The criteria and the launch event both use this route, so the near-me screen reads back
		// exactly the criteria stored here.
		NavigationRoute systemEventName = NavigationRoute.Companion.getDealersNearMeRouteFromChannel(channel);

		if (pathSegments.size() >= 3) {
			final String vehicleMake = SeoSearchHelper.getDecodedParameter(pathSegments.get(2));
			searchCriteria.addRefinement(SearchRefinement.MAKE, new SimpleSearchParameter(vehicleMake));
		}

		application.getSearchManager().injectNewCriteriaForRoute(systemEventName, searchCriteria);
		LaunchAction launchAction = new LaunchAction(SystemEvent.LAUNCH_NEAR_ME_ACTIVITY,
				EventBus.createEventParam(EventKey.NAVIGATION_ROUTE,
				systemEventName));

		LinkTracker.trackDeepLinkOpenApp(application.getEventBus(), "near-me");

		return launchAction;
	}

	public static LaunchAction applySeoDeepLinking(ConsumerSearchApplication application, Uri uri) {
		// This is deep linking that reproduces the search encoded in the URI
		// Check that it is not the default
		LaunchAction launchAction = null;

		List<String> pathSegments = uri.getPathSegments();

		if (pathSegments != null && pathSegments.size() > 1) {
			// Index 1 is the location type, so a URI with only one path segment launches nothing
			// from here.
			String locationType = pathSegments.get(1);

			// The match ignores case, so "UK" and "Uk" also fall through and the method returns
			// null.
			if (!"uk".equalsIgnoreCase(locationType)) {
				String location = null;
				if (pathSegments.size() > 2) {
					location = pathSegments.get(2);
				}

				SearchCriteria seoSearchCriteria = SeoSearchHelper.getSeoSearchCriteria(application,
						locationType, location);
				application.getSearchManager().injectNewCriteriaForRoute(NavigationRoute.SEARCH_CARS, seoSearchCriteria);
				LinkTracker.trackDeepLinkOpenApp(application.getEventBus(), "seo");

				launchAction = new LaunchAction(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
						EventBus.createEventParam(EventKey.NAVIGATION_ROUTE,
								NavigationRoute.SEARCH_CARS));
			}
		}

		return launchAction;
	}

	/**
	 * Once the path is non-empty, index 2 is read as the advert id, so the URI must have at least
	 * three segments.
	 */
	public static LaunchAction applyFpaLinking(ConsumerSearchApplication application, Uri uri) {
		// With exactly 6 segments and no query, channel, make and model come from the path;
		// otherwise they come from the query parameters
		LaunchAction launchAction = null;
		final List<String> pathSegments = uri.getPathSegments();
		Map<EventKey, Object> data = new HashMap<EventKey, Object>();
		if (pathSegments != null && !pathSegments.isEmpty()) {
			data.put(EventKey.ADVERT_ID, pathSegments.get(2));
			// For example, six segments [a, b, 123, c, ford, focus] with no query give ADVERT_ID
			// 123, CHANNEL from Channel.translate(c), MAKE ford and MODEL focus. Adding any query
			// parameter switches to the query branch.
			if (pathSegments.size() == 6 && (uri.getQueryParameterNames() == null || uri.getQueryParameterNames().isEmpty())) {
				data.put(EventKey.CHANNEL, Channel.translate(pathSegments.get(3)));
				data.put(EventKey.MAKE, pathSegments.get(4));
				data.put(EventKey.MODEL, pathSegments.get(5));
			} else {
				// CHANNEL is set only when this parameter is present and SearchTarget.from
				// resolves it; otherwise the key is absent from the map.
				final String searchTargetString = uri.getQueryParameter("advertising-location");
				if (searchTargetString != null) {
					final SearchTarget searchTarget = SearchTarget.from(searchTargetString);
					if (searchTarget != null) {
						final Channel channel = searchTarget.getChannel();
						data.put(EventKey.CHANNEL, channel);
					}
				}
				// leave out make and model if optional
				final String makeParam = uri.getQueryParameter("make");
				if (makeParam != null) {
					data.put(EventKey.MAKE, makeParam);
				}
				final String modelParam = uri.getQueryParameter("model");
				if (modelParam != null) {
					data.put(EventKey.MODEL, modelParam);
				}
			}

			LinkTracker.trackDeepLinkOpenApp(application.getEventBus(), "advert");

			launchAction = new LaunchAction(SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK, data);
		}

		return launchAction;
	}

	/**
	 * Needs no URI and always returns a main-screen action that opens the car account page.
	 */
	public static LaunchAction applyMyCarDeepLinking(ConsumerSearchApplication application) {
		LinkTracker.trackDeepLinkOpenApp(application.getEventBus(), "my-car");
		return new LaunchAction(SystemEvent.LAUNCH_MAIN_ACTIVITY,EventBus.createEventParam(
				EventKey.OPEN_CAR_ACCOUNT_PAGE, true));
	}

	/**
	 * Index 2 is the saved search's cloud id. A logged-out user or an unknown id falls back to the
	 * saved-searches list on the main screen, and fewer than three segments gives null. Nothing is
	 * tracked here.
	 */
	public static LaunchAction applySavedSearchDeepLink(ConsumerSearchApplication application, Uri uri) {
		LaunchAction launchAction = null;
		List<String> pathSegments = uri.getPathSegments();
		if (!pathSegments.isEmpty() && pathSegments.size() >= 3) {
			if (application.getApplicationPreferences().isUserLoggedIn()) {
				String savedSearchId = pathSegments.get(2);
				// Loads every saved search across all channels, then scans them in order for the
				// id.
				List<SavedSearch> savedSearches = application.getDatabaseTableFactory().getSavedSearchDAO().getSavedSearches(Channel.ALL);
				SavedSearch savedSearch = findSavedSearchByCloudId(savedSearchId, savedSearches);
				if (savedSearch != null) {
					SearchCriteria searchCriteria = savedSearch.getSearchCriteria();
					// Uses the route stored in the saved criteria, so the results screen is the
					// one that search was made for.
					NavigationRoute navigationRoute = searchCriteria.getNavigationRoute();
					application.getSearchManager().injectNewCriteriaForRoute(navigationRoute, searchCriteria);
					launchAction = new LaunchAction(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
							EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navigationRoute));
				} else {
					launchAction = new LaunchAction(SystemEvent.LAUNCH_MAIN_ACTIVITY,
							EventBus.createEventParam(EventKey.OPEN_SAVED_SEARCHES, true));
				}
			} else {
				launchAction = new LaunchAction(SystemEvent.LAUNCH_MAIN_ACTIVITY,
						EventBus.createEventParam(EventKey.OPEN_SAVED_SEARCHES, true));
			}
		}

		return launchAction;
	}

	/**
	 * Index 4 is the advert id. Fewer than five segments gives null, and no tracking or
	 * application state is touched.
	 */
	public static LaunchAction applySavedSearchFpaLinking(Uri uri) {
		LaunchAction launchAction = null;
		List<String> pathSegments = uri.getPathSegments();
		if (!pathSegments.isEmpty() && pathSegments.size() >= 5) {
			String advertId = pathSegments.get(4);
			launchAction = new LaunchAction(SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK,
					EventBus.createEventParam(EventKey.ADVERT_ID, advertId));
		}

		return launchAction;
	}

	/**
	 * Launches nothing itself. It stores SELL as the navigation route in preferences for later
	 * use, and tracks a label such as "sell-my-" plus the channel's singular name.
	 */
	public static void applySellMyVehicleLinking(ConsumerSearchApplication application, Uri uri) {
		Channel channel = findChannelFromFirstSegment(uri);
		LinkTracker.trackDeepLinkOpenApp(application.getEventBus(), "sell-my-" + channel.getSingularName());
		application.getApplicationPreferences().saveNavigationRoute(NavigationRoute.SELL);
	}

	/**
	 * Returns the first channel, in enum order, whose singular name is a prefix of segment 1,
	 * defaulting to CARS. Because of this order, a name that prefixes another name wins if it is
	 * declared earlier.
	 */
	private static Channel findChannelFromUri(Uri uri) {
		Channel channel = Channel.CARS;
		for (Channel c : Channel.values()) {
			if (StringUtils.startsWith(uri.getPathSegments().get(1), c.getSingularName())) {
				channel = c;
				break;
			}
		}

		return channel;
	}

	/**
	 * Returns the first saved search whose cloud id equals the given one, or null if none match.
	 * StringUtils.equals treats two nulls as equal.
	 */
	private static SavedSearch findSavedSearchByCloudId(String cloudId, List<SavedSearch> savedSearches) {
		SavedSearch matchingSearch = null;
		for (SavedSearch savedSearch : savedSearches) {
			if (StringUtils.equals(savedSearch.getCloudId(), cloudId)) {
				matchingSearch = savedSearch;
				break;
			}
		}

		return matchingSearch;
	}

	/**
	 * Unlike findChannelFromUri, this matches anywhere within segment 0 rather than only at its
	 * start. It still takes the first channel in enum order and defaults to CARS.
	 */
	private static Channel findChannelFromFirstSegment(Uri uri) {
		Channel channel = Channel.CARS;
		for (Channel c : Channel.values()) {
			if (StringUtils.contains(uri.getPathSegments().get(0), c.getSingularName())) {
				channel = c;
				break;
			}
		}

		return channel;
	}
}
