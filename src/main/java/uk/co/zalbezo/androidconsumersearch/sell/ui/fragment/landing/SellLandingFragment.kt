/*
 * Shows a sell landing screen, subclassed per vehicle channel, where the user either starts an
 * advert with photos or enters a registration and mileage to find their vehicle. The registration
 * and mileage live in the vrm and mileage fields. Saved state or setVrmAndMileage fills them
 * before the view exists, onViewCreated copies them into the edit texts, and a find tap reads them
 * back from there. Each tap is tracked, clears the stored build-advert data, then raises a system
 * event on the event bus. CARS raises the new sell activity with the details, while other channels
 * hide the create-advert group and open a hand-off URL supplied by the subclass.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_sell_landing.*
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.persistence.LocalSharedPreferencesKey
import uk.co.zalbezo.androidconsumersearch.persistence.ViewModelPersistenceHelper
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.ui.mma.SellUriHelper
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.base.R as BaseR

abstract class SellLandingFragment : BaseFragment() {

    /**
     * Set in onViewCreated from the device type. Subclass url getters read it, so reading url
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var platform: String

    /**
     * Hold the last known registration and mileage, which the subclass url getters read each time
     * they build the hand-off link.
     */
    protected var vrm: String? = ""
    protected var mileage: String? = ""

    protected abstract val channel: Channel
    protected abstract val url: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the values written by onSaveInstanceState. They reach the edit texts only in
        // onViewCreated, after inflation.
        savedInstanceState?.let {
            vrm = it.getString(StorageKey.VRM)
            mileage = it.getString(StorageKey.MILEAGE)
        }

        return inflater.inflate(R.layout.fragment_sell_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        platform = SellUriHelper.getPlatform(isTablet())

        // Disabled after a tap so it cannot fire twice. onResume turns it back on.
        fragmentSellStartWithPhotosButton.setOnClickListener {
            LinkTracker.trackSellStartWithPhotosButton(getEventBus(), channel)
            launchBuildAdvert()
            fragmentSellStartWithPhotosButton.isEnabled = false
        }

        // Shows whatever vrm and mileage hold at this moment, so setVrmAndMileage changes the
        // screen only if it is called before this point.
        fragmentSellRegEditText.text = vrm
        fragmentSellMileageEditText.text = mileage

        setupButtons()
    }

    override fun onResume() {
        super.onResume()

        // Re-enables both buttons that a tap disabled, once the user comes back to this screen.
        fragmentSellFindMyVehicleButton.isEnabled = true
        fragmentSellStartWithPhotosButton.isEnabled = true
    }

    /**
     * Keep a copy of the vrm and mileage in saved instance state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses safe calls because the view may already be gone, in which case the text read here
        // is null.
        outState.putString(StorageKey.VRM, fragmentSellRegEditText?.text)
        outState.putString(StorageKey.MILEAGE, fragmentSellMileageEditText?.text)
    }

    override fun getActionBarConfiguration(): ActionBarConfiguration {
        val configuration = ActionBarConfiguration()
        configuration.title = NavigationRoute.SELL.title
        return configuration
    }

    /************************************************************************************************************************/
    /*************************************************** PUBLIC METHODS *****************************************************/
    /************************************************************************************************************************/

    fun setVrmAndMileage(vrm: String?, mileage: String?) {
        // Turns null into an empty string. The values appear on screen only if this runs before
        // onViewCreated.
        this.vrm = vrm ?: ""
        this.mileage = mileage ?: ""
    }

    /**
     * Returns null once the view is gone, because of the safe call.
     */
    fun getVrmFromEditText(): String? {
        return fragmentSellRegEditText?.text
    }

    fun getMileageFromEditText(): String? {
        return fragmentSellMileageEditText?.text
    }

    /************************************************************************************************************************/
    /************************************************* END PUBLIC METHODS ***************************************************/
    /************************************************************************************************************************/


    /************************************************************************************************************************/
    /*************************************************** PRIVATE METHODS ****************************************************/
    /************************************************************************************************************************/

    private fun setupButtons() {
        // Default listener, taking the new journey for CARS. setupLegacyButtons replaces it for
        // every other channel, because a view keeps only the last listener set on it.
        fragmentSellFindMyVehicleButton.setOnClickListener {
            LinkTracker.trackSellFindMyVehicleButton(getEventBus(), channel)
            fragmentSellFindMyVehicleButton.isEnabled = false

            onFindMyVehicleClicked(true)
        }

        // Every channel other than CARS gets the older layout, with the photo description and the
        // divider views hidden.
        if (channel != Channel.CARS) {
            setupLegacyButtons()
        } else {
            fragmentSellStartWithPhotosDescText.visibility = View.VISIBLE

            updateTexts()
        }
    }

    private fun setupLegacyButtons() {
        fragmentSellFindMyVehicleButton.setOnClickListener {
            LinkTracker.trackSellFindMyVehicleButton(getEventBus(), channel)
            fragmentSellFindMyVehicleButton.isEnabled = false

            onFindMyVehicleClicked(false)
        }

        setCreateAdvertGroupVisible(true)
        fragmentSellStartWithPhotosDescText.visibility = View.GONE
        hideDividers()
        updateTexts()
    }

    private fun updateTexts() {
        val channelName = channel.singularName
        // Both strings take the channel's singular name as a format argument, so each subclass
        // gets its own wording.
        val enterDetails = getString(BaseR.string.enter_vehicle_details, channelName)
        val findMyVehicle = getString(BaseR.string.find_my_vehicle, channelName)

        fragmentSellEnterDetailsText.text = enterDetails
        fragmentSellFindMyVehicleButton.text = findMyVehicle
    }

    // Passing true applies the constraints that hide the create advert group
    private fun setCreateAdvertGroupVisible(visible: Boolean) {
        // Both sets start as clones of the current layout and differ only in the group's
        // visibility.
        val visibleConstraints = ConstraintSet()
        visibleConstraints.clone(fragmentSellConstraintLayout)
        visibleConstraints.setVisibility(R.id.createAdvertGroup, View.VISIBLE)

        val hiddenConstraints = ConstraintSet()
        hiddenConstraints.clone(fragmentSellConstraintLayout)
        hiddenConstraints.setVisibility(R.id.createAdvertGroup, View.GONE)

        // Starting a delayed transition before applyTo animates the change instead of applying it
        // at once.
        TransitionManager.beginDelayedTransition(fragmentSellConstraintLayout)
        (if (visible) hiddenConstraints else visibleConstraints).applyTo(fragmentSellConstraintLayout)
    }

    private fun launchBuildAdvert() {
        // Clears the stored build-advert data first, so the sell flow does not start with data
        // saved from an earlier advert.
        clearBuildAdvertData()

        getEventBus()?.activateSystemEvent(SystemEvent.LAUNCH_SELL_ACTIVITY,
            EventBus.createEventParam(EventKey.CHANNEL, channel))
    }

    private fun onFindMyVehicleClicked(useNewJourney: Boolean) {
        clearBuildAdvertData()

        // Reads the fields fresh before validating and stores them in vrm and mileage first, so
        // the subclass url getter, read below, uses what was just typed.
        vrm = fragmentSellRegEditText.text
        mileage = fragmentSellMileageEditText.text

        // This needs the mileage text to be a plain integer. For example, "45000" parses, but
        // "45,000" gives null and the validation error is shown instead.
        val numericMileage = mileage?.toIntOrNull()

        // Both journeys need a non-blank registration and an integer mileage. For example, "AB12"
        // with "45000" passes, while a registration of only spaces goes to the error dialog.
        if (StringUtils.isNotBlank(vrm) && numericMileage != null) {

            if (useNewJourney) {
                // Sends the mileage as the parsed Int, not the typed text.
                getEventBus()?.activateSystemEvent(SystemEvent.LAUNCH_SELL_ACTIVITY,
                    mapOf(EventKey.VRM to vrm, EventKey.MILEAGE to numericMileage))
            } else {
                getEventBus()?.activateSystemEvent(SystemEvent.OPEN_OLD_SELL_JOURNEY,
                    mapOf(EventKey.URL to url))
            }
        } else {
            showValidationError(vrm, mileage)
            // Re-enabled so the user can correct the input and tap again. On success it stays off
            // until onResume.
            fragmentSellFindMyVehicleButton.isEnabled = true
        }
    }

    private fun showValidationError(vrm: String?, mileage: String?) {
        // Reached when vrm is blank or mileage is not an integer. A blank vrm with "45,000" gives
        // enter_a_reg, and "AB12" with "45,000" falls through to enter_a_mileage, which covers a
        // non-numeric mileage as well as an empty one.
        val message = if (StringUtils.isBlank(vrm) && StringUtils.isBlank(mileage)) {
            getString(BaseR.string.enter_a_reg_and_mileage)
        } else if (StringUtils.isBlank(vrm)) {
            getString(BaseR.string.enter_a_reg)
        } else {
            getString(BaseR.string.enter_a_mileage)
        }

        ATDialogFactory.showAlertDialog(BaseR.string.error, message, fragmentManager)
    }

    /**
     * Hides both divider views and the "or" label.
     */
    private fun hideDividers() {
        leftDivider.visibility = View.GONE
        fragmentSellOrText.visibility = View.GONE
        rightDivider.visibility = View.GONE
    }

    private fun clearBuildAdvertData() {
        // Does nothing when the fragment has no context. Otherwise it removes both the advert data
        // and the image items stored under the POLA preferences key.
        context?.let {
            val persistenceHelper = ViewModelPersistenceHelper(
                it,
                LocalSharedPreferencesKey.POLA)

            persistenceHelper.clear(BuildAdvertViewModel.PolaKeyProvider.BUILD_ADVERT_DATA)
            persistenceHelper.clear(BuildAdvertViewModel.PolaKeyProvider.IMAGE_ITEMS)
        }
    }

    /************************************************************************************************************************/
    /************************************************* END PRIVATE METHODS **************************************************/
    /************************************************************************************************************************/
}

/**
 * Builds the campaign tag from the app version. With a null application the safe call yields null,
 * and the concatenation gives "native_pola_null".
 */
fun getPolaUtmCampaign(application: ConsumerSearchApplication?): String =
    "native_pola_" + application?.version
