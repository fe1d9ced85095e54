/*
 * Shows a grid of car makes, split into popular makes and the full list, and records the make the
 * user taps before moving the configurator to its next step. onCreate starts a fetch only when the
 * view model holds no makes and the last fetch did not fail. onViewCreated builds the view models,
 * layout manager, adapter and observers from the fragment config and attaches them to the recycler
 * view. It then observes makes and network state for the view's lifetime. New makes resize the
 * grid spans and refresh the adapter, and a failed status opens a retry dialog.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseMakeAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentChooseMakeBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseMakeFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.layoutmanagers.MakesGridLayoutManager
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigMakes
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.MakesViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel

class ChooseMakeFragment: NewCarConfigBaseFragment<ChooseMakeFragmentConfig>() {

    lateinit var layoutManager: MakesGridLayoutManager
    lateinit var adapter: ChooseMakeAdapter

    lateinit var binding: FragmentChooseMakeBinding
    lateinit var viewModel: MakesViewModel

    lateinit var newCarConfigViewModel: NewCarConfigViewModel

    lateinit var makesChangeObserver: Observer<NewCarConfigMakes>
    lateinit var responseStatusChangeObserver: Observer<ResponseStatus>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every config factory below needs both the activity and the event bus, so without either
        // one nothing gets wired.
        val ncca = configuratorActivity ?: return
        val eventBus = eventBus ?: return

        viewModel = fragmentConfig.getViewModel(ncca, eventBus)
        newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(ncca, eventBus)

        layoutManager = fragmentConfig.getLayoutManager(ncca)

        // The tap callback acts only while no make is selected, so extra taps before navigation
        // completes are ignored and the coordinator is told to advance once.
        adapter = fragmentConfig.getAdapter(ncca, isTablet()) { make ->
            if (newCarConfigViewModel.selectedMake == null) {
                newCarConfigViewModel.selectedMake = make

                ncca.notifyCoordinatorToNext()
            }
        }

        // Both observers are kept in fields so that onDestroyView removes exactly these instances.
        makesChangeObserver = fragmentConfig.getMakesObserver { response ->
            showMakes(response)
        }

        responseStatusChangeObserver = fragmentConfig.getResponseStatusObserver { response ->
            handleResponseStatus(response)
        }

        // Disable bottom sheet
        ncca.setBottomSheetVisible(false)
        // No white background
        ncca.setWhiteBackground(false)

        binding.chooseMakeRecyclerView.layoutManager = this.layoutManager
        binding.chooseMakeRecyclerView.adapter = this.adapter
        binding.chooseMakeRecyclerView.isNestedScrollingEnabled = false

        // LiveData hands an active observer its latest value, so makes already loaded before a
        // view recreation appear at once without another fetch.
        viewModel.makes.observe(viewLifecycleOwner, makesChangeObserver)
        viewModel.networkState.observe(viewLifecycleOwner, responseStatusChangeObserver)
    }

    /**
     * A null response is ignored. The breadcrumb update waits until the recycler view finishes
     * layout, and its argument is false when the screen was reached from the back stack.
     */
    fun showMakes(response: NewCarConfigMakes?) {
        val ncca = configuratorActivity ?: return
        response ?: return

        fragmentConfig.getLayoutObserver().performWhenLayoutFinished(binding.chooseMakeRecyclerView) {
            ncca.updateBreadcrumbState(!navigatedToFromBackStack)
        }

        // The span lookup gets the popular-make count before the adapter is notified, so the
        // layout pass triggered by the new data uses the new count.
        layoutManager.updateSpanSizeLookup(response.popularMakes.size)

        adapter.notifyDataSetChanged(response.popularMakes, response.makes)
    }

    /**
     * Only RESPONSE_FAILURE does anything here. The dialog's two handlers either finish the
     * configurator activity or ask the view model to refresh.
     */
    fun handleResponseStatus(state: ResponseStatus?) {
        if (state == ResponseStatus.RESPONSE_FAILURE) {
            showRetryDialog(
                { configuratorActivity.finish() },
                { viewModel.refresh() }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChooseMakeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ncca = configuratorActivity ?: return
        val eventBus = eventBus ?: return

        viewModel = fragmentConfig.getViewModel(ncca, eventBus)

        // After a failure no automatic fetch happens when the fragment is recreated, so a new
        // request comes only from the retry dialog's refresh.
        if (viewModel.networkState.value != ResponseStatus.RESPONSE_FAILURE) {
            if (!viewModel.hasMakes()) {
                viewModel.refresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.makes.removeObserver(makesChangeObserver)
        viewModel.networkState.removeObserver(responseStatusChangeObserver)
    }

    companion object {
        /**
         * Each call creates a new instance configured with a ChooseMakeFragmentConfig and the
         * given channel.
         */
        fun init(channel: Channel): ChooseMakeFragment {
            val fragment = ChooseMakeFragment()
            fragment.setConfig(ChooseMakeFragmentConfig(), channel)
            return fragment
        }
    }
}
