/*
 * Robolectric tests call composable-page rules directly with small hand-made collaborators and no
 * backend or activity. They check how app-scheme links are classified, how open-page links become
 * request descriptors, and how a request body merges store snapshots, constants and JSON objects.
 * An Equals expression is evaluated against a DataStore built as a reflection proxy,
 * LaunchFpaAction sends through an EventBus subclass that records instead of dispatching, and a
 * WebViewJsBridge reports its log lines to a recording logger. Each test builds all its own parts.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import android.net.Uri
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.ErrorLogger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventInterceptor
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.DataStore
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientExpression
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue
import uk.co.zalbezo.androidconsumersearch.ui.components.actionuris.LaunchFpaAction
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.store.WebViewJsBridge
import uk.co.zalbezo.composable.store.error.ErrorLevel
import uk.co.zalbezo.composable.uri.ComposableRequestFactory
import uk.co.zalbezo.composable.uri.OpenPageRequest
import uk.co.zalbezo.composable.uri.OpenPageUriParser
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsSetState
import uk.co.zalbezo.multiplatform.store.StoreStatesRepository
import java.lang.reflect.Proxy

/**
 * The rules a page's links and form posts rest on: which action a link names, which request an
 * open-page link makes and what it posts, a store condition on a stored value, an advert link
 * without an id opening nothing, and a script's log line reaching the page's logger.
 */
@RunWith(RobolectricTestRunner::class)
class ComposableActionRulesTest {

    /** The app's own link scheme, as its links are written. */
    private val app = CommonActions.DISMISS_TOP_PAGE.uri.substringBefore("://") + "://"

    @Test
    fun linksAreToldApartByTheirWholeUri() {
        // The path decides the kind: advert followed by an id is Advert, and getId returns only
        // the id without the query.
        assertEquals(ComposableLink.Advert, ComposableLink.parseUri("${app}advert/202401150000001?channel=cars"))
        assertEquals("202401150000001", ComposableLink.getId("${app}advert/202401150000001?channel=cars", ComposableLink.Advert))
        // A further segment after the advert id selects the finance calculator or the
        // specification instead of the advert.
        assertEquals(ComposableLink.FinanceCalculator, ComposableLink.parseUri("${app}advert/1/monthly-finance-calculator"))
        assertEquals(ComposableLink.Specification, ComposableLink.parseUri("${app}advert/1/specification"))
        assertEquals(ComposableLink.ComposablePage, ComposableLink.parseUri("${app}open-page?url=x"))
        assertEquals(ComposableLink.Web, ComposableLink.parseUri("https://www.carlistings.example/help"))
        // A link in any other scheme is not one of the app's links at all.
        assertNull(ComposableLink.parseUri("other://advert/1"))
    }

    @Test
    fun openPageLinkNamesItsServicePresentationAndNavigation() {
        val parser = OpenPageUriParser()
        val request = parser.parseUriToOpenPageRequest(
            "${app}open-page?service=nas&url=search/by-make/results&title=Results&store=make-search" +
                "&presentation=push&nav-action=pop-inclusive:make-search"
        )
        // The nas service puts nas/api/v1_12/ before the url value.
        assertEquals("nas/api/v1_12/search/by-make/results", request.composableRequestDescriptor.uri)
        assertEquals("Results", request.composableRequestDescriptor.title)
        assertEquals(listOf("make-search"), request.composableRequestDescriptor.stores)
        assertEquals(OpenPageRequest.Presentation.PUSH, request.presentationType)
        // The nav-action value splits at the colon into the navigation type and the store it pops
        // to.
        assertEquals(OpenPageRequest.Navigation(OpenPageRequest.Navigation.NavigationType.POP_INCLUSIVE, "make-search"), request.navigationAction)

        // Without a service, or with "sss", the page comes from the search service; unknown values fall back.
        val plain = parser.parseUriToOpenPageRequest("${app}open-page?url=cars&presentation=sideways&nav-action=back:x")
        assertEquals("sss/searchone/cars", plain.composableRequestDescriptor.uri)
        assertEquals("sss/searchone/cars", parser.parseUriToRequestDescriptor("${app}open-page?service=sss&url=cars").uri)
        // Unknown presentation "sideways" gives MODAL, and unknown nav-action type "back" gives no
        // navigation at all.
        assertEquals(OpenPageRequest.Presentation.MODAL, plain.presentationType)
        assertNull(plain.navigationAction)
    }

    @Test
    fun postBodyPutsStoreSnapshotsOverConstantsAndJsonObjectsOverAll() {
        // Only make-search has a snapshot; the "unsaved" store answers null.
        val snapshots = object : StoreStatesRepository {
            override suspend fun writeResponse(jsSetState: JsSetState) = Unit
            override suspend fun readSnapshot(storeIdentifier: String) =
                if (storeIdentifier == "make-search") """{"make":"Fenwick","year":2019}""" else null
            override suspend fun clearAll() = Unit
        }
        // The link names two stores, four constants and one JSON object; Uri.encode escapes the
        // braces and quotes so the JSON survives query parsing.
        val descriptor = OpenPageUriParser().parseUriToRequestDescriptor(
            "${app}open-page?service=nas&url=search/by-make/results&store=make-search&store=unsaved" +
                "&const=make-search:typed&const=source:app&const=broken&const=fuel:Diesel" +
                "&jsonObject=" + Uri.encode("""fuel:{"type":"Electric"}""")
        )
        // compileRequest returns a suspending function, which the trailing () calls inside
        // runBlocking.
        val request = runBlocking { ComposableRequestFactory(storeStatesRepository = snapshots).compileRequest(descriptor)() }
        val body = JsonParser.parseString(request.postBody).asJsonObject

        assertEquals("nas/api/v1_12/search/by-make/results", request.url)
        // The snapshot of make-search wins over the constant make-search:typed, so the key holds
        // an object, not "typed".
        assertEquals("Fenwick", body["make-search"].asJsonObject["make"].asString)
        // toString gives 2019 without quotes only for a JSON number, so the year keeps its type
        // from the snapshot.
        assertEquals("2019", body["make-search"].asJsonObject["year"].toString())
        assertEquals("app", body["source"].asString)
        // The JSON object for fuel wins over the constant fuel:Diesel.
        assertEquals("Electric", body["fuel"].asJsonObject["type"].asString)
        assertTrue("a constant without a value is dropped: $body", !body.has("broken"))
    }

    @Test
    fun anEqualsConditionHoldsWhenTheStoreHoldsTheExpectedValue() {
        // The store holds Schema12 values while the expressions below use the parser model's
        // ClientValue, so Equals is checked across the two types.
        val values = mapOf("make" to Schema12.ClientValue.StringVal("Fenwick"), "doors" to Schema12.ClientValue.IntVal(5))
        // The proxy answers getValue by key lookup and every other DataStore method with null.
        val store = Proxy.newProxyInstance(DataStore::class.java.classLoader, arrayOf(DataStore::class.java)) { _, method, args ->
            if (method.name == "getValue") values[args[0]] else null
        } as DataStore

        assertTrue(ClientExpression.Equals("make", ClientValue.StringVal("Fenwick")).evaluate(store))
        assertTrue(ClientExpression.Equals("doors", ClientValue.IntVal(5)).evaluate(store))
        assertFalse(ClientExpression.Equals("make", ClientValue.StringVal("Audi")).evaluate(store))
    }

    @Test
    fun advertLinkWithoutAnIdOpensNothing() {
        val sent = mutableListOf<Pair<SystemEvent, Map<EventKey, Any>?>>()
        // The interceptor never intercepts, and activateSystemEvent is overridden to record each
        // event with its parameters instead of sending it.
        val bus = object : EventBus(object : EventInterceptor {
            override fun shouldIntercept(eventType: SystemEvent, eventParams: Map<EventKey, Any>?) = false
            override fun eventIntercept(eventBus: EventBus, eventType: SystemEvent, eventParams: Map<EventKey, Any>?) = Unit
        }) {
            override fun activateSystemEvent(event: SystemEvent, param: Map<EventKey, Any>?) {
                sent += event to param
            }
        }
        val logged = mutableListOf<String>()
        val logger = object : ErrorLogger {
            override fun crashlyticsNonFatal(e: Exception) = Unit
            override fun crashlyticsLog(tag: String, message: String) {
                logged += message
            }
        }

        // A link with an id sends one LAUNCH_FULL_PAGE_AD whose ADVERT_ID holds the id without the
        // query.
        LaunchFpaAction("${app}advert/202401150000001?channel=vans", bus).apply { errorLogger = logger }.execute()
        assertEquals(SystemEvent.LAUNCH_FULL_PAGE_AD, sent.single().first)
        assertEquals("202401150000001", sent.single().second!![EventKey.ADVERT_ID])

        // Without an id nothing more is sent, so the list keeps its one entry, and one error line
        // starting "Malformed advert uri" is logged.
        LaunchFpaAction("${app}advert/", bus).apply { errorLogger = logger }.execute()
        assertEquals(1, sent.size)
        assertTrue(logged.toString(), logged.single().startsWith("Malformed advert uri"))
    }

    @Test
    fun aScriptLogWithAnUnknownLevelIsLoggedAsInfo() {
        val logged = mutableListOf<Pair<String?, ErrorLevel>>()
        val bridge = WebViewJsBridge(RuntimeEnvironment.getApplication(), null)
        bridge.setLogger { message, level -> logged += message to level }

        // "error" in lower case is not recognised and becomes Info, while "Warn" matches and stays
        // Warn.
        bridge.sendLog("""{"message":"store failed","level":"error"}""")
        bridge.sendLog("""{"message":"store ready","level":"Warn"}""")
        assertEquals(listOf("store failed" to ErrorLevel.Info, "store ready" to ErrorLevel.Warn), logged)
    }
}
