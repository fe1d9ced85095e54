/*
 * Drives the new-car configurator end to end, the way a user does, against a local server the test
 * starts. A site link opens through the launcher into search results, and the results' banner
 * opens the configurator. From there each option is found by its shown text and tapped, then
 * Continue is tapped. The first test sends a quote and reads the lead back from the server. The
 * second opens the owner reviews from the seller's page and returns to the summary through the
 * breadcrumb. Because the server answers on its own threads, every wait sleeps in real time and
 * also advances the main looper.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R as AppR
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText
import java.time.Duration

/**
 * New-car configurator, as a user reaches it: the /new-cars link's search shows the configurator banner, whose tap
 * opens the configurator; every step is chosen by tapping its options up to a seller, whose quote form sends the lead
 * to the stand-in; the seller's advert opens the owner reviews of the car.
 */
@RunWith(RobolectricTestRunner::class)
class NewCarConfiguratorTest {

    /**
     * A new server is started before each test and stopped after it, so leads and adverts never
     * carry over between tests.
     */
    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // The token is saved before any activity is built, so every screen starts with it already
        // in the preferences.
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theBannerOfANewCarSearchLeadsThroughEveryStepToAQuoteTheSellerReceives() {
        // The link names only the make, so the model is picked in the configurator. The second
        // test's link also names the model and skips this tap.
        val configurator = openConfiguratorFromBanner("/new-cars/aldemar")
        tap(configurator, "Breeze")
        configureToSeller(configurator)

        // The get-car button is looked up across the whole window, because it appears only once
        // the seller's card has loaded.
        tapShown(await("the seller's card") { find(configurator.window.decorView) { it.id == R.id.dealer_card_get_car_button && it.isShown } })
        idle()
        fill(configurator, AppR.id.enquiryFormFirstName, "Sam")
        fill(configurator, AppR.id.enquiryFormLastName, "Jones")
        fill(configurator, AppR.id.enquiryFormEmail, "sam.jones@example.com")
        fill(configurator, AppR.id.enquiryFormPhoneNumber, "07700900123")
        fill(configurator, AppR.id.enquiryFormPostcode, "M1 1AA")
        tapShown(configurator.findViewById<View>(AppR.id.enquiryFormSendEnquiryButton))

        // The lead arrives on the server's thread, so the test polls for it first and only then
        // waits for the confirmation screen.
        waitUntil("the lead") { server.newCarLeads().isNotEmpty() }
        await("the confirmation") { find(configurator.window.decorView) { it.id == AppR.id.enquiryConfirmationBackToSearchButton && it.isShown } }
        // `single()` fails if the form sent more than one lead.
        val lead = server.newCarLeads().single()
        // Each field comes from one step's choice: the derivative id from version "1.2 SE 5dr",
        // then gearbox, drive type, doors, and the seller and colour.
        assertEquals("d-ald-breeze-12-se", lead["derivativeId"].asString)
        assertEquals("Manual", lead["transmission"].asString)
        assertEquals("Front wheel drive", lead["driveType"].asString)
        assertEquals("5", lead["numberOfDoors"].asString)
        assertEquals(listOf("10001", "Blue"), listOf(lead["dealerId"].asString, lead["colour"].asString))
        assertEquals("Sam", lead["firstName"].asString)
        assertEquals("sam.jones@example.com", lead["email"].asString)
    }

    @Test
    fun theSellersAdvertOpensTheOwnerReviewsOfTheCar() {
        val configurator = openConfiguratorFromBanner("/new-cars/aldemar/breeze")
        configureToSeller(configurator)

        val rating = await("the owner rating") { find(configurator.window.decorView) { it.id == R.id.owner_rating_bar && it.isShown } }
        tapShown(rating)
        // The reviews' text turns up inside the configurator's own window, so the reviews open in
        // the same activity.
        waitUntil("the owner reviews") { texts(configurator.window.decorView).contains("Cheap to run and easy to park") }

        // Back on the seller's page, the breadcrumb's summary step asks first, then opens the summary again.
        configurator.onBackPressedDispatcher.onBackPressed()
        idle()
        tapShown(await("the breadcrumb's summary step") {
            find(configurator.window.decorView) { it.id == R.id.breadcrumb_step_btn_summary_layout && it.isShown } })
        idle()
        // The breadcrumb asks before leaving. Its dialog's positive button confirms, and the
        // summary's seller button then shows again.
        tapShown((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        await("the summary") { configurator.findViewById<View>(R.id.options_summary_choose_dealer_button)?.takeIf { it.isShown } }
    }

    /** Starts the program, opens the site link as a tapped link does, then taps the configurator banner at the top of its results. */
    private fun openConfiguratorFromBanner(path: String): NewCarConfiguratorActivity {
        startMainActivity(server)
        // setClass sends the VIEW intent straight to LauncherActivity, the way a tapped link would
        // reach it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com$path")).setClass(app, LauncherActivity::class.java)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get()
        // Advances the looper clock three seconds so the launcher can handle the link and record
        // the activity it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Robolectric only records started intents, so the results screen is built by hand from
        // the one the launcher started.
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()

        tap(results, app.getString(AppR.string.configure_yours))
        // Fails with a readable message if tapping the banner started no activity.
        val opened = requireNotNull(shadowOf(results).nextStartedActivity) { "the banner's tap opened nothing" }
        return Robolectric.buildActivity(NewCarConfiguratorActivity::class.java, opened).setup().get()
    }

    /** Gearbox, fuel, doors, drive type, trim, version, colour, upholstery and extras, then the summary's seller button. */
    private fun configureToSeller(configurator: NewCarConfiguratorActivity) {
        // Options are listed in step order, and each is followed by Continue. A wrong or missing
        // label fails in `tap` with the texts that were on screen.
        for (option in listOf("Manual", "Petrol", "5", "Front wheel drive", "SE", "1.2 SE 5dr", "Blue", "Black cloth")) {
            tap(configurator, option)
            continueOn(configurator)
        }
        // The extras come in categories that open on a tap.
        tap(configurator, "Comfort")
        tap(configurator, "Winter pack")
        // The extras step needs its own Continue after the category and item are tapped.
        continueOn(configurator)
        await("the summary's seller button") {
            configurator.findViewById<View>(R.id.options_summary_choose_dealer_button)?.takeIf { it.isShown }
        }.let { tapShown(it) }
        idle()
    }

    private fun continueOn(configurator: NewCarConfiguratorActivity) {
        val fab = configurator.findViewById<View>(R.id.new_car_continue_fab)
        // Continue is shown before a choice is accepted. Waiting for it to become clickable avoids
        // a tap that does nothing.
        waitUntil("Continue to be on") { fab.isClickable }
        tapShown(fab)
        idle()
    }

    private fun fill(configurator: NewCarConfiguratorActivity, id: Int, text: String) {
        // The form fields appear after the seller's card is tapped, so each one is awaited before
        // its text is set.
        await("the form") { configurator.findViewById<ATFormBasicEditText>(id) }.setText(text)
    }

    /** Taps the row whose text begins with the line [text] (a colour's row adds its paint below), as the user taps the option. */
    private fun tap(activity: Activity, text: String) {
        var view = try {
            // Only the first line of the text is compared, so a colour row whose text is "Blue"
            // followed by its paint on the next line still matches "Blue".
            await("\"$text\"") { find(activity.window.decorView) { it is TextView && it.isShown && it.text.lines().first() == text } }
        } catch (e: IllegalStateException) {
            throw AssertionError("no \"$text\" in " + texts(activity.window.decorView))
        }
        // Labels often have no listener of their own, so the walk goes up to the nearest ancestor
        // that has one. It stops at the root if none does.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        tapShown(view)
        idle()
    }

    /**
     * Depth-first, checking the parent before its children, and returns the first match found.
     * Views that are not groups are checked only against `match`.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Collects the text of every TextView, shown or not, including Buttons and EditTexts, since
     * they extend TextView.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /**
     * `read` returns null until the thing exists. The loop only ends once `value` is non-null, so
     * the `!!` cannot fail.
     */
    private fun <T> await(what: String, read: () -> T?): T {
        var value: T? = null
        waitUntil(what) { value = read(); value != null }
        return value!!
    }

    /**
     * The budget is 10 seconds of wall time. Each round sleeps 20 ms so the server's threads can
     * move, then advances the main looper 20 ms so posted work runs. On timeout `check` throws "no
     * <what>".
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Runs only what is due now on the main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
