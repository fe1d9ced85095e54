/*
 * Lets the user pick vehicle details from option lists and submit them to the advert being built.
 * onCreate reads the vehicle from an activity-scoped BuildAdvertViewModel and uses it to create a
 * fragment-scoped ManualLookupViewModel; without a vehicle it finishes the activity. onViewCreated
 * sets up the list and observes the lookup view model. New items refill the adapter, vehicle data
 * is forwarded to the advert view model, and errors show as a snackbar. Adapter taps open a
 * single-choice dialog or a date picker, and their results go back into the lookup view model,
 * which emits a fresh item list.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.databinding.FragmentManualLookupBinding
import uk.co.zalbezo.androidconsumersearch.sell.model.LookupError
import uk.co.zalbezo.androidconsumersearch.sell.model.ManualLookupItem
import uk.co.zalbezo.androidconsumersearch.sell.ui.adapter.ManualLookupAdapter
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupViewModel
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupViewModelFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.ATSnackbarHelper
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

/**
 * Lets the user narrow down their vehicle by choosing from lists of options.
 */
class ManualLookupFragment : BaseFragment() {

    companion object {
        fun newInstance(): ManualLookupFragment {
            return ManualLookupFragment()
        }
    }

    /**
     * Assigned in onCreateView; touching it before then, or from adapter callbacks without a view,
     * throws.
     */
    private lateinit var binding: FragmentManualLookupBinding

    private lateinit var manualLookupViewModel: ManualLookupViewModel
    /**
     * Comes from the activity's provider, so its state is shared with anything else in the
     * activity using that provider.
     */
    private lateinit var buildAdViewModel: BuildAdvertViewModel

    /**
     * Kept so that choosing a new option can dismiss an indefinite error snackbar.
     */
    private var snackbar: Snackbar? = null

    /**
     * Only this event is delivered to onEvent; other events reach the else branch there.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>? = mutableListOf(SystemEvent.POLA_ADVERT_RETRIEVED)

    /**
     * Built once per fragment instance, so it outlives view recreation; its callbacks use binding
     * and assume a view exists.
     */
    private val adapter = ManualLookupAdapter(
        optionSelectedListener = {
            onOptionSelected(it)
        },
        dateSelectedListener = {
            onDateSelected(it)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment has no activity here, neither view model is created, so onViewCreated
        // skips its setup.
        activity?.let {
            buildAdViewModel = ViewModelProvider(it).get(BuildAdvertViewModel::class.java)
            val vehicle = buildAdViewModel.getBuildAdvertData()?.vehicle
            val consumerApplication: ConsumerSearchApplication? = application
            // The factory needs both values. If either is missing, the crash is logged, the
            // activity finishes, and manualLookupViewModel is never assigned.
            if (vehicle != null && consumerApplication != null) {
                manualLookupViewModel = ViewModelProvider(this, ManualLookupViewModelFactory(consumerApplication, vehicle))
                    .get(ManualLookupViewModel::class.java)
            } else {
                LogFactory.logCrashlytics(ManualLookupFragment::class.java.simpleName, "Vehicle is null")
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentManualLookupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when onCreate skipped the view model. Otherwise, a date picker still in
        // the manager under the same tag (for example after recreation) is pointed at this
        // instance's view model.
        if (!::manualLookupViewModel.isInitialized) return

        (parentFragmentManager.findFragmentByTag("datePickerFragment") as? DatePickerFragment)
            ?.setDatePickedListener { manualLookupViewModel.updateFirstRegistrationDate(it) }

        // Set the Layout Manager for the RecyclerView.
        binding.recyclerManualLookup.layoutManager = LinearLayoutManager(context)

        // The divider is added only if the drawable resolves; a null drawable leaves the list
        // without separators.
        val divider: Drawable? =
            ResourcesCompat.getDrawable(resources, R.drawable.atc_divider_item_separator, null)
        divider?.let {
            val dividerItemDecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
            dividerItemDecoration.setDrawable(it)

            // Add the divider.
            binding.recyclerManualLookup.addItemDecoration(dividerItemDecoration)
        }

        // Bind the adapter to the RecyclerView.
        binding.recyclerManualLookup.adapter = adapter
        binding.recyclerManualLookup.isNestedScrollingEnabled = false

        // Each emission re-enables the submit button, which the click handler disabled. A null
        // list clears the adapter.
        manualLookupViewModel.manualLookupItems.observe(viewLifecycleOwner, {
            binding.thisIsMyCarButton.isEnabled = true
            adapter.setItems(it ?: emptyList())
        })

        // Pushes looked-up vehicle details into the shared advert view model.
        manualLookupViewModel.vehicleData.observe(viewLifecycleOwner, {
            it?.let(buildAdViewModel::updateVehicleDetails)
        })

        manualLookupViewModel.pageError.observe(viewLifecycleOwner, {
            it?.let(this::showLookupError)
        })

        // The button stays disabled until a new item list, an option or date choice, or
        // POLA_ADVERT_RETRIEVED re-enables it.
        binding.thisIsMyCarButton.setOnClickListener {
            manualLookupViewModel.onAttemptToSubmitForm()
            binding.thisIsMyCarButton.isEnabled = false
        }
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            // Pops the top back-stack entry once the advert arrives, then re-enables the button.
            SystemEvent.POLA_ADVERT_RETRIEVED -> {
                // Pop the back stack now that the advert has been retrieved
                parentFragmentManager.popBackStack()

                // Re-enable the button
                binding.thisIsMyCarButton.isEnabled = true
            }
            else -> {
                LogFactory.d("Manual lookup fragment received an event it was not expecting: $event")
            }
        }
    }

    private fun showLookupError(error: LookupError) {
        val ctaTitle = error.ctaTitle.orEmpty()
        // Without a non-blank CTA title and a CTA, the error is dropped silently.
        if (!ctaTitle.isBlank() && error.cta != null) {
            snackbar = ATSnackbarHelper.showSnackbar(
                binding.manualLookupContainer,
                error.errorMessage,
                Snackbar.LENGTH_INDEFINITE,
                ctaTitle,
                error.cta
            )
        }
    }

    private fun onDateSelected(currentDate: Calendar?) {
        // Re-enable the "This is my car" button
        binding.thisIsMyCarButton.isEnabled = true

        // With no current date, the picker opens at the present moment.
        val date = currentDate ?: Calendar.getInstance()
        // The tag must match the one onViewCreated searches for, or the listener is not restored
        // after recreation.
        DatePickerFragment.newInstance(date).apply {
            setDatePickedListener { manualLookupViewModel.updateFirstRegistrationDate(it) }
        }.show(parentFragmentManager, "datePickerFragment")
    }

    private fun onOptionSelected(item: ManualLookupItem) {
        snackbar?.dismiss()

        // Re-enable the button
        binding.thisIsMyCarButton.isEnabled = true

        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            // This is -1 when there are no options or the current selection is not among them, so
            // nothing is pre-checked. For options [A, B, C] with B selected, it is 1.
            val index = item.options?.indexOf(item.selectedOption) ?: -1

            builder.setTitle(item.key.value)
                .setSingleChoiceItems(item.options?.toTypedArray(), index) { dialog, which ->
                    dialog.dismiss()
                    // Tapping the already-selected entry only closes the dialog; any other entry
                    // sends the chosen string to the view model.
                    if (index != which) {
                        manualLookupViewModel.updateSelectedOption(item.key, item.options?.get(which) ?: "")
                    }
                }
            builder.create().show()
        }
    }
}
