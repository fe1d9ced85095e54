package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonParser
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
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.ui.activity.DealerStockPageActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import java.time.Duration

/** An advert's "more from this seller" opens the dealer stock page, which lists that dealer's live adverts of the advert's channel. */
@RunWith(RobolectricTestRunner::class)
class DealerStockPageJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theAdvertsDealerStockListsThatDealersAdverts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullPageAdvertActivity::class.java)
            .putExtra("AdvertId", "202401150000001")
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val link = advert.findViewById<View>(R.id.linkDealership)
        waitUntil { advert.findViewById<TextView>(R.id.advert_title).text.isNotEmpty() && link.hasOnClickListeners() }

        link.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(advert).nextStartedActivity
        assertEquals(DealerStockPageActivity::class.java.name, started?.component?.className)

        val page = Robolectric.buildActivity(DealerStockPageActivity::class.java, started).setup().get()
        val list = page.findViewById<ListView>(android.R.id.list)
        var shown = emptyList<String>()
        waitUntil {
            shown = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? SearchResult)?.advertId }
            shown.isNotEmpty() && texts(list).contains("Northgate Motors")
        }

        // The stand-in's live cars of the advert's dealer.
        val data = JsonParser.parseReader(CwsStubServer::class.java.getResourceAsStream("/cws/cws-data.json")!!.reader()).asJsonObject
        val advert1 = data.getAsJsonArray("adverts").map { it.asJsonObject }.single { it["id"].asString == "202401150000001" }
        val expected = data.getAsJsonArray("adverts").map { it.asJsonObject }
            .filter { it["dealerId"]?.asString == advert1["dealerId"].asString && it["channel"].asString == "cars" && it["expired"]?.asBoolean != true }
            .map { it["id"].asString }
        assertTrue(expected.size > 1)
        assertEquals(expected.sorted(), shown.sorted())
    }

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
