/*
 * Shows the advert for the chosen new-car derivative, fed by three view models that the fragment
 * config supplies through the event bus. onCreate starts the advert and image fetches when search
 * criteria and a derivative are selected. onViewCreated builds the observers and the presenter,
 * wires the click handlers and shows any cached main image. Observation starts at once when state
 * is being restored, and otherwise only after the presenter's transition finishes. The observers
 * then push the advert into the presenter, the images into its gallery, and failures into a retry
 * dialog, while the gallery position is written back to the shared view model.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentAdvertBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.AdvertFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.dialogs.PriceDisclaimerFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivativeImages
import uk.co.zalbezo.androidconsumersearch.newcarconfig.presenters.AdvertFragmentPresenter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.presenters.AdvertFragmentPresenter.NewCarAdvertFragmentCallback
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.launchFragmentFullScreen
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.AdvertViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsSummaryViewModel
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ui.reviews.AbstractReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.reviews.ReviewsUtil
import uk.co.zalbezo.androidconsumersearch.ui.reviews.TabletReviewsFragment

/**
 * Displays the advert information for the selected car configuration options.
 */
class AdvertFragment : NewCarConfigBaseFragment<AdvertFragmentConfig>() {

    /**
     * Source of the advert and its network status; also runs fetchAdvert on a retry and
     * clearAdvert on navigating back.
     */
    private lateinit var viewModel: AdvertViewModel

    private lateinit var newCarConfigViewModel: NewCarConfigViewModel

    private lateinit var optionsSummaryViewModel: OptionsSummaryViewModel

    /**
     * Created in onViewCreated only when an event bus exists; every call goes through a safe call,
     * so without a presenter the advert and image loads do nothing.
     */
    private var presenter: AdvertFragmentPresenter? = null

    /**
     * Assigned in onViewCreated together with the other two observers and detached again in
     * onDestroyView.
     */
    private lateinit var advertChangeObserver: Observer<NewCarConfigAdvert>

    private lateinit var imagesChangeObserver: Observer<NewCarConfigDerivativeImages>

    private lateinit var responseStatusChangeObserver: Observer<ResponseStatus>

    private lateinit var binding: FragmentAdvertBinding

    /**
     * Main derivative image read from the cache at view creation; it fills the transition image
     * and is handed to the presenter with the gallery images.
     */
    private var cachedBitmap: Bitmap? = null

    private val cache: ATCacheManager by inject()

    /**
     * Starts true, turns false on the first advert load, and is kept across recreation through the
     * saved instance state.
     */
    private var firstLoad = true

    companion object {
        fun init(channel: Channel): AdvertFragment {
            return AdvertFragment().apply {
                // Each instance built here gets a fresh default config tied to the given channel.
                setConfig(AdvertFragmentConfig(), channel)
            }
        }
    }

    override fun getNavigationConfiguration() = withOnlyTitle("New car")

    private fun onStartAgainClicked(view: View) {
        showStartAgainDialog()
    }

    private fun onPriceClicked(view: View) {
        showPriceDisclaimer()
    }

    //
    // Helpers
    //

    /**
     * Observes the advert, network state and derivative images data.
     */
    private fun observeAdvertData() {
        // The view lifecycle owner keeps updates flowing only while the view exists.
        viewModel.advert.observe(viewLifecycleOwner, advertChangeObserver)
        viewModel.networkState.observe(viewLifecycleOwner, responseStatusChangeObserver)
        optionsSummaryViewModel.derivativeImages.observe(viewLifecycleOwner, imagesChangeObserver)
    }

    /**
     * Load the advert information once it is available.
     */
    private fun loadAdvertIntoPresenter() {
        // The breadcrumb is updated before the null check, so it changes even when no advert has
        // arrived yet; it gets true unless the fragment was reached from the back stack.
        configuratorActivity.updateBreadcrumbState(!navigatedToFromBackStack)
        val newAdvert = viewModel.advert.value ?: return
        if (firstLoad) {
            firstLoad = false
        }
        presenter?.loadAdvert(newAdvert, newCarConfigViewModel)
    }

    /**
     * Load the available gallery images.
     */
    private fun loadGalleryImages() {
        // Returns without touching the views when the images object or its list is null.
        val images = optionsSummaryViewModel.derivativeImages.value?.images ?: return

        // A non-empty list goes to the presenter with the cached bitmap and a callback that stores
        // the gallery position, and the placeholder is hidden; an empty list shows the placeholder
        // instead.
        if (images.isNotEmpty()) {
            presenter?.loadImages(images, cachedBitmap, ::updateGalleryPosition)
            binding.root
                .findViewById<View>(R.id.view_sell_my_car_list_img_use_webview)
                ?.setVisibility(View.GONE)
        } else {
            binding.root
                .findViewById<View>(R.id.view_sell_my_car_list_img_use_webview)
                ?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Shows a retry dialog when the network request has failed.
     */
    private fun handleResponseStatus(state: ResponseStatus?) {
        if (state == null) {
            return
        }
        // Only a failure reacts; every other status is ignored.
        when (state) {
            ResponseStatus.RESPONSE_FAILURE -> {
                // The first action goes back, and the second repeats the fetch with the same
                // criteria and derivative as onCreate, doing nothing if either of them is now
                // null.
                showRetryDialog({
                    configuratorActivity.onBackPressed()
                }, {
                    val searchCriteria = fragmentConfig.getSearchCriteria(configuratorActivity)
                    val derivativeId = newCarConfigViewModel.selectedDerivative?.derivativeId
                    if (searchCriteria != null && derivativeId != null) {
                        viewModel.fetchAdvert(derivativeId, searchCriteria)
                    }
                })
            }
            else -> {}
        }
    }

    /**
     * Display the price disclaimer information.
     */
    private fun showPriceDisclaimer() {
        val fragmentManager = configuratorActivity.supportFragmentManager
        // The tag joins both class names with an underscore.
        launchFragmentFullScreen(
            fragmentManager = fragmentManager,
            fragment = ChooseOptionInfoFragment.init(
                channel,
                PriceDisclaimerFragmentConfig()
            ),
            tag = ChooseOptionInfoFragment::class.java.name + "_" +
                PriceDisclaimerFragmentConfig::class.java.name
        )
    }

    private fun updateGalleryPosition(galleryPosition: Int) {
        // Stored in the shared view model so that a recreated presenter starts at this position,
        // as seen where the presenter is built.
        newCarConfigViewModel.galleryPosition = galleryPosition
    }

    //
    // Lifecycle
    //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        eventBus?.also {
            viewModel = fragmentConfig.getViewModel(configuratorActivity, it)
            newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(configuratorActivity, it)
            optionsSummaryViewModel = fragmentConfig.getOptionsSummaryViewModel(configuratorActivity, it)

            val searchCriteria = fragmentConfig.getSearchCriteria(configuratorActivity)
            val derivativeId = newCarConfigViewModel.selectedDerivative?.derivativeId
            if (searchCriteria != null && derivativeId != null) {
                // After a failure no automatic refetch happens on recreation; a new fetch then
                // only comes from the retry dialog.
                if (viewModel.networkState.value != ResponseStatus.RESPONSE_FAILURE) {
                    viewModel.fetchAdvert(
                        derivativeId = derivativeId,
                        searchCriteria = searchCriteria
                    )
                }

                // Images are fetched only when none are held yet, and only when both a colour name
                // and an upholstery name are selected.
                if (!optionsSummaryViewModel.hasDerivativeImages()) {
                    val colourId = newCarConfigViewModel.selectedColour?.name
                    val upholsteryId = newCarConfigViewModel.selectedUpholstery?.name
                    if (colourId != null && upholsteryId != null) {
                        optionsSummaryViewModel.fetchImages(
                            derivativeId = derivativeId,
                            colour = colourId,
                            upholstery = upholsteryId
                        )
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
        binding = FragmentAdvertBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the observers that were attached in observeAdvertData.
        viewModel.advert.removeObserver(advertChangeObserver)
        viewModel.networkState.removeObserver(responseStatusChangeObserver)
        optionsSummaryViewModel.derivativeImages.removeObserver(imagesChangeObserver)
    }

    override fun onNavigatingBack() {
        // Drops the held advert when the user leaves this screen backwards.
        viewModel.clearAdvert(configuratorActivity)
    }

    override fun onResume() {
        super.onResume()
        // Waits until the transition image container has been laid out; the gallery is reloaded
        // here only on a return from the back stack, and on first entry the images arrive through
        // the observer.
        fragmentConfig.getLayoutObserver().performWhenLayoutFinished(binding.chooseSellerTransitionImageContainer) {
            if (navigatedToFromBackStack) {
                loadGalleryImages()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the presenter's selected image index and the first-load flag for recreation.
        outState.putInt(StorageKey.GALLERY_INDEX, presenter?.selectedImageIndex)
        outState.putBoolean(StorageKey.FIRST_LOAD, firstLoad)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.also {
            // Falls back to true when the key is missing.
            firstLoad = it.getBoolean(StorageKey.FIRST_LOAD, true)
        }

        // A view binding field is null when the current layout variant lacks that view; with no
        // dealer card the activity's bottom sheet is shown instead.
        if (binding.dealerCard == null) {
            configuratorActivity.setBottomSheetVisible(true)
        }

        // Looks up the view models again, as onCreate does, before building the observers and the
        // presenter that use them.
        eventBus?.also {
            viewModel = fragmentConfig.getViewModel(configuratorActivity, it)
            newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(configuratorActivity, it)
            optionsSummaryViewModel = fragmentConfig.getOptionsSummaryViewModel(configuratorActivity, it)

            advertChangeObserver = fragmentConfig.getAdvertObserver {
                loadAdvertIntoPresenter()
            }

            // The presenter gets the root view, the activity, the channel, the review callback and
            // the stored gallery position to start from.
            presenter = fragmentConfig.getPresenter(view, configuratorActivity, channel, AdvertPresenterCallback(), newCarConfigViewModel.galleryPosition)

            imagesChangeObserver = fragmentConfig.getDerivativeImagesObserver {
                loadGalleryImages()
            }

            responseStatusChangeObserver = fragmentConfig.getResponseStatusObserver {
                handleResponseStatus(it)
            }

            binding.optionsSummaryStartAgainContainer.startAgainText.setOnClickListener(this::onStartAgainClicked)
            binding.chooseSellerPrice.setOnClickListener(this::onPriceClicked)

            val imageUrl = optionsSummaryViewModel.mainDerivativeImage()
            // A cached entry counts only if its stored object is a Bitmap; any other type gives
            // null.
            cachedBitmap = imageUrl?.let { cache.getBitmapFromCache(it)?.bitmap as? Bitmap }
            // With a bitmap the transition image shows it; without one the web view placeholder is
            // made visible.
            cachedBitmap?.also {
                binding.chooseSellerTransitionImage.setImageBitmap(it)
            } ?: run {
                binding.root
                    .findViewById<View>(R.id.view_sell_my_car_list_img_use_webview)
                    .visibility = View.VISIBLE
            }
        }

        presenter?.setup()

        // On a restore observation starts at once; on a fresh creation it waits for the
        // presenter's transition callback.
        savedInstanceState?.apply {
            observeAdvertData()
        } ?: run {
            presenter?.setupTransition(this) { observeAdvertData() }
        }

        // An advert the view model already holds is loaded straight away rather than waiting for
        // an update.
        if (viewModel.advert.value != null) {
            loadAdvertIntoPresenter()
        }
    }

    /**
     * Handles the presenter's review link actions using the current advert.
     */
    inner class AdvertPresenterCallback : NewCarAdvertFragmentCallback {
        override fun openExpertReview() {
            // The tap is tracked before opening; the URL is null when no advert has loaded.
            LinkTracker.trackNewCarConfiguratorAdvertOpenExpertReview(eventBus, channel)

            eventBus?.activateSystemEvent(
                SystemEvent.OPEN_WEB_PAGE,
                EventBus.createEventParam(
                    EventKey.URL,
                    viewModel.advert.value?.expertReviewUrl
                )
            )
        }

        override fun openOwnerReviews() {
            LinkTracker.trackNewCarConfiguratorAdvertOpenOwnerReviews(eventBus, channel)
            // A tablet gets the tablet reviews fragment, any other device the phone one.
            val abstractReviewsFragment: AbstractReviewsFragment<*> =
                if (isTablet()) TabletReviewsFragment() else PhoneReviewsFragment()
            val newCarAdvert = viewModel.advert.value

            // Make, model and generation id are passed as null when no advert is held.
            ReviewsUtil.launchOwnerReviewsFragment(
                abstractReviewsFragment,
                newCarAdvert?.make,
                newCarAdvert?.model,
                newCarAdvert?.generationId,
                parentFragmentManager
            )
        }
    }
}
