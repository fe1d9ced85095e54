package uk.co.zalbezo.androidconsumersearch.newcarconfig

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cws.CwsStubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import uk.co.zalbezo.androidconsumersearch.R as AppR
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseDerivativeFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseMakeFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseTrimFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseOptionsFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.NewCarEnquiryFormFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.OptionsSummaryFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigParams
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.toFormattedPrice
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser

/**
 * New-car configurator: make → generation → gearbox, fuel, doors, drive, trim → derivative → colour, upholstery,
 * extras → summary, each step's choices loaded from the stand-in's sss/configurator pages.
 * Needs the start path (BaseActivity, ConsumerSearchApplication) and the REQUEST_NEW_CAR_* routing in
 * AsyncEventTrigger/TaskManager/AsyncTaskFactory (/tmp/team/ncc-routing.patch) in the build.
 */
@RunWith(RobolectricTestRunner::class)
class NewCarConfiguratorTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences.saveAccessToken("test-access-token")
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun configureACarFromMakeToSummaryAndSeeThePrice() {
        val activity = configureToSummary()
        val config = NewCarConfigViewModelProvider(activity, activity.eventBus).newCarConfigViewModel

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(OptionsSummaryFragment::class.java.name)
            ?: activity.supportFragmentManager.fragments.firstOrNull { it is OptionsSummaryFragment })
        assertEquals("d-ald-breeze-12-se", config.selectedDerivative?.derivativeId)
        // 17,995 for the 1.2 SE, 595 for a metallic colour, 0 for cloth, 450 for the winter pack.
        assertEquals(19040.0.toFormattedPrice(), config.formattedTotalVehiclePrice())
    }

    /**
     * Choose a seller: the summary's button opens the advert with the sellers the stand-in names, and the first
     * seller's "get this car" opens the quote form addressed to that seller. Sending it stops here: the form
     * raises REQUEST_NEW_CAR_QUOTE, which nothing handles, and no lead address is named anywhere in the code.
     */
    @Test
    fun chooseASellerOpensTheQuoteFormForThatSeller() {
        val activity = configureToSummary()
        val models = NewCarConfigViewModelProvider(activity, activity.eventBus)

        activity.findViewById<View>(R.id.options_summary_choose_dealer_button).performClick()
        idle()
        assertEquals(NewCarConfigState.CHOOSE_SELLER, models.newCarConfigViewModel.state)
        val seller = await("sellers") { models.chooseSellerViewModel.advert.value?.dealers?.firstOrNull() }
        await("the seller's card") {
            activity.findViewById<TextView>(R.id.dealer_card_dealer_name)?.text?.takeIf { it == seller.dealer?.name }
        }

        activity.findViewById<View>(R.id.dealer_card_get_car_button).performClick()
        idle()

        assertEquals(NewCarConfigState.CONTACT, models.newCarConfigViewModel.state)
        assertEquals(seller.dealer?.id, models.newCarConfigViewModel.dealer?.dealer?.id)
        val form = activity.supportFragmentManager.fragments.first { it is NewCarEnquiryFormFragment } as NewCarEnquiryFormFragment
        assertEquals(form.getString(AppR.string.configurator_enquiry_title, seller.dealer?.name, "Aldemar Breeze"),
            form.requireView().findViewById<TextView>(AppR.id.enquiryFormTitle).text.toString())
    }

    /** Back from the derivative step returns to the trim step's screen, keeping every choice made up to it. */
    @Test
    fun goingBackAStepKeepsTheEarlierChoices() {
        val activity = configureToDerivative()
        val config = NewCarConfigViewModelProvider(activity, activity.eventBus).newCarConfigViewModel

        activity.onBackPressed()
        idle()

        assertEquals(NewCarConfigState.TRIM, config.state)
        assertEquals(listOf("Aldemar", "Breeze", "g-ald-breeze-2", "Manual", "Petrol", "SE"),
            listOf(config.selectedMake?.name, config.selectedModel, config.selectedGeneration?.generationId,
                config.selectedTransmission?.value, config.selectedFuelType?.value, config.selectedTrim?.value))
        val step = { c: Class<*> -> activity.supportFragmentManager.findFragmentByTag("${ChooseOptionsFragment::class.java.name}_${c.name}") }
        assertTrue(step(ChooseTrimFragmentConfig::class.java)!!.isResumed)
        assertNull(step(ChooseDerivativeFragmentConfig::class.java))
    }

    private fun configureToSummary(): NewCarConfiguratorActivity {
        val activity = configureToDerivative()
        val models = NewCarConfigViewModelProvider(activity, activity.eventBus)
        val config = models.newCarConfigViewModel

        config.selectedDerivative = await("derivatives") { models.derivativesViewModel.derivatives.value?.derivatives }
            .single()
        next(activity, NewCarConfigState.COLOUR)

        val extras = await("extras") { models.extrasViewModel.extras.value }
        config.selectedColour = extras.colours!!.options!!.first { (it.price ?: 0.0) > 0 }
        next(activity, NewCarConfigState.UPHOLSTERY)
        config.selectedUpholstery = extras.upholsteries!!.options!!.first().upholsteries!!.first()
        next(activity, NewCarConfigState.EXTRAS)
        config.createExtrasList()
        config.addExtraFeature(extras.extras!!.options!!.first().subCategories!!.first().features!!.first())
        next(activity, NewCarConfigState.SUMMARY)
        return activity
    }

    private fun configureToDerivative(): NewCarConfiguratorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewCarConfiguratorActivity::class.java)
            .putExtra(StorageKey.CHANNEL.name, Channel.CARS)
            .putExtra(StorageKey.NEW_CAR_CONFIGURATOR_PARAMS.name, NewCarConfigParams())
        val activity = Robolectric.buildActivity(NewCarConfiguratorActivity::class.java, intent).setup().get()
        val models = NewCarConfigViewModelProvider(activity, activity.eventBus)
        val config = models.newCarConfigViewModel

        val makes = await("makes") { ChooseMakeFragmentConfig().getViewModel(activity, activity.eventBus).makes.value }
        config.selectedMake = makes.makes.first { it.name == "Aldemar" }
        next(activity, NewCarConfigState.GENERATION)

        val generations = await("generations") { models.generationsViewModel.generations.value }
        val generation = generations.generations.first { it.generationId == "g-ald-breeze-2" }
        config.selectedModel = generation.model
        config.selectedGeneration = generation
        next(activity, NewCarConfigState.TRANSMISSION)

        config.selectedTransmission = await("gearboxes") { models.optionsViewModel.options.value?.facets?.transmissions?.facets }
            .first { it.value == "Manual" }
        next(activity, NewCarConfigState.FUEL_TYPE)
        config.selectedFuelType = await("fuel types") { models.optionsViewModel.options.value?.facets?.fuelTypes?.facets }
            .first { it.value == "Petrol" }
        next(activity, NewCarConfigState.DOORS)
        next(activity, NewCarConfigState.DRIVE_TRAIN)
        next(activity, NewCarConfigState.TRIM)
        config.selectedTrim = await("trims") { models.optionsViewModel.options.value?.facets?.trims?.facets }
            .first { it.value == "SE" }
        next(activity, NewCarConfigState.DERIVATIVE)
        return activity
    }

    private fun next(activity: NewCarConfiguratorActivity, expected: NewCarConfigState) {
        activity.notifyCoordinatorToNext()
        idle()
        assertEquals(expected, NewCarConfigViewModelProvider(activity, activity.eventBus).newCarConfigViewModel.state)
    }

    private fun <T> await(what: String, read: () -> T?): T {
        repeat(250) {
            // Screen transitions run on the looper's clock, so it moves on with each wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            read()?.let { return it }
            Thread.sleep(20)
        }
        fail("no $what from the stand-in")
        throw AssertionError()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
