/*
 * Shows a running summary of the new car configuration: the make and model title, a row per
 * section, the model price and the total. From it the user can reset everything or jump back to a
 * section, each behind a confirmation dialog. onViewCreated reopens any dialog that was open when
 * state was saved, gets the shared configuration and options view models, installs the adapter
 * through the config, and observes both view models. Configuration changes rebuild the whole
 * summary, while options changes only fill price fields that are still blank. Confirming a dialog
 * sets the configuration state, refetches options, tells the coordinator and closes the bottom
 * sheet.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionSummaryAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentChooseOptionSummaryBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseOptionSummaryFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptions
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.showAlertDialog
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsViewModel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import java.util.Locale

/**
 * These values equal the literal keys that onSaveInstanceState writes and onViewCreated reads.
 */
const val resetAllKey = "resetAllKey"
const val resetToSectionKey = "resetToSectionKey"

class ChooseOptionSummaryFragment : NewCarConfigBaseFragment<ChooseOptionSummaryFragmentConfig>() {

    private lateinit var newCarConfigViewModel: NewCarConfigViewModel
    private lateinit var optionsViewModel: OptionsViewModel
    private lateinit var binding: FragmentChooseOptionSummaryBinding
    private lateinit var newCarConfigChangeObserver: Observer<NewCarConfig>
    private lateinit var optionsChangeObserver: Observer<NewCarConfigOptions>

    /**
     * Each flag is true from the moment its dialog is shown until either button is pressed, and it
     * is saved so a recreated fragment can reopen the dialog.
     */
    private var resetAllDialogShown = false
    private var resetToSectionDialogShown = false
    /**
     * This holds the section a pending reset-to-section dialog targets, and is null when no such
     * dialog is open.
     */
    private var resetToSectionState: NewCarConfigState? = null

    /**
     * The cast requires the adapter installed by fragmentConfig.setAdapter to be a
     * ChooseOptionSummaryAdapter. The scroll handler lets the adapter move the list to a given
     * position.
     */
    private fun updateSummary() {
        (binding.chooseOptionRecyclerView.adapter as ChooseOptionSummaryAdapter).updateData(
                viewModel = newCarConfigViewModel,
                addedFeaturesPrice = newCarConfigViewModel.formattedExtraFeaturesPrice(),
                scrollHandler = { position -> binding.chooseOptionRecyclerView.scrollToPosition(position) }
        )

        binding.summaryModelTitle.text = "${newCarConfigViewModel.selectedMake?.name} ${newCarConfigViewModel.selectedModel}"

        // While the price updates, the spinner takes the total's place. INVISIBLE keeps both
        // views' space, so the layout does not shift when they swap.
        if (newCarConfigViewModel.priceUpdating) {
            binding.summaryTotalProgressBar.visibility = View.VISIBLE
            binding.summaryTotal.visibility = View.INVISIBLE
        } else {
            binding.summaryTotalProgressBar.visibility = View.INVISIBLE
            binding.summaryTotal.visibility = View.VISIBLE
            // With a derivative chosen, the total is the full vehicle price labelled as so far.
            // Otherwise it is the cheapest derivative's minimum price labelled as total from,
            // which stays empty until options are loaded.
            if (newCarConfigViewModel.selectedDerivative != null) {
                binding.summaryTotal.text = newCarConfigViewModel.formattedTotalVehiclePrice()
                binding.summaryTotalSoFar.text = getString(R.string.new_car_config_so_far)
            } else {
                binding.summaryTotal.text = optionsViewModel.options.value?.cheapestDerivative?.minimumPriceFormatted
                binding.summaryTotalSoFar.text = getString(R.string.new_car_config_total_from)
            }
        }

        // This uses the same fallback: the chosen derivative's price, or else the cheapest
        // derivative's minimum price.
        binding.modelPrice.text = newCarConfigViewModel.selectedDerivative?.formattedPrice
            ?: optionsViewModel.options.value?.cheapestDerivative?.minimumPriceFormatted
    }

    /**
     * Only blank fields are filled, so a price that updateSummary already set is never
     * overwritten. For example, if options arrive while no derivative is chosen and the total is
     * blank, the total gets the minimum price.
     */
    private fun fillBlankPrices(response: NewCarConfigOptions?) {
        response?.let {
            if (binding.summaryTotal.text.isBlank()) {
                binding.summaryTotal.text = it.cheapestDerivative.minimumPriceFormatted
            }

            if (binding.modelPrice.text.isBlank()) {
                binding.modelPrice.text = it.cheapestDerivative.minimumPriceFormatted
            }
        }
    }

    /**
     * The flag and target are recorded before the dialog opens, so a save while it is showing
     * captures them. The section title is lowercased with the UK locale for the message. Both
     * buttons clear the pending state, and tracking runs only when the section has a tracking
     * label. On confirm, optionsRequestParams is read after setState, so it comes from the state
     * just set, and null params skip the fetch.
     */
    private fun showResetToSectionDialog(state: NewCarConfigState) {
        resetToSectionDialogShown = true
        resetToSectionState = state
        val message = context?.getString(R.string.new_car_config_section_reset_message, state.title.lowercase(Locale.UK))
        val title = context?.getString(R.string.new_car_config_section_reset_title)
        val confirm = context?.getString(R.string.new_car_configuration_reset_all_confirm)
        val cancel = context?.getString(R.string.common_cancel)
        context?.let {
            showAlertDialog(context = it,
                    message = message,
                    title = title,
                    negativeHandler = {
                        state.trackingLabel?.let { LinkTracker.trackNewCarConfigNavigateToSectionCancelClick(eventBus, it, channel) }
                        resetToSectionDialogShown = false
                        resetToSectionState = null
                    },
                    negativeTitle = cancel,
                    positiveHandler = {
                        state.trackingLabel?.let { LinkTracker.trackNewCarConfigNavigateToSectionConfirmClick(eventBus, it, channel) }
                        resetToSectionDialogShown = false
                        resetToSectionState = null
                        newCarConfigViewModel.setState(state)
                        newCarConfigViewModel.optionsRequestParams?.let { optionsViewModel.fetchOptions(it) }
                        configuratorActivity.notifyCoordinatorToCurrent()
                        configuratorActivity.closeBottomSheet()
                    },
                    positiveTitle = confirm)
        }
    }

    /**
     * Confirming resets the configuration to the TRANSMISSION state and refetches options. Both
     * buttons report the current state's tracking label before the reset changes it.
     */
    private fun showResetAllDialog() {
        resetAllDialogShown = true
        val message = context?.getString(R.string.new_car_configuration_reset_all_message)
        val title = context?.getString(R.string.new_car_configuration_reset_all_title)
        val confirm = context?.getString(R.string.new_car_configuration_reset_all_confirm)
        val cancel = context?.getString(R.string.common_cancel)
        context?.let {
            showAlertDialog(context = it,
                    message = message,
                    title = title,
                    negativeHandler = {
                        resetAllDialogShown = false
                        LinkTracker.trackNewCarConfigResetAllCancelClick(eventBus, channel, newCarConfigViewModel.state.trackingLabel)
                    },
                    negativeTitle = cancel,
                    positiveHandler = {
                        LinkTracker.trackNewCarConfigResetAllConfirmClick(eventBus, channel, newCarConfigViewModel.state.trackingLabel)
                        resetAllDialogShown = false
                        newCarConfigViewModel.setState(NewCarConfigState.TRANSMISSION, true)
                        newCarConfigViewModel.optionsRequestParams?.let { optionsViewModel.fetchOptions(it) }
                        configuratorActivity.notifyCoordinatorToCurrent(true)
                        configuratorActivity.closeBottomSheet()
                    },
                    positiveTitle = confirm)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChooseOptionSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        newCarConfigViewModel.newCarConfigLiveData.removeObserver(newCarConfigChangeObserver)
        optionsViewModel.options.removeObserver(optionsChangeObserver)
    }

    /**
     * The reset-to-section target is saved along with both flags, so the section dialog can be
     * rebuilt for the same state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("resetAllKey", resetAllDialogShown)
        outState.putBoolean("resetToSectionKey", resetToSectionDialogShown)
        outState.putSerializable(StorageKey.RESET_TO_SECTION_TYPE_KEY, resetToSectionState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Re-open any dialog that was showing before the state was saved
        savedInstanceState?.let {
            // Dialogs are reopened before the view models are assigned below. This works because
            // the dialog code touches the view models only inside the button handlers.
            if (savedInstanceState.getBoolean("resetAllKey")) {
                showResetAllDialog()
            }
        }

        savedInstanceState?.let {
            val resetType = savedInstanceState.getBoolean("resetToSectionKey")
            // A missing section reads as null, so the section dialog is reopened only when its
            // flag is true and a state was saved.
            val state = (savedInstanceState.getSerializable(StorageKey.RESET_TO_SECTION_TYPE_KEY.name) as NewCarConfigState?)
            if (resetType != null && state != null) {
                if (resetType) {
                    showResetToSectionDialog(state)
                }
            }
        }

        eventBus?.let {
            newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(configuratorActivity, it)
            optionsViewModel = fragmentConfig.getOptionsViewModel(configuratorActivity, it)
        }

        // Choosing the section already in progress does nothing; any other section asks for
        // confirmation before resetting to it.
        fragmentConfig.setAdapter(
                context = configuratorActivity,
                recyclerView = binding.chooseOptionRecyclerView,
                resetHandler = {
                    showResetAllDialog()
                },
                selectionHandler = { state: NewCarConfigState ->
                    if (newCarConfigViewModel.state != state) {
                        showResetToSectionDialog(state)
                    }
                })
        binding.chooseOptionRecyclerView.layoutManager = LinearLayoutManager(activity)

        // Both observers are kept in fields so that onDestroyView can remove the same instances it
        // registered.
        newCarConfigChangeObserver = fragmentConfig.getNewCarConfigObserver {
            updateSummary()
        }
        optionsChangeObserver = fragmentConfig.getOptionsObserver {
            fillBlankPrices(it)
        }

        // LiveData passes the current values to the new observers, so the summary and blank prices
        // are filled as soon as the view is created.
        newCarConfigViewModel.newCarConfigLiveData.observe(viewLifecycleOwner, newCarConfigChangeObserver)
        optionsViewModel.options.observe(viewLifecycleOwner, optionsChangeObserver)
    }

    companion object {
        /**
         * This reuses any instance FragmentHelper finds in the activity's fragment manager, and it
         * reapplies the summary config and channel each time.
         */
        fun init(activity: FragmentActivity, channel: Channel): ChooseOptionSummaryFragment {
            val fragment = FragmentHelper.findFragment(activity.supportFragmentManager, ChooseOptionSummaryFragment::class.java)
            fragment.setConfig(ChooseOptionSummaryFragmentConfig(), channel)
            return fragment
        }
    }
}
