/*
 * Abstract landing screen for the sell journey that keeps the registration and mileage text across
 * recreation through the vrm and mileage fields and the saved-state bundle. onCreateView restores
 * those fields from the bundle. onViewCreated then fills the edit texts, wires the
 * start-with-photos button and calls setupButtons, which picks the car or non-car layout. Each
 * button tap is tracked through LinkTracker and disables its button until onResume or an input
 * error enables it again. Taps lead to system events on the event bus, or to an error dialog when
 * the entered details fail validation.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.base.R as BaseR
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.ui.mma.SellUriHelper
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText

/**
 * Landing fragment for the sell journey
 */
abstract class SellLandingFragment : BaseNavigationFragment() {

    /**
     * Subclasses supply this channel, but it is read only by the LinkTracker calls; layout choice,
     * labels and the launch event read the channel from navigationRoute.
     */
    protected abstract val channel: Channel

    /**
     * Assigned in onViewCreated from the tablet flag; as a lateinit property, reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var platform: String

    /**
     * Url used to start the "Old" Sell journey
     */
    protected abstract val url: String

    // Used to store value on screen rotation
    protected var vrm: String? = ""
    /**
     * Both fields start empty. onCreateView overwrites them from the bundle, giving null for an
     * absent key, and submitVehicleDetails overwrites them with the current field text.
     */
    protected var mileage: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // This runs before inflation so that onViewCreated can push the restored values into the
        // edit texts; the keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            vrm = savedInstanceState.getString("keyVrm")
            mileage = savedInstanceState.getString("keyMileage")
        }

        return inflater.inflate(R.layout.fragment_sell_landing, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        platform = SellUriHelper.getPlatform(isTablet)

        // Start with photos:
        requireView().findViewById<Button>(R.id.fragmentSellStartWithPhotosButton).setOnClickListener {
            LinkTracker.trackSellStartWithPhotosButton(eventBus, channel)
            // Unlike find-my-vehicle, this fires LAUNCH_SELL_ACTIVITY with only the channel and
            // sends no registration or mileage.
            launchSellActivity()
            // Disable button to prevent double clicks
            (requireView().findViewById<View>(R.id.fragmentSellStartWithPhotosButton) as Button).isEnabled = false

        }

        val regEditText = requireView().findViewById<ATFormBasicEditText>(R.id.fragmentSellRegEditText)
        // Text restored after rotation, or the empty initial value on first creation.
        regEditText.setText(vrm)

        val mileageEditText = requireView().findViewById<ATFormBasicEditText>(R.id.fragmentSellMileageEditText)
        mileageEditText.setText(mileage)

        // Runs after the text is restored; in the non-car case it replaces the find-my-vehicle
        // listener it first sets.
        setupButtons()
    }

    /**
     * Enables both buttons that a tap disabled, so returning to this screen from a launched
     * journey leaves them usable again.
     */
    override fun onResume() {
        super.onResume()

        (requireView().findViewById<View>(R.id.fragmentSellFindMyVehicleButton) as Button).isEnabled = true

        (requireView().findViewById<View>(R.id.fragmentSellStartWithPhotosButton) as Button).isEnabled = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // view may be null here, for example once the view is destroyed; null text is then stored
        // and comes back as null in onCreateView.
        val vrmEditText = view?.findViewById<ATFormBasicEditText>(R.id.fragmentSellRegEditText)
        outState.putSerializable("keyVrm", vrmEditText?.text)

        val mileageEditText = view?.findViewById<ATFormBasicEditText>(R.id.fragmentSellMileageEditText)
        outState.putSerializable("keyMileage", mileageEditText?.text)
    }

    override fun getActionBarConfiguration(): ActionBarConfiguration = ActionBarConfiguration().apply {
        title = navigationRoute.title
    }

    /**
     * Initializes the sell buttons.
     */
    private fun setupButtons() {
        //Find my vehicle
        requireView().findViewById<Button>(R.id.fragmentSellFindMyVehicleButton).setOnClickListener {
            LinkTracker.trackSellFindMyVehicleButton(eventBus, channel)
            // Disable button to prevent double clicks
            (requireView().findViewById<View>(R.id.fragmentSellFindMyVehicleButton) as Button).isEnabled = false
            submitVehicleDetails(true)
        }

        // Features specific to Non-Car Journey
        if (navigationRoute.getChannel() != Channel.CARS) {
            showNonCarLayout()
        } else {
            val startWithPhotosDescTextView = requireView().findViewById<ATTextView>(R.id.fragmentSellStartWithPhotosDescText)
            startWithPhotosDescTextView.visibility = View.VISIBLE
            updateLabels()
        }
    }

    /**
     * Swaps the find-my-vehicle action so that valid input opens the old journey url instead of
     * the sell activity, and hides the create-advert group, the photos description and the "or"
     * dividers.
     */
    private fun showNonCarLayout() {
        //Find my vehicle
        requireView().findViewById<Button>(R.id.fragmentSellFindMyVehicleButton).setOnClickListener {
            LinkTracker.trackSellFindMyVehicleButton(eventBus, channel)
            // Disable button to prevent double clicks
            (requireView().findViewById<View>(R.id.fragmentSellFindMyVehicleButton) as Button).isEnabled = false
            submitVehicleDetails(false)
        }
        // true selects the hide set, so the create-advert group becomes GONE.
        toggleCreateAdvertGroup(true)
        val startWithPhotosDescTextView = requireView().findViewById<ATTextView>(R.id.fragmentSellStartWithPhotosDescText)
        startWithPhotosDescTextView.visibility = View.GONE
        hideDividers()
        updateLabels()
    }

    private fun updateLabels() {
        val channel = navigationRoute.getChannel()
        val singularName = channel.singularName
        // Both strings format the channel's singular name into base string resources.
        val enterVehicleDetailsText = getString(BaseR.string.enter_vehicle_details, singularName)
        val findMyVehicleButtonText = getString(BaseR.string.find_my_vehicle, singularName)
        (requireView().findViewById<View>(R.id.fragmentSellEnterDetailsText) as ATTextView).text = enterVehicleDetailsText
        (requireView().findViewById<View>(R.id.fragmentSellFindMyVehicleButton) as Button).text = findMyVehicleButtonText
    }

    /**
     * Clones the current layout into two sets that differ only in the visibility of
     * createAdvertGroup. For example, hide=true applies hideSet, which makes the group GONE.
     */
    private fun toggleCreateAdvertGroup(hide: Boolean) {
        val showSet = ConstraintSet()
        showSet.clone(requireView().findViewById<ConstraintLayout>(R.id.fragmentSellConstraintLayout))
        showSet.setVisibility(R.id.createAdvertGroup, View.VISIBLE)

        val hideSet = ConstraintSet()
        hideSet.clone(requireView().findViewById<View>(R.id.fragmentSellConstraintLayout) as ConstraintLayout)
        hideSet.setVisibility(R.id.createAdvertGroup, View.GONE)

        // This must come before applyTo so the transition captures the starting layout and
        // animates the change.
        TransitionManager.beginDelayedTransition(requireView().findViewById<View>(R.id.fragmentSellConstraintLayout) as ConstraintLayout)

        val constraintSet = if (hide) hideSet else showSet
        constraintSet.applyTo(requireView().findViewById<View>(R.id.fragmentSellConstraintLayout) as ConstraintLayout)
    }

    /**
     * Launches the sell activity.
     */
    private fun launchSellActivity() {
        val eventBus = eventBus
        // The ?. call skips the event when no event bus is present.
        eventBus?.activateSystemEvent(SystemEvent.LAUNCH_SELL_ACTIVITY, EventBus.createEventParam(EventKey.CHANNEL, navigationRoute.channel))
    }

    /**
     * Gather the vehicle details in order to submit them to the sell journey.
     */
    private fun submitVehicleDetails(isPolaActive: Boolean) {
        // Reading the field text into these properties also keeps them current for the next save.
        vrm = requireView().findViewById<ATFormBasicEditText>(R.id.fragmentSellRegEditText).text
        mileage = requireView().findViewById<ATFormBasicEditText>(R.id.fragmentSellMileageEditText).text
        // Whitespace-only input counts as blank: a mileage of "  " takes the else branch.
        if (StringUtils.isNotBlank(vrm) && StringUtils.isNotBlank(mileage)) {
            // Only reached when both fields are non-blank; non-numeric or overflowing mileage
            // text is reported as an input error.
            val convertedMileage = mileage?.toIntOrNull()
            if (convertedMileage == null) {
                showInputError(vrm, mileage)
                (requireView().findViewById<View>(R.id.fragmentSellFindMyVehicleButton) as Button).isEnabled = true
                return
            }

            // Only the car listener passes true, which sends the registration and the Int mileage.
            // False sends just the url, although the mileage has still been validated.
            if (isPolaActive) {
                eventBus?.activateSystemEvent(SystemEvent.LAUNCH_SELL_ACTIVITY, mapOf(EventKey.VRM to vrm,
                        EventKey.MILEAGE to convertedMileage))

            } else {
                eventBus?.activateSystemEvent(SystemEvent.OPEN_OLD_SELL_JOURNEY, mapOf(EventKey.URL to url))

            }
        } else {
            showInputError(vrm, mileage)
            // Re enable the button once input has been wrong to allow user to make correction
            (requireView().findViewById<View>(R.id.fragmentSellFindMyVehicleButton) as Button).isEnabled = true
        }
    }

    /**
     * Shows the user an error if mandatory fields are missing data.
     *
     * @param vrm     the vrm entered.
     * @param mileage the mileage entered.
     */
    private fun showInputError(vrm: String?, mileage: String?) {
        val errorMessage: String
        // Checked in order: both blank gives the combined message, then a blank registration gives
        // its own message. Anything else, including an unparseable mileage, gives the mileage
        // message.
        errorMessage = if (StringUtils.isBlank(vrm) && StringUtils.isBlank(mileage)) {
            getString(BaseR.string.enter_a_reg_and_mileage)
        } else if (StringUtils.isBlank(vrm)) {
            getString(BaseR.string.enter_a_reg)
        } else {
            getString(BaseR.string.enter_a_mileage)
        }
        // Shown with the title from the base error string, through fragmentManager.
        ATDialogFactory.showAlertDialog(BaseR.string.error, errorMessage, fragmentManager)
    }

    /**
     * Called only from the non-car layout, this hides both dividers and the "or" text between the
     * two options.
     */
    private fun hideDividers() {
        (requireView().findViewById<View>(R.id.leftDivider) as View).visibility = View.GONE
        (requireView().findViewById<View>(R.id.fragmentSellOrText) as ATTextView).visibility = View.GONE
        (requireView().findViewById<View>(R.id.rightDivider) as View).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
