package uk.co.zalbezo.androidconsumersearch.ui.enquiry

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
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
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.EmailSellerActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATAlertDialog
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea
import uk.co.zalbezo.design.views.ATSpinner

/** Email the seller of a dealer advert: the form's values reach the backend; a form with no e-mail is refused on the device. */
@RunWith(RobolectricTestRunner::class)
class EmailSellerJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun emailReachesTheSellerWithTheFormsValues() {
        val form = openEmailForm("202401150000001")
        fill(form, email = "sam.jones@example.com")
        form.findViewById<View>(R.id.seller_enquiry_send_button).performClick()
        waitUntil { server.sentEmails().isNotEmpty() }

        val sent = server.sentEmails().single()
        assertEquals("202401150000001", sent["advertID"].asString)
        assertEquals("10001", sent["did"].asString)
        assertEquals("Mr", sent["title"].asString)
        assertEquals("Sam", sent["forename"].asString)
        assertEquals("sam.jones@example.com", sent["emailAddress"].asString)
        assertEquals("Is it still available?", sent["message"].asString)
        waitUntil { form.isFinishing }
    }

    @Test
    fun emptyEmailIsRefusedAndNothingIsSent() {
        val form = openEmailForm("202401150000001")
        fill(form, email = "")
        form.findViewById<View>(R.id.seller_enquiry_send_button).performClick()
        idle()

        assertTrue(dialogText(form), dialogText(form).contains("Email is a required field."))
        Thread.sleep(300)
        assertTrue(server.sentEmails().isEmpty())
    }

    /** The spinners' hint rows count as no choice, and a malformed address is named by its field. */
    @Test
    fun unchosenTitleAndMalformedEmailAreRefused() {
        val form = openEmailForm("202401150000001")
        fill(form, email = "sam.jones@")
        form.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).setSelectedIndex(0)
        form.findViewById<View>(R.id.seller_enquiry_send_button).performClick()
        idle()
        assertTrue(dialogText(form), dialogText(form).contains("Title is a required field."))

        (form.supportFragmentManager.findFragmentByTag(ATAlertDialog::class.java.name) as DialogFragment).dismiss()
        form.findViewById<ATSpinner>(R.id.seller_enquiry_title_spinner).setSelectedIndex(1)
        form.findViewById<View>(R.id.seller_enquiry_send_button).performClick()
        idle()
        assertTrue(dialogText(form), dialogText(form).contains("Email must be a valid e-mail address."))
        Thread.sleep(300)
        assertTrue(server.sentEmails().isEmpty())
    }

    /** Opens the advert, then its seller e-mail form the way the app's helper does (LAUNCH_EMAIL_DEALER). */
    private fun openEmailForm(advertId: String): EmailSellerActivity {
        var advert: FullPageAd? = null
        app.eventBus.registerEventListener(SystemEvent.FPA_RETRIEVED, SystemEventHandler { _, params ->
            advert = params?.get(EventKey.NETWORK_RESULT) as? FullPageAd ?: advert
        })
        val intent = Intent(app, FullPageAdvertActivity::class.java).putExtra("AdvertId", advertId)
        val fpa = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        waitUntil { advert != null }

        FullPageAdvertHelper.emailDealer(app.eventBus, advert!!.abridged(), advert!!.channel, false, false)
        idle()
        val started = shadowOf(fpa).nextStartedActivity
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

    private fun dialogText(form: EmailSellerActivity): String {
        val dialog = form.supportFragmentManager.findFragmentByTag(ATAlertDialog::class.java.name) as DialogFragment?
            ?: return "no dialog"
        idle()
        val texts = mutableListOf<String>()
        collectTexts(dialog.requireDialog().window!!.decorView, texts)
        return texts.joinToString("\n")
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}
