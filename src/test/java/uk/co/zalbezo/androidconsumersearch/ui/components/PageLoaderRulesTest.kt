/*
 * Robolectric tests run the page pipeline on a bare Application: PageLoaderUseCaseImpl loads
 * through a data source that posts to a stub backend and a StoreRepository that records loaded
 * pages or fails on demand. load blocks the test thread on a latch until the loader's callback
 * answers, because loading runs on Dispatchers.Default. Loaded pages are then mapped by
 * ComponentFactory, and a ButtonComponent's Compose view is measured inside a frame that only
 * wraps its content. The backend is created before each test and stopped after it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.ui.components.timeprovider.SystemTimeProvider
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.StoreRequestDispatcher
import uk.co.zalbezo.composable.components.ButtonComponent
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.domain.ComposableDataSource
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.StoreControllerFactory
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreClient
import uk.co.zalbezo.multiplatform.store.StoreRepository

/**
 * The rules a server page rests on before it is shown: the backend's page decodes into the schema
 * and maps to one component per entry, its resources are loaded before the page is handed over,
 * any failure reaches the screen as the one user-facing message with the real cause kept, and a
 * component is drawn at the width the page gives it.
 */
// Only the page pipeline's own classes are needed, not the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageLoaderRulesTest {

    /**
     * Set in startBackend and stopped in stopBackend, so each test gets its own server instance.
     */
    private lateinit var server: CwsStubServer

    @Before
    fun startBackend() {
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /** Fetches nas/api/v1_12/<path> from the backend as the app's request does, decoding the page. */
    private inner class BackendPages(private val path: String) : ComposableDataSource {
        /**
         * Blocks the calling thread: posts "{}" as JSON and answers through the callback exactly
         * once, on every path.
         */
        override fun requestComponents(callback: (Result<Schema12.ComposablePage>) -> Unit) {
            val connection = URL("${server.root()}/CoordinatedWebService/application/crs/nas/api/v1_12/$path")
                .openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write("{}".toByteArray()) }
            // Reading responseCode sends the request; the body is read only for a 2xx status, as
            // HttpURLConnection's input stream throws for error codes.
            val status = connection.responseCode
            callback(
                if (status in 200..299) {
                    // runCatching turns a decoding error into a failed Result instead of an
                    // exception thrown out of the callback.
                    runCatching { Schema12.decodeJsonToComponentPage(connection.inputStream.bufferedReader().readText()) }
                } else {
                    // This message is the cause the missing-page test expects, e.g. "Call failed
                    // with a code of 404".
                    Result.failure(Exception("Call failed with a code of $status"))
                }
            )
        }
    }

    /**
     * With a failure given, loadResources throws before recording; without one, loaded lists pages
     * in load order. Resource loading is always reported as required, so the loader always calls
     * loadResources, and getStore throws because no test here needs a store.
     */
    private class RecordingStores(private val failure: Exception? = null) : StoreRepository {
        val loaded = mutableListOf<Schema12.ComposablePage>()
        override fun getStore(storeDescription: Schema12.Component.Form.JavaScriptStoreDescription): StoreClient =
            throw UnsupportedOperationException()
        override suspend fun loadResources(page: Schema12.ComposablePage, reuseStore: Boolean?) {
            failure?.let { throw it }
            loaded += page
        }
        override fun isResourceLoadingRequired(page: Schema12.ComposablePage): Boolean = true
    }

    /**
     * The callback runs on another thread; the latch's countdown and await make the result it sets
     * visible here, and a ten-second limit fails a loader that never answers.
     */
    private fun load(dataSource: ComposableDataSource, stores: StoreRepository): Result<Schema12.ComposablePage> {
        val done = CountDownLatch(1)
        var result: Result<Schema12.ComposablePage>? = null
        PageLoaderUseCaseImpl(dataSource, stores, SystemTimeProvider(), CoroutineScope(Dispatchers.Default)).load {
            result = it
            done.countDown()
        }
        assertTrue("the loader never answered", done.await(10, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun serverPageIsHandedOverAfterItsResourcesLoad() {
        val stores = RecordingStores()
        // getOrThrow rethrows the failure, so a failed load fails this test with its cause.
        val page = load(BackendPages("safety-and-security-centre"), stores).getOrThrow()

        assertEquals("Safety and security", page.title)
        assertEquals("safety-centre", page.pageIdentifier)
        // Exactly one load, of a page equal to the one handed over, and it finished before the
        // callback answered.
        assertEquals(listOf(page), stores.loaded)
        val components = ComponentFactory().fromComposablePage(page)
        // The page's two entries map to one component each, in order.
        assertEquals(listOf("HeaderComponent", "TextComponent"), components.map { it.javaClass.simpleName })
    }

    @Test
    fun missingPageFailsWithTheUserMessageAndKeepsTheCause() {
        val stores = RecordingStores()
        val error = load(BackendPages("no-such-page"), stores).exceptionOrNull()

        assertNotNull(error)
        // The message is the one user-facing text; the data source's own error is kept as its
        // cause.
        assertEquals("We’re unable to perform this action at this time. Please try again later.", error!!.message)
        assertEquals("Call failed with a code of 404", error.cause?.message)
        // A failed fetch never reaches resource loading.
        assertTrue("no resources are loaded for a failed page", stores.loaded.isEmpty())
    }

    @Test
    fun resourceFailureTurnsAFetchedPageIntoAFailure() {
        val storeError = IllegalStateException("store script checksum mismatch")
        val error = load(BackendPages("safety-and-security-centre"), RecordingStores(storeError)).exceptionOrNull()

        assertEquals("We’re unable to perform this action at this time. Please try again later.", error?.message)
        // assertSame: the store's exception object itself is kept as the cause, not a copy of it.
        assertSame(storeError, error?.cause)
    }

    @Test
    fun aButtonIsDrawnAtTheWidthThePageGivesIt() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The fillSpace layout modifier asks for all the width the page gives.
        val button = ButtonComponent(
            Schema12.Component.Button(
                "search", Schema12.ButtonTitle.Text("Search"),
                modifiers = Schema12.Modifiers(layoutModifiers = Schema12.Modifiers.LayoutModifiers("fillSpace"))
            )
        )
        // Stub handlers and dispatchers suffice here, since only layout is checked.
        val view = button.createView(
            ScreenScope(screen, ActivityInteractionHandler.Stub(), StoreRequestDispatcher.Stub(), StoreControllerFactory(RecordingStores())),
            ComponentTreeScope({}, StoreController.Stub(), useLegacyPadding = false)
        )
        // held by a frame that fits its content, so only the button's own width can widen it
        val frame = FrameLayout(screen).apply { addView(view) }
        // The activity's content area is the frame's parent, whose width is the space the page
        // gives.
        screen.setContentView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()

        // The component's first child is the Compose root, whose unmerged semantics tree holds the
        // drawn button.
        val drawn = ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Depth-first search for the node tagged "buttonPrimary", or null if none has that tag.
        fun tagged(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == "buttonPrimary") node else node.children.firstNotNullOfOrNull { tagged(it) }
        // The button spans the whole content width even though the frame only wraps its content,
        // so the width came from fillSpace.
        assertEquals((frame.parent as View).width, tagged(drawn)!!.size.width)
    }
}
