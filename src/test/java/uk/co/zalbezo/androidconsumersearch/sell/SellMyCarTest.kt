package uk.co.zalbezo.androidconsumersearch.sell

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFormData
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.sell.ui.activity.SellActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.ManageMyAdActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposablePageTest
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.await
import uk.co.zalbezo.androidconsumersearch.ui.image.decode.ImageDecoder
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText
import uk.co.zalbezo.androidconsumersearch.sell.R as SellR

/**
 * Selling a car from the sell tab and managing its advert from the account tab, signed in, against the backend
 * stand-in. The sell page's form keeps what is typed in its store, whose script the test WebView plays. Then the rules
 * managing an advert rests on: an incomplete advert's delete question keeps its advert when the screen turns, and an
 * image file that holds no picture decodes to nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ComposablePageTest.StoreScriptWebView::class], qualifiers = "w360dp-h780dp")
class SellMyCarTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        // AndroidViewModelFactory keeps the first test's Application in a static; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        server = CwsStubServer.start(0)
        app.applicationPreferences.saveAccessToken("test-access-token")
        app.applicationPreferences.saveURSDatabaseId(USER_ID)
        app.applicationPreferences.saveUserToken(USER_TOKEN)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aCarSoldFromTheSellTabIsAdvertisedThenListedAndDeletedFromTheAccountTab() {
        val main = startMainActivity(server)
        val sell = openSellActivity(main, REGISTRATION, "12000")
        await { sell.findViewById<TextView>(R.id.car_name).text.toString().takeIf { it == "Aldemar Breeze" } }

        tapShown(sell.findViewById<View>(SellR.id.image_gallery_add_photos_button))
        pickPhoto(sell, 0)
        pickPhoto(sell, 1)
        // Both photos show, uploaded (no spinner); the second is removed.
        val second = await { photoCell(sell, 1).findViewById<View>(R.id.removeImage).takeIf {
            it.visibility == View.VISIBLE && photoCell(sell, 1).findViewById<View>(R.id.loadingSpinner).visibility == View.GONE } }
        tapShown(second)
        tapShown(sell.findViewById<View>(SellR.id.save_button))
        idle()
        sell.findViewById<ATFormBasicEditText>(SellR.id.headline_section).setText("One careful owner")
        // The asking price and postcode left empty are refused under their fields, the form scrolled to the asking price;
        // it stays open with what was typed.
        tapShown(sell.findViewById(R.id.continue_btn))
        val price = sell.findViewById<ATFormBasicEditText>(SellR.id.asking_price_section)
        val priceError = await { price.findViewById<TextView>(R.id.formErrorMessage).takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals("Add a price before placing your advert.", priceError.text.toString())
        // As the screen is drawn (which runs the scroll), the form scrolls to the asking price.
        val form = sell.findViewById<View>(SellR.id.build_advert_root_scroll_view)
        await { sell.window.decorView.draw(Canvas()); form.scrollY.takeIf { it == price.top } }
        val postcode = sell.findViewById<ATFormBasicEditText>(SellR.id.postcodeEditText)
        val error = await { postcode.findViewById<TextView>(R.id.formErrorMessage).takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals("Postcode", postcode.findViewById<TextView>(R.id.formEditTextTitle).text.toString())
        assertEquals("Add a postcode before placing your advert.", error.text.toString())
        assertFalse(sell.isFinishing)
        assertEquals("One careful owner", sell.findViewById<ATFormBasicEditText>(SellR.id.headline_section).text)
        assertTrue(server.myAdverts(USER_ID).isEmpty())
        price.setText("6500")
        postcode.setText("SW1A 1AA")
        // The data's own check on the e-mail address refuses one without @: the form stays open, its message under the
        // e-mail field typed in, which is scrolled onto the screen.
        val email = sell.findViewById<ATFormBasicEditText>(SellR.id.emailEditText)
        email.setText("seller.example.com")
        tapShown(sell.findViewById<View>(R.id.continue_btn))
        val emailError = email.findViewById<TextView>(R.id.formErrorMessage)
        await { sell.window.decorView.draw(Canvas()); emailError.takeIf { it.isShown && Rect().let { r -> email.getLocalVisibleRect(r) && r.height() == email.height } } }
        assertEquals("Enter a valid email address", emailError.text.toString())
        assertFalse(sell.isFinishing)
        assertTrue(server.myAdverts(USER_ID).isEmpty())
        email.setText("seller@example.com")
        tapShown(sell.findViewById<View>(R.id.continue_btn))

        val listed = await { server.myAdverts(USER_ID).singleOrNull() }
        val posted = server.sellAdverts(USER_ID).single()
        assertEquals(REGISTRATION, posted.get("registration").asString)
        assertEquals(12000, posted.get("mileage").asInt)
        assertEquals(6500, posted.get("price").asInt)
        assertEquals("seller@example.com", posted.get("email").asString)
        assertEquals("one photo picked, one removed: " + posted.get("imageRefs"), 1, posted.getAsJsonArray("imageRefs").size())

        // The account tab lists it; its delete asks for a reason and refuses none.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        val cell = await { findText(main.window.decorView, REGISTRATION + " | " + listed.get("fullDerivative").asString) }
        tapShown(clickableAncestor(cell))
        val manage = Robolectric.buildActivity(ManageMyAdActivity::class.java, nextStarted()).setup().get()
        val delete = manage.findViewById<View>(R.id.fragment_manage_my_ad_full_page_detail_delete_button)
        tapShown(delete)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Please select a choice to delete", ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.myAdverts(USER_ID).size)

        tapShown(delete)
        idle()
        val reasons = ShadowDialog.getLatestDialog() as AlertDialog
        reasons.listView.performItemClick(null, 1, 1)
        reasons.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { server.myAdverts(USER_ID).takeIf { it.isEmpty() } }
    }

    /** A registration the look-up doesn't know leaves the find-car form up; what is typed there is looked up, mileage and all. */
    @Test
    fun anUnknownRegistrationIsCorrectedInTheFindCarForm() {
        val sell = openSellActivity(startMainActivity(server), "ZZ99ZZZ", "12000")
        await { sell.findViewById<ATFormBasicEditText>(SellR.id.findCarRegEditText).text.takeIf { it == "ZZ99ZZZ" } }
        val findCar = sell.findViewById<View>(SellR.id.enter_car_details_section)
        assertEquals(View.VISIBLE, findCar.visibility)

        sell.findViewById<ATFormBasicEditText>(SellR.id.findCarRegEditText).setText(REGISTRATION)
        sell.findViewById<ATFormBasicEditText>(SellR.id.findCarMileageEditText).setText("15000")
        tapShown(sell.findViewById<View>(R.id.find_car_button))

        await { sell.findViewById<TextView>(R.id.car_name).text.toString().takeIf { it == "Aldemar Breeze" } }
        assertEquals(15000, server.sellAdverts(USER_ID).single().get("mileage").asInt)
        assertEquals(View.GONE, findCar.visibility)
    }

    /** The sell package's own advert view model: a photo removed after its upload is not posted with the advert. */
    @Test
    fun aPhotoRemovedFromTheAdvertIsNotPostedWithIt() {
        startMainActivity(server)
        val model = BuildAdvertViewModel(app)
        model.getAdvert(REGISTRATION, 12000)
        await { model.getAdvert().value }
        model.getImageItemsData()
        val photos = (0..1).map { slot -> File(app.cacheDir, "photo-$slot.jpg").also { photo ->
            FileOutputStream(photo).use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }.path }
        model.imagesChosen(photos)
        await { model.getImages().takeIf { images -> images.size == 2 && images.all { it.imageReference != null } } }
        model.imageRemoved(photos[1])
        idle()

        model.submitForm(BuildAdvertFormData(REGISTRATION, "12000", "6500", vehicleLocation = "SW1A 1AA"))
        val posted = await { server.sellAdverts(USER_ID).single().getAsJsonArray("imageRefs").takeIf { it.size() > 0 } }
        assertEquals("two photos uploaded, one removed: $posted", 1, posted.size())
        model.onCleared()
    }

    /** Sell tab → "Car" → the pay-go form with the registration and mileage typed in → its link opens the advert form. */
    private fun openSellActivity(main: MainActivity, registration: String, mileage: String): SellActivity {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_sell
        tap(await { main.window.decorView.findViewWithTag<View>("sell-car") })
        val form = Robolectric.buildActivity(ComposableActivity::class.java, nextStarted()).setup().get().window.decorView
        await { form.findViewWithTag<EditText>("vrm") }.setText(registration)
        form.findViewWithTag<EditText>("mileage").setText(mileage)
        // The user pauses before tapping on: the form's store (which keeps the last form's values) has both typed values.
        await { ComposablePageTest.savedSnapshot("sell-car", "\"vrm\":\"$registration\",\"mileage\":\"$mileage\"") }
        tap(form.findViewWithTag("sell-car-submit"))
        tap(await { form.findViewWithTag<View>("sell-car-pay-go") })
        return Robolectric.buildActivity(SellActivity::class.java, nextStarted()).setup().get()
    }

    @Test
    fun anIncompleteAdvertsDeleteQuestionKeepsItsAdvertWhenTheScreenTurns() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ATDialogFactory.showPromptDialogForMMADelete(R.string.delete_ad, "Are you sure you wish to delete?", "Delete", "Cancel",
            SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED, screen.get().supportFragmentManager, "202401150000009")
        idle()
        screen.recreate()
        idle()

        val confirmed = await(SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        assertEquals("202401150000009", confirmed[EventKey.MMA_ADVERT_ID])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCachedFileThatIsNoPictureDecodesToNothing() {
        val file = File(app.cacheDir, "not-a-photo.jpg").apply { writeText("not a picture") }
        FileInputStream(file).use { assertNull(ImageDecoder.decodeFromDescriptor(it.fd)) }
    }

    /** Taps the photo picker's slot and answers the system picker with a photo of a gallery app, whose rows give its file. */
    private fun pickPhoto(sell: SellActivity, slot: Int) {
        tapShown(photoCell(sell, slot))
        val picker = shadowOf(sell).nextStartedActivityForResult
        val photo = File(app.cacheDir, "photo-$slot.jpg")
        FileOutputStream(photo).use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val uri = Uri.parse("content://gallery.example/photos/$slot")
        shadowOf(sell.contentResolver).setCursor(uri, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.Media.DATA))
            setResults(arrayOf(arrayOf(photo.path)))
        })
        shadowOf(sell).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    private fun photoCell(sell: SellActivity, slot: Int): View =
        await { sell.findViewById<RecyclerView>(SellR.id.images_recycler_view).findViewHolderForAdapterPosition(slot)?.itemView }

    private fun nextStarted(): Intent = await { shadowOf(app).nextStartedActivity }

    /** A tap in the middle of a (Compose) view, as a finger would make it. */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        idle()
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickableAncestor(view: View): View {
        var v: View = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Idles the main looper until [value] gives something; the stand-in answers on its own threads. */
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
