/*
 * Feeds the launch router view intents built from site paths and checks the launch action it
 * returns: the system event that decides which screen opens, and the parameters sent with it. Each
 * test covers one family of links: adverts, section pages, searches, journeys handed on whole,
 * unknown links and a notification's URI extra. A new router is built for each test from the
 * running application. Where a link should or should not be taken, isDeeplinkSupported is checked
 * beside configureAppFromLaunchingIntent.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.navigation.AccountDeepLink
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

/** The routing rules of the launch router: which site path opens which screen, with which parameters. */
@RunWith(RobolectricTestRunner::class)
class LaunchIntentHandlerTest {

    private lateinit var handler: LaunchIntentHandler

    @Before
    fun setUp() {
        handler = LaunchIntentHandler(RuntimeEnvironment.getApplication() as ConsumerSearchApplication)
    }

    /**
     * Every path goes on one fixed host, so only the path and query decide the route.
     */
    private fun route(path: String): LaunchAction =
        handler.configureAppFromLaunchingIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com$path")))

    /**
     * The route is read from the event parameters. Null means the main screen opens on no
     * particular tab, which is what links the router does not handle get.
     */
    private fun assertMain(action: LaunchAction, route: NavigationRoute?) {
        assertEquals(SystemEvent.LAUNCH_MAIN_ACTIVITY, action.systemEvent)
        assertEquals(route, action.eventParams[EventKey.NAVIGATION_ROUTE])
    }

    @Test
    fun advertLinksOpenTheAdvert() {
        // The advert id is the last path segment, and the details prefix picks the channel:
        // car-details gives cars, van-details gives vans.
        val details = route("/car-details/202401011234567")
        assertEquals(SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK, details.systemEvent)
        assertEquals("202401011234567", details.eventParams[EventKey.ADVERT_ID])
        assertEquals(Channel.CARS, details.eventParams[EventKey.CHANNEL])
        assertEquals(Channel.VANS, route("/van-details/42").eventParams[EventKey.CHANNEL])

        // In the older advert link the id is again the last segment, while the channel, make and
        // model come from query parameters; at_cars gives the cars channel.
        val old = route("/classified/advert/201912345678?advertising-location=at_cars&make=Ford&model=Focus")
        assertEquals(SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK, old.systemEvent)
        assertEquals("201912345678", old.eventParams[EventKey.ADVERT_ID])
        assertEquals(Channel.CARS, old.eventParams[EventKey.CHANNEL])
        assertEquals("Ford", old.eventParams[EventKey.MAKE])
        assertEquals("Focus", old.eventParams[EventKey.MODEL])

        // Only the last segment is the id; the three segments before it play no part.
        val fromSavedSearch = route("/saved-search-advert/a/b/c/2020555")
        assertEquals(SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK, fromSavedSearch.systemEvent)
        assertEquals("2020555", fromSavedSearch.eventParams[EventKey.ADVERT_ID])
    }

    @Test
    fun sectionLinksOpenTheMainScreenOnTheirTab() {
        // Car, van and instant-offer links all open the sell tab, and a trailing slash still
        // matches.
        assertMain(route("/sell-my-car"), NavigationRoute.SELL)
        assertMain(route("/sell-my-van/"), NavigationRoute.SELL)
        assertMain(route("/instant-offer"), NavigationRoute.SELL)
        assertMain(route("/my-car"), NavigationRoute.ACCOUNT)
        // Signed out, a saved search link opens the saved searches list.
        assertMain(route("/retrieve-saved-search/user/1234"), NavigationRoute.SAVED_SEARCHES)

        // The theme link opens the account tab and also names the theme-selection screen within
        // it.
        val theme = route("/theme")
        assertMain(theme, NavigationRoute.ACCOUNT)
        assertEquals(AccountDeepLink.THEME_SELECTION, theme.eventParams[EventKey.ACCOUNT_DEEP_LINK])
    }

    @Test
    fun searchLinksOpenTheirResults() {
        // Used, new and deal search pages open results on the car search route. Dealer stock is
        // matched both by a dealer path ending in stock and by the retailer stock page with a
        // dealer query. The car-dealers service path opens the near-me screen.
        val seo = route("/used-cars/ford/focus")
        assertEquals(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, seo.systemEvent)
        assertEquals(NavigationRoute.SEARCH_CARS, seo.eventParams[EventKey.NAVIGATION_ROUTE])
        assertEquals(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, route("/new-cars/ford/puma").systemEvent)
        assertEquals(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, route("/cars/deals/ford/puma").systemEvent)
        assertEquals(SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY, route("/dealers/london/ealing/motors-1234/stock").systemEvent)
        assertEquals(SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY, route("/retailer/stock?dealer=1234").systemEvent)
        assertEquals(SystemEvent.LAUNCH_NEAR_ME_ACTIVITY, route("/services/car-dealers/ford").systemEvent)
        // "uk" is the site's whole-country page, not a make: nothing to search, so the app just opens.
        assertMain(route("/used-cars/uk"), null)
        // Nor does the used-cars page itself, and a push notification's check of that link doesn't throw.
        assertMain(route("/used-cars/"), null)
        // The support check agrees: the bare used-cars link is not taken as a deep link.
        assertFalse(handler.isDeeplinkSupported("https://www.example.com/used-cars/"))
    }

    @Test
    fun journeyLinksAreHandedToTheComposableJourney() {
        // These links are not parsed here. Each is passed on whole, host and query included, for
        // the journey to read. The path is also the assert message, so a failure names the link.
        for (path in listOf("/car-search?make=Ford", "/cars/deal-builder/abc/checkpoint", "/cars/cheap/ford",
                "/cars/leasing/product/123", "/vans/leasing/product/9")) {
            val action = route(path)
            assertEquals(path, SystemEvent.LAUNCH_COMPOSABLE_JOURNEY, action.systemEvent)
            assertEquals("https://www.example.com$path", action.eventParams[EventKey.DEEP_LINK])
        }
    }

    @Test
    fun unknownOrMissingLinksOpenTheMainScreen() {
        // Unknown paths, extra segments after a known section and the car-dealers review page all
        // fall back to the main screen with no route, and so does a null intent.
        assertMain(route("/about-us"), null)
        assertMain(route("/sell-my-car/extra"), null)
        assertMain(route("/services/car-dealers/write-an-open-review"), null)
        assertMain(handler.configureAppFromLaunchingIntent(null), null)
        assertFalse(handler.isDeeplinkSupported("https://www.example.com/about-us"))
        // An empty link gives false, with no exception.
        assertFalse(handler.isDeeplinkSupported(""))
        assertTrue(handler.isDeeplinkSupported("https://www.example.com/my-car"))
    }

    @Test
    fun aNotificationUriExtraRoutesLikeALink() {
        // With no data URI, the link is read from the keyIntentURI extra. A bike sell link opens
        // the sell tab too, so the sell rule covers more than cars and vans.
        val intent = Intent().putExtra("keyIntentURI", "https://www.example.com/sell-my-bike")
        assertMain(handler.configureAppFromLaunchingIntent(intent), NavigationRoute.SELL)
    }
}
