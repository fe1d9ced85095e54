package uk.co.zalbezo.androidconsumersearch.sell

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cws.CwsStubServer
import java.io.File
import java.io.FileOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
import uk.co.zalbezo.androidconsumersearch.domain.mma.Status
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertData
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFormData
import uk.co.zalbezo.androidconsumersearch.sell.ui.activity.SellActivity
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.ManageMyAdActivity
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAListItem
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText
import uk.co.zalbezo.androidconsumersearch.sell.R as SellR

/** Selling a car and managing its advert, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SellMyCarTest {

    private lateinit var server: CwsStubServer
    private lateinit var app: ConsumerSearchApplication

    @Before
    fun setUp() {
        // AndroidViewModelFactory keeps the first test's Application in a static; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
        app.applicationPreferences.saveAccessToken("test-access-token")
        app.applicationPreferences.saveURSDatabaseId(USER_ID)
        app.applicationPreferences.saveUserToken(USER_TOKEN)
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun aCarLookedUpByRegistrationFillsTheAdvert() {
        val viewModel = ViewModelProvider(launchSell(Intent())).get(BuildAdvertViewModel::class.java)

        val advert = lookUp(viewModel)

        assertEquals(REGISTRATION, advert.registration?.value)
        assertEquals("12000", advert.mileage?.value)
        assertEquals("Aldemar", advert.vehicle?.make)
        assertEquals("Breeze", advert.vehicle?.model)
        assertEquals("Blue", advert.vehicle?.colour)
    }

    @Test
    fun aMissingMileageIsRefused() {
        val activity = launchSell(Intent().putExtra("keyVrm", REGISTRATION).putExtra("keyMileage", 12000))
        val viewModel = ViewModelProvider(activity).get(BuildAdvertViewModel::class.java)
        await { viewModel.getBuildAdvertData()?.advertReference }

        activity.findViewById<ATFormBasicEditText>(SellR.id.findCarRegEditText)!!.setText(REGISTRATION)
        activity.findViewById<ATFormBasicEditText>(SellR.id.findCarMileageEditText)!!.setText("")
        activity.findViewById<View>(R.id.find_car_button)!!.performClick()
        repeat(20) { idle() }

        assertTrue(activity.findViewById<View>(SellR.id.findMyCarButton)!!.isEnabled)
        assertNull(viewModel.getBuildAdvertData()?.vehicle?.make)
    }

    @Test
    fun aCompleteAdvertIsCreatedAndListedInManageMyAdverts() {
        val advertId = placeAdvert()

        val listed = requestMyAdverts()

        assertEquals(listOf(advertId), listed.map { it.id })
        assertEquals(REGISTRATION, listed.single().registration)
        assertEquals(listOf(advertId), server.myAdverts(USER_ID).map { it.get("id").asString })
    }

    @Test
    fun deletingAnAdvertRemovesIt() {
        placeAdvert()
        val advert = requestMyAdverts().single()
        val intent = Intent(app, ManageMyAdActivity::class.java)
            .putExtra("adsListKey", arrayListOf(MMAListItem(advert, Status.PUBLISHED)))
        Robolectric.buildActivity(ManageMyAdActivity::class.java, intent).setup()

        // What the delete prompt sends once the seller picks a reason and confirms.
        app.eventBus.activateSystemEvent(
            SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED,
            EventBus.createEventParam(EventKey.MMA_ADVERT_ID, advert.id).apply { put(EventKey.MMA_DELETE_REASON, "SOLD") }
        )

        await { server.myAdverts(USER_ID).takeIf { it.isEmpty() } }
        assertTrue(requestMyAdverts().isEmpty())
    }

    /** What the find-my-car form does: starts an advert, then sends the registration and mileage. */
    private fun lookUp(viewModel: BuildAdvertViewModel): BuildAdvertData {
        viewModel.requestAdvert()
        await { viewModel.getBuildAdvertData()?.advertReference }
        viewModel.updateAdvert(BuildAdvertFormData(registration = REGISTRATION, mileage = "12000"))
        return await { viewModel.getBuildAdvertData()?.takeIf { it.vehicle?.make != null } }
    }

    /** Builds and completes an advert through the sell journey's view model; returns its id. */
    private fun placeAdvert(): String {
        val viewModel = ViewModelProvider(launchSell(Intent())).get(BuildAdvertViewModel::class.java)
        lookUp(viewModel)

        viewModel.imagesChosen(listOf(photo()))
        await { viewModel.getImageItemsData()?.singleOrNull()?.takeIf { !it.isUploading } }

        viewModel.submitForm(
            BuildAdvertFormData(
                REGISTRATION, "12000", "6500", "One careful owner", "Full service history.", "",
                "Sam", "Driver", "driver@example.com", "07700900123", "SW1A 1AA", true
            )
        )
        await { viewModel.getBuildAdvertData()?.price?.value?.takeIf { it == "6500" } }
        viewModel.completeAdvert()
        return await { viewModel.getBuildAdvertData()?.completeAdvertId }
    }

    private fun requestMyAdverts(): List<ManageMyAdAdvert> {
        var result: List<ManageMyAdAdvert>? = null
        val listener = object : SystemEventListener {
            override fun getEventsToListenFor() = listOf(SystemEvent.MANAGE_MY_AD_LIST_RETRIEVED)

            @Suppress("UNCHECKED_CAST")
            override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
                result = eventParams?.get(EventKey.MANAGE_MY_AD_ADVERTS) as List<ManageMyAdAdvert>?
            }
        }
        app.eventBus.registerEventListener(listener)
        app.eventBus.activateSystemEvent(SystemEvent.REQUEST_MANAGE_MY_AD_LIST)
        try {
            return await { result }
        } finally {
            app.eventBus.removeEventListener(listener)
        }
    }

    private fun launchSell(intent: Intent): SellActivity =
        Robolectric.buildActivity(SellActivity::class.java, intent.setClass(app, SellActivity::class.java)).setup().get()

    private fun photo(): String {
        val file = File(app.cacheDir, "photo-${System.nanoTime()}.jpg")
        FileOutputStream(file).use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun <T> await(value: () -> T?): T {
        repeat(300) {
            idle()
            value()?.let { return it }
        }
        fail("timed out")
        throw AssertionError()
    }

    private companion object {
        const val REGISTRATION = "AB18CDE"
        const val USER_ID = "100200300"
        const val USER_TOKEN = "ut-100200300"
    }
}
