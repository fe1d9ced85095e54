/*
 * Shows a summary of the configured car: vehicle name, total price and a main image fetched for
 * the chosen derivative, colour and upholstery. onCreate gets both view models from the fragment
 * config and asks for images only when the last load has not failed and none are held.
 * onViewCreated fills the text, wires the two buttons and observes the image data and network
 * state for the view's lifetime. Image changes go to loadMainImage and failure states to
 * showNoImageOnFailure, and both write to the same image view.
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
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentOptionsSummaryBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.OptionsSummaryFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivativeImages
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsSummaryViewModel
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap

class OptionsSummaryFragment : NewCarConfigBaseFragment<OptionsSummaryFragmentConfig>() {

    companion object {
        /**
         * Builds the fragment with a fresh config bound to the given channel, so the config and
         * event bus are ready before onCreate runs.
         */
        fun init(channel: Channel): OptionsSummaryFragment {
            return OptionsSummaryFragment().apply {
                setConfig(OptionsSummaryFragmentConfig(), channel)
            }
        }
    }

    private lateinit var binding: FragmentOptionsSummaryBinding
    lateinit var viewModel: OptionsSummaryViewModel

    lateinit var newCarConfigViewModel: NewCarConfigViewModel

    /**
     * Held as fields so the same instances that are observed in onViewCreated can be removed in
     * onDestroyView.
     */
    private lateinit var imagesChangeObserver: Observer<NewCarConfigDerivativeImages>
    private lateinit var responseStatusChangeObserver: Observer<ResponseStatus>

    private fun onStartAgainClick(view: View) {
        showStartAgainDialog()
    }

    private fun onChooseDealerClick(view: View) {
        // Hands the summary image view to the activity's coordinator when moving on to the next
        // step.
        configuratorActivity.notifyCoordinatorToNext(listOf(binding.optionsSummaryImage))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? NewCarConfiguratorActivity)?.let { activity ->
            eventBus?.let { eventBus ->
                viewModel = fragmentConfig.getViewModel(activity, eventBus)
                newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(activity, eventBus)

                // No need to fetch if loading failed
                if (viewModel.networkState.value != ResponseStatus.RESPONSE_FAILURE) {

                    // And no need to fetch if data recovered
                    if (!viewModel.hasDerivativeImages()) {
                        // A fetch needs all three values, so if the derivative id, colour name or
                        // upholstery name is null, no images are requested.
                        newCarConfigViewModel.selectedDerivative?.derivativeId?.let { derivativeId ->
                            newCarConfigViewModel.selectedColour?.name?.let { colour ->
                                newCarConfigViewModel.selectedUpholstery?.name?.let { upholstery ->
                                    viewModel.fetchImages(
                                        derivativeId,
                                        colour,
                                        upholstery
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOptionsSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the same observer instances that were added in onViewCreated.
        viewModel.derivativeImages.removeObserver(imagesChangeObserver)
        viewModel.networkState.removeObserver(responseStatusChangeObserver)
    }

    override fun onNavigatingBack() {
        super.onNavigatingBack()
        // Clearing the images on the way back means hasDerivativeImages is false on the next
        // visit, so onCreate fetches again for whatever is selected then.
        viewModel.clearDerivativeImages(configuratorActivity)
    }

    override fun onResume() {
        super.onResume()

        // Updates the breadcrumb only after the content container has been laid out. It passes
        // true unless the screen was reached from the back stack.
        fragmentConfig.getLayoutObserver().performWhenLayoutFinished(
            binding.optionsSummaryContentContainer,
            { configuratorActivity.updateBreadcrumbState(!navigatedToFromBackStack) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventBus?.let { eventBus ->
            with(binding) {
                // Reassigned here with configuratorActivity so the fields are set even if onCreate
                // skipped them, for example when the activity was not a
                // NewCarConfiguratorActivity.
                viewModel = fragmentConfig.getViewModel(configuratorActivity, eventBus)
                newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(configuratorActivity, eventBus)

                imagesChangeObserver =
                    fragmentConfig.getDerivativeImagesObserver {
                        loadMainImage()
                    }
                responseStatusChangeObserver =
                    fragmentConfig.getResponseStatusObserver {
                        showNoImageOnFailure(
                            it
                        )
                    }

                // This screen shows neither the bottom sheet nor the white background.
                configuratorActivity.setBottomSheetVisible(false)
                configuratorActivity.setWhiteBackground(false)

                optionsSummaryStartAgainContainer.startAgainText.setOnClickListener { onStartAgainClick(it) }
                optionsSummaryPrice.setText(newCarConfigViewModel.formattedTotalVehiclePrice())
                optionsSummaryVehicleName.setText(
                    getString(
                        R.string.new_car_config_options_summary_vehicle_heading,
                        newCarConfigViewModel.selectedDerivative?.make,
                        newCarConfigViewModel.selectedDerivative?.derivativeName
                    )
                )

                optionsSummaryChooseDealerButton.setOnClickListener { onChooseDealerClick(it) }

                // Observing with viewLifecycleOwner means images already held, such as recovered
                // data, are delivered once the view is active, with no new fetch.
                viewModel.derivativeImages.observe(viewLifecycleOwner, imagesChangeObserver)
                viewModel.networkState.observe(viewLifecycleOwner, responseStatusChangeObserver)
            }
        }
    }

    fun showNoImageOnFailure(state: ResponseStatus?) {
        // Only a failure changes the image. Loading or success states leave the current image as
        // it is.
        if (state == ResponseStatus.RESPONSE_FAILURE) {
            binding.optionsSummaryImage.setNoImageAvailable()
        }
    }

    fun loadMainImage() {
        // Does nothing while no image data is held. If data exists but mainDerivativeImage gives
        // no URL, the placeholder is shown.
        viewModel.derivativeImages.value?.let {
            viewModel.mainDerivativeImage()?.let { imageUrl: String ->
                loadBitmap(binding.optionsSummaryImage, imageUrl)
            } ?: run {
                binding.optionsSummaryImage.setNoImageAvailable()
            }
        }
    }
}
