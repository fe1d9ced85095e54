/*
 * Drives the finance screens end to end under Robolectric against a CwsStubServer that is started
 * fresh for each test, with the app pointed at it and the device reported online before any
 * activity is built. Each test builds its activity with Robolectric, then polls with waitUntil
 * until the stub server's answers have been rendered. waitUntil sleeps briefly and drains the main
 * looper between checks. Helpers walk view trees (find, texts) and read the calculator's quote
 * rows through its list adapter (row). nextStarted takes the intent the app started, and the test
 * builds that activity itself because nothing launches it on its own.
 */
package uk.co.zalbezo.androidconsumersearch.ui.enquiry

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.RepresentativeExampleActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceEnquiryFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceFacetSelectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceQuoteListAdapter
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleAnalytics
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleNavigator
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehiclePresenter
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleView
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.design.views.ATSpinner

/**
 * Finance from an advert's "finance this vehicle" panel: the calculator quotes for a chosen term and deposit, the
 * finance enquiry reaches the backend, a van's VAT row is not kept for the next advert; and on a tablet a search
 * result's representative example opens with its rows.
 */
@RunWith(RobolectricTestRunner::class)
class FinanceJobTest {

    /**
     * Created in setUp and stopped in tearDown for each test. One test also stops it partway so
     * that later fetches fail.
     */
    private lateinit var server: CwsStubServer
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric created
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        // Port 0 lets the stub server take any free port, and its root URL is read back on the
        // next line.
        server = CwsStubServer.start(0)
        // Set before openAdvert or startMainActivity builds an activity, so that the app's
        // requests go to this server.
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("at-test")
        // the device is online on wifi
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A shadow-built capability set that carries only the wifi transport.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Attached to the connectivity manager's active network, so any check of that network's
        // capabilities sees wifi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun calculatorQuotesForTheChosenTermAndDeposit() {
        val fpa = openAdvert("202401150000004")
        // The tap only queues the fragment change, and idle() runs it before the fragments are
        // searched.
        tapShown(fpa.findViewById<View>(R.id.financeThisVehicleEditQuoteButton))
        idle()
        // single() fails the test if there is no calculator fragment or more than one.
        val calculator = fpa.supportFragmentManager.fragments.filterIsInstance<FinanceCalculatorFragment>().single()
        // The quote has loaded once its rows include a "Monthly payment" entry.
        waitUntil { row(calculator, "Monthly payment") != null }

        val deposit = calculator.requireView().findViewById<EditText>(R.id.cashDepositValue)
        deposit.setText("£2,000")
        // The Done action submits the deposit. The wait that follows passes only when the requoted
        // Deposit row shows the same text.
        deposit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { row(calculator, "Deposit") == "£2,000" }

        // The list has moved on to the quote; scroll back up to the options, as a user does.
        calculator.requireView().findViewById<ListView>(R.id.quoteRowsList).scrollListBy(-10_000)
        tapShown(calculator.requireView().findViewById<View>(R.id.repaymentValue))
        idle()
        val terms = fpa.supportFragmentManager.fragments.filterIsInstance<FinanceFacetSelectionFragment>().single()
        val list = terms.requireView().findViewById<RecyclerView>(R.id.financeFacetRecyclerView)
        // A RecyclerView that has never been laid out has no child views. Measuring it at 1080
        // wide and up to 1920 high, then laying it out, creates the rows that are searched below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // texts() returns whole strings, so this needs a child with a text exactly "24". A text of
        // "24 months" would not match, and single() fails on zero or several matches.
        tapShown((0 until list.childCount).map { list.getChildAt(it) }
            .single { texts(it).contains("24") }.findViewById<View>(R.id.facetContainer))
        idle()

        // The wait passes only after the requote for the new term arrives. The next check then
        // shows that the deposit entered earlier survived the change.
        waitUntil { row(calculator, "Duration") == "24 months" }
        assertEquals("£2,000", row(calculator, "Deposit"))
        val monthly = calculator.requireView().findViewById<TextView>(R.id.financeAdPrice).text.toString()
        // The headline price must equal the quote's Monthly payment row.
        assertEquals(row(calculator, "Monthly payment"), monthly)
    }

    @Test
    fun financeEnquiryReachesTheDealer() {
        val fpa = openAdvert("202401150000004")
        // Opens the enquiry form fragment, and idle() commits it before it is looked up.
        tapShown(fpa.findViewById<View>(R.id.financeThisVehicleGetQuoteButton))
        idle()
        val form = fpa.supportFragmentManager.fragments.filterIsInstance<FinanceEnquiryFragment>().single().requireView()
        form.findViewById<ATSpinner>(R.id.finance_enquiry_title_spinner).setSelectedIndex(2)
        form.findViewById<ATSpinner>(R.id.finance_enquiry_contact_spinner).setSelectedIndex(1)
        form.findViewById<ATFormEditText>(R.id.finance_enquiry_first_name).editText.setText("Alex")
        form.findViewById<ATFormEditText>(R.id.finance_enquiry_surname).editText.setText("Green")
        form.findViewById<ATFormEditText>(R.id.finance_enquiry_telephone).editText.setText("07700900123")
        form.findViewById<ATFormEditText>(R.id.finance_enquiry_email).editText.setText("alex.green@example.com")
        form.findViewById<ATTextArea>(R.id.finance_enquiry_message).setText("Can I spread it over 36 months?")
        tapShown(form.findViewById<View>(R.id.fragment_finance_enquiry_send_button))
        // Polls the stub server's record of posted enquiries. single() then fails if more than one
        // was sent.
        waitUntil { server.financeEnquiries().isNotEmpty() }

        val sent = server.financeEnquiries().single()
        assertEquals("202401150000004", sent["advertId"].asString)
        assertEquals("Alex", sent["forename"].asString)
        assertEquals("alex.green@example.com", sent["emailAddress"].asString)
        // The whole JSON body is searched for "PCP", and that body is printed if the check fails.
        assertTrue(sent.toString(), sent.toString().contains("PCP"))
    }

    /** The advert screen's panel shows a van's VAT to pay upfront, and drops it for the next advert, which has none. */
    @Test
    fun theVatRowOfAVanIsNotKeptForTheNextAdvert() {
        val fpa = openAdvert("202401150000004")
        val panel = fpa.findViewById<FinanceThisVehicleView>(R.id.financeThisVehicleView)
        // Built by hand on the activity's own panel view, so the test can feed it made-up adverts
        // directly. Its other collaborators come from the activity, the app's event bus and Koin.
        val presenter = FinanceThisVehiclePresenter(panel, ResourcesWrapper.forContext(fpa), FinanceThisVehicleNavigator(fpa),
            FinanceThisVehicleAnalytics.forConsumerSearchContext(fpa), ComposableDependencyFactory.forActivity(fpa), app.eventBus,
            KoinJavaComponent.get(ABTestManager::class.java))
        val vat = panel.findViewById<TextView>(R.id.vatPayableUpfrontValue)

        // A van advert with £1,200 upfront VAT must show that row with exactly that text.
        presenter.showAdvert(advertWithQuote(Channel.VANS, "£1,200"))
        assertTrue(vat.isShown && vat.text.toString() == "£1,200")
        // A car advert whose quote has a null upfront VAT must leave the row hidden after the
        // van's was shown.
        presenter.showAdvert(advertWithQuote(Channel.CARS, null))
        assertFalse(vat.isShown)
    }

    /** On a tablet, a result of a dealer with finance shows its monthly quote, and its link opens the representative example. */
    @Test
    @Config(qualifiers = "w820dp-h1180dp")
    fun representativeExampleOfATabletResultShowsItsRows() {
        val (results, row) = openTabletResultWithFinance()
        // Maps the on-screen row back to its adapter position, so the expected quote comes from
        // the same SearchResult the row shows.
        val result = results.adapter.getItem(results.getPositionForView(row)) as SearchResult
        assertEquals(result.quoteToDisplay, row.findViewById<TextView>(R.id.advert_monthly_price).text.toString())

        tapShown(row.findViewById<View>(R.id.search_result_finance_example_link))
        // Robolectric records started activities without launching them, so the captured intent is
        // built into one here.
        val example = Robolectric.buildActivity(RepresentativeExampleActivity::class.java, nextStarted()).setup().get()
        val list = example.findViewById<ListView>(R.id.representative_example_list)
        waitUntil { list.visibility == View.VISIBLE && list.adapter != null }

        // The adapter may be wrapped in a HeaderViewListAdapter when the list has headers. It is
        // unwrapped in that case and cast directly otherwise, and the cast throws if it is
        // neither.
        val rows = (list.adapter as? HeaderViewListAdapter)?.wrappedAdapter as? FinanceQuoteListAdapter ?: list.adapter as FinanceQuoteListAdapter
        assertTrue(rows.rows.any { it.title == "Cash price" && it.value == result.formattedPrice })
    }

    /** An example the backend can't give (it has gone away) closes its screen. */
    @Test
    @Config(qualifiers = "w820dp-h1180dp")
    fun representativeExampleThatCannotBeFetchedClosesItsScreen() {
        val (_, row) = openTabletResultWithFinance()
        // With the server gone, the representative example's fetch fails. The test passes once the
        // screen is finishing.
        server.stop()
        tapShown(row.findViewById<View>(R.id.search_result_finance_example_link))
        val example = Robolectric.buildActivity(RepresentativeExampleActivity::class.java, nextStarted()).setup().get()
        waitUntil { example.isFinishing }
    }

    /** From the launcher: the tablet's search form with the user's postcode shows the cars near it, then the first result with finance. */
    private fun openTabletResultWithFinance(): Pair<GridView, View> {
        val main = startMainActivity(server)
        var postcode: EditText? = null
        // The postcode field is found by its hint text. The lambda reassigns the outer variable on
        // each poll until it is non-null.
        waitUntil { postcode = find(main.window.decorView) { it is EditText && it.hint == "e.g. AB1 2CD" } as EditText?; postcode != null }
        postcode!!.setText("M1 1AA")
        postcode!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val search = main.findViewById<TextView>(R.id.search)
        // Matches counts with no leading zero and at least 1, so "Show 12 cars" passes while "Show
        // 0 cars" and "Show cars" keep waiting.
        waitUntil { Regex("Show [1-9][0-9]* cars").matches(search.text) }
        tapShown(search)

        val results = Robolectric.buildActivity(SearchResultsActivity::class.java, nextStarted()).setup().get()
        val list = find(results.window.decorView) { it is GridView } as GridView
        waitUntil { list.count > 0 }
        // The first result that carries a monthly quote. first() throws if no loaded result has
        // one.
        val index = (0 until list.count).first { (list.adapter.getItem(it) as? SearchResult)?.quoteToDisplay != null }
        list.setSelection(index)
        var row: View? = null
        waitUntil {
            // Child views exist only for visible positions. With index 7 and position 5 first
            // visible, the row is child 2.
            row = list.getChildAt(index - list.firstVisiblePosition)
            row?.findViewById<View>(R.id.advert_monthly_price_container)?.visibility == View.VISIBLE
        }
        // The wait guarantees row was last set to a view whose monthly price container is visible.
        return list to row!!
    }

    /**
     * An advert whose only quote is a default HP quote, with the given upfront VAT or none.
     */
    private fun advertWithQuote(channel: Channel, vatUpfront: String?) = FullPageAd().apply {
        this.channel = channel
        quoteData = listOf(QuoteData().apply { isDisplayByDefault = true; quoteType = "HP"; vatToBePaidUpfront = vatUpfront })
    }

    private fun openAdvert(advertId: String): FullPageAdvertActivity {
        // The advert id goes in the "AdvertId" extra that the activity reads.
        val intent = Intent(app, FullPageAdvertActivity::class.java).putExtra("AdvertId", advertId)
        val fpa = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val title = fpa.findViewById<TextView>(R.id.advert_title)
        // A non-empty title is taken as the sign that the advert's data has arrived.
        waitUntil { !title.text.isNullOrEmpty() }
        return fpa
    }

    /** The value of a row of the quote the calculator shows. */
    private fun row(calculator: FinanceCalculatorFragment, title: String): String? {
        val list = calculator.view?.findViewById<ListView>(R.id.quoteRowsList) ?: return null
        val adapter = (list.adapter as? HeaderViewListAdapter)?.wrappedAdapter as? FinanceQuoteListAdapter ?: return null
        return adapter.rows?.firstOrNull { it.title == title }?.value
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call yields the next one
        // started.
        waitUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * A depth-first search that tests a parent before its children and returns the first match, or
     * null.
     */
    private fun find(view: View, matches: (View) -> Boolean): View? {
        if (matches(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), matches)?.let { return it }
        return null
    }

    /**
     * Collects the text of every TextView, including subclasses such as EditText and Button, in
     * depth-first order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs the tasks the paused main looper has due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks the condition before any wait, so a condition already true returns at once. Otherwise
     * it polls every 20 ms, running looper tasks between checks, and throws IllegalStateException
     * "timed out" after 10 seconds of wall-clock time.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}
