/*
 * Robolectric test that starts the program through the launcher against a CwsStubServer and opens
 * the theme screen from the account tab. It taps the dark option and checks both the system night
 * mode and the theme DarkModeController reports. The theme screen is Compose, so click works
 * through the semantics tree. composeRoot finds the view hosting it, find walks the nodes for a
 * clickable one whose text matches, and that node's OnClick action is invoked directly.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import android.app.Activity
import android.app.UiModeManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.darkmode.DarkModeController
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import java.time.Duration
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** Account → Theme: the theme screen opens from the account page and a chosen theme is applied and kept. */
@RunWith(RobolectricTestRunner::class)
class ThemeSelectionJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun startBackend() {
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun darkThemeChosenOnTheThemeScreenIsAppliedAndKept() {
        val app = RuntimeEnvironment.getApplication()
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("returning-install-token")
        val main = startMainActivity(server)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        // Lets the tab switch and draw before the theme row is tapped.
        frames()
        tapShown(main.findViewById(R.id.account_theme))

        // Read from MainActivity's own shadow, which records what that activity started.
        val opened = shadowOf(main).nextStartedActivity
        assertNotNull("the theme row opened nothing", opened)
        assertEquals("uk.co.zalbezo.androidconsumersearch.ui.account.theme.ThemeActivity", opened.component!!.className)
        // ThemeActivity is internal to the app module, so the test names it by class name.
        @Suppress("UNCHECKED_CAST")
        val themeClass = Class.forName(opened.component!!.className) as Class<Activity>
        // Built from the started intent, so the theme screen gets the same extras it would in the
        // app.
        val theme = Robolectric.buildActivity(themeClass, opened).setup().get()
        click(theme, "Dark")

        // From API 31 the app's night mode is set through the system's UiModeManager.
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(app.getSystemService(UiModeManager::class.java)).applicationNightMode)
        // Resolved from Koin with the app's resources as its parameter; DARK here shows the choice
        // was stored, not only applied.
        assertEquals(ThemeSelection.DARK, KoinJavaComponent.get<DarkModeController>(DarkModeController::class.java, null) { parametersOf(app.resources) }.selectedTheme)
    }

    /**
     * Advances the main looper 20 times by 20 ms, 400 ms of virtual time, for Compose to recompose
     * and draw.
     */
    private fun frames() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /**
     * Retries up to 100 rounds of frames, since the content may not exist or show the text yet.
     * Invoking OnClick skips touch dispatch and hit-testing.
     */
    private fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = null
        for (i in 0 until 100) {
            frames()
            node = composeRoot(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode?.let { find(it, text) }
            if (node != null) break
        }
        assertNotNull("no \"$text\" on screen", node)
        // A node clickable in semantics but with no action fails here through !!.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /**
     * Checks a node before its children, so a row whose label is a child matches at the clickable
     * row rather than at the label.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.contains(SemanticsActions.OnClick) && texts(node).contains(text)) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }

    /**
     * The node's own Text entries followed by every descendant's, depth-first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Depth-first search for the first view implementing ViewRootForTest, through which a Compose
     * host exposes its semantics owner.
     */
    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }
}
