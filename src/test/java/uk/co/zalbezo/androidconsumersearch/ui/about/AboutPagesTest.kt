/*
 * Drives AboutActivity under Robolectric against a local CwsStubServer through its list of links.
 * Each test clicks a row by its AboutLink item, then checks the fragment, dialog or started
 * activity that follows. click, confirm and idle all drain the main looper after acting, so
 * fragment transactions and dialogs are in place before the next lookup. The deletion test also
 * polls with sleeps, because its result arrives later. cwsRoot is set in setup and emptied in
 * teardown so it never carries into another test.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.AboutActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATAlertDialog
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATPromptDialog
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** About's other pages: help, contact us (feedback form stand-in, then email), terms and privacy on the web, delete account. */
@RunWith(RobolectricTestRunner::class)
class AboutPagesTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("test-access-token")
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun helpShowsAndContactUsFallsBackToEmailWhenTheFeedbackFormFails() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        click(about, AboutLink.HELP)
        // Fragments here are found by their class name used as a tag.
        assertNotNull(about.supportFragmentManager.findFragmentByTag(HelpPageFragment::class.java.name))
        // Going back leaves the help page before the next link is clicked.
        about.onBackPressedDispatcher.onBackPressed()
        idle()

        click(about, AboutLink.EMAIL_US)
        val form = about.supportFragmentManager.findFragmentByTag(EmailUsFragment::class.java.name) as EmailUsFragment
        // Submit is disabled when the form opens, before any topic is chosen.
        assertFalse(form.submitButton.isEnabled)
        tapShown(form.requireView().findViewById(R.id.email_us_radio_app_issue))
        tapShown(form.submitButton)
        idle()

        // The feedback SDK's stand-in has no form service, so the app offers an email instead.
        val chooser = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The one-argument getParcelableExtra is deprecated on newer API levels, hence the
        // suppression. The chooser carries the email intent under EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The email intent is a SENDTO with the recipient and the subject already filled in.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertArrayEquals(arrayOf("android@carmarket.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Android feedback", email.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun termsAndPrivacyOpenInTheFullScreenWebPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Both links go through the same steps: first the starting intent, then the page built
        // from that intent.
        for ((link, address) in listOf(AboutLink.TERMS to "https://www.vehiclemarket.example/terms-of-use?origin=android",
                AboutLink.PRIVACY to "https://www.vehiclemarket.example/mobile/privacypolicy.html?origin=android")) {
            click(about, link)
            val started = shadowOf(about).nextStartedActivity
            assertEquals(FullScreenWebActivity::class.java.name, started.component?.className)
            val url = started.getStringExtra("keyUrl")!!
            // Only the start is compared, so anything the app adds after the origin parameter is
            // allowed.
            assertTrue(url, url.startsWith(address))

            // The web activity is built from the very intent About started, so it reads the same
            // keyUrl extra.
            val page = Robolectric.buildActivity(FullScreenWebActivity::class.java, started).setup().get()
            idle()
            // The WebView is found by walking the window's view tree rather than by an id.
            val webView = find(page.window.decorView, WebView::class.java)
            assertNotNull("no web view on the page", webView)
            // The page must have loaded exactly the URL it was handed.
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        }
    }

    @Test
    fun aSignedInUserDeletesTheirAccount() {
        // A saved database id and user token make the user count as signed in, which the final
        // check relies on to see the delete link disappear.
        app.applicationPreferences.saveURSDatabaseId(USER_ID)
        app.applicationPreferences.saveUserToken("ut-$USER_ID")
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        click(about, AboutLink.DELETE_ACCOUNT)
        // The positive button of the prompt confirms the deletion.
        confirm(about, ATPromptDialog::class.java.name)

        // Polls up to 100 times at 50 ms, about five seconds, for the alert that follows the
        // deletion. If no alert appears, confirm fails below rather than this loop.
        for (i in 0 until 100) {
            if (about.supportFragmentManager.findFragmentByTag(ATAlertDialog::class.java.name) != null) break
            Thread.sleep(50)
            idle()
        }
        // The server must no longer hold a user with this id.
        assertNull("the account is still on the backend", server.user(USER_ID))
        confirm(about, ATAlertDialog::class.java.name)
        assertFalse(app.applicationPreferences.isUserLoggedIn)
        // Signed out, the about list no longer offers to delete the account.
        val links = about.findViewById<ListView>(R.id.listView)
        assertFalse((0 until links.count).any { links.getItemAtPosition(it) == AboutLink.DELETE_ACCOUNT })
    }

    /**
     * Presses the positive button of the dialog fragment shown under tag, failing with a message
     * naming the tag if none is shown.
     */
    private fun confirm(about: AboutActivity, tag: String) {
        val dialog = about.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        assertNotNull("no $tag shown", dialog)
        (dialog!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Finds the row whose item equals link and clicks it as the ListView would, passing a freshly
     * made row view. An unlisted link fails the test.
     */
    private fun click(about: AboutActivity, link: AboutLink) {
        val links = about.findViewById<ListView>(R.id.listView)
        val row = (0 until links.count).firstOrNull { links.getItemAtPosition(it) == link }
            ?: throw AssertionError("$link is not listed")
        links.performItemClick(links.adapter.getView(row, null, links), row, 0)
        idle()
    }

    /**
     * Depth-first walk of the view tree that returns the first view of the given type, the root
     * itself included, or null when there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        // Saved as the database id and inside the user token, then looked up on the server to
        // prove the deletion.
        const val USER_ID = "100200300"
    }
}
