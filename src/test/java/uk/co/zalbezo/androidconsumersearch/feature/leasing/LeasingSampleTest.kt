/*
 * Drives the leasing sample end to end under Robolectric. A CWS server started for each test
 * serves the launcher's root. The debug menu's Compose button starts the sample activity, a
 * synthetic touch on a deal card starts MainActivity, and MainActivity then starts the full-screen
 * web page. The helpers walk the view tree down to the Compose roots and search their semantics
 * trees depth first, while frames() advances the main looper between steps so Compose can
 * recompose and lay out. setUp must run before any activity starts, and tearDown resets the shared
 * static root.
 */
package uk.co.zalbezo.androidconsumersearch.feature.leasing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import cws.CwsStubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.developer.openDebugMenu
import uk.co.zalbezo.androidconsumersearch.feature.leasing.presentation.ui.LeasingSampleActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.leasing.presentation.ui.makeFakeLeasingAdverts

/**
 * Leasing: the program reaches the leasing results only as developer samples, About → Debug Menu (developer mode)
 * → "Leasing cell sample N" → LeasingSampleActivity; a deal opens its page through MainActivity, which has its link
 * sanitised.
 */
@RunWith(RobolectricTestRunner::class)
class LeasingSampleTest {

    /**
     * Started in setUp on port 0, so the system picks a free port, and stopped in tearDown.
     */
    private lateinit var server: CwsStubServer
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric built
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // A static shared with every later test in the process; tearDown sets it back to an empty
        // string.
        LauncherActivityArgumentParser.cwsRoot = server.root()
        // Saved before any activity starts, so the screens built below find a token already
        // stored.
        app.applicationPreferences.saveAccessToken("test-access-token")
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun theDebugMenuOpensALeasingSampleWhoseDealsOpenTheirPage() {
        val menu = openDebugMenu()
        click(menu, "Leasing cell sample 5")
        // The click only records the start intent in the shadow; the sample activity is built from
        // that intent by hand below.
        val sampleIntent = shadowOf(menu).nextStartedActivity
        assertEquals(LeasingSampleActivity::class.java.name, sampleIntent.component?.className)

        // Sample 5 shows only the auto-hiding (semi-sticky) section above the deals.
        val sample = Robolectric.buildActivity(LeasingSampleActivity::class.java, sampleIntent).setup().get()
        // Lets the sample's first composition settle before its semantics tree is read.
        frames()
        val root = composeRoot(sample.window.decorView)!!.semanticsOwner.rootSemanticsNode
        // Only tags with the leasing_search.header prefix are compared, so other tags on screen
        // don't matter; the list must hold exactly the one auto-hiding header.
        assertEquals(listOf("leasing_search.header.auto-hiding"), tags(root).filter { it.startsWith("leasing_search.header") })

        // The deal is found by a content description starting with "Leasing deal", because its
        // click is not exposed as a semantics action and must be tapped.
        val deal = find(root) { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.any { d -> d.startsWith("Leasing deal") } }
        assertNotNull("no leasing deal on screen", deal)
        tap(sample, deal!!)

        // The start may be recorded on the activity's shadow or on the application's, depending on
        // the context used to launch it, so both are checked.
        val opened = shadowOf(sample).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        // The extra must carry the first fake advert's deeplink unchanged.
        assertEquals(makeFakeLeasingAdverts().first().deeplinkURI, opened.getStringExtra("keyComposableUri"))

        // MainActivity has the stand-in sanitise the deal's link (it has no scheme) and opens the deal's page.
        Robolectric.buildActivity(MainActivity::class.java, opened).setup()
        var page: Intent? = null
        // The page is started later, so this polls up to 100 times; each round sleeps 50 ms and
        // runs frames(), about 5 s of real time and 40 s of looper time in all.
        for (i in 0 until 100) {
            page = shadowOf(app).nextStartedActivity
            if (page != null) break
            Thread.sleep(50)
            frames()
        }
        assertEquals(FullScreenWebActivity::class.java.name, page?.component?.className)
        val url = page!!.getStringExtra("keyUrl")!!
        // Only the prefix is checked, so anything appended after this path does not fail the
        // check.
        assertTrue(url, url.startsWith("https://www.carlistings.example/cars/leasing/product/202406120676126"))
    }

    /**
     * Each call advances the main looper's clock by 20 × 20 ms = 400 ms, running every task due in
     * that time.
     */
    private fun frames() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /**
     * Searches every Compose root in the window, for up to 100 rounds of frames(), because the
     * button may not be composed on the first pass. Fails with an assertion if no node matches.
     */
    private fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = null
        for (i in 0 until 100) {
            frames()
            node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { root ->
                find(root.semanticsOwner.rootSemanticsNode) { it.config.contains(SemanticsActions.OnClick) && texts(it).contains(text) }
            }
            if (node != null) break
        }
        assertNotNull("no \"$text\" button on screen", node)
        // Invokes the semantics OnClick action directly instead of sending touches, then lets the
        // work it starts run.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** A finger tap in the middle of the node: the deal card takes clicks but hides them from semantics. */
    private fun tap(activity: Activity, node: SemanticsNode) {
        // The first Compose root's view receives the events. boundsInRoot is in that root's
        // coordinates, so its centre is where a finger would land.
        val view = composeRoot(activity.window.decorView)!!.view
        val centre = node.boundsInRoot.center
        val now = SystemClock.uptimeMillis()
        // DOWN and UP share a down time, with UP 50 ms later, so the pair reads as one short tap;
        // frames() runs between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        frames()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        frames()
    }

    /**
     * Depth-first pre-order search that returns the first node, the given one included, that
     * passes test, or null if none does.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    /**
     * Gathers every Text value in the subtree, parent before children, so a clickable node matches
     * when its label sits on a child.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Nodes without a TestTag add nothing; tags come parent first, then children in order.
     */
    private fun tags(node: SemanticsNode): List<String> =
        listOf(node.config.getOrElse(SemanticsProperties.TestTag) { "" }).filter { it.isNotEmpty() } + node.children.flatMap { tags(it) }

    /**
     * Recurses through ViewGroups but stops at the first ViewRootForTest on each branch, so its
     * own descendants are not searched.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null when the window holds no Compose content.
     */
    private fun composeRoot(view: View): ViewRootForTest? = composeRoots(view).firstOrNull()
}
