/*
 * Shows a list of options for one step of the new car configurator and hands nearly all data,
 * adapter and view model work to a BaseOptionsFragmentConfig. When the view is created, it
 * requests options if none are loaded and the last request did not fail. It then builds the
 * adapter with a selection listener and registers two observers on the config, one for option data
 * and one for response status. Each observer callback clears the view model's priceUpdating flag,
 * which requestOptionsData sets, and works out again whether continue is enabled. Most steps run
 * only when eventBus is non-null.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentChooseOptionBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseOptionsFragmentConfig

/**
 * T is the type handed to the option-selection listener and O is the type of the observed options
 * data; instances are built through the companion init so that the config and channel are set.
 */
class ChooseOptionsFragment<T, O> : NewCarConfigBaseFragment<BaseOptionsFragmentConfig<T, O>>() {

    lateinit var binding: FragmentChooseOptionBinding
    /**
     * Created by the config in onViewCreated around onOptionsChanged; this same instance is passed
     * to removeOptionsObserver in onDestroyView so it is unregistered.
     */
    lateinit var optionsChangeObserver: Observer<O>
    lateinit var responseStatusChangeObserver: Observer<ResponseStatus>

    private fun onStartAgainClicked(view: View) {
        showStartAgainDialog()
    }

    private fun onContinueClicked(view: View) {
        configuratorActivity.continueFabSelected()
    }

    /**
     * Null states are ignored. Any other status ends the price update and refreshes the continue
     * state; RESPONSE_FAILURE also shows a retry dialog whose first action navigates back and
     * whose second calls requestOptionsData again.
     */
    fun onResponseStatusChanged(state: ResponseStatus?) {
        eventBus?.let { bus ->
            if (state == null) {
                return
            }
            fragmentConfig.getNewCarConfigViewModel(configuratorActivity, bus).priceUpdating = false
            updateContinueState(fragmentConfig.hasSelectedOption(configuratorActivity, bus))

            if (state == ResponseStatus.RESPONSE_FAILURE) {
                showRetryDialog(
                    { configuratorActivity.onBackPressed() },
                    { requestOptionsData() }
                )
            }
        }
    }

    /**
     * A null response is ignored. After new options arrive, the breadcrumb update and the continue
     * fab animation wait until the recycler view has finished layout; the breadcrumb argument is
     * false when this screen was reached from the back stack.
     */
    fun onOptionsChanged(response: O?) {
        eventBus?.let { bus ->
            if (response == null) {
                return
            }

            fragmentConfig.getNewCarConfigViewModel(configuratorActivity, bus).priceUpdating = false
            updateContinueState(fragmentConfig.hasSelectedOption(configuratorActivity, bus))

            // Registered before the adapter is notified, so the callback runs on the layout that
            // follows the data change.
            fragmentConfig.getLayoutObserver().performWhenLayoutFinished(binding.chooseOptionRecyclerView) {
                configuratorActivity.updateBreadcrumbState(!navigatedToFromBackStack)
                configuratorActivity.animateContinueFab()
            }

            fragmentConfig.notifyDataSetChanged(
                configuratorActivity,
                bus,
                binding.chooseOptionRecyclerView,
                true
            )
        }
    }

    /**
     * Continue is disabled first so the user cannot move on while data is being fetched;
     * priceUpdating stays true until one of the observer callbacks clears it. With no eventBus,
     * only the disabling happens.
     */
    fun requestOptionsData() {
        updateContinueState(isEnabled = false)
        eventBus?.let { bus ->
            fragmentConfig.getNewCarConfigViewModel(configuratorActivity, bus).priceUpdating = true
            fragmentConfig.requestData(configuratorActivity, bus)
        }
    }

    /**
     * Keeps the activity's floating continue button and the layout's continue button in step; the
     * layout button is nullable, hence the safe calls. Disabling does not animate the fab out.
     */
    fun updateContinueState(isEnabled: Boolean) {
        if (isEnabled) {
            configuratorActivity.enableContinueFab()
            binding.chooseOptionContinueButton?.isEnabled = true
            binding.chooseOptionContinueButton?.isClickable = true
        } else {
            configuratorActivity.disableContinueFab(animateOut = false)
            binding.chooseOptionContinueButton?.isEnabled = false
            binding.chooseOptionContinueButton?.isClickable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChooseOptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        eventBus?.let { bus ->
            fragmentConfig.removeOptionsObserver(configuratorActivity, bus, optionsChangeObserver)
            fragmentConfig.removeNetworkStateObserver(configuratorActivity, bus, responseStatusChangeObserver)
        }
    }

    /**
     * Going back clears the config's data set for this step.
     */
    override fun onNavigatingBack() {
        super.onNavigatingBack()
        eventBus?.let { bus ->
            fragmentConfig.clearDataSet(configuratorActivity, bus)
        }
    }

    /**
     * Returning from a later step refetches only when selections change the data; the adapter is
     * then notified with false, whereas fresh data and new selections pass true.
     */
    override fun onNavigatingToFragmentFromBackStack() {
        super.onNavigatingToFragmentFromBackStack()

        if (fragmentConfig.requiresDataRefreshOnOptionSelection()) {
            requestOptionsData()
        }

        eventBus?.let { bus ->
            fragmentConfig.notifyDataSetChanged(configuratorActivity, bus, binding.chooseOptionRecyclerView, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventBus?.let { bus ->
            val networkState = fragmentConfig.getNetworkState(configuratorActivity, bus)
            val hasOptions = fragmentConfig.hasOptions(configuratorActivity, bus)
            // Request data when there are no options yet and the last request did not fail
            if (networkState != ResponseStatus.RESPONSE_FAILURE && !hasOptions) {
                requestOptionsData()
            }
        }

        // The observers, adapter, texts and click listeners are set up only when both context and
        // eventBus are non-null.
        context?.let { context ->
            eventBus?.let { eventBus ->
                optionsChangeObserver = fragmentConfig.getOptionsObserver(this::onOptionsChanged)
                responseStatusChangeObserver = fragmentConfig.getResponseStatusObserver(this::onResponseStatusChanged)
                binding.chooseOptionRecyclerView.layoutManager = fragmentConfig.getLayoutManager(context)

                // The chosen model is stored through the config. If the config needs fresh data
                // after a selection, continue stays disabled until a response arrives; otherwise
                // continue is enabled at once and the list is redrawn.
                val optionSelectedListener: (T) -> Unit = { model ->
                    fragmentConfig.setOptionSelected(
                        configuratorActivity,
                        eventBus,
                        channel,
                        binding.chooseOptionRecyclerView,
                        model
                    )

                    // Refresh data with new selections
                    if (fragmentConfig.requiresDataRefreshOnOptionSelection()) {
                        requestOptionsData()
                    } else {
                        updateContinueState(true)
                        fragmentConfig.notifyDataSetChanged(
                            configuratorActivity,
                            eventBus,
                            binding.chooseOptionRecyclerView,
                            true
                        )
                    }
                }
                fragmentConfig.setAdapter(
                    configuratorActivity,
                    eventBus,
                    optionSelectedListener,
                    binding.chooseOptionRecyclerView
                )

                binding.chooseOptionRecyclerView.isNestedScrollingEnabled = false
                binding.startAgainContainer.startAgainText.setOnClickListener(::onStartAgainClicked)
                configuratorActivity.setWhiteBackground(false)

                binding.chooseOptionTitle.text = fragmentConfig.getPageTitle(context)
                binding.chooseOptionSubtitle.text = fragmentConfig.getPageSubtitle(context)

                // The observers are added after the adapter is set, so their callbacks can notify
                // it.
                fragmentConfig.addOptionsObserver(configuratorActivity, eventBus, optionsChangeObserver)
                fragmentConfig.addNetworkStateObserver(
                    configuratorActivity,
                    eventBus,
                    responseStatusChangeObserver
                )

                val footerText = fragmentConfig.getPageFooter(configuratorActivity)
                if (footerText != null) {
                    binding.chooseOptionFooter.text = footerText
                } else {
                    // With no footer text, the footer view is removed from the layout instead of
                    // showing empty text.
                    binding.chooseOptionFooter.visibility = View.GONE
                }

                // The starting continue state reflects any selection the config already holds, for
                // example when the view is recreated.
                updateContinueState(
                    fragmentConfig.hasSelectedOption(
                        configuratorActivity,
                        eventBus
                    )
                )
                binding.chooseOptionContinueButton?.setOnClickListener(::onContinueClicked)
                fragmentConfig.initViewModelDataIfNeeded(configuratorActivity, eventBus)
            }
        }
    }

    companion object {
        /**
         * Factory for this screen: the config and channel go to setConfig on the base class
         * instead of through a constructor.
         */
        fun <T, O> init(channel: Channel, config: BaseOptionsFragmentConfig<T, O>) : ChooseOptionsFragment<T, O> {
            val configurationFragment = ChooseOptionsFragment<T, O>()
            configurationFragment.setConfig(config, channel)
            return configurationFragment
        }
    }
}
