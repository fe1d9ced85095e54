/*
 * Shows a vehicle check for one advert. The advert id, check data and channel are read from the
 * arguments that create() writes. onViewCreated builds a repository, tracking, navigator and
 * resources wrapper and hands them, with this fragment as the view, to a presenter. The presenter
 * then fills the screen through the VehicleCheckDetailsView overrides below. The binding from
 * onCreateView must exist before any of those overrides runs. Test mode stops before the presenter
 * exists.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentVehicleCheckDetailsBinding
import uk.co.zalbezo.androidconsumersearch.databinding.ListItemVehicleCheckAdvisoryBinding
import uk.co.zalbezo.androidconsumersearch.databinding.ListItemVehicleCheckTextFieldBinding
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckNavigator
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckRepository
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckTracking
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATExpanderView
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

/**
 * Shows the details of a vehicle check for an advert.
 */
class VehicleCheckDetailsFragment : BaseFragment(), VehicleCheckDetailsView {

    /**
     * Assigned only at the end of onViewCreated, after every argument passes the null check; in
     * test mode or on the error path it is never assigned, yet the action click handlers read it.
     */
    lateinit var presenter: VehicleCheckDetailsPresenter
    /**
     * Assigned in onCreateView; every view override writes through it, so none may run before the
     * view is inflated.
     */
    lateinit var vehicleCheckDetailsBinding: FragmentVehicleCheckDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root to the
        // container itself.
        vehicleCheckDetailsBinding = FragmentVehicleCheckDetailsBinding.inflate(inflater, container, false)

        return vehicleCheckDetailsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The typed serializable lookup is only available from API 33
        val checkData = getArguments()?.let { bundle ->
            val key = StorageKey.VEHICLE_CHECK_DATA
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(key.name, FpaVehicleCheckData::class.java)
            } else {
                // The cast to a nullable type turns a missing key into null rather than an
                // exception; a value of a different type would still throw ClassCastException.
                bundle.getSerializable(key.name) as FpaVehicleCheckData?
            }
        }
        // A missing advert id becomes an empty string, and the null check below does not reject
        // it, so the presenter can be started with "".
        val advertId = getArguments()?.getString(StorageKey.ADVERT_ID) ?: ""
        val channel = getArguments()?.let { bundle ->
            val key = StorageKey.CHANNEL
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(key.name, Channel::class.java)
            } else {
                bundle.getSerializable(key.name) as Channel?
            }
        }

        // Comparing with true maps missing arguments (null) to false. In test mode the method
        // returns before any collaborator or presenter is built, leaving the layout unpopulated.
        val isTestMode = getArguments()?.getBoolean(TEST_MODE, false) == true
        if (isTestMode) {
            return
        }

        val eventBus = application?.eventBus
        val fragmentManager = fragmentManager()

        // If any required dependency is absent, the user sees the open-error popup and the
        // fragment is popped off the back stack instead of showing a half-built screen.
        if (fragmentManager == null || eventBus == null || channel == null || checkData == null) {
            AndroidUtils.displayPopUpMessage(getActivity(), getString(R.string.vehicle_check_open_error), true)
            // The ?. is needed because fragmentManager may itself be the missing value; in that
            // case only the popup appears.
            fragmentManager?.popBackStack()
            return
        }

        // The collaborators are created on every onViewCreated, so a recreated view gets a new
        // presenter rather than reusing the previous one.
        val repository = VehicleCheckRepository(this@VehicleCheckDetailsFragment)
        val tracking = VehicleCheckTracking(Tracking.createInstance(eventBus), channel)
        val navigator = VehicleCheckNavigator(fragmentManager, eventBus)
        val resources = ResourcesWrapper.forContext(view.context)
        presenter = VehicleCheckDetailsPresenter(
            this@VehicleCheckDetailsFragment,
            repository,
            tracking,
            navigator,
            resources
        )
        presenter.start(advertId, checkData)
    }

    override fun getNavigationConfiguration(): NavigationConfiguration {
        // Before the fragment is attached, getContext() is null, so a null title is passed on.
        val title = getContext()?.getString(R.string.vehicle_check)
        return withOnlyTitle(title)
    }

    override fun setCheckPanelData(data: FpaVehicleCheckData) {
        vehicleCheckDetailsBinding.vehicleCheckDetailsFragmentPanel.loadVehicleCheck(data, false)
    }

    override fun setAdvisoryPanelVisible(isVisible: Boolean) {
        // Hides or shows the whole container; advisory items already added stay inside it.
        vehicleCheckDetailsBinding.vehicleCheckAdvisoryContainer.isVisible = isVisible
    }

    override fun addAdvisoryItem(title: String?, content: CustomTextBuilder) {
        val inflater = LayoutInflater.from(getContext())
        // The item is inflated with no parent and added to the container below. Each call appends
        // one more item and nothing here clears old ones, so repeated calls accumulate.
        val binding = ListItemVehicleCheckAdvisoryBinding.inflate(inflater, null, false)

        binding.vehicleCheckAdvisoryTitle.text = title
        binding.vehicleCheckAdvisoryDescription.text = content.toSpanned()
        // LinkMovementMethod is what lets link spans inside the built text respond to taps.
        binding.vehicleCheckAdvisoryDescription.movementMethod = LinkMovementMethod.getInstance()

        vehicleCheckDetailsBinding.vehicleCheckAdvisoryContainer.addView(binding.root)
    }

    override fun setFooter(text: CustomTextBuilder) {
        vehicleCheckDetailsBinding.vehicleCheckDetailsFragmentFooter.text = text.toSpanned()
        vehicleCheckDetailsBinding.vehicleCheckDetailsFragmentFooter.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        // The spinner and the main content are mutually exclusive: passing true shows the spinner
        // and hides the content, while false does the opposite.
        vehicleCheckDetailsBinding.vehicleCheckDetailsProgressBar.isVisible = isVisible
        vehicleCheckDetailsBinding.vehicleCheckMainContentContainer.isVisible = !isVisible
    }

    override fun showErrorMessage(message: String) {
        AndroidUtils.displayPopUpMessage(getActivity(), message, true)
    }

    override fun addCheckListDropdownItem(
        @DrawableRes icon: Int,
        title: String,
        tooltip: String
    ) {
        // When the fragment is detached, the item is silently dropped.
        val context = getContext() ?: return
        val fpaExpanderView = ATExpanderView(context)

        // Sets the icon and heading, then inflates a tooltip layout whose root is cast to
        // TextView; that layout must have a TextView root or the cast throws.
        fpaExpanderView.setIconResId(icon)
        fpaExpanderView.setHeading(title)
        (fpaExpanderView.setContent(R.layout.partial_vehicle_check_item_tooltip) as TextView).text = tooltip

        // Dropdown items and text-value items share this container, so they appear in the order
        // the presenter adds them.
        vehicleCheckDetailsBinding.vehicleCheckDetailsFragmentIssuesContainer.addView(fpaExpanderView)
    }

    override fun addCheckListTextValueItem(title: String, value: String) {
        val context = getContext() ?: return
        val inflater = LayoutInflater.from(context)
        val binding = ListItemVehicleCheckTextFieldBinding.inflate(inflater, null, false)
        binding.vehicleCheckListItemTitle.text = title
        binding.vehicleCheckListOptionalStatus.text = value

        vehicleCheckDetailsBinding.vehicleCheckDetailsFragmentIssuesContainer.addView(binding.root)
    }

    override fun setActionDisclaimer(text: String) {
        vehicleCheckDetailsBinding.vehicleCheckActionDisclaimer.text = text
    }

    /**
     * Both action views are hidden here; the two show methods below each hide the other view, so
     * at most one is visible at a time.
     */
    override fun hideAction() {
        vehicleCheckDetailsBinding.vehicleCheckActionButton.isVisible = false
        vehicleCheckDetailsBinding.vehicleCheckActionText.isVisible = false
    }

    override fun showActionButton(title: String) {
        vehicleCheckDetailsBinding.vehicleCheckActionText.isVisible = false
        vehicleCheckDetailsBinding.vehicleCheckActionButton.isVisible = true
        vehicleCheckDetailsBinding.vehicleCheckActionButton.text = title
        // The clicked view argument is ignored; the button and the text both lead to the same
        // presenter call.
        vehicleCheckDetailsBinding.vehicleCheckActionButton.setOnClickListener(this::onActionButtonClicked)
    }

    override fun showActionText(title: String) {
        vehicleCheckDetailsBinding.vehicleCheckActionButton.isVisible = false
        vehicleCheckDetailsBinding.vehicleCheckActionText.isVisible = true
        vehicleCheckDetailsBinding.vehicleCheckActionText.text = title
        vehicleCheckDetailsBinding.vehicleCheckActionText.setOnClickListener(this::onActionTextClicked)
    }

    private fun onActionButtonClicked(view: View) {
        presenter.onBuyVehicleCheckClicked()
    }

    private fun onActionTextClicked(view: View) {
        presenter.onBuyVehicleCheckClicked()
    }

    companion object {

        /**
         * Read in onViewCreated, but create() never sets it, so only callers that build the
         * arguments Bundle themselves can turn it on.
         */
        const val TEST_MODE = "test_mode"

        /**
         * All parameters are required.
         */
        fun create(
            advertId: String,
            checkData: FpaVehicleCheckData,
            channel: Channel
        ): VehicleCheckDetailsFragment {
            val arguments = Bundle()
            // Keys are written with toString() and read back with name or the getString extension,
            // so both must yield the same string for the lookups in onViewCreated to find these
            // values.
            arguments.putString(StorageKey.ADVERT_ID.toString(), advertId)
            arguments.putSerializable(StorageKey.VEHICLE_CHECK_DATA.toString(), checkData)
            arguments.putSerializable(StorageKey.CHANNEL.toString(), channel)

            // The arguments are attached before the fragment is added, so they are available when
            // onViewCreated reads them.
            return VehicleCheckDetailsFragment().apply { setArguments(arguments) }
        }
    }

}
