/*
 * Robolectric tests that walk from About through the Debug Menu to the screens it opens, backed by
 * a stub server started per test. setUp points the launcher parser at the stub server and saves an
 * access token before any activity is built, and tearDown resets both. Compose screens are driven
 * through their semantics trees: click polls every Compose root under the window for a matching
 * node, advancing the main looper between tries, and then invokes its click action. A started
 * activity is never launched on its own; each test reads the recorded intent and builds the next
 * activity from it. openDebugMenu is top-level and internal, so other tests in the package can
 * reuse it.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.developer.featuretoggle.FeatureToggleActivity
import uk.co.zalbezo.androidconsumersearch.preferences.AppFeatureToggle
import uk.co.zalbezo.androidconsumersearch.preferences.FeatureToggleManager
import uk.co.zalbezo.androidconsumersearch.ui.about.AboutLink
import uk.co.zalbezo.androidconsumersearch.ui.activity.AboutActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import java.time.Duration

/**
 * With developer mode on, About → Debug Menu → Feature Toggles: a toggle switched there is saved; Local Test Json with
 * no bundled page says so and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DebugMenuJobTest {

    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private lateinit var server: CwsStubServer
    /**
     * Re-read on every access; the cast fails if the test application is not
     * ConsumerSearchApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; root() is the address the app is pointed at.
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("test-access-token")
    }

    @After
    fun tearDown() {
        // The parser's root is shared across tests, so it is cleared before the server stops.
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun aFeatureToggleSwitchedInTheDebugMenuIsSaved() {
        val menu = openDebugMenu()
        // find searches parent before children, so the outermost clickable node whose subtree
        // holds the label wins, not the bare text node.
        click(menu) { it.config.contains(SemanticsActions.OnClick) && texts(it).contains("Feature Toggles") }
        // The click only records the intent; the toggles screen is built from it below.
        val togglesIntent = shadowOf(menu).nextStartedActivity
        assertEquals(FeatureToggleActivity::class.java.name, togglesIntent.component?.className)

        val manager = KoinJavaComponent.get<FeatureToggleManager>(FeatureToggleManager::class.java)
        // Precondition: the toggle starts off, so the assertion below proves the click switched it
        // on.
        assertFalse(manager.isToggleEnabled(AppFeatureToggle.TwoFactorAuth))
        val toggles = Robolectric.buildActivity(FeatureToggleActivity::class.java, togglesIntent).setup().get()
        // Clicks the first toggleable node in tree order; the assertion below expects it to be
        // TwoFactorAuth.
        click(toggles) { it.config.contains(SemanticsProperties.ToggleableState) }
        assertTrue(manager.isToggleEnabled(AppFeatureToggle.TwoFactorAuth))
    }

    @Test
    fun localTestJsonWithNoBundledPageSaysSoAndOpensNothing() {
        val menu = openDebugMenu()
        click(menu) { it.config.contains(SemanticsActions.OnClick) && texts(it).contains("Local Test Json") }
        assertEquals("No Json found at path test_screen_data.json", ShadowToast.getTextOfLatestToast())
        // The application-wide shadow shows no activity was started at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * One call runs 20 steps of 20 ms, 400 ms of main-looper time.
     */
    private fun frames() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun click(activity: Activity, match: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = null
        // Up to 100 rounds, about 40 s of looper time, before the assertion below fails.
        for (i in 0 until 100) {
            frames()
            node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode, match) }
            if (node != null) break
        }
        assertNotNull("nothing to click on " + activity.javaClass.simpleName, node)
        // A matched node must carry a non-null click action, or this throws.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the work set off by the click run before the caller checks its effects.
        frames()
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    /**
     * A ViewRootForTest is returned without descending into it; other ViewGroups are searched
     * child by child.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** With developer mode on, About (reached from the account tab) → Debug Menu: the menu that opens. */
internal fun openDebugMenu(): DebugMenuActivity {
    val app = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
    // Developer mode is turned on before AboutActivity is built.
    app.applicationPreferences.enableDeveloperMode()
    // About is reached from the account tab, which records itself as the current route on the way.
    app.applicationPreferences.saveCurrentRoute(NavigationRoute.ACCOUNT)
    val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    val links = about.findViewById<ListView>(R.id.listView)
    // first throws if no row holds that link.
    val row = (0 until links.count).first { links.getItemAtPosition(it) == AboutLink.DEV_TEST_SCREEN }
    // getView with no recycled view inflates a fresh row just for the click; an item id of 0 is
    // passed.
    links.performItemClick(links.adapter.getView(row, null, links), row, 0)
    val menuIntent = shadowOf(about).nextStartedActivity
    assertEquals(DebugMenuActivity::class.java.name, menuIntent.component?.className)
    return Robolectric.buildActivity(DebugMenuActivity::class.java, menuIntent).setup().get()
}
