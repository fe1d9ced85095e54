/*
 * Runs the email-the-seller journeys end to end under Robolectric against the stub backend,
 * starting from the signed-out main screen through SearchJourney's helpers, and reads what reached
 * the backend from server.sentEmails(). Two forms are covered. One is the server-driven enquiry
 * page in ComposableActivity, whose fields are kept by the form store that
 * ComposablePageTest.StoreScriptWebView plays. The other is the native EmailSellerActivity form,
 * checked for what it sends, what it remembers and what it refuses before sending. Robolectric
 * does not run started intents, so each started activity is read from the application's shadow and
 * built by hand. Exceptions no thread catches are collected and rethrown in tearDown, so a crash
 * on a background thread fails the test.
 */
package uk.co.zalbezo.androidconsumersearch.ui.enquiry

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.DealerStockPageActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.EmailSellerActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposablePageTest
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATAlertDialog
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openAdvertFromHome
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openedFrom
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.tap
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.tapInList
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedOutMain
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea
import uk.co.zalbezo.design.views.ATSpinner

/**
 * Email the seller of a dealer advert: the advert's Email button opens the seller's enquiry form, whose values reach
 * the backend; the dealer stock page's email opens the e-mail form, which sends its values and keeps them for the next
 * one; a form with no or a malformed e-mail is refused on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ComposablePageTest.StoreScriptWebView::class])
class EmailSellerJobTest {

    private lateinit var server: CwsStubServer
    /**
     * A getter, so the application is read each time it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Synchronised because the handler can be called from several threads at once.
     */
    private val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    /**
     * Captured when the test instance is built, before setUp replaces it, so tearDown can restore
     * it.
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // Clears the shadow's static store so a previous test's form values are not seen.
        ComposablePageTest.StoreScriptWebView.clearStore()
        server = CwsStubServer.start(0)
        // An exception no one catches, on any thread (the store's coroutines too), would close the app on a device.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
    }

    @After
    fun tearDown() {
        // The handler is restored and the server stopped before any collected exception is
        // rethrown, so a failure still leaves both cleaned up.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        server.stop()
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught exception on another thread", it) }
    }

    @Test
    fun theAdvertsEmailButtonSendsTheEnquiryForm() {
        val advert = openAdvert()
        val email = advert.findViewById<Button>(R.id.contactSellerButton)
        assertEquals("Email", email.text.toString())
        // The click runs when the looper idles below.
        tapShown(email)
        idle()
        // The Email button starts ComposableActivity for the enquiry page, which is built here
        // from the recorded intent.
        val form = Robolectric.buildActivity(ComposableActivity::class.java, nextStarted()).setup().get()
        // The container is looked up again on every call rather than kept.
        val page = { form.findViewById<View>(R.id.componentFragmentContainer) }
        waitUntil { texts(page()).contains("Email Northgate Motors") }

        // Fields come in depth-first order; only the 1st, 3rd and 5th are typed into, and the
        // others are left empty.
        val fields = editTexts(page())
        // type waits for the store's snapshot to hold each value before the next is typed, so the
        // send posts all three.
        type(fields[0], "forename", "Sam")
        type(fields[2], "emailAddress", "sam.jones@example.com")
        type(fields[4], "message", "Is it still available?")
        // The send button is found by its enquiry-send tag.
        tap(page().findViewWithTag("enquiry-send"))
        waitUntil { texts(page()).contains("Your message has been sent") }

        // single() fails unless exactly one email reached the backend.
        val sent = server.sentEmails().single()
        assertEquals(ADVERT, sent["advertID"].asString)
        // did is sent even though the form never typed it.
        assertEquals("10001", sent["did"].asString)
        assertEquals("Sam", sent["forename"].asString)
        assertEquals("sam.jones@example.com", sent["emailAddress"].asString)
        assertEquals("Is it still available?", sent["message"].asString)
    }

    /** The form opened again shows the title and contact preference the last e-mail was sent with. */
    @Test
    fun theDealerStockEmailIsSentAndItsChoicesKept() {
        val form = openEmailForm()
        fill(form, email = "sam.jones@example.com")
        // Contact preference index 2 replaces the 1 set by fill, and it is sent as Phone.
        form.findViewById<ATSpinner>(R.id.seller_enquiry_contact_preference_spinner).setSelectedIndex(2)
        tapShown(form.findViewById<View>(R.id.seller_enquiry_send_button))
        // Waits both for the email to arrive and for the form to close after sending.
        waitUntil { server.sentEmails().isNotEmpty() && form.isFinishing }

        val sent = server.sentEmails().single()
        assertEquals("10001", sent["did"].asString)
        // Title index 1, set by fill, is sent as Mr.
        assertEquals("Mr", sent["title"].asString)
        assertEquals("Phone", sent["contactPreference"].asString)
        assertEquals("Is it still available?", sent["message"].asString)

        // A new activity from the same intent: its spinners come back at 1 and 2, taken from what
        // the last send kept.
        val again = Robolectric.buildActivity(EmailSellerActivity::class.java, form.intent).setup().get()
        assertEquals(1, again.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).selectedPosition)
        assertEquals(2, again.findViewById<ATSpinner>(R.id.seller_enquiry_contact_preference_spinner).selectedPosition)
    }

    @Test
    fun emptyEmailIsRefusedAndNothingIsSent() {
        val form = openEmailForm()
        fill(form, email = "")
        tapShown(form.findViewById<View>(R.id.seller_enquiry_send_button))
        idle()

        // The refusal shows in an ATAlertDialog, and dialogText reads its texts.
        assertTrue(dialogText(form), dialogText(form).contains("Email is a required field."))
        // The pause gives any request time to reach the stub before the test checks that none did.
        Thread.sleep(300)
        assertTrue(server.sentEmails().isEmpty())
    }

    /** The spinners' hint rows count as no choice, and a malformed address is named by its field. */
    @Test
    fun unchosenTitleAndMalformedEmailAreRefused() {
        val form = openEmailForm()
        fill(form, email = "sam.jones@")
        // Index 0 is the spinner's hint row, which counts as no choice.
        form.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).setSelectedIndex(0)
        tapShown(form.findViewById<View>(R.id.seller_enquiry_send_button))
        idle()
        // With both the title and the email wrong, the dialog names the title.
        assertTrue(dialogText(form), dialogText(form).contains("Title is a required field."))

        (form.supportFragmentManager.findFragmentByTag(ATAlertDialog::class.java.name) as DialogFragment).dismiss()
        // The first dialog was dismissed above, so dialogText finds the new one under the same
        // tag.
        form.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).setSelectedIndex(1)
        tapShown(form.findViewById<View>(R.id.seller_enquiry_send_button))
        idle()
        assertTrue(dialogText(form), dialogText(form).contains("Email must be a valid e-mail address."))
        Thread.sleep(300)
        assertTrue(server.sentEmails().isEmpty())
    }

    /** A private seller's advert offers a live video viewing: its form has no contact preference, and Send sends it. */
    @Test
    fun aPrivateSellersLiveVideoEnquiryIsSent() {
        val main = signedOutMain(server)
        // Taps a make on the home screen by its text, then follows the results into the advert.
        tap(main.get().supportFragmentManager.findFragmentByTag(HomeScreenFragment::class.java.name)!!.requireView(), "Dorlan")
        val results = openedFrom(main, SearchResultsActivity::class.java)
        // Waits until the results list has rows, then taps the one showing Private sale.
        tapInList(waitFor { results.get().findViewById<AbsListView>(android.R.id.list)?.takeIf { it.childCount > 0 } }, "Private sale")
        val advert = openedFrom(results, FullPageAdvertActivity::class.java).get()
        var book: View? = null
        // The button is looked for anywhere in the window by its tag, and the wait lasts until it
        // is shown.
        waitUntil { book = advert.window.decorView.findViewWithTag("book-live-video"); book?.isShown == true }
        tap(book!!)
        // The button opens EmailSellerActivity directly, with no dealer stock page in between.
        val started = nextStarted()
        assertEquals(EmailSellerActivity::class.java.name, started.component?.className)
        val form = Robolectric.buildActivity(EmailSellerActivity::class.java, started).setup().get()

        // No contact preference is set here, since this form has none.
        form.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).setSelectedIndex(1)
        form.findViewById<EditText>(R.id.seller_enquiry_first_name_input).setText("Sam")
        form.findViewById<EditText>(R.id.seller_enquiry_last_name_input).setText("Jones")
        form.findViewById<EditText>(R.id.seller_enquiry_email_input).setText("sam.jones@example.com")
        form.findViewById<ATTextArea>(R.id.seller_enquiry_message_input).setText("Could we do a video call on Saturday?")
        tapShown(form.findViewById<View>(R.id.seller_enquiry_send_button))
        waitUntil { server.sentEmails().isNotEmpty() }

        val sent = server.sentEmails().single()
        assertEquals("202401150000006", sent["advertID"].asString)
        // A private seller's email carries no did.
        assertEquals(null, sent["did"])
        assertEquals("Could we do a video call on Saturday?", sent["message"].asString)
    }

    /** The advert, opened from home's popular makes and their results. */
    private fun openAdvert(): FullPageAdvertActivity {
        val advert = openAdvertFromHome(signedOutMain(server))
        val stock = advert.findViewById<View>(R.id.linkDealership)
        // Waits for the advert's title to load and for the dealership link to get its click
        // listener, so later taps act.
        waitUntil { advert.findViewById<TextView>(R.id.advert_title).text.isNotEmpty() && stock.hasOnClickListeners() }
        return advert
    }

    /** The advert's "more from this seller", then the e-mail link in the dealer stock page's header. */
    private fun openEmailForm(): EmailSellerActivity {
        // The dealership link opens DealerStockPageActivity, built from the recorded intent.
        tapShown(openAdvert().findViewById<View>(R.id.linkDealership))
        idle()
        val page = Robolectric.buildActivity(DealerStockPageActivity::class.java, nextStarted()).setup().get()
        var email: View? = null
        // Waits until the header's e-mail text has its click listener, which it gets once the page
        // has loaded.
        waitUntil { email = page.findViewById(R.id.email_text); email?.hasOnClickListeners() == true }
        tapShown(email!!)
        idle()
        val started = nextStarted()
        assertEquals(EmailSellerActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(EmailSellerActivity::class.java, started).setup().get()
    }

    private fun fill(form: EmailSellerActivity, email: String) {
        form.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).setSelectedIndex(1)
        form.findViewById<ATSpinner>(R.id.seller_enquiry_contact_preference_spinner).setSelectedIndex(1)
        form.findViewById<EditText>(R.id.seller_enquiry_first_name_input).setText("Sam")
        form.findViewById<EditText>(R.id.seller_enquiry_last_name_input).setText("Jones")
        form.findViewById<EditText>(R.id.seller_enquiry_telephone_input).setText("07700900123")
        form.findViewById<EditText>(R.id.seller_enquiry_email_input).setText(email)
        form.findViewById<ATTextArea>(R.id.seller_enquiry_message_input).setText("Is it still available?")
    }

    /** Types into a field of the enquiry form, then waits for the form's store to keep it, as a user types field by field. */
    private fun type(field: EditText, key: String, value: String) {
        field.setText(value)
        // The part is the JSON text "key":"value", so the snapshot must hold the typed value under
        // that key.
        assertNotNull(ComposablePageTest.savedSnapshot("enquiry", "\"$key\":\"$value\""))
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // The application's shadow records starts from every activity; nextStartedActivity removes
        // the intent it returns.
        waitUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** A tap in the middle of a (Compose) view, as a finger makes it. */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        // Down and up in the middle of the view, the up 50 ms later, so it reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        idle()
    }

    private fun dialogText(form: EmailSellerActivity): String {
        // With no dialog shown, "no dialog" is returned so the assertion message says so.
        val dialog = form.supportFragmentManager.findFragmentByTag(ATAlertDialog::class.java.name) as DialogFragment?
            ?: return "no dialog"
        // idle lets the dialog build its views before they are read.
        idle()
        return texts(dialog.requireDialog().window!!.decorView).joinToString("\n")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first; an EditText is taken before the ViewGroup branch, so its own children are not
     * searched.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs every task due now on the main looper without moving its clock, unlike waitUntil.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        // A 15 s wall-clock limit; check throws "timed out" once it has passed.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round sleeps 20 ms for background threads and moves the looper's clock by 20
            // ms.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private companion object {
        /**
         * The id of the advert that openAdvertFromHome reaches, expected back as advertID.
         */
        const val ADVERT = "202401150000001"
    }
}
