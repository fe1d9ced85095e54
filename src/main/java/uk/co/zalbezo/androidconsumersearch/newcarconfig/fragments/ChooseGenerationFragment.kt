/*
 * Shows a grid of car generations for the make and model picked earlier in a configurator flow,
 * with a body type filter above it. onCreate gets the two view models from the fragment config and
 * asks for a refresh, but only if the last load did not fail and no generations are already held.
 * onViewCreated builds the adapter, the observers and the recycler view, then observes the
 * generations and network state LiveData. Loaded generations fill the body type filter and the
 * filtered list, and a failure status opens a retry dialog. Tapping a generation stores make,
 * model and generation in NewCarConfigViewModel and moves the coordinator to the next step.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseGenerationAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentChooseGenerationBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseGenerationFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigBodyType
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGenerations
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarMake
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.GenerationsViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

class ChooseGenerationFragment : NewCarConfigBaseFragment<ChooseGenerationFragmentConfig>() {

    lateinit var viewModel: GenerationsViewModel
    lateinit var newCarConfigViewModel: NewCarConfigViewModel
    lateinit var adapter: ChooseGenerationAdapter

    lateinit var generationsChangeObserver: Observer<NewCarConfigGenerations>
    lateinit var responseStatusChangeObserver: Observer<ResponseStatus>

    lateinit var binding: FragmentChooseGenerationBinding

    companion object {
        /**
         * Builds the fragment and attaches a fresh ChooseGenerationFragmentConfig with the given
         * channel through setConfig; fragmentConfig is read in every lifecycle method below.
         */
        fun init(channel: Channel): ChooseGenerationFragment {
            val fragment = ChooseGenerationFragment()
            fragment.setConfig(ChooseGenerationFragmentConfig(), channel)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = configuratorActivity
        val bus = eventBus
        // Returns early without an activity or event bus, leaving the lateinit view model fields
        // unset.
        if (activity == null || bus == null) {
            return
        }

        viewModel = fragmentConfig.getViewModel(activity, bus)
        newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(activity, bus)

        val responseStatus = viewModel.networkState.value
        // A fragment that is created again neither refetches held generations nor retries a failed
        // load here; a failure is shown instead by handleResponseStatus once the observers are
        // attached.
        if (responseStatus == ResponseStatus.RESPONSE_FAILURE || viewModel.hasGenerations()) {
            return
        }

        val selectedMake = newCarConfigViewModel.selectedMake
        // No refresh is issued while no make has been selected.
        selectedMake?.let { viewModel.refresh(it.name, newCarConfigViewModel.selectedModel) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooseGenerationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = configuratorActivity
        val bus = eventBus
        if (activity == null || bus == null) {
            return
        }

        viewModel = fragmentConfig.getViewModel(activity, bus)
        newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(activity, bus)

        // The click callback replaces the selected make only when the generation carries one, then
        // overwrites model and generation before advancing.
        adapter = fragmentConfig.getAdapter(activity) { generation ->
            generation.make?.let { newCarConfigViewModel.selectedMake = NewCarMake(it) }
            newCarConfigViewModel.selectedModel =
                generation.model
            newCarConfigViewModel.selectedGeneration = generation

            configuratorActivity.notifyCoordinatorToNext()
        }
        generationsChangeObserver = fragmentConfig.getGenerationsObserver { onGenerationsLoaded(it) }
        responseStatusChangeObserver =
            fragmentConfig.getResponseStatusObserver { handleResponseStatus(it) }

        configuratorActivity.setBottomSheetVisible(false)
        configuratorActivity.setWhiteBackground(false)

        binding.chooseGenerationRecyclerView.layoutManager = fragmentConfig.getGridLayoutManager(activity)
        binding.chooseGenerationRecyclerView.isNestedScrollingEnabled = false
        binding.chooseGenerationRecyclerView.adapter = adapter
        binding.chooseGenerationTitle.text = getString(
            R.string.new_car_choose_generation_title,
            newCarConfigViewModel.selectedMake?.name
        )

        // Both observers are bound to viewLifecycleOwner, and onDestroyView also removes these
        // exact instances, so a recreated view gets only its new observers.
        viewModel.generations.observe(viewLifecycleOwner, generationsChangeObserver)
        viewModel.networkState.observe(viewLifecycleOwner, responseStatusChangeObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.generations.removeObserver(generationsChangeObserver)
        viewModel.networkState.removeObserver(responseStatusChangeObserver)
    }

    fun bodyTypeSelected(bodyType: NewCarConfigBodyType) {
        // The return value tells whether the body type is now selected, and it is sent to tracking
        // together with the type's name.
        val toggledOn = viewModel.bodyTypeToggled(bodyType)
        LinkTracker.trackNewCarConfigBodyTypeSelection(eventBus, bodyType.name, toggledOn)

        updateFilteredGenerations()
    }

    fun onGenerationsLoaded(response: NewCarConfigGenerations?) {
        if (response == null) {
            return
        }
        // The breadcrumb is updated only after the recycler view has finished layout, passing true
        // unless the fragment was reached from the back stack.
        fragmentConfig.getLayoutObserver().performWhenLayoutFinished(binding.chooseGenerationRecyclerView) {
            configuratorActivity?.updateBreadcrumbState(!navigatedToFromBackStack)
        }

        // bodyTypeSelected is passed as the filter's callback, so each toggle filters the list
        // again through updateFilteredGenerations.
        binding.bodyTypesFilter.setBodyTypes(response.bodyTypes, ::bodyTypeSelected)

        updateFilteredGenerations()
    }

    fun handleResponseStatus(state: ResponseStatus?) {
        // Only RESPONSE_FAILURE is acted on; every other state, including null, is ignored.
        if (state != ResponseStatus.RESPONSE_FAILURE) {
            return
        }

        // The first action navigates back, and the second repeats the same refresh as onCreate for
        // the current make and model.
        showRetryDialog(
            {
                val activity = configuratorActivity
                activity?.onBackPressed()
            },
            {
                val selectedMake = newCarConfigViewModel.selectedMake
                selectedMake?.let { viewModel.refresh(it.name, newCarConfigViewModel.selectedModel) }
            }
        )
    }

    /**
     * Makes the filter view match the view model's selected body types, then hands the adapter
     * only the generations matching them; it is used both after a load and after each toggle.
     */
    fun updateFilteredGenerations() {
        binding.bodyTypesFilter.updateForSelectedBodyTypes(viewModel.selectedBodyTypes())
        adapter.notifyDataSetChanged(viewModel.generationsFilteredBySelectedBodyTypes())
    }
}
